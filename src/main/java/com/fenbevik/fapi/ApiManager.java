/*
 * Builds the client for the recipe API. A Gson with custom deserializers for recipes, recipe lists
 * and collections becomes the converter of a Retrofit RestAdapter, and the adapter turns the
 * ApiService interface into a working implementation.
 */
package com.fenbevik.fapi;

import android.app.Application;

import com.fenbevik.fapi.deserializer.CollectionListResponseDeserializer;
import com.fenbevik.fapi.deserializer.RecipeDeserializer;
import com.fenbevik.fapi.deserializer.RecipeListResponseDeserializer;
import com.fenbevik.fapi.model.CollectionListResponse;
import com.fenbevik.fapi.model.Recipe;
import com.fenbevik.fapi.model.RecipeListResponse;
import com.fenbevik.fapi.service.ApiService;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import retrofit.RestAdapter;
import retrofit.converter.GsonConverter;

/**
 * Builds the ApiService against the API base URL, with the fapi deserializers registered.
 */
public class ApiManager {

    public ApiService init(Application application, String apiUrl) {
        // Gson falls back to its reflective parsing for every type not registered here.
        Gson gson = new GsonBuilder()
                .registerTypeAdapter(Recipe.class, new RecipeDeserializer())
                .registerTypeAdapter(RecipeListResponse.class, new RecipeListResponseDeserializer())
                .registerTypeAdapter(CollectionListResponse.class, new CollectionListResponseDeserializer())
                .create();

        RestAdapter restAdapter = new RestAdapter.Builder()
                .setEndpoint(apiUrl)
                .setConverter(new GsonConverter(gson))
                .build();
        // Retrofit returns a proxy; each call on it sends a request to apiUrl plus that method's
        // path and parses the body with the Gson above.
        return restAdapter.create(ApiService.class);
    }
}
