/*
 * Drives the app's start-up through Robolectric against the local server, which the @ClassRule
 * starts once for the class. Most tests launch the manifest's launcher activity, the splash, with
 * StartApp.launch. That plays the video to its end so the splash's imports run, and the tests then
 * inspect the ActiveAndroid tables and the Intent the splash started. The next screen depends on
 * whether a questionnaire is stored: with none the splash opens PreferenceActivity, with one
 * MainActivity. The last two tests open the subscription screen and the test video activity
 * directly.
 */
package com.fenbevik.tasteapp.jobs;

import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;
import android.widget.VideoView;

import com.activeandroid.query.Select;
import com.fenbevik.tasteapp.AppTestSupport;
import com.fenbevik.tasteapp.R;
import com.fenbevik.tasteapp.StartApp;
import com.fenbevik.tasteapp.activity.MainActivity;
import com.fenbevik.tasteapp.activity.ManageSubscriptionActivity;
import com.fenbevik.tasteapp.activity.PreferenceActivity;
import com.fenbevik.tasteapp.activity.SplashScreenActivity;
import com.fenbevik.tasteapp.activity.VideoTestActivity;
import com.fenbevik.tasteapp.manager.QuestionnaireManager;
import com.fenbevik.tasteapp.model.db.CollectionDb;
import com.fenbevik.tasteapp.model.db.CookbookDb;
import com.fenbevik.tasteapp.model.db.IncludedRecipeTagDb;
import com.fenbevik.tasteapp.model.db.PreferenceTagDb;
import com.fenbevik.tasteapp.model.db.SponsorDb;
import com.fenbevik.tasteapp.model.db.SuggestedTextDb;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import analytics.AnalyticsService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The splash's imports and next screen, the subscription screen, analytics and the test video.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /**
     * One server serves the HTTP calls of every test in this class.
     */
    @ClassRule
    public static final TestRule localServer = AppTestSupport.localServer();

    /**
     * The Intent Android would use to open the app, resolved from the manifest's launcher entry.
     */
    private static Intent launcher() {
        return RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
    }

    @Test
    public void splashImportsThenAsksForPreferences() throws Exception {
        SplashScreenActivity splash = (SplashScreenActivity) StartApp.launch(launcher());

        // These counts match the data the local server serves; changing that data means changing
        // them.
        assertEquals(3, new Select().from(CookbookDb.class).execute().size());
        assertEquals(7, new Select().from(CollectionDb.class).execute().size());
        assertEquals(2, new Select().from(SponsorDb.class).execute().size());
        assertFalse(new Select().from(PreferenceTagDb.class).execute().isEmpty());
        assertFalse(new Select().from(IncludedRecipeTagDb.class).execute().isEmpty());
        // Trending and search suggestions share one table and are told apart by the type column.
        assertEquals(6, new Select().from(SuggestedTextDb.class).where("type = ?", "trending").execute().size());
        assertFalse(new Select().from(SuggestedTextDb.class).where("type = ?", "search").execute().isEmpty());
        assertEquals(PreferenceActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // The splash finishes itself once it has started the next screen.
        assertTrue(splash.isFinishing());

        // The screen's lifecycle and its state reached the analytics service.
        assertTrue(AnalyticsService.getRecorded().contains("lifecycle:start:SplashScreenActivity"));
        assertTrue(AnalyticsService.getRecorded().toString().contains("state:splash-screen"));
    }

    @Test
    public void videoEndLeavesTheMainThreadFreeWhileImporting() {
        // Built without StartApp.launch, so the video's end can be fired by hand and the result
        // checked before the main looper runs anything.
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class, launcher()).setup().get();
        shadowOf((VideoView) splash.findViewById(R.id.videoView)).getOnCompletionListener().onCompletion(null);
        // The completion callback has returned before the imports are done and the next screen chosen.
        assertNull(shadowOf(splash).getNextStartedActivity());
        // Runs the posted work and waits for the background imports, after which the splash has
        // chosen its next screen.
        AppTestSupport.idle();
        assertEquals(PreferenceActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void storedQuestionnaireGoesToMain() throws Exception {
        // A stored questionnaire is what sends the splash to MainActivity instead of to the
        // preference steps.
        new QuestionnaireManager().save(AppTestSupport.questionnaire());
        SplashScreenActivity splash = (SplashScreenActivity) StartApp.launch(launcher());
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void subscriptionIsUnpaidAndPurchaseFails() {
        // Opened directly, not from the splash; the texts checked below show the test SKU unowned
        // and a purchase of it failing.
        ManageSubscriptionActivity activity = Robolectric.buildActivity(ManageSubscriptionActivity.class).setup().get();
        AppTestSupport.idle();
        TextView textView = (TextView) activity.findViewById(R.id.textView);
        // The status text is read only after idle has run the billing query's result.
        assertTrue(textView.getText().toString().contains("subscription_test not purchased"));

        ((Button) activity.findViewById(R.id.purchaseSubscriptionBtn)).performClick();
        assertTrue(textView.getText().toString().contains("purchase of subscription_test failed"));
    }

    @Test
    public void testVideoPlays() {
        VideoTestActivity activity = Robolectric.buildActivity(VideoTestActivity.class).setup().get();
        VideoView videoView = (VideoView) activity.findViewById(R.id.videoView);
        // getIdentifier returns 0 when no raw resource has that name, so the next check confirms
        // the video exists before its path is matched.
        int raw = activity.getResources().getIdentifier("medium_taste_splash_screen", "raw", activity.getPackageName());
        assertTrue(raw != 0);
        // The video path must end with that raw resource's id.
        assertTrue(shadowOf(videoView).getVideoPath().endsWith("/" + raw));
        assertTrue(videoView.isPlaying());
    }
}
