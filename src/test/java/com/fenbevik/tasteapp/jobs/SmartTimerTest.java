/*
 * Walks the smart timer from drawer position 5 through its child pages (food, type, method,
 * measurement) to the summary. It then starts the clock and moves Robolectric's paused main looper
 * forward to check the countdown, step notifications and the return through a notification tap.
 * Helpers find pages by fragment class and choices by their shown text, so tests depend on labels
 * rather than positions. AppTestSupport.idle runs after each navigation so fragment transactions
 * finish before the next page is looked up.
 */
package com.fenbevik.tasteapp.jobs;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.fenbevik.tasteapp.AppTestSupport;
import com.fenbevik.tasteapp.R;
import com.fenbevik.tasteapp.activity.MainActivity;
import com.fenbevik.tasteapp.activity.fragment.smartTimer.SmartTimerClockFragment;
import com.fenbevik.tasteapp.activity.fragment.smartTimer.SmartTimerCookMethodFragment;
import com.fenbevik.tasteapp.activity.fragment.smartTimer.SmartTimerFoodCategoryFragment;
import com.fenbevik.tasteapp.activity.fragment.smartTimer.SmartTimerFoodTypeFragment;
import com.fenbevik.tasteapp.activity.fragment.smartTimer.SmartTimerFragment;
import com.fenbevik.tasteapp.activity.fragment.smartTimer.SmartTimerMeasurementFragment;
import com.fenbevik.tasteapp.activity.fragment.smartTimer.SmartTimerSummaryFragment;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNotificationManager;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The smart timer from the drawer: setting up a timer and its clock. The clock fragment's package
 * is instrumented so that its wall-clock reads (System.currentTimeMillis) follow Robolectric's
 * paused-looper clock.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.fenbevik.tasteapp.activity.fragment.smartTimer")
public class SmartTimerTest {

    /**
     * Created once for the class and shared by its tests.
     */
    @ClassRule
    public static final TestRule localServer = AppTestSupport.localServer();

    /**
     * The first child fragment of the given class wins; a missing page fails with its class name
     * instead of a null view.
     */
    private static View page(SmartTimerFragment timer, Class<?> type) {
        for (Fragment fragment : timer.getChildFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no page " + type.getSimpleName());
    }

    /** The child of group whose text view textId shows text. */
    private static View item(View page, int groupId, int textId, String text) {
        ViewGroup group = (ViewGroup) page.findViewById(groupId);
        for (int i = 0; i < group.getChildCount(); i++) {
            // Every child of the group must contain the textId view, or this throws a
            // NullPointerException.
            TextView label = (TextView) group.getChildAt(i).findViewById(textId);
            if (text.equals(label.getText().toString())) {
                return group.getChildAt(i);
            }
        }
        throw new AssertionError("no item " + text);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Picks the entry that shows text, as the user does from the spinner's list. */
    private static void select(View page, int spinnerId, String text) {
        Spinner spinner = (Spinner) page.findViewById(spinnerId);
        // Only a visible spinner counts, so picking an entry from a hidden one fails here.
        assertEquals(View.VISIBLE, spinner.getVisibility());
        for (int i = 0; i < spinner.getCount(); i++) {
            if (text.equals(spinner.getItemAtPosition(i).toString())) {
                // Selecting by index; the spinner's listener runs once the looper is idled, which
                // callers do afterwards.
                spinner.setSelection(i);
                return;
            }
        }
        throw new AssertionError("no entry " + text);
    }

    /**
     * Drawer's Smart timer, then the food, its type, the cooking method, and on the measurement
     * page the thickness ("... cm") or weight ("... g") and the doneness. Returns the summary page.
     */
    private static View summary(MainActivity activity, String food, String type, String method, String measure, String doneness) {
        // Opening the drawer item each time restarts the flow from the food page, even when
        // another screen was showing.
        SmartTimerFragment timer = (SmartTimerFragment) AppTestSupport.openDrawerItem(activity, 5);
        View foods = page(timer, SmartTimerFoodTypeFragment.class);
        item(foods, R.id.circleImageFlowMeat, R.id.title, food).performClick();
        foods.findViewById(R.id.nextBtn).performClick();
        AppTestSupport.idle();

        View category = page(timer, SmartTimerFoodCategoryFragment.class);
        assertEquals("What type of " + food + " is it ?", text(category, R.id.titleDescription));
        // Both foods used here offer exactly two types.
        assertEquals(2, ((ViewGroup) category.findViewById(R.id.circleImageFlow)).getChildCount());
        item(category, R.id.circleImageFlow, R.id.title, type).performClick();
        category.findViewById(R.id.nextBtn).performClick();
        AppTestSupport.idle();

        View methods = page(timer, SmartTimerCookMethodFragment.class);
        item(methods, R.id.categorySelection, R.id.cookModeSelectionHeading, method).performClick();
        methods.findViewById(R.id.nextBtn).performClick();
        AppTestSupport.idle();

        View measurement = page(timer, SmartTimerMeasurementFragment.class);
        // The text picks the spinner: "2000 g" ends in " g" and goes to weightSpinner, while "4
        // cm" goes to thicknessSpinner.
        select(measurement, measure.endsWith(" g") ? R.id.weightSpinner : R.id.thicknessSpinner, measure);
        select(measurement, R.id.donenessSpinner, doneness);
        // Idling lets the spinner listeners store the picks before Next reads them.
        AppTestSupport.idle();
        measurement.findViewById(R.id.nextBtn).performClick();
        AppTestSupport.idle();
        return page(timer, SmartTimerSummaryFragment.class);
    }

    @Test
    public void setUpShowsTheSummaryOfTheMatchingTimer() throws Exception {
        MainActivity activity = AppTestSupport.startMain();
        View summary = summary(activity, "beef", "rib-eye", "Pan Fry", "4 cm", "Medium");

        assertEquals("beef rib-eye", text(summary, R.id.typeTitle));
        assertEquals("Pan Fry", text(summary, R.id.methodTxt));
        // The "4 cm" entry comes back formatted as a decimal, "4.0 cm".
        assertEquals("4.0 cm", text(summary, R.id.thicknessTxt));
        assertEquals("Medium", text(summary, R.id.donenessTxt));
        assertEquals(View.GONE, summary.findViewById(R.id.weightTxt).getVisibility());
        assertEquals("Take the steak out of the fridge 30 minutes before cooking and pat it dry.", text(summary, R.id.chefsNoteTxt));
        // Steps of 300 and 300 s cooking, 240 s rest.
        assertEquals("00:10:00", text(summary, R.id.cookTimeTxt));
        // The 240 s rest reads as 00:04:00 in the hours:minutes:seconds layout.
        assertEquals("00:04:00", text(summary, R.id.restTimeTxt));

        // A food measured by weight, set up anew from another screen.
        AppTestSupport.openDrawerItem(activity, 3);
        // The flow runs again from the drawer after another screen, this time through the weight
        // spinner.
        summary = summary(activity, "lamb", "bone in", "Roast", "2000 g", "Well Done");
        assertEquals("lamb bone in", text(summary, R.id.typeTitle));
        assertEquals("2000 g", text(summary, R.id.weightTxt));
        assertEquals(View.GONE, summary.findViewById(R.id.thicknessTxt).getVisibility());
        // 01:30:00 is 5400 s of cooking; the rest below is 900 s.
        assertEquals("01:30:00", text(summary, R.id.cookTimeTxt));
        assertEquals("00:15:00", text(summary, R.id.restTimeTxt));
    }

    @Test
    public void setUpGoneBackKeepsTheTypeAndRedoesTheSummary() throws Exception {
        MainActivity activity = AppTestSupport.startMain();
        summary(activity, "beef", "rib-eye", "Pan Fry", "4 cm", "Medium");
        // After summary() the timer fragment is the activity's current fragment, and its child
        // pages are reused below.
        SmartTimerFragment timer = (SmartTimerFragment) activity.getCurrentFragment();

        // Back on the category page the chosen rib-eye still counts, so Next is offered.
        for (int i = 0; i < 3; i++) {
            // Three backs go summary → measurement → method → category.
            activity.onBackPressed();
            AppTestSupport.idle();
        }
        assertEquals(View.VISIBLE, page(timer, SmartTimerFoodCategoryFragment.class).findViewById(R.id.nextBtn).getVisibility());

        // One page further back, a food without a rest step.
        activity.onBackPressed();
        AppTestSupport.idle();
        View foods = page(timer, SmartTimerFoodTypeFragment.class);
        // Tofu sits in the vegetarian group, not the meat one.
        item(foods, R.id.circleImageFlowVegetarian, R.id.title, "tofu").performClick();
        foods.findViewById(R.id.nextBtn).performClick();
        AppTestSupport.idle();
        View category = page(timer, SmartTimerFoodCategoryFragment.class);
        item(category, R.id.circleImageFlow, R.id.title, "firm").performClick();
        category.findViewById(R.id.nextBtn).performClick();
        AppTestSupport.idle();
        // Next is pressed on the method page without picking a method.
        page(timer, SmartTimerCookMethodFragment.class).findViewById(R.id.nextBtn).performClick();
        AppTestSupport.idle();
        View measurement = page(timer, SmartTimerMeasurementFragment.class);
        // Only a thickness is picked; no doneness is chosen for tofu.
        select(measurement, R.id.thicknessSpinner, "1 cm");
        AppTestSupport.idle();
        measurement.findViewById(R.id.nextBtn).performClick();
        AppTestSupport.idle();

        View summary = page(timer, SmartTimerSummaryFragment.class);
        assertEquals("tofu firm", text(summary, R.id.typeTitle));
        // 00:08:00 is 480 s of cooking.
        assertEquals("00:08:00", text(summary, R.id.cookTimeTxt));
        // With no rest step the rest line is hidden.
        assertEquals(View.GONE, summary.findViewById(R.id.restTimeTxt).getVisibility());
    }

    /**
     * idleFor moves the paused looper clock and runs tasks that fall due; the extra idle flushes
     * work those tasks post.
     */
    private static void advance(long seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        AppTestSupport.idle();
    }

    /**
     * Example: 00:05:55 gives 0 × 3600 + 5 × 60 + 55 = 355.
     */
    private static int secondsLeft(MainActivity activity) {
        return Integer.parseInt(text(activity, R.id.timeHr)) * 3600 + Integer.parseInt(text(activity, R.id.timeMin)) * 60
                + Integer.parseInt(text(activity, R.id.timeSec));
    }

    /**
     * Searches the whole activity, since the clock's views belong to whichever fragment is
     * showing.
     */
    private static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The description on the instruction card the clock shows. */
    private static String card(MainActivity activity) {
        ViewPager pager = (ViewPager) activity.findViewById(R.id.cookingInstructionViewPager);
        // Asks the pager's adapter for the item at the current index and reads its description.
        Fragment card = (Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem());
        return text(card.getView(), R.id.instructionDescription);
    }

    private static void assertClock(MainActivity activity, int seconds, String card) {
        assertTrue(activity.getCurrentFragment() instanceof SmartTimerClockFragment);
        // Whole seconds, cut down; drawing the screens moves the paused clock on a little too.
        assertTrue(text(activity, R.id.timeMin) + ":" + text(activity, R.id.timeSec), Math.abs(secondsLeft(activity) - seconds) <= 3);
        // The card must show the step that matches the time left.
        assertEquals(card, card(activity));
    }

    @Test
    public void clockCountsDownNotifiesAndComesBack() throws Exception {
        // Alarms the app sets then fire as the looper clock passes their trigger time; the
        // notification checks below rely on this.
        ShadowAlarmManager.setAutoSchedule(true);
        MainActivity activity = AppTestSupport.startMain();
        NotificationManager notifications = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        ShadowNotificationManager shadowNotifications = shadowOf(notifications);

        // Rare, 2.5 cm: 120 s, turn, 120 s, rest 240 s, then the after note.
        summary(activity, "beef", "rib-eye", "Pan Fry", "2.5 cm", "Rare").findViewById(R.id.startTimerBtn).performClick();
        AppTestSupport.idle();
        // 480 = 120 + 120 cooking + 240 rest.
        assertClock(activity, 480, "Cook the first side without moving it");
        advance(125);
        // After 125 s, 480 − 125 = 355 left; the first 120 s step is over, so the card shows the
        // turn.
        assertClock(activity, 355, "Turn and cook the second side");

        // Away on another screen the step's alarm still fires through NotificationPublisher.
        AppTestSupport.openDrawerItem(activity, 2);
        // 245 s have passed, beyond the 240 s of cooking, so the rest step's alarm has fired.
        advance(120);
        // The step notifications use id 100; the after note later reuses it.
        Notification notification = shadowNotifications.getNotification(100);
        assertEquals("Rest the steak on a warm plate", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // Its tap comes back to MainActivity (singleTop), whose onNewIntent shows the clock.
        notification.contentIntent.send();
        // send() starts the activity; the shadow records the intent instead of delivering it.
        Intent tapped = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), tapped.getComponent().getClassName());
        // The recorded intent is delivered to the running activity by hand, as the system would
        // for a singleTop activity.
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(activity, tapped);
        AppTestSupport.idle();
        // 480 − 245 = 235 left, inside the rest step.
        assertClock(activity, 235, "Rest the steak on a warm plate");
        // Reopening the clock clears the posted notification.
        assertEquals(0, shadowNotifications.size());

        // Paused, the reopened clock leaves no step's alarm to notify; play goes on from there.
        activity.findViewById(R.id.pauseBtn).performClick();
        // 300 s paused is more than the 235 s left, yet nothing is posted and the clock still
        // reads 235 after play.
        advance(300);
        assertEquals(0, shadowNotifications.size());
        activity.findViewById(R.id.playBtn).performClick();
        assertClock(activity, 235, "Rest the steak on a warm plate");

        // Left again until after the end; the drawer's Smart timer reopens the finished clock.
        AppTestSupport.openDrawerItem(activity, 3);
        // 240 s is more than the 235 s left, so the end passes and id 100 now carries the after
        // note.
        advance(240);
        assertEquals("Slice across the grain and serve.", shadowNotifications.getNotification(100).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        AppTestSupport.openDrawerItem(activity, 5);
        // The drawer brings back the finished clock at zero, with reset shown and play hidden.
        assertClock(activity, 0, "Slice across the grain and serve.");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.resetBtn).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.playBtn).getVisibility());
    }
}
