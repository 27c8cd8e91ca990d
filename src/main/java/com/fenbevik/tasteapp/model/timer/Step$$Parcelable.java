/*
 * Carries a Step across Android Parcels for Parceler. Each nullable field is encoded as a marker
 * int, followed by its value only when the field is not null.
 */
package com.fenbevik.tasteapp.model.timer;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelWrapper;

public class Step$$Parcelable
    implements Parcelable, ParcelWrapper<com.fenbevik.tasteapp.model.timer.Step>
{

    public final static Step$$Parcelable.Creator$$11 CREATOR = new Step$$Parcelable.Creator$$11();
    private com.fenbevik.tasteapp.model.timer.Step step$$0;

    public Step$$Parcelable(Parcel parcel$$0) {
        step$$0 = ((parcel$$0 .readInt() == -1)?null:readcom_nlm_tasteapp_model_timer_Step(parcel$$0));
    }

    public Step$$Parcelable(com.fenbevik.tasteapp.model.timer.Step step$$1) {
        step$$0 = step$$1;
    }

    private com.fenbevik.tasteapp.model.timer.Step readcom_nlm_tasteapp_model_timer_Step(Parcel parcel$$1)
    {
        com.fenbevik.tasteapp.model.timer.Step step$$2 = new com.fenbevik.tasteapp.model.timer.Step();
        // The first readInt is the null marker, and only a non-negative marker triggers the second
        // read. For example, an isRest of true was written as 1, 1, and null as a single -1.
        step$$2 .isRest = ((parcel$$1 .readInt()<0)?null:((parcel$$1 .readInt() == 1)?true:false));
        step$$2 .text = parcel$$1 .readString();
        // Uses the same marker scheme as isRest: a time of 30 arrives as 1 then 30, and null
        // arrives as -1 alone, which the Integer field can hold.
        step$$2 .time = ((parcel$$1 .readInt()<0)?null:parcel$$1 .readInt());
        return step$$2;
    }

    @Override
    public int describeContents() {
        return  0;
    }

    @Override
    public com.fenbevik.tasteapp.model.timer.Step getParcel() {
        return step$$0;
    }

    @Override
    public void writeToParcel(Parcel parcel$$2, int flags) {
        // The outer -1 or 1 records whether the whole Step is null, ahead of the per-field
        // markers.
        if (step$$0 == null) {
            parcel$$2 .writeInt(-1);
        } else {
            parcel$$2 .writeInt(1);
            writecom_nlm_tasteapp_model_timer_Step(step$$0, parcel$$2, flags);
        }
    }

    private void writecom_nlm_tasteapp_model_timer_Step(com.fenbevik.tasteapp.model.timer.Step step$$3, Parcel parcel$$3, int flags$$0)
    {
        // The write order is isRest, text, time, and the read method must follow it exactly. Text
        // needs no marker because Parcel.writeString accepts null.
        if (step$$3 .isRest == null) {
            parcel$$3 .writeInt(-1);
        } else {
            parcel$$3 .writeInt(1);
            parcel$$3 .writeInt(((step$$3 .isRest)?1:0));
        }
        parcel$$3 .writeString(step$$3 .text);
        if (step$$3 .time == null) {
            parcel$$3 .writeInt(-1);
        } else {
            parcel$$3 .writeInt(1);
            parcel$$3 .writeInt(step$$3 .time);
        }
    }

    public static final class Creator$$11
        implements Parcelable.Creator<Step$$Parcelable>
    {


        @Override
        public Step$$Parcelable createFromParcel(Parcel parcel$$4) {
            return new Step$$Parcelable(parcel$$4);
        }

        @Override
        public Step$$Parcelable[] newArray(int size) {
            return new Step$$Parcelable[size] ;
        }

    }

}
