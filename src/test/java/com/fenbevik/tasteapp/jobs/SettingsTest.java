/*
 * Robolectric checks that each row of the settings screen, opened from the main activity's drawer,
 * starts the right activity. Each click is checked by reading the next intent the activity
 * started. Feedback must open a chooser around a send intent with one recipient, privacy a view
 * intent, and subscription the subscription screen. Preferences must open the questionnaire
 * activity, which is then built from that same intent to check that stored answers come back.
 */
package com.fenbevik.tasteapp.jobs;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.fenbevik.tasteapp.AppTestSupport;
import com.fenbevik.tasteapp.R;
import com.fenbevik.tasteapp.activity.MainActivity;
import com.fenbevik.tasteapp.activity.ManageSubscriptionActivity;
import com.fenbevik.tasteapp.activity.PreferenceActivity;
import com.fenbevik.tasteapp.activity.fragment.SettingsFragment;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Created once for the whole class and shared by its tests; what it serves comes from
     * AppTestSupport.
     */
    @ClassRule
    public static final TestRule localServer = AppTestSupport.localServer();

    @Test
    public void settingsRowsOpenMailPrivacyQuestionnaireAndSubscription() throws Exception {
        MainActivity activity = AppTestSupport.startMain();
        // Drawer position 6 must hold the settings fragment; if the drawer order changes, this
        // check fails before any row is clicked.
        assertTrue(AppTestSupport.openDrawerItem(activity, 6) instanceof SettingsFragment);
        assertEquals("1.0", ((TextView) activity.findViewById(R.id.versionNumberTxt)).getText().toString());

        activity.findViewById(R.id.sendFeedbackTxt).performClick();
        // getNextStartedActivity takes the oldest recorded intent off the shadow's queue, so each
        // click must be followed by its own read, in this order.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the real mail intent inside EXTRA_INTENT, so the recipient check has
        // to unwrap it first.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertArrayEquals(new String[]{"feedback@recipes.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));

        activity.findViewById(R.id.privacyPolicyTxt).performClick();
        Intent privacy = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertEquals("https://preferences.publisher.example/", privacy.getDataString());

        activity.findViewById(R.id.manageSubscriptionTxt).performClick();
        assertEquals(ManageSubscriptionActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Redoing the questionnaire starts from the stored answers.
        activity.findViewById(R.id.managePreferences).performClick();
        Intent redo = shadowOf(activity).getNextStartedActivity();
        assertEquals(PreferenceActivity.class.getName(), redo.getComponent().getClassName());
        // Building the questionnaire from the captured intent, not a new one, keeps whatever
        // extras the settings screen put on it.
        PreferenceActivity preference = Robolectric.buildActivity(PreferenceActivity.class, redo).setup().get();
        AppTestSupport.idle();
        preference.findViewById(R.id.getStartedBtn).performClick();
        AppTestSupport.idle();
        // The name field holds the stored answer right after Get started, and with it filled the
        // next button is already shown and labelled NEXT.
        assertEquals("anna", ((EditText) preference.findViewById(R.id.nameEditBox)).getText().toString());
        assertEquals("NEXT", ((TextView) preference.findViewById(R.id.nextSelectionBtn)).getText().toString());
        assertTrue(preference.findViewById(R.id.nextSelectionBtn).isShown());
    }
}
