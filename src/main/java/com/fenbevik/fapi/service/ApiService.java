/*
 * Declares the recipe API's endpoints for Retrofit. Each method names a GET path whose braces are
 * filled from @Path arguments, and its parsed result is passed to the callback.
 */
package com.fenbevik.fapi.service;

import com.fenbevik.fapi.model.CollectionListResponse;
import com.fenbevik.fapi.model.Recipe;
import com.fenbevik.fapi.model.RecipeListResponse;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Path;
import retrofit.http.Query;

/**
 * Recipe API calls. Every call is asynchronous; a null query value is left out of the request.
 */
public interface ApiService {

    /**
     * size and offset are primitive ints, so they are always sent; for example, size 20 and offset
     * 40 add size=20&offset=40 to the query.
     */
    @GET("/recipes/search")
    void searchRecipes(@Query("q") String query, @Query("field") String field, @Query("filter") String filter,
                       @Query("sort") String sort, @Query("size") int size, @Query("offset") int offset,
                       Callback<RecipeListResponse> callback);

    @GET("/recipes/{id}")
    void getRecipe(@Path("id") String id, Callback<Recipe> callback);

    @GET("/collections/{slug}/recipes")
    void getCollectionRecipes(@Path("slug") String slug, @Query("q") String query, @Query("size") int size,
                              @Query("offset") int offset, Callback<RecipeListResponse> callback);

    /**
     * The path segment is filled from featuredCollectionId, and the answer is a
     * CollectionListResponse, not a recipe list.
     */
    @GET("/collections/{id}")
    void getFeaturedCookbookRecipes(@Path("id") String featuredCollectionId, Callback<CollectionListResponse> callback);
}
