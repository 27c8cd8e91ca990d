/*
 * Holds one cooking method as three strings, which Gson maps from the JSON keys title, appliance
 * and temperature.
 */
package com.fenbevik.tasteapp.model.timer;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CookingMethod {

    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("appliance")
    @Expose
    private String appliance;
    /**
     * Temperature is kept as text, so no unit or number in it is parsed here.
     */
    @SerializedName("temperature")
    @Expose
    private String temperature;

    /**
     * Gson uses this no-argument constructor to create instances before it fills the fields from
     * JSON.
     */
    public CookingMethod() {
    }

    public CookingMethod(String title, String appliance, String temperature) {
        this.title = title;
        this.appliance = appliance;
        this.temperature = temperature;
    }

    /**
     * 
     * @return
     *     The appliance
     */
    public String getAppliance() {
        return appliance;
    }

    /**
     * 
     * @return
     *     The temperature
     */
    public String getTemperature() {
        return temperature;
    }

    /**
     * 
     * @return
     *     The title
     */
    public String getTitle() {
        return title;
    }

    /**
     * 
     * @param appliance
     *     The appliance
     */
    public void setAppliance(String appliance) {
        this.appliance = appliance;
    }

    /**
     * 
     * @param temperature
     *     The temperature
     */
    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }

    /**
     * 
     * @param title
     *     The title
     */
    public void setTitle(String title) {
        this.title = title;
    }

}
