package com.fenbevik.fapi.model;

import java.util.List;

import org.parceler.Parcel;

/**
 * A titled group of ingredients in a recipe ("recipeSections" in the JSON).
 */
@Parcel(Parcel.Serialization.BEAN)
public class RecipeSection extends FapiModel {

    private List<Ingredient> ingredients;
    private String title;

    public List<Ingredient> getIngredients() {
        return ingredients;
    }

    public String getTitle() {
        return title;
    }

    public void setIngredients(List<Ingredient> ingredients) {
        this.ingredients = ingredients;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
