/*
 * Robolectric test of the questionnaire hand-off: answering in PreferenceActivity yields an intent
 * for MainActivity, and the answers are stored once that MainActivity is created from the intent.
 * The null check before creating it and the full read afterwards bracket that save, so the answers
 * must travel in the intent rather than being stored by PreferenceActivity.
 */
package com.fenbevik.tasteapp.jobs;

import android.content.Intent;
import android.widget.TextView;

import com.fenbevik.tasteapp.AppTestSupport;
import com.fenbevik.tasteapp.R;
import com.fenbevik.tasteapp.activity.MainActivity;
import com.fenbevik.tasteapp.activity.PreferenceActivity;
import com.fenbevik.tasteapp.manager.QuestionnaireManager;
import com.fenbevik.tasteapp.model.Questionnaire;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class QuestionnaireTest {

    @ClassRule
    public static final TestRule localServer = AppTestSupport.localServer();

    @Test
    public void answersAreSavedAndMainOpens() throws Exception {
        PreferenceActivity preference = Robolectric.buildActivity(PreferenceActivity.class).setup().get();
        AppTestSupport.idle();
        Intent intent = AppTestSupport.answerQuestionnaire(preference);
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());

        // Nothing is stored yet while the answers are held in the intent.
        assertNull(new QuestionnaireManager().getQuestionnaire());
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, intent);
        // Data is imported into the activity before setup, so its creation already finds it.
        AppTestSupport.importData(main.get());
        main.setup();
        AppTestSupport.idle();
        assertEquals("Anna, we're personalising your app...",
                ((TextView) main.get().findViewById(R.id.loadingText)).getText().toString());
        Questionnaire saved = new QuestionnaireManager().getQuestionnaire();
        assertEquals("anna", saved.getName());
        // Five weekday tags in the order answered, one weekend tag and a cooking-time answer of 3.
        assertEquals(Arrays.asList("Quick and easy", "Healthy", "Vegetarian", "Family meals", "Pasta"), saved.getWeekdayTags());
        assertEquals(Collections.singletonList("Brunch"), saved.getWeekendTags());
        assertEquals(3, saved.getTimeSpendCooking());
    }
}
