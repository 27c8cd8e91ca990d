/*
 * Parses one Recipe from JSON that is either wrapped in a "data" object or is the recipe object
 * itself. Array values are stripped before a plain Gson parse, and a failed parse yields null
 * instead of an exception.
 */
package com.fenbevik.fapi.deserializer;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.fenbevik.fapi.model.Recipe;

import java.lang.reflect.Type;

public class RecipeDeserializer implements JsonDeserializer<Recipe> {

    @Override
    public Recipe deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {

        // Gson's getAsJsonObject gives null when "data" is absent, and that null selects the
        // bare-object case below.
        JsonElement dataJson = json.getAsJsonObject().getAsJsonObject("data");
        if (dataJson == null) {
            dataJson = json.getAsJsonObject();
        }

        // Either key may be missing. An array value is removed so that only object values
        // reach Recipe parsing.
        if (dataJson.getAsJsonObject().get("nutritionalInfo") instanceof JsonArray) {
            // The removal edits the caller's JSON tree in place; for {"nutritionalInfo":[]} the
            // Recipe is parsed as if the key were never there.
            dataJson.getAsJsonObject().remove("nutritionalInfo");
        }

        if (dataJson.getAsJsonObject().get("related") instanceof JsonArray) {
            dataJson.getAsJsonObject().remove("related");
        }

        Recipe recipe = null;
        try {
            recipe = new Gson().fromJson(dataJson, Recipe.class);
        } catch(Exception e) {
            e.toString();
        }
        return recipe;

    }

}
