/*
 * Holds one timed step with its text, time and rest flag. Gson maps it from JSON, and Parceler
 * passes it through Parcels via Step$$Parcelable.
 */
package com.fenbevik.tasteapp.model.timer;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

@Parcel
public class Step {

    /**
     * The fields are package-private so Step$$Parcelable can access them directly.
     */
    @SerializedName("text")
    @Expose
    String text;

    /**
     * Integer and Boolean are boxed so that a missing JSON key stays null, which Step$$Parcelable
     * encodes as -1. No unit for time is fixed here.
     */
    @SerializedName("time")
    @Expose
    Integer time;

    @SerializedName("isRest")
    @Expose
    Boolean isRest;

    public Step() {
    }

    public Step(String text, Integer time, Boolean isRest) {
        this.text = text;
        this.time = time;
        this.isRest = isRest;
    }

    /**
     *
     * @return
     * The isRest
     */
    public Boolean getIsRest() {
        return isRest;
    }

    /**
     *
     * @return
     * The text
     */
    public String getText() {
        return text;
    }

    /**
     *
     * @return
     * The time
     */
    public Integer getTime() {
        return time;
    }

    /**
     *
     * @param isRest
     * The isRest
     */
    public void setIsRest(Boolean isRest) {
        this.isRest = isRest;
    }

    /**
     *
     * @param text
     * The text
     */
    public void setText(String text) {
        this.text = text;
    }

    /**
     *
     * @param time
     * The time
     */
    public void setTime(Integer time) {
        this.time = time;
    }

}
