/*
 * Turns a collection response into a CollectionListResponse in two passes. A plain Gson reads the
 * "data" object first. Its "items" object is then parsed again through
 * RecipeListResponseDeserializer and set on the result, replacing whatever the plain pass put
 * there.
 */
package com.fenbevik.fapi.deserializer;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.fenbevik.fapi.model.CollectionListResponse;
import com.fenbevik.fapi.model.RecipeListResponse;

import java.lang.reflect.Type;

public class CollectionListResponseDeserializer implements JsonDeserializer<CollectionListResponse> {

    @Override
    public CollectionListResponse deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {

        // The root must hold a "data" object, since this step has no fallback to the root object
        // as the recipe deserializers do.
        JsonElement dataJson = json.getAsJsonObject().getAsJsonObject("data");
        CollectionListResponse collectionListResponse = new Gson().fromJson(dataJson, CollectionListResponse.class);

        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.registerTypeAdapter(RecipeListResponse.class, new RecipeListResponseDeserializer());
        Gson gson = gsonBuilder.create();
        // For {"data":{"items":{"items":[...]}}}, the inner object has no "data" key, so
        // RecipeListResponseDeserializer reads its "items" array directly.
        RecipeListResponse items = gson.fromJson(dataJson.getAsJsonObject().getAsJsonObject("items"), RecipeListResponse.class);
        collectionListResponse.setItems(items);

        return collectionListResponse;
    }

}
