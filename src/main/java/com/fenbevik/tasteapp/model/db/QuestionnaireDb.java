/*
 * Maps the questionnaire table through ActiveAndroid, storing a name, two integer scores, a
 * kids-at-home flag and two tag strings. The fields are package-private rather than private, so
 * other classes in this package can read them without the getters.
 */
package com.fenbevik.tasteapp.model.db;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "questionnaire")
public class QuestionnaireDb extends Model {
    @Column(name = "name")
    String name;

    /**
     * In a new instance both scores start at 3 and kidsAtHome at false; a loaded row replaces
     * these with its stored values.
     */
    @Column(name = "time_spend_cooking")
    int timeSpendCooking = 3;

    @Column(name = "how_healthy")
    int howHealthy = 3;

    @Column(name = "kids_at_home")
    Boolean kidsAtHome = false;

    /**
     * Each set of tags is held as one String column, and this class does not split it.
     */
    @Column(name = "weekday_tags")
    String weekdayTags;

    @Column(name = "weekend_tags")
    String weekendTags;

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

    public String getWeekdayTags() {
        return weekdayTags;
    }

    public String getWeekendTags() {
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

    public void setWeekdayTags(String weekdayTags) {
        this.weekdayTags = weekdayTags;
    }

    public void setWeekendTags(String weekendTags) {
        this.weekendTags = weekendTags;
    }
}
