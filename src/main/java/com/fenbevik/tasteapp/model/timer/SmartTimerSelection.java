/*
 * Holds a smart-timer selection as plain fields with getters and setters. The @Parcel annotation
 * lets Parceler carry it through Parcels by way of SmartTimerSelection$$Parcelable.
 */
package com.fenbevik.tasteapp.model.timer;

import org.parceler.Parcel;

@Parcel
public class SmartTimerSelection {


    /**
     * The fields stay package-private so the Parcelable wrapper in this package can read and write
     * them directly. That wrapper writes them in its own fixed order, not in this declaration
     * order.
     */
    String foodCategory;
    String proteinType;
    String cookMethod;
    float thickness;
    String foodType;
    String doneness;
    /**
     * selectedImage starts at 0, and weight at Java's default of 0. Thickness is a float and
     * weight an int, and no unit is fixed here for either.
     */
    int selectedImage= 0;
    int weight;



    public SmartTimerSelection(){

    }


    public String getCookMethod() {
        return cookMethod;
    }

    public String getDoneness() {
        return doneness;
    }

    public String getFoodCategory() {
        return foodCategory;
    }

    public String getFoodType() {
        return foodType;
    }

    public String getProteinType() {
        return proteinType;
    }

    public int getSelectedImage() {
        return selectedImage;
    }

    public float getThickness() {
        return thickness;
    }

    public int getWeight() {
        return weight;
    }

    public void setCookMethod(String cookMethod) {
        this.cookMethod = cookMethod;
    }

    public void setDoneness(String doneness) {
        this.doneness = doneness;
    }

    public void setFoodCategory(String foodCategory) {
        this.foodCategory = foodCategory;
    }

    public void setFoodType(String foodType) {
        this.foodType = foodType;
    }

    public void setProteinType(String proteinType) {
        this.proteinType = proteinType;
    }

    public void setSelectedImage(int selectedImage) {
        this.selectedImage = selectedImage;
    }

    public void setThickness(float thickness) {
        this.thickness = thickness;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }
}
