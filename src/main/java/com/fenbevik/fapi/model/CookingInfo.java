/*
 * Plain holder of cooking details: difficulty, note, cost, times and quantities. Parceler's BEAN
 * mode moves it through getters and setters, which CookingInfo$$Parcelable calls, so each property
 * needs both.
 */
package com.fenbevik.fapi.model;

import org.parceler.Parcel;

/**
 * Root class for Cooking info of the Collection after serialization.<br/>
 *
 */
@Parcel(Parcel.Serialization.BEAN)
public class CookingInfo extends FapiModel {

	/**
	 * Values are stored exactly as set, with no range or null checks.
	 */
	int difficulty;
	String note;
	double cost;
	int cookTime;
	/**
	 * makeQuantity is text while serveQuantity is a whole number. Cost is the only fractional
	 * value.
	 */
	String makeQuantity;
    int serveQuantity;
	int prepTime;

	public int getCookTime() {
		return cookTime;
	}

    public double getCost() {
        return cost;
    }

	public int getDifficulty() {
		return difficulty;
	}

    public String getMakeQuantity() {
		return makeQuantity;
	}

	public String getNote() {
		return note;
	}

	public int getPrepTime() {
		return prepTime;
	}

	public int getServeQuantity() { return serveQuantity; }

	public void setCookTime(int cookTime) {
		this.cookTime = cookTime;
	}

	public void setCost(double cost) { this.cost = cost;	}

	public void setDifficulty(int difficulty) {
		this.difficulty = difficulty;
	}

	public void setMakeQuantity(String makeQuantity) {
        this.makeQuantity = makeQuantity;
    }

	public void setNote(String note) {
		this.note = note;
	}

	public void setPrepTime(int prepTime) {
		this.prepTime = prepTime;
	}

	public void setServeQuantity(int serveQuantity) {
        this.serveQuantity = serveQuantity;
    }

}
