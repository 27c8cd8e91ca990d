/*
 * Takes one recipe into cook mode and checks that screen from start to exit. The test starts
 * MainActivity with the splash's data imported and shows recipe rcp-004 in a RecipeFragment. It
 * then taps the cook-mode button and builds CookModeActivity from the Intent that tap recorded,
 * because Robolectric records started activities instead of launching them. The checks cover the
 * step counter and first step, the text-size buttons, paging, the keep-screen-on toggle, the
 * ingredient page and the exit button.
 */
package com.fenbevik.tasteapp.jobs;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.WindowManager;
import android.widget.TextView;

import com.fenbevik.tasteapp.AppTestSupport;
import com.fenbevik.tasteapp.R;
import com.fenbevik.tasteapp.activity.CookModeActivity;
import com.fenbevik.tasteapp.activity.MainActivity;
import com.fenbevik.tasteapp.activity.fragment.RecipeFragment;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CookModeTest {

    @ClassRule
    public static final TestRule localServer = AppTestSupport.localServer();

    @Test
    public void cookModeShowsStepsIngredientsTextSizeAndKeepsScreenOn() throws Exception {
        MainActivity main = AppTestSupport.startMain();
        // The recipe is chosen through the RECIPE_ID argument, as a recipe list passes it.
        RecipeFragment recipe = new RecipeFragment();
        Bundle args = new Bundle();
        args.putString(RecipeFragment.RECIPE_ID, "rcp-004");
        recipe.setArguments(args);
        // The fragment is shown inside MainActivity, because the cook-mode Intent is read from
        // that activity below.
        main.replaceFragmentContent(recipe);
        AppTestSupport.idle();
        // The recipe's buttons and sections appear after a short delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        main.findViewById(R.id.cookmodeBtn).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        CookModeActivity activity = Robolectric.buildActivity(CookModeActivity.class, intent).setup().get();
        AppTestSupport.idle();

        TextView progress = (TextView) activity.findViewById(R.id.stepProgressText);
        ViewPager steps = (ViewPager) activity.findViewById(R.id.methodListViewPager);
        // Page 0 is current, so the pager's first child holds the first step.
        TextView firstStep = (TextView) steps.getChildAt(0).findViewById(R.id.methodStepDescription);
        assertEquals("1 of 3", progress.getText().toString());
        assertEquals("Toss the beef in the flour and brown it in batches.", firstStep.getText().toString());
        // Text starts at 15 sp; comparing in pixels through sp() keeps the check independent of
        // screen density.
        assertEquals(sp(activity, 15), firstStep.getTextSize(), 0.01f);

        // Two increases and then one decrease must end at 16 sp, one above the starting 15.
        activity.findViewById(R.id.textIncreaseBtn).performClick();
        activity.findViewById(R.id.textIncreaseBtn).performClick();
        activity.findViewById(R.id.textDecreaseBtn).performClick();
        assertEquals(sp(activity, 16), firstStep.getTextSize(), 0.01f);

        // Moving the pager to page index 1 must change the counter to 2 of 3.
        steps.setCurrentItem(1);
        AppTestSupport.idle();
        assertEquals("2 of 3", progress.getText().toString());

        int keepScreenOn = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        // One button toggles the window flag: the first press sets FLAG_KEEP_SCREEN_ON and the
        // second clears it.
        activity.findViewById(R.id.screenAlwaysOnBtn).performClick();
        assertTrue((activity.getWindow().getAttributes().flags & keepScreenOn) != 0);
        activity.findViewById(R.id.screenAlwaysOnBtn).performClick();
        assertFalse((activity.getWindow().getAttributes().flags & keepScreenOn) != 0);

        // One swipe away: the recipe's section and its five ingredients.
        ((ViewPager) activity.findViewById(R.id.cookModePager)).setCurrentItem(1, false);
        AppTestSupport.idle();
        RecyclerView ingredients = (RecyclerView) activity.findViewById(R.id.ingredientRecyclerView);
        // Six rows: one section header followed by five ingredients, so the header is row 0 and
        // the first ingredient is row 1.
        assertEquals(6, ingredients.getAdapter().getItemCount());
        assertEquals("Stew", ((TextView) ingredients.getChildAt(0).findViewById(R.id.sectionHeaderTxt)).getText().toString());
        assertEquals("beef chuck, diced", ((TextView) ingredients.getChildAt(1).findViewById(R.id.itemText)).getText().toString());

        // The exit button finishes the activity rather than opening another screen.
        activity.findViewById(R.id.topbarExitCookMode).performClick();
        assertTrue(activity.isFinishing());
    }

    /**
     * Converts sp to pixels with the activity's display metrics, the same unit getTextSize
     * returns.
     */
    private static float sp(CookModeActivity activity, int size) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, activity.getResources().getDisplayMetrics());
    }
}
