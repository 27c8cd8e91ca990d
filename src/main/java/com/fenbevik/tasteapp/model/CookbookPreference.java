/*
 * Gson-mapped preference set attached to a cookbook. childFriendly defaults to false, while the
 * style lists and the difficulty and healthiness number lists stay null when the JSON leaves them
 * out.
 */
package com.fenbevik.tasteapp.model;

import com.google.gson.annotations.Expose;

import java.util.List;

public class CookbookPreference {
    @Expose
    private Boolean childFriendly = false;
    @Expose
    private List<String> cookingStyle;
    @Expose
    private List<Double> difficulty;
    @Expose
    private List<Double> healthiness;
    @Expose
    private List<String> weekendStyle;

    public Boolean getChildFriendly() {
        return childFriendly;
    }

    public List<String> getCookingStyle() {
        return cookingStyle;
    }

    public List<Double> getDifficulty() {
        return difficulty;
    }

    public List<Double> getHealthiness() {
        return healthiness;
    }

    public List<String> getWeekendStyle() {
        return weekendStyle;
    }

    public void setChildFriendly(Boolean childFriendly) {
        this.childFriendly = childFriendly;
    }

    public void setCookingStyle(List<String> cookingStyle) {
        this.cookingStyle = cookingStyle;
    }

    public void setDifficulty(List<Double> difficulty) {
        this.difficulty = difficulty;
    }

    public void setHealthiness(List<Double> healthiness) {
        this.healthiness = healthiness;
    }

    public void setWeekendStyle(List<String> weekendStyle) {
        this.weekendStyle = weekendStyle;
    }
}
