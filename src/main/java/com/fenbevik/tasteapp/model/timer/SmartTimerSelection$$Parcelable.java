/*
 * Carries a SmartTimerSelection across Android Parcels for the Parceler library. writeToParcel
 * writes a presence int and then the eight fields. The Parcel constructor, reached through
 * CREATOR, reads them back in the same order into a new instance. getParcel returns the wrapped
 * object, which may be null.
 */
package com.fenbevik.tasteapp.model.timer;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelWrapper;

public class SmartTimerSelection$$Parcelable
    implements Parcelable, ParcelWrapper<com.fenbevik.tasteapp.model.timer.SmartTimerSelection>
{

    /**
     * Android finds a Parcelable's creator through a public static field named CREATOR, so this
     * name must stay.
     */
    public final static SmartTimerSelection$$Parcelable.Creator$$10 CREATOR = new SmartTimerSelection$$Parcelable.Creator$$10();
    private com.fenbevik.tasteapp.model.timer.SmartTimerSelection smartTimerSelection$$0;

    public SmartTimerSelection$$Parcelable(Parcel parcel$$0) {
        // A leading -1 means the wrapped selection was null; any other value means the fields
        // follow.
        smartTimerSelection$$0 = ((parcel$$0 .readInt() == -1)?null:readcom_nlm_tasteapp_model_timer_SmartTimerSelection(parcel$$0));
    }

    public SmartTimerSelection$$Parcelable(com.fenbevik.tasteapp.model.timer.SmartTimerSelection smartTimerSelection$$1) {
        smartTimerSelection$$0 = smartTimerSelection$$1;
    }

    private com.fenbevik.tasteapp.model.timer.SmartTimerSelection readcom_nlm_tasteapp_model_timer_SmartTimerSelection(Parcel parcel$$1)
    {
        com.fenbevik.tasteapp.model.timer.SmartTimerSelection smartTimerSelection$$2 = new com.fenbevik.tasteapp.model.timer.SmartTimerSelection();
        // Fields are read in exactly the order the write method emits them, with foodCategory
        // last. Adding or moving a field needs the same change on both sides, or later values are
        // read from the wrong positions.
        smartTimerSelection$$2 .proteinType = parcel$$1 .readString();
        smartTimerSelection$$2 .cookMethod = parcel$$1 .readString();
        smartTimerSelection$$2 .thickness = parcel$$1 .readFloat();
        smartTimerSelection$$2 .foodType = parcel$$1 .readString();
        smartTimerSelection$$2 .doneness = parcel$$1 .readString();
        smartTimerSelection$$2 .selectedImage = parcel$$1 .readInt();
        smartTimerSelection$$2 .weight = parcel$$1 .readInt();
        smartTimerSelection$$2 .foodCategory = parcel$$1 .readString();
        return smartTimerSelection$$2;
    }

    @Override
    public int describeContents() {
        return  0;
    }

    @Override
    public com.fenbevik.tasteapp.model.timer.SmartTimerSelection getParcel() {
        return smartTimerSelection$$0;
    }

    @Override
    public void writeToParcel(Parcel parcel$$2, int flags) {
        // Writes -1 for null, or 1 followed by the fields, which matches the check in the Parcel
        // constructor.
        if (smartTimerSelection$$0 == null) {
            parcel$$2 .writeInt(-1);
        } else {
            parcel$$2 .writeInt(1);
            writecom_nlm_tasteapp_model_timer_SmartTimerSelection(smartTimerSelection$$0, parcel$$2, flags);
        }
    }

    private void writecom_nlm_tasteapp_model_timer_SmartTimerSelection(com.fenbevik.tasteapp.model.timer.SmartTimerSelection smartTimerSelection$$3, Parcel parcel$$3, int flags$$0)
    {
        // Direct field access works because SmartTimerSelection declares its fields
        // package-private in this same package.
        parcel$$3 .writeString(smartTimerSelection$$3 .proteinType);
        parcel$$3 .writeString(smartTimerSelection$$3 .cookMethod);
        parcel$$3 .writeFloat(smartTimerSelection$$3 .thickness);
        parcel$$3 .writeString(smartTimerSelection$$3 .foodType);
        parcel$$3 .writeString(smartTimerSelection$$3 .doneness);
        parcel$$3 .writeInt(smartTimerSelection$$3 .selectedImage);
        parcel$$3 .writeInt(smartTimerSelection$$3 .weight);
        parcel$$3 .writeString(smartTimerSelection$$3 .foodCategory);
    }

    public static final class Creator$$10
        implements Parcelable.Creator<SmartTimerSelection$$Parcelable>
    {


        @Override
        public SmartTimerSelection$$Parcelable createFromParcel(Parcel parcel$$4) {
            return new SmartTimerSelection$$Parcelable(parcel$$4);
        }

        @Override
        public SmartTimerSelection$$Parcelable[] newArray(int size) {
            return new SmartTimerSelection$$Parcelable[size] ;
        }

    }

}
