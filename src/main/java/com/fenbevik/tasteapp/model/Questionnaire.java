/*
 * Bean gathering the answers of a step-by-step questionnaire: a name, two ratings that start at 3,
 * a kids-at-home flag that starts false, and weekday and weekend tag lists that start empty. Each
 * clearStep method resets the answers of one step; name is never reset by them.
 */
package com.fenbevik.tasteapp.model;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcel;

/**
 * BEAN serialization makes Parceler read and write through the getters and setters rather than
 * touching fields directly.
 */
@Parcel(Parcel.Serialization.BEAN)
public class Questionnaire {
    String name;
    int timeSpendCooking = 3;
    int howHealthy = 3;
    Boolean kidsAtHome = false;
    List<String> weekdayTags = new ArrayList<>();
    List<String> weekendTags = new ArrayList<>();

    public void clearStep2() {
        weekdayTags.clear();
    }

    /**
     * Restores the same defaults as the field initialisers for cooking time, healthiness and kids
     * at home.
     */
    public void clearStep3() {
        timeSpendCooking = 3;
        howHealthy = 3;
        kidsAtHome = false;
    }

    public void clearStep4() {
        weekendTags.clear();
    }

    public int getHowHealthy() {
        return howHealthy;
    }

    public Boolean getKidsAtHome() {
        return kidsAtHome;
    }

    public String getName() {
        return name;
    }

    public int getTimeSpendCooking() {
        return timeSpendCooking;
    }

    public List<String> getWeekdayTags() {
        return weekdayTags;
    }

    public List<String> getWeekendTags() {
        return weekendTags;
    }

    public void setHowHealthy(int howHealthy) {
        this.howHealthy = howHealthy;
    }

    public void setKidsAtHome(Boolean kidsAtHome) {
        this.kidsAtHome = kidsAtHome;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTimeSpendCooking(int timeSpendCooking) {
        this.timeSpendCooking = timeSpendCooking;
    }

    public void setWeekdayTags(List<String> weekdayTags) {
        this.weekdayTags = weekdayTags;
    }

    public void setWeekendTags(List<String> weekendTags) {
        this.weekendTags = weekendTags;
    }
}
