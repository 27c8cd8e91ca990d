/*
 * A JavaBean for one ingredient line, with a private field and a plain getter and setter for each
 * property so that Parceler's BEAN serialization can reach it.
 */
package com.fenbevik.fapi.model;

import org.parceler.Parcel;

/**
 * One ingredient line of a recipe section. Recipe$$Parcelable parcels ingredientId, quantity,
 * measure, variety, description, brand in that order.
 */
@Parcel(Parcel.Serialization.BEAN)
public class Ingredient extends FapiModel {

    private String ingredientId;
    /**
     * A float amount, so fractions are approximate: a third stored here reads back as 0.33333334,
     * and an unset quantity is 0.
     */
    private float quantity;
    private String measure;
    private String variety;
    private String description;
    private String brand;

    public String getBrand() {
        return brand;
    }

    public String getDescription() {
        return description;
    }

    public String getIngredientId() {
        return ingredientId;
    }

    public String getMeasure() {
        return measure;
    }

    public float getQuantity() {
        return quantity;
    }

    public String getVariety() {
        return variety;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setIngredientId(String ingredientId) {
        this.ingredientId = ingredientId;
    }

    public void setMeasure(String measure) {
        this.measure = measure;
    }

    /**
     * Any float is accepted, including negative values and NaN; nothing here checks the range.
     */
    public void setQuantity(float quantity) {
        this.quantity = quantity;
    }

    public void setVariety(String variety) {
        this.variety = variety;
    }
}
