/*
 * Wraps a NutritionalInfo for passing through an Android Parcel, as a Parceler ParcelWrapper.
 * writeToParcel emits a presence flag and then nine int values. The Parcel constructor, reached
 * through CREATOR, reads them back in the same order into a new NutritionalInfo. getParcel returns
 * the wrapped object, which may be null.
 */
package com.fenbevik.fapi.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelWrapper;

public class NutritionalInfo$$Parcelable implements Parcelable, ParcelWrapper<com.fenbevik.fapi.model.NutritionalInfo> {

    private com.fenbevik.fapi.model.NutritionalInfo nutritionalInfo$$0;

    public static final Creator$$4 CREATOR = new Creator$$4();

    public NutritionalInfo$$Parcelable(Parcel parcel) {
        // A flag of -1 restores null and reads nothing more, while any other value reads all nine
        // ints.
        com.fenbevik.fapi.model.NutritionalInfo info = null;
        if (parcel.readInt() == -1) {
            info = null;
        } else {
            info = readNutritionalInfo(parcel);
        }
        nutritionalInfo$$0 = info;
    }

    /**
     * The wrapper keeps a reference to the given object, so later changes to it show in what gets
     * written.
     */
    public NutritionalInfo$$Parcelable(com.fenbevik.fapi.model.NutritionalInfo info) {
        nutritionalInfo$$0 = info;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        if (nutritionalInfo$$0 == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            writeNutritionalInfo(nutritionalInfo$$0, parcel, flags);
        }
    }

    /**
     * Since every value is an int, a wrong order would not fail. It would silently put, say, the
     * sodium value into fatTotal, so this must match writeNutritionalInfo exactly.
     */
    private com.fenbevik.fapi.model.NutritionalInfo readNutritionalInfo(Parcel parcel) {
        com.fenbevik.fapi.model.NutritionalInfo info = new com.fenbevik.fapi.model.NutritionalInfo();
        info.setFatTotal(parcel.readInt());
        info.setSodium(parcel.readInt());
        info.setDietaryFibre(parcel.readInt());
        info.setProtein(parcel.readInt());
        info.setCarbTotal(parcel.readInt());
        info.setCholesterol(parcel.readInt());
        info.setFatSaturated(parcel.readInt());
        info.setCarbSugars(parcel.readInt());
        info.setEnergy(parcel.readInt());
        return info;
    }

    /**
     * Order after the flag: fatTotal, sodium, dietaryFibre, protein, carbTotal, cholesterol,
     * fatSaturated, carbSugars, energy. A full record is ten ints counting the flag.
     */
    private void writeNutritionalInfo(com.fenbevik.fapi.model.NutritionalInfo info, Parcel parcel, int parcelableFlags) {
        parcel.writeInt(info.getFatTotal());
        parcel.writeInt(info.getSodium());
        parcel.writeInt(info.getDietaryFibre());
        parcel.writeInt(info.getProtein());
        parcel.writeInt(info.getCarbTotal());
        parcel.writeInt(info.getCholesterol());
        parcel.writeInt(info.getFatSaturated());
        parcel.writeInt(info.getCarbSugars());
        parcel.writeInt(info.getEnergy());
    }

    @Override
    public com.fenbevik.fapi.model.NutritionalInfo getParcel() {
        return nutritionalInfo$$0;
    }

    /**
     * Android uses CREATOR to rebuild the wrapper from a Parcel and to allocate wrapper arrays.
     */
    public static final class Creator$$4 implements Parcelable.Creator<com.fenbevik.fapi.model.NutritionalInfo$$Parcelable> {
        @Override
        public com.fenbevik.fapi.model.NutritionalInfo$$Parcelable createFromParcel(Parcel parcel) {
            return new com.fenbevik.fapi.model.NutritionalInfo$$Parcelable(parcel);
        }

        @Override
        public com.fenbevik.fapi.model.NutritionalInfo$$Parcelable[] newArray(int size) {
            return new com.fenbevik.fapi.model.NutritionalInfo$$Parcelable[size];
        }
    }
}
