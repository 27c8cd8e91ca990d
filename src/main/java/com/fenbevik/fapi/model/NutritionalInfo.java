/*
 * Holds nine nutrition values as ints, each with a getter and setter. Parceler's BEAN mode and
 * NutritionalInfo$$Parcelable reach the private fields only through these accessors, so renaming
 * one breaks parceling.
 */
package com.fenbevik.fapi.model;

import org.parceler.Parcel;

/**
 * Root class for NutritionalInfo after serialization.<br/>
 *
 */
@Parcel(Parcel.Serialization.BEAN)
public class NutritionalInfo extends FapiModel {

	// ======================================================================
	// Private Data Members
	// ======================================================================

    private int carbSugars;
    /**
     * Every value is an int, so a fractional amount such as 2.5 must be converted by the caller
     * before it can be set.
     */
    private int carbTotal;
    private int cholesterol;
    private int dietaryFibre;
    private int energy;
    private int fatSaturated;
    /**
     * Nothing keeps fatSaturated at or below fatTotal, or carbSugars at or below carbTotal.
     */
    private int fatTotal;
    private int protein;
    private int sodium;

	public int getCarbSugars() {
		return carbSugars;
	}
	
	public int getCarbTotal() {
		return carbTotal;
	}
	
	public int getCholesterol() {
		return cholesterol;
	}
	
	public int getDietaryFibre() {
		return dietaryFibre;
	}
	
	public int getEnergy() {
		return energy;
	}
	
	public int getFatSaturated() {
		return fatSaturated;
	}
	
	public int getFatTotal() {
		return fatTotal;
	}
	
	public int getProtein() {
		return protein;
	}
	
	public int getSodium() {
		return sodium;
	}
	
    /**
     * Setters accept any int, negatives included, without checks.
     */
    public void setCarbSugars(int carbSugars) {
        this.carbSugars = carbSugars;
    }

    public void setCarbTotal(int carbTotal) {
        this.carbTotal = carbTotal;
    }

	public void setCholesterol(int cholesterol) {
		this.cholesterol = cholesterol;
	}

	public void setDietaryFibre(int dietaryFibre) {
		this.dietaryFibre = dietaryFibre;
	}

	public void setEnergy(int energy) {
		this.energy = energy;
	}

	public void setFatSaturated(int fatSaturated) {
		this.fatSaturated = fatSaturated;
	}

	public void setFatTotal(int fatTotal) {
		this.fatTotal = fatTotal;
	}
	
	public void setProtein(int protein) {
		this.protein = protein;
	}

	public void setSodium(int sodium) {
		this.sodium = sodium;
	}

}
