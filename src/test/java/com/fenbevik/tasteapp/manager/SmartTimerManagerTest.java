/*
 * Checks how SmartTimerManager, built on the Robolectric application, picks a TimerResult for a
 * set-up selection and turns its steps into totals, a map of step start offsets and instruction
 * titles. Each test builds selections through the helper and compares the manager's answers with
 * values the app's timer data is expected to give. The middle test builds a TimerResult by hand,
 * so its totals do not depend on that data.
 */
package com.fenbevik.tasteapp.manager;

import android.app.Application;

import com.fenbevik.tasteapp.model.timer.SmartTimerSelection;
import com.fenbevik.tasteapp.model.timer.Step;
import com.fenbevik.tasteapp.model.timer.TimerResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * SmartTimerManager's rules over res/raw timer_config and timer_result.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SmartTimerManagerTest {

    /**
     * JUnit creates a new test instance for each test method, so each test gets its own manager.
     */
    private final SmartTimerManager manager = new SmartTimerManager(RuntimeEnvironment.getApplication());

    /** As the set-up pages fill it in: lowercased food type and category. */
    private static SmartTimerSelection selection(String foodType, String proteinType, String category, String method,
                                                 String doneness, float thickness, int weight) {
        SmartTimerSelection selection = new SmartTimerSelection();
        selection.setFoodType(foodType);
        selection.setProteinType(proteinType);
        selection.setFoodCategory(category);
        selection.setCookMethod(method);
        selection.setDoneness(doneness);
        // The tests pass thickness 0 and weight 0 for a measure left unset, and the first test
        // expects that to match any entry.
        selection.setThickness(thickness);
        selection.setWeight(weight);
        return selection;
    }

    @Test
    public void timerResultMatchesTheSelectionAndTakesUnsetMeasuresAsAny() {
        // The weight picks the entry.
        assertEquals(1500, manager.getTimerResult(selection("chicken", "Pieces", "thigh", "Roast", null, 0, 300)).getTotalCooktime());
        // No doneness chosen: the first entry in file order.
        assertEquals("Rare", manager.getTimerResult(selection("beef", "Steak", "sirloin", "Grill", null, 0, 0)).getPreference());
        // An entry without thickness takes any; the category alone matches through subTypes.
        assertEquals(420, manager.getTimerResult(selection("beef", "Fillet", "sirloin", "Grill", "Medium", 4f, 0)).getTotalCooktime());
        // Steak and sirloin do match under Grill above, so this null means no entry pairs them
        // with Roast, not that the cut is unknown.
        assertNull(manager.getTimerResult(selection("beef", "Steak", "sirloin", "Roast", null, 0, 0)));
    }

    @Test
    public void aStepWithoutATimeTakesNone() {
        TimerResult result = new TimerResult();
        // Sear and Rest have no time, and the last argument is true only for Rest. Both totals are
        // expected to skip the null times rather than fail, giving 600 cook and 0 rest.
        result.setSteps(Arrays.asList(new Step("Sear", null, false), new Step("Roast", 600, false), new Step("Rest", null, true)));
        assertEquals(600, result.getTotalCooktime());
        assertEquals(0, result.getTotalRestTime());
        // totalTime is the cook total alone here, 600, because the rest adds nothing.
        assertEquals(600, manager.getTimerInformation(result).totalTime);
    }

    @Test
    public void instructionsStartAtEachStepWithTheirTitles() {
        TimerResult lamb = manager.getTimerResult(selection("lamb", "Leg", "bone in", "Roast", "Medium", 0, 1500));
        // The keys are the offsets at which each step starts, in order. The gaps 1800, 1800 and
        // 900 are the lengths of the first three steps, and the list copy keeps the map's key
        // order.
        assertEquals(Arrays.asList(0, 1800, 3600, 4500), new ArrayList<>(manager.getTimerInformation(lamb).steps.keySet()));
        List<String> titles = new ArrayList<>();
        for (SmartTimerManager.CookMethodInstruction instruction : manager.getCookingInstruction(lamb)) {
            titles.add(instruction.title);
        }
        // Four titles for four start offsets, one instruction per step. COOK is repeated for the
        // two cooking steps, and Baste is a step of its own.
        assertEquals(Arrays.asList("COOK", "Baste", "REST", "COOK"), titles);
    }
}
