/*
 * Builds a RecipeListResponse from JSON that is either wrapped in "data" or bare. Top-level fields
 * come from a plain Gson parse. The "items" array is then walked element by element through a Gson
 * that uses RecipeDeserializer, and the resulting list replaces the items from the first pass.
 */
package com.fenbevik.fapi.deserializer;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.fenbevik.fapi.model.Recipe;
import com.fenbevik.fapi.model.RecipeListResponse;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class RecipeListResponseDeserializer implements JsonDeserializer<RecipeListResponse> {

    @Override
    public RecipeListResponse deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {

        JsonElement dataJson = json.getAsJsonObject().getAsJsonObject("data");
        if (dataJson == null) {
            dataJson = json.getAsJsonObject();
        }
        RecipeListResponse recipeListResponse = new Gson().fromJson(dataJson, RecipeListResponse.class);

        // items
        GsonBuilder gsonBuilder = new GsonBuilder();
        // Registering the adapter sends each element through RecipeDeserializer's "data"
        // unwrapping and array stripping.
        gsonBuilder.registerTypeAdapter(Recipe.class, new RecipeDeserializer());
        Gson gson = gsonBuilder.create();

        List<Recipe> recipeList = new ArrayList<>();
        // An empty "items" array gives an empty list. Entries keep array order and are null
        // wherever RecipeDeserializer could not parse an element.
        JsonArray recipes = dataJson.getAsJsonObject().getAsJsonArray("items");
        for (JsonElement recipe: recipes) {
            recipeList.add(gson.fromJson(recipe, Recipe.class));
        }
        recipeListResponse.setItems(recipeList);

        return recipeListResponse;
    }

}
