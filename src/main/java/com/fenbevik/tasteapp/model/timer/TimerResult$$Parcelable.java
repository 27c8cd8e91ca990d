/*
 * Wraps a TimerResult so Android can carry it in a Parcel. writeToParcel writes a marker (-1 for
 * null, 1 otherwise) and then every field through writeTimerResult. The Parcel constructor,
 * reached through CREATOR, reads that marker and rebuilds the object with readTimerResult.
 * Nullable step fields and list elements use the same -1/1 markers, and the step list is prefixed
 * by its size, or by -1 when it is null. Reading and writing depend on one shared field order, so
 * any change to one of the paired methods must be made to the other.
 */
package com.fenbevik.tasteapp.model.timer;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.parceler.ParcelWrapper;

public class TimerResult$$Parcelable implements Parcelable, ParcelWrapper<TimerResult> {

	private TimerResult timerResult;

	public TimerResult$$Parcelable(Parcel parcel) {

		// Consumes the marker written by writeToParcel first; -1 means the wrapper held null, and
		// no other data follows it.
		timerResult = parcel.readInt() ==  -1 ? null : readTimerResult(parcel);
	}

    public TimerResult$$Parcelable(TimerResult timerResult) {

		this.timerResult = timerResult;
	}

	@Override
	public TimerResult getParcel() {	
		return timerResult;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {

		if (timerResult == null) {
			parcel.writeInt(-1);								
		} else {
			parcel.writeInt(1);		
			writeTimerResult(timerResult, parcel, flags);
		}		
	}

	@Override
	public int describeContents() {
		return 0;
	}

	private Step readStep(Parcel parcel) {

		Step step = new Step();									
		// The first readInt is the presence marker, and the value int is read only when that
		// marker is not negative. For example, isRest true was written as 1 then 1 and reads back
		// true, while null was written as a single -1.
		step.isRest = parcel.readInt()  < 0 ? null : parcel.readInt() == 1;
		step.text = parcel.readString();
		step.time = parcel.readInt()  < 0 ? null : parcel.readInt();
		return step;
	}

	private TimerResult readTimerResult(Parcel parcel) {

		TimerResult timerResult = new TimerResult();										
		timerResult.appliance = parcel.readString();
		timerResult.rest = parcel.readString();
		timerResult.restTime = parcel.readString();
		timerResult.preNote = parcel.readString();
		timerResult.method = parcel.readString();
		timerResult.step3Time = parcel.readString();
		timerResult.thickness = parcel.readString();
		timerResult.step1Time = parcel.readString();
		timerResult.preference = parcel.readString();
		timerResult.weight = parcel.readString();
		timerResult.subTypes = parcel.readString();
		timerResult.type = parcel.readString();
		timerResult.step2 = parcel.readString();
		timerResult.step3 = parcel.readString();
		int stepCount = parcel.readInt();
		// A size of -1 gives a null list and the loop does not run; a size of 0 gives an empty
		// list, so null and empty stay distinct.
		List<Step> steps = stepCount < 0 ? null : new ArrayList<Step>();
		for (int index = 0; index < stepCount; index++) {
			// Each element carries its own marker, so a null element is kept at its position.
			steps.add(parcel.readInt() == -1 ? null : readStep(parcel));
		}
		timerResult.steps = steps;
		timerResult.step1 = parcel.readString();
		timerResult.step2Time = parcel.readString();
		timerResult.proteinType = parcel.readString();
		timerResult.afterNote = parcel.readString();
		timerResult.protein = parcel.readString();
		timerResult.temperature = parcel.readString();
		return timerResult;
	}

	private void writeStep(Step step, Parcel parcel, int flags) {

		if (step.isRest == null) {
			parcel.writeInt(-1);
		} else {						
			parcel.writeInt(1);												
			parcel.writeInt(step.isRest ? 1 : 0);
		}
		parcel.writeString(step.text);
		if (step.time == null) {
			parcel.writeInt(-1);
		} else {						
			parcel.writeInt(1);												
			parcel.writeInt(step.time);
		}
	}

	/**
	 * Fields are written in this order, not in the declaration order of TimerResult, and
	 * readTimerResult reads them back in exactly the same order.
	 */
	private void writeTimerResult(TimerResult timerResult, Parcel parcel, int flags) {

		parcel.writeString(timerResult.appliance);
		parcel.writeString(timerResult.rest);
		parcel.writeString(timerResult.restTime);
		parcel.writeString(timerResult.preNote);
		parcel.writeString(timerResult.method);
		parcel.writeString(timerResult.step3Time);
		parcel.writeString(timerResult.thickness);
		parcel.writeString(timerResult.step1Time);
		parcel.writeString(timerResult.preference);
		parcel.writeString(timerResult.weight);
		parcel.writeString(timerResult.subTypes);
		parcel.writeString(timerResult.type);
		parcel.writeString(timerResult.step2);
		parcel.writeString(timerResult.step3);
		if (timerResult.steps == null) {
			parcel.writeInt(-1);
		} else {						
			parcel.writeInt(timerResult.steps.size());												
			for (Step step : timerResult.steps) {				
				if (step == null) {
					parcel.writeInt(-1);
				} else {						
					parcel.writeInt(1);		
					writeStep(step, parcel, flags);
				}
			}
		}
		parcel.writeString(timerResult.step1);
		parcel.writeString(timerResult.step2Time);
		parcel.writeString(timerResult.proteinType);
		parcel.writeString(timerResult.afterNote);
		parcel.writeString(timerResult.protein);
		parcel.writeString(timerResult.temperature);
	}

	/**
	 * Android finds this static field to rebuild the wrapper; createFromParcel hands the Parcel to
	 * the constructor.
	 */
	public static final Creator$$12 CREATOR = new Creator$$12();
	public static final class Creator$$12 implements Parcelable.Creator<TimerResult$$Parcelable> {	

		@Override
		public TimerResult$$Parcelable createFromParcel(Parcel parcel) {			
			return new TimerResult$$Parcelable(parcel);
		}

		@Override
		public TimerResult$$Parcelable[] newArray(int size) {
			return new TimerResult$$Parcelable[size];
		}
	}
}
