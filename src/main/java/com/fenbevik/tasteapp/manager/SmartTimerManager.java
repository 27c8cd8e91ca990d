/*
 * Loads cooking-timer settings and timer results from two JSON raw resources when the manager is
 * built, then answers UI queries from them. initTimerConfigData flattens the settings into three
 * lookup maps. The selection methods read those maps to build drawable ids, measurement options
 * and cooking-method choices. getTimerResult scans the result list for the first entry that fits a
 * user's selection. getTimerInformation turns that result into a timeline of start times,
 * getCookingInstruction labels each entry by keyword, and DigitalClock splits second counts into
 * hours, minutes and seconds for display.
 */
package com.fenbevik.tasteapp.manager;

import android.content.Context;

import com.google.gson.Gson;
import com.fenbevik.tasteapp.R;
import com.fenbevik.tasteapp.helper.FileHelper;
import com.fenbevik.tasteapp.model.timer.CookingMethod;
import com.fenbevik.tasteapp.model.timer.Protein;
import com.fenbevik.tasteapp.model.timer.ProteinType;
import com.fenbevik.tasteapp.model.timer.SmartTimerSelection;
import com.fenbevik.tasteapp.model.timer.Step;
import com.fenbevik.tasteapp.model.timer.TimerConfig;
import com.fenbevik.tasteapp.model.timer.TimerResult;
import com.fenbevik.tasteapp.model.timer.Variable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SmartTimerManager {
    Context context;

    ArrayList<TimerConfig> timerConfigs;
    ArrayList<TimerResult> timerResults;
    /**
     * Config title to its protein list; getProteinType looks it up with the title exactly as the
     * caller gives it.
     */
    HashMap<String, List<Protein>> timerProteinType;
    /**
     * Lowercased protein title to its category list; getCookCategory looks it up with cookingType
     * unchanged, so the caller passes the lowercased form.
     */
    HashMap<String, List<ProteinType>> timerFoodType;
    /**
     * Key "<protein title>_<category item>", both lowercased, to the ProteinType holding that
     * item; if a value repeats under one protein, the ProteinType put last wins.
     */
    HashMap<String, ProteinType> timerCategorySelection;

    /**
     * Both loads run here, so every query method can rely on the maps and the result list being
     * filled; the JSON is parsed on whatever thread creates the manager.
     */
    public SmartTimerManager(Context context) {
        this.context = context;
        initTimerConfigData();
        initTimerResultData();
    }

    /**
     * Builds a drawable id for every item of every category of one protein; the keys join the
     * category title as given with the lowercased item, whose spacing and punctuation are kept. A
     * null type gives an empty map.
     */
    public HashMap<String, Integer> getCookCategory(String cookingType) {
        HashMap<String, Integer> resourceList = new HashMap<>();
        if (cookingType != null) {
            List<ProteinType> item = timerFoodType.get(cookingType);
            for (ProteinType i : item) {
                for (String value : i.getItems()) {
                    // Lowercases and turns ", ", spaces, "/" and "-" into "_": type "pork" with
                    // item "Loin Chop/Bone-In" gives "loin_chop_bone_in", so the name looked up is
                    // protein_pork_loin_chop_bone_in.
                    String valueLowered = value.toLowerCase().replace(", ", "_").replace(" ", "_").replace("/", "_").replace("-", "_");
                    int imageRes = context.getResources().getIdentifier("@drawable/protein_" + cookingType.toLowerCase() + "_" + valueLowered, null, context.getPackageName());
                    // getIdentifier returns 0 when no drawable has that name, so the generic
                    // protein_<type> image is used instead.
                    if (imageRes <= 0) {
                        imageRes = context.getResources().getIdentifier("@drawable/protein_" + cookingType.toLowerCase(), null, context.getPackageName());
                    }
                    resourceList.put(i.getTitle() + "_" + value.toLowerCase(), imageRes);
                }
            }
        }
        return resourceList;
    }

    /**
     * Maps each protein's lowercased title to drawable protein_<title>; when that drawable is
     * absent, 0 is stored, since this method has no fallback.
     */
    public HashMap<String, Integer> getProteinType(String proteinType) {
        HashMap<String, Integer> resourceList = new HashMap<>();
        List<Protein> proteinList = timerProteinType.get(proteinType);
        for (Protein item : proteinList) {
            int imageRes = context.getResources().getIdentifier("@drawable/protein_" + item.getTitle().toLowerCase(), null, context.getPackageName());
            resourceList.put(item.getTitle().toLowerCase(), imageRes);
        }
        return resourceList;
    }

    /**
     * Reads the Variable entries of the ProteinType stored under "<category>_<item>" and turns
     * them into label-to-value options. LinkedHashMap keeps the config's order, and a repeated
     * value collapses into one entry.
     */
    public CookingMeasurementSelection getCookingMeasureSelection(String foodCategory, String cookingMethod) {
        LinkedHashMap<String, Float> thicknessSelectionMap = new LinkedHashMap<String, Float>();
        LinkedHashMap<String, Integer> weightSelectionMap = new LinkedHashMap<String, Integer>();
        LinkedHashMap<String, String> donenessSelectionMap = new LinkedHashMap<String, String>();

        ProteinType item = timerCategorySelection.get(foodCategory + "_" + cookingMethod);
        List<Variable> variables = item.getVariables();

        for (Variable variable : variables) {
            if (variable.getTitle().equals("thickness")) {
                for (String s : variable.getValues()) {
                    // "2.5" becomes label "2.5 cm" with value 2.5f; a value that isn't a number
                    // throws NumberFormatException.
                    thicknessSelectionMap.put(s+" cm", Float.parseFloat(s));
                }
            }
            if (variable.getTitle().equals("weight")) {
                for (String s : variable.getValues()) {
                    // Weights must be whole numbers: "250" becomes "250 g" with value 250, while
                    // "250.5" throws NumberFormatException.
                    weightSelectionMap.put(s+" g", Integer.parseInt(s));
                }
            }
            if (variable.getTitle().equals("preference")) {
                for (String s : variable.getValues()) {
                    // Doneness labels are shown as they are and double as the values
                    // getTimerResult compares with a result's preference.
                    donenessSelectionMap.put(s, s);
                }
            }
        }
        return new CookingMeasurementSelection(thicknessSelectionMap, weightSelectionMap, donenessSelectionMap);
    }

    /**
     * Builds one option per cooking method of the ProteinType under the same key; returns an empty
     * list when either argument is null.
     */
    public ArrayList<CookingMethodSelection> getCookingMethodSelection(String foodCategory, String cookingMethod) {
        ArrayList<CookingMethodSelection> cookingMethodSelectionList = new ArrayList<>();
        if (foodCategory != null && cookingMethod != null) {
            ProteinType item = timerCategorySelection.get(foodCategory + "_" + cookingMethod);
            List<CookingMethod> cookingMethodList = item.getCookingMethods();
            for (CookingMethod cookingMethod1 : cookingMethodList) {
                // Lowercases the title and turns spaces into "_": "Pan Fry" looks up
                // ic_pan_fry_selected and ic_pan_fry_unselected, and each id is 0 when absent.
                int cookMethodIconSelectedRes = context.getResources().getIdentifier("@drawable/ic_" + cookingMethod1.getTitle().toLowerCase().replace(" ", "_") + "_selected", null, context.getPackageName());
                int cookMethodIconRes = context.getResources().getIdentifier("@drawable/ic_" + cookingMethod1.getTitle().toLowerCase().replace(" ", "_") + "_unselected", null, context.getPackageName());

                cookingMethodSelectionList.add(new CookingMethodSelection(cookingMethod1.getTitle(), cookingMethod1.getAppliance() + " set to " + cookingMethod1.getTemperature(), cookMethodIconRes, cookMethodIconSelectedRes));
            }
        }
        return cookingMethodSelectionList;
    }

    /**
     * Keys each step by the running total at which it starts, and puts the after note at the end
     * time. Example: steps of 120 and 60 give {0: first, 120: second, 180: note} and a total of
     * 180, which DigitalClock reads as seconds (00:03:00).
     */
    public TimerInformation getTimerInformation(TimerResult result) {
        LinkedHashMap<Integer, String> steps = new LinkedHashMap<>();
        int totalTime = 0;
        for (Step step : result.getSteps()) {
            // A step with time 0 shares its key with the next entry, so the later text replaces it
            // but keeps the earlier position. A null time counts as 0.
            steps.put(totalTime, step.getText());
            totalTime += step.getTime() != null ? step.getTime() : 0;
        }
        steps.put(totalTime, result.getAfterNote());
        return new TimerInformation(totalTime, steps);
    }

    /**
     * Labels each timeline entry in start-time order. The checks run in sequence, so "Turn and
     * rest" is TURN; only a leading "turn" counts, while "rest" and "baste" match anywhere in the
     * text.
     */
    public List<CookMethodInstruction> getCookingInstruction(TimerResult result) {
        TimerInformation timerInformation = getTimerInformation(result);
        List<CookMethodInstruction> cookMethodInstructionList = new ArrayList<>();
        for (Map.Entry<Integer, String> entry : timerInformation.steps.entrySet()) {
            int imgRes;
            String title;
            if (entry.getValue().startsWith("turn") || entry.getValue().startsWith("Turn")) {
                imgRes = R.drawable.ic_turn;
                title = "TURN";
            } else if (entry.getValue().contains("rest") || entry.getValue().contains("Rest")) {
                imgRes = R.drawable.ic_rest;
                title = "REST";
            } else if (entry.getValue().contains("baste") || entry.getValue().contains("Baste")) {
                imgRes = R.drawable.ic_baste;
                title = "Baste";
            } else {
                imgRes = R.drawable.ic_baste;
                title = "COOK";
            }
            cookMethodInstructionList.add(new CookMethodInstruction(imgRes, title, entry.getValue()));
        }
        return cookMethodInstructionList;
    }

    /**
     * Returns the first result, in file order, that fits every filled-in part of the selection, or
     * null when none does. Protein and protein type compare case-insensitively, and a hit in
     * subTypes for the lowercased food category also passes; the method compares exactly.
     * Doneness, thickness and weight are wildcards when the selection leaves them empty or not
     * above 0, or when the result leaves them empty; otherwise they must be equal. Example:
     * thickness 2.5 fits a result with "" or "2.5" but not "3".
     */
    public TimerResult getTimerResult(SmartTimerSelection timerSelection) {
        for (TimerResult result : timerResults) {
            if (result.getProtein().toLowerCase().equals(timerSelection.getFoodType().toLowerCase()) &&
                    (result.getProteinType().toLowerCase().equals(timerSelection.getProteinType().toLowerCase()) || result.getSubTypes().contains(timerSelection.getFoodCategory().toLowerCase())) &&
                    result.getMethod().equals(timerSelection.getCookMethod()) &&
                    (timerSelection.getDoneness() == null || timerSelection.getDoneness().isEmpty() || timerSelection.getDoneness().equals(result.getPreference())) &&
                    (!(timerSelection.getThickness() > 0) || result.getThickness().isEmpty() || timerSelection.getThickness() == Float.parseFloat(result.getThickness())) &&
                    (!(timerSelection.getWeight() > 0) || result.getWeight().isEmpty() || timerSelection.getWeight() == Integer.parseInt(result.getWeight()))) {
                return result;
            }
        }

        return null;
    }

    /**
     * Calling it again builds all three maps anew from the file, replacing the earlier ones.
     */
    public void initTimerConfigData() {
        Gson gson = new Gson();
        // The helper closes the raw resource once it is read.
        TimerConfig[] cookStyleArray = gson.fromJson(FileHelper.getRawFileContent(context, R.raw.timer_config), TimerConfig[].class);
        timerConfigs = new ArrayList<>(Arrays.asList(cookStyleArray));
        timerProteinType = new HashMap<>();
        timerFoodType = new HashMap<>();
        timerCategorySelection = new HashMap<>();

        for (TimerConfig config : timerConfigs) {
            timerProteinType.put(config.getTitle(), config.getItems());
            for (Protein item : config.getItems()) {
                timerFoodType.put(item.getTitle().toLowerCase(), item.getItems());
                for (ProteinType proteinType : item.getItems()) {
                    for (String value : proteinType.getItems()) {
                        timerCategorySelection.put(item.getTitle().toLowerCase() + "_" + value.toLowerCase(), proteinType);
                    }
                }
            }
        }
    }

    /**
     * Keeps file order, which decides which result getTimerResult returns when several fit.
     */
    public void initTimerResultData() {
        Gson gson = new Gson();
        // The helper closes the raw resource once it is read.
        TimerResult[] cookStyleArray = gson.fromJson(FileHelper.getRawFileContent(context, R.raw.timer_result), TimerResult[].class);
        timerResults = new ArrayList<>(Arrays.asList(cookStyleArray));
    }

    /**
     * Only wraps the second count in a new DigitalClock; the manager's state is not touched.
     */
    public DigitalClock updateDigitalClock(long newSecond) {
        return new DigitalClock(newSecond);
    }

    /**
     * One cooking-method option; icon ids are 0 when no drawable was found. Like the other inner
     * classes here it is non-static, so it can only be created through a manager instance.
     */
    public class CookingMethodSelection {
        public Integer iconImgUnselected;
        public Integer iconImgSelected;
        public String heading;
        public String description;

        public CookingMethodSelection(String heading, String description, Integer iconImgUnselected, Integer iconImgSelected) {
            this.heading = heading;
            this.description = description;
            this.iconImgUnselected = iconImgUnselected;
            this.iconImgSelected = iconImgSelected;
        }
    }

    /**
     * Options for the measurement pickers. Each list copies its map's keys in insertion order when
     * constructed, so a label chosen from a list finds its value in the matching map; later
     * changes to a map don't reach its list.
     */
    public class CookingMeasurementSelection {
        public LinkedHashMap<String, Float> thicknessSelectionMap;
        public LinkedHashMap<String, Integer> weightSelectionMap;
        public LinkedHashMap<String, String> donenessSelectionMap;

        public ArrayList<String> thicknessSelectionList;
        public ArrayList<String> weightSelectionList;
        public ArrayList<String> donenessSelectionList;

        public CookingMeasurementSelection(LinkedHashMap<String, Float> thicknessSelectionMap, LinkedHashMap<String, Integer> weightSelectionMap, LinkedHashMap<String, String> donenessSelectionMap) {
            this.thicknessSelectionMap = thicknessSelectionMap;
            this.weightSelectionMap = weightSelectionMap;
            this.donenessSelectionMap = donenessSelectionMap;

            thicknessSelectionList = new ArrayList<>(this.thicknessSelectionMap.keySet());
            weightSelectionList = new ArrayList<>(this.weightSelectionMap.keySet());
            donenessSelectionList = new ArrayList<>(this.donenessSelectionMap.keySet());
        }
    }

    public static final String COOK_TYPE_MEAT = "Meat";
    public static final String COOK_TYPE_SEAFOOD = "Seafood";
    public static final String COOK_TYPE_POULTRY = "Poultry";
    public static final String COOK_TYPE_VEGETARIAN = "Vegetarian";

    public class TimerSteps {
        public int time;
        public String instructions;

        public TimerSteps(int time, String instructions) {
            this.time = time;
            this.instructions = instructions;
        }
    }

    /**
     * The clock is built once from the constructor's totalTime, so assigning totalTime afterwards
     * leaves the clock unchanged.
     */
    public class TimerInformation {
        public int totalTime;
        public DigitalClock digitalClock;
        public LinkedHashMap<Integer, String> steps;

        public TimerInformation(int totalTime, LinkedHashMap<Integer, String> steps) {
            this.totalTime = totalTime;
            this.steps = steps;
            digitalClock = new DigitalClock(totalTime);
        }

        public DigitalClock getDigitalClock() {
            return digitalClock;
        }
    }

    /**
     * One instruction card: the keyword title, its icon id and the full step text.
     */
    public class CookMethodInstruction {
        public String title;
        public String description;
        public int icon;

        public CookMethodInstruction(int icon, String title, String description) {
            this.icon = icon;
            this.title = title;
            this.description = description;
        }
    }

    /**
     * Splits a second count into hours, minutes and the remaining seconds. Example: 3725 gives 1
     * hour with 125 left, then 2 minutes and 5 seconds, shown as 01:02:05.
     */
    public class DigitalClock {
        public int hours;
        public int mins;
        public int secs;
        public long totalTime;

        public DigitalClock(long totalTime) {
            this.totalTime = totalTime;
            int totalSecond = (int) totalTime;
            hours = totalSecond / 3600;
            totalSecond = totalSecond - (hours * 3600);
            mins = totalSecond / 60;
            totalSecond = totalSecond - (mins * 60);
            secs = totalSecond;
        }

        public String getHrText() {
            return String.format("%02d", hours);
        }

        public String getMinText() {
            return String.format("%02d", mins);
        }

        public String getSecText() {
            return String.format("%02d", secs);
        }

        /**
         * Under an hour the hours field is dropped, so 125 seconds gives "02:05"; from 3600 on the
         * full form is used.
         */
        public String getShortTimeText() {
            if (hours > 0) {
                return getTotalTimeText();
            } else {
                return String.format("%02d:%02d", mins, secs);
            }
        }

        public String getTotalTimeText() {
            return String.format("%02d:%02d:%02d", hours, mins, secs);
        }
    }
}
