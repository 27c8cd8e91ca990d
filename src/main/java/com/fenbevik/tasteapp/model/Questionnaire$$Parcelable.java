/*
 * Carries a Questionnaire through an Android Parcel by writing and reading its fields by hand in
 * one fixed order. writeToParcel puts a -1 or 1 presence flag before the questionnaire. The Parcel
 * constructor reads that flag and rebuilds the object through readQuestionnaire, and CREATOR is
 * how Android reaches that constructor. The nullable Boolean and both lists use -1 to stand for
 * null, and lists are otherwise written with their length first.
 */
package com.fenbevik.tasteapp.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.parceler.ParcelWrapper;

// Parceler resolves this wrapper class by its generated name.
public class Questionnaire$$Parcelable implements Parcelable, ParcelWrapper<Questionnaire> {
    private Questionnaire questionnaire;

    public Questionnaire$$Parcelable(Questionnaire questionnaire) {
        this.questionnaire = questionnaire;
    }

    public Questionnaire$$Parcelable(Parcel in) {
        // The flag written by writeToParcel: -1 means the wrapper held null, and no questionnaire
        // fields follow.
        boolean hasQuestionnaire = in.readInt() != -1;
        questionnaire = hasQuestionnaire ? readQuestionnaire(in) : null;
    }

    /**
     * Order is timeSpendCooking, name, kidsAtHome, weekendTags, howHealthy, weekdayTags. A Parcel
     * carries no field names, so readQuestionnaire must read in exactly this order, and a change
     * here must be made there too.
     */
    private void writeQuestionnaire(Questionnaire questionnaire, Parcel dest, int flags) {
        dest.writeInt(questionnaire.getTimeSpendCooking());
        dest.writeString(questionnaire.getName());
        // kidsAtHome takes two ints when present (1, then 1 or 0) and one int (-1) when null.
        if (questionnaire.getKidsAtHome() == null) {
            dest.writeInt(-1);
        } else {
            dest.writeInt(1);
            dest.writeInt(questionnaire.getKidsAtHome() ? 1 : 0);
        }
        if (questionnaire.getWeekendTags() == null) {
            dest.writeInt(-1);
        } else {
            dest.writeInt(questionnaire.getWeekendTags().size());
            for (String tag : questionnaire.getWeekendTags()) {
                dest.writeString(tag);
            }
        }
        dest.writeInt(questionnaire.getHowHealthy());
        if (questionnaire.getWeekdayTags() == null) {
            dest.writeInt(-1);
        } else {
            dest.writeInt(questionnaire.getWeekdayTags().size());
            for (String tag : questionnaire.getWeekdayTags()) {
                dest.writeString(tag);
            }
        }
    }

    private Questionnaire readQuestionnaire(Parcel in) {
        Questionnaire questionnaire = new Questionnaire();
        questionnaire.setTimeSpendCooking(in.readInt());
        questionnaire.setName(in.readString());
        // The first readInt is the flag; the second runs only when the flag is not negative.
        // Example: -1 gives null, and 1 followed by 0 gives false.
        questionnaire.setKidsAtHome(in.readInt() < 0 ? null : in.readInt() == 1);
        int weekendTagSize = in.readInt();
        // A size of -1 gives a null list, and the loop then runs zero times; a size of 0 gives an
        // empty list, so null and empty stay distinct.
        List<String> weekendTags = weekendTagSize < 0 ? null : new ArrayList<String>();
        for (int i = 0; i < weekendTagSize; ++i) weekendTags.add(in.readString());
        questionnaire.setWeekendTags(weekendTags);
        questionnaire.setHowHealthy(in.readInt());
        int weekdayTagSize = in.readInt();
        List<String> weekdayTags = weekdayTagSize < 0 ? null : new ArrayList<String>();
        for (int i = 0; i < weekdayTagSize; ++i) weekdayTags.add(in.readString());
        questionnaire.setWeekdayTags(weekdayTags);
        return questionnaire;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public Questionnaire getParcel() {
        return questionnaire;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (questionnaire == null) {
            dest.writeInt(-1);
        } else {
            dest.writeInt(1);
            writeQuestionnaire(questionnaire, dest, flags);
        }
    }

    /**
     * Android finds this static CREATOR field by name when it unparcels the wrapper.
     */
    public static final Creator CREATOR = new Creator();

    public static final class Creator implements android.os.Parcelable.Creator<Questionnaire$$Parcelable> {
        @Override
        public Questionnaire$$Parcelable createFromParcel(Parcel in) {
            return new Questionnaire$$Parcelable(in);
        }

        @Override
        public Questionnaire$$Parcelable[] newArray(int size) {
            return new Questionnaire$$Parcelable[size];
        }
    }
}
