package com.fenbevik.tasteapp.model.timer;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * One entry in a Protein group, with its cooking methods, variables and plain-text items.
 */
public class ProteinType {

    /**
     * The lists start empty, so keys missing from the JSON leave empty lists rather than null.
     */
    @SerializedName("cookingMethods")
    @Expose
    private List<CookingMethod> cookingMethods = new ArrayList<CookingMethod>();
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("variables")
    @Expose
    private List<Variable> variables = new ArrayList<Variable>();
    @SerializedName("items")
    @Expose
    private List<String> items = new ArrayList<String>();

    public ProteinType() {
    }

    /**
     * The lists are stored as passed, not copied, so later changes by the caller show through
     * here, and null arguments give null fields.
     */
    public ProteinType(String title, List<CookingMethod> cookingMethods, List<Variable> variables, List<String> items) {
        this.title = title;
        this.cookingMethods = cookingMethods;
        this.variables = variables;
        this.items = items;
    }

    /**
     * 
     * @return
     *     The cookingMethods
     */
    public List<CookingMethod> getCookingMethods() {
        return cookingMethods;
    }

    /**
     * 
     * @return
     *     The items
     */
    public List<String> getItems() {
        return items;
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
     * @return
     *     The variables
     */
    public List<Variable> getVariables() {
        return variables;
    }

    /**
     * 
     * @param cookingMethods
     *     The cookingMethods
     */
    public void setCookingMethods(List<CookingMethod> cookingMethods) {
        this.cookingMethods = cookingMethods;
    }

    /**
     * 
     * @param items
     *     The items
     */
    public void setItems(List<String> items) {
        this.items = items;
    }

    /**
     * 
     * @param title
     *     The title
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * 
     * @param variables
     *     The variables
     */
    public void setVariables(List<Variable> variables) {
        this.variables = variables;
    }

}
