package com.fenbevik.tasteapp;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.support.v4.app.Fragment;

import com.fenbevik.tasteapp.activity.BaseActivity;
import com.fenbevik.tasteapp.activity.MainActivity;
import com.fenbevik.tasteapp.activity.PreferenceActivity;
import com.fenbevik.tasteapp.activity.fragment.FragmentDrawer;
import com.fenbevik.tasteapp.activity.fragment.preference.PreferenceStep2Fragment;
import com.fenbevik.tasteapp.activity.fragment.preference.PreferenceStep4Fragment;
import com.fenbevik.tasteapp.di.component.ActivityComponent;
import com.fenbevik.tasteapp.model.Questionnaire;

import org.junit.rules.ExternalResource;
import org.junit.rules.TestRule;
import org.parceler.Parcels;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Arrays;

import localserver.LocalServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the job tests share: waiting for the app's background work, the splash's imports, a stored
 * questionnaire and the main shell. The local server (stubs/) must be running.
 */
public final class AppTestSupport {

    private AppTestSupport() {
    }

    /**
     * The local server (stubs/) for a test class, as a @ClassRule.
     */
    public static TestRule localServer() {
        return new ExternalResource() {
            @Override
            protected void before() throws Throwable {
                LocalServer.start();
            }

            @Override
            protected void after() {
                LocalServer.stop();
            }
        };
    }

    /**
     * Runs what the app posted to the main thread, letting its background work (Retrofit calls,
     * imports) finish between rounds.
     */
    public static void idle() {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The imports that the splash runs at the end of its video, in its order.
     */
    public static void importData(BaseActivity activity) throws Exception {
        ActivityComponent component = activity.getComponent();
        component.cookbookManager().get().importCookbookFileFromServer();
        component.searchManager().get().importTrendingSearchFromServer();
        component.cookbookManager().get().importPreferenceTagFromServer();
        component.recipeManager().get().updateIncludedRecipeTagsFromFile();
        component.searchManager().get().updateSuggestedSearchTextFromFile();
    }

    /**
     * A questionnaire as the preference steps fill it in, with labels of res/values/arrays.xml.
     */
    public static Questionnaire questionnaire() {
        Questionnaire questionnaire = new Questionnaire();
        questionnaire.setName("anna");
        questionnaire.setWeekdayTags(Arrays.asList("Quick and easy", "Healthy", "Vegetarian", "Family meals", "Pasta"));
        questionnaire.setWeekendTags(Arrays.asList("Brunch"));
        questionnaire.setTimeSpendCooking(3);
        questionnaire.setHowHealthy(3);
        questionnaire.setKidsAtHome(true);
        return questionnaire;
    }

    /**
     * MainActivity as the last preference step starts it, after the splash's imports have run.
     */
    public static MainActivity startMain() throws Exception {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.putExtra("preferenceConfig", Parcels.wrap(questionnaire()));
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent);
        importData(controller.get());
        controller.setup();
        idle();
        return controller.get();
    }

    /**
     * Taps a left drawer item and returns the screen it shows.
     */
    public static Fragment openDrawerItem(MainActivity activity, int position) {
        FragmentDrawer drawer = (FragmentDrawer) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_navigation_drawer);
        drawer.openMenuActivities(null, position);
        idle();
        return activity.getCurrentFragment();
    }

    /**
     * Answers the questionnaire on a started PreferenceActivity as a user does: Get started, a
     * name, five weekday tags, Next, Next, a weekend tag, Next. Returns the Intent the app starts.
     */
    public static Intent answerQuestionnaire(PreferenceActivity activity) {
        activity.findViewById(R.id.getStartedBtn).performClick();
        idle();
        ((EditText) activity.findViewById(R.id.nameEditBox)).setText("anna");
        idle();
        activity.findViewById(R.id.nextSelectionBtn).performClick();
        idle();
        for (Fragment step : activity.getSupportFragmentManager().getFragments()) {
            if (step instanceof PreferenceStep2Fragment) {
                ViewGroup tags = (ViewGroup) step.getView().findViewById(R.id.circleImageFlow);
                for (int i = 0; i < 5; i++) {
                    tags.getChildAt(i).performClick();
                }
            }
        }
        idle();
        activity.findViewById(R.id.nextSelectionBtn).performClick();
        idle();
        activity.findViewById(R.id.nextSelectionBtn).performClick();
        idle();
        for (Fragment step : activity.getSupportFragmentManager().getFragments()) {
            if (step instanceof PreferenceStep4Fragment) {
                ((ViewGroup) step.getView().findViewById(R.id.circleImageFlow)).getChildAt(0).performClick();
            }
        }
        idle();
        activity.findViewById(R.id.nextSelectionBtn).performClick();
        // The last step starts the app after its closing animation.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        idle();
        return shadowOf(activity).getNextStartedActivity();
    }
}
