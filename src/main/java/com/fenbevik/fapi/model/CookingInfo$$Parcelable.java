/*
 * Wraps a CookingInfo so Android can pass it through a Parcel, as a Parceler ParcelWrapper.
 * writeToParcel writes a presence flag and then each property in a fixed order. The Parcel
 * constructor, reached through CREATOR, reads the flag and the properties back in that same order.
 * getParcel hands back the wrapped object, which may be null.
 */
package com.fenbevik.fapi.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelWrapper;

public class CookingInfo$$Parcelable implements Parcelable, ParcelWrapper<com.fenbevik.fapi.model.CookingInfo> {

    private com.fenbevik.fapi.model.CookingInfo cookingInfo$$0;

    public static final Creator$$1 CREATOR = new Creator$$1();

    public CookingInfo$$Parcelable(Parcel parcel) {
        // Only -1 means absent, and any other flag value leads to reading all seven properties.
        com.fenbevik.fapi.model.CookingInfo info = null;
        if (parcel.readInt() == -1) {
            info = null;
        } else {
            info = readCookingInfo(parcel);
        }
        cookingInfo$$0 = info;
    }

    public CookingInfo$$Parcelable(com.fenbevik.fapi.model.CookingInfo info) {
        cookingInfo$$0 = info;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        if (cookingInfo$$0 == null) {
            // The -1 flag lets the reader restore null without reading any properties.
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            writeCookingInfo(cookingInfo$$0, parcel, flags);
        }
    }

    /**
     * Reads must match writeCookingInfo in order and type; for example, swapping cost (a double)
     * with cookTime would misalign every read after it.
     */
    private com.fenbevik.fapi.model.CookingInfo readCookingInfo(Parcel parcel) {
        com.fenbevik.fapi.model.CookingInfo info = new com.fenbevik.fapi.model.CookingInfo();
        info.setDifficulty(parcel.readInt());
        info.setNote(parcel.readString());
        info.setCost(parcel.readDouble());
        info.setCookTime(parcel.readInt());
        info.setMakeQuantity(parcel.readString());
        info.setServeQuantity(parcel.readInt());
        info.setPrepTime(parcel.readInt());
        return info;
    }

    /**
     * Layout after the flag: int difficulty, string note, double cost, int cookTime, string
     * makeQuantity, int serveQuantity, int prepTime.
     */
    private void writeCookingInfo(com.fenbevik.fapi.model.CookingInfo info, Parcel parcel, int parcelableFlags) {
        parcel.writeInt(info.getDifficulty());
        parcel.writeString(info.getNote());
        parcel.writeDouble(info.getCost());
        parcel.writeInt(info.getCookTime());
        parcel.writeString(info.getMakeQuantity());
        parcel.writeInt(info.getServeQuantity());
        parcel.writeInt(info.getPrepTime());
    }

    @Override
    public com.fenbevik.fapi.model.CookingInfo getParcel() {
        return cookingInfo$$0;
    }

    /**
     * Android finds the public static CREATOR field to rebuild wrappers from a Parcel and to
     * allocate wrapper arrays.
     */
    public static final class Creator$$1 implements Parcelable.Creator<com.fenbevik.fapi.model.CookingInfo$$Parcelable> {
        @Override
        public com.fenbevik.fapi.model.CookingInfo$$Parcelable createFromParcel(Parcel parcel) {
            return new com.fenbevik.fapi.model.CookingInfo$$Parcelable(parcel);
        }

        @Override
        public com.fenbevik.fapi.model.CookingInfo$$Parcelable[] newArray(int size) {
            return new com.fenbevik.fapi.model.CookingInfo$$Parcelable[size];
        }
    }
}
