/*
 * Holds one timer recipe: text fields such as type, protein, method, appliance, temperature and
 * notes, three numbered steps and a rest that each have a time string, and a list of Step objects.
 * Every field is marked for Gson under a JSON key equal to its name. @Parcel lets it travel
 * through TimerResult$$Parcelable, which reads and writes the package-private fields directly. The
 * two helper methods work only from the Step list: getTotalRestTime takes the time of the first
 * rest step, and getTotalCooktime adds up the times of the other steps.
 */
package com.fenbevik.tasteapp.model.timer;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcel;

/**
 * Parceling goes through the wrapper in this package, so a new field survives it only once it is
 * added to both the wrapper's read method and its write method.
 */
@Parcel
public class TimerResult {

    /**
     * Starts empty so the helpers can loop on a default-built object. The helpers loop without a
     * null check, so they need this to be non-null, yet the full constructor, setSteps or a parcel
     * carrying a null list can all set it to null.
     */
    @Expose
    @SerializedName("steps")
    List<Step> steps = new ArrayList<>();

    @Expose
    @SerializedName("type")
    String type;

    @Expose
    @SerializedName("protein")
    String protein;

    @Expose
    @SerializedName("proteinType")
    String proteinType;

    @Expose
    @SerializedName("subTypes")
    String subTypes;

    @Expose
    @SerializedName("method")
    String method;

    @Expose
    @SerializedName("preference")
    String preference;

    @Expose
    @SerializedName("weight")
    String weight;

    @Expose
    @SerializedName("thickness")
    String thickness;

    @Expose
    @SerializedName("appliance")
    String appliance;

    @Expose
    @SerializedName("temperature")
    String temperature;

    @Expose
    @SerializedName("preNote")
    String preNote;

    /**
     * The numbered step and time fields are strings kept apart from steps; neither helper reads
     * them, so they do not affect the totals.
     */
    @Expose
    @SerializedName("step1")
    String step1;

    @Expose
    @SerializedName("step1Time")
    String step1Time;

    @Expose
    @SerializedName("step2")
    String step2;

    @Expose
    @SerializedName("step2Time")
    String step2Time;

    @Expose
    @SerializedName("step3")
    String step3;

    @Expose
    @SerializedName("step3Time")
    String step3Time;

    @Expose
    @SerializedName("rest")
    String rest;

    @Expose
    @SerializedName("restTime")
    String restTime;

    @Expose
    @SerializedName("afterNote")
    String afterNote;


    //region Public constructors
    public TimerResult() {}

    /**
     * Assigns each argument as given, with no checks; passing null for steps replaces the default
     * empty list.
     */
    public TimerResult(
            String type,
            String protein,
            String proteinType,
            String subTypes,
            String method,
            String preference,
            String weight,
            String thickness,
            String appliance,
            String temperature,
            String preNote,
            String step1,
            String step1Time,
            String step2,
            String step2Time,
            String step3,
            String step3Time,
            String rest,
            String restTime,
            String afterNote,
            List<Step> steps) {

        this.type = type;
        this.protein = protein;
        this.proteinType = proteinType;
        this.subTypes = subTypes;
        this.method = method;
        this.preference = preference;
        this.weight = weight;
        this.thickness = thickness;
        this.appliance = appliance;
        this.temperature = temperature;
        this.preNote = preNote;
        this.step1 = step1;
        this.step1Time = step1Time;
        this.step2 = step2;
        this.step2Time = step2Time;
        this.step3 = step3;
        this.step3Time = step3Time;
        this.rest = rest;
        this.restTime = restTime;
        this.afterNote = afterNote;
        this.steps = steps;
    }
    //endregion

    //region Getters
    public String getAfterNote() {
        return afterNote;
    }

    public String getAppliance() {
        return appliance;
    }

    public String getMethod() {
        return method;
    }

    public String getPreNote() {
        return preNote;
    }

    public String getPreference() {
        return preference;
    }

    public String getProtein() {
        return protein;
    }

    public String getProteinType() {
        return proteinType;
    }

    public String getRest() {
        return rest;
    }

    public String getRestTime() {
        return restTime;
    }

    public String getStep1() {
        return step1;
    }

    public String getStep1Time() {
        return step1Time;
    }

    public String getStep2() {
        return step2;
    }

    public String getStep2Time() {
        return step2Time;
    }

    public String getStep3() {
        return step3;
    }

    public String getStep3Time() {
        return step3Time;
    }

    /**
     * Returns the stored list itself, so a caller that adds or removes steps changes this object
     * and both totals.
     */
    public List<Step> getSteps() {
        return steps;
    }

    public String getSubTypes() {
        return subTypes;
    }

    public String getTemperature() {
        return temperature;
    }

    public String getThickness() {
        return thickness;
    }

    public String getType() {
        return type;
    }

    public String getWeight() {
        return weight;
    }
    //endregion

    //region Setters
    public void setAfterNote(String afterNote) {
        this.afterNote = afterNote;
    }

    public void setAppliance(String appliance) {
        this.appliance = appliance;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public void setPreNote(String preNote) {
        this.preNote = preNote;
    }

    public void setPreference(String preference) {
        this.preference = preference;
    }

    public void setProtein(String protein) {
        this.protein = protein;
    }

    public void setProteinType(String proteinType) {
        this.proteinType = proteinType;
    }

    public void setRest(String rest) {
        this.rest = rest;
    }

    public void setRestTime(String restTime) {
        this.restTime = restTime;
    }

    public void setStep1(String step1) {
        this.step1 = step1;
    }

    public void setStep1Time(String step1Time) {
        this.step1Time = step1Time;
    }

    public void setStep2(String step2) {
        this.step2 = step2;
    }

    public void setStep2Time(String step2Time) {
        this.step2Time = step2Time;
    }

    public void setStep3(String step3) {
        this.step3 = step3;
    }

    public void setStep3Time(String step3Time) {
        this.step3Time = step3Time;
    }

    /**
     * Stores the given list itself rather than a copy, so later changes the caller makes to it
     * show up in the totals.
     */
    public void setSteps(List<Step> steps) {
        this.steps = steps;
    }

    public void setSubTypes(String subTypes) {
        this.subTypes = subTypes;
    }

    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }

    public void setThickness(String thickness) {
        this.thickness = thickness;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }
    //endregion

    //region Helper methods
    public int getTotalRestTime() {
        // Returns the time of the first step flagged as rest and stops there, so a later rest step
        // is not added. With no rest step, or an empty list, the result is 0. A null isRest counts
        // as not rest, and a null time as 0.
        for(Step step: steps) {
            // Only a true value counts as rest; the null check comes first because unboxing a null
            // isRest would throw.
            if(step.getIsRest() != null && step.getIsRest()) {
                // A null time returns 0 at once, even if a later rest step has a time.
                return step.getTime() != null ? step.getTime() : 0;
            }
        }
        return 0;
    }

    public int getTotalCooktime() {
        int cooktime = 0;

        // Sums every step whose isRest is not true, so steps with a null flag count as cooking
        // time, and a null time adds nothing. Example: steps of 5, 10 (rest) and 3 give 8.
        for(Step step: steps) {
            // Uses the same rest test as getTotalRestTime, so a rest step after the first counts
            // in neither total. For example, steps of 5, 10 (rest), 3 and 4 (rest) give a cook
            // time of 8 and a rest time of 10.
            if(step.getIsRest() != null && step.getIsRest()) {
                continue;
            }
            // The sum is a plain int, so very large step times would wrap around rather than fail.
            cooktime += step.getTime() != null ? step.getTime() : 0;
        }
        return cooktime;
    }
    //endregion
}
