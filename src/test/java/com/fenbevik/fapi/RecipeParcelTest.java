/*
 * Checks RecipeDeserializer through Gson. A recipe wrapped in a "data" object parses, survives a
 * round trip through a Parcel using Parceler's wrap and unwrap, and keeps its fields. A bare
 * recipe object without the wrapper also parses, with empty nutritionalInfo or related arrays
 * giving null fields. A recipe lacking those keys entirely parses as well.
 */
package com.fenbevik.fapi;

import android.app.Application;
import android.os.Parcel;
import android.os.Parcelable;

import com.fenbevik.fapi.deserializer.RecipeDeserializer;
import com.fenbevik.fapi.model.Recipe;
import com.google.gson.GsonBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * Config makes Robolectric start the plain Application class rather than the application named in
 * the manifest.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RecipeParcelTest {

    private static final String RECIPE = "{\"data\":{\"id\":\"r1\",\"title\":\"Lemon pasta\",\"keywords\":[\"pasta\"],"
            + "\"methodSteps\":[\"Boil\",\"Toss\"],\"cookingInfo\":{\"prepTime\":5,\"cookTime\":10},"
            + "\"nutritionalInfo\":{\"energy\":1800},"
            + "\"recipeSections\":[{\"title\":\"Pasta\",\"ingredients\":[{\"quantity\":200,\"measure\":\"g\",\"description\":\"spaghetti\"}]}],"
            + "\"related\":{\"images\":[{\"url\":\"http://127.0.0.1:8089/images/lemon.jpg\"}]}}}";

    private Recipe parse(String json) {
        // A new Gson with the deserializer registered is built for each call, so no state is
        // shared between tests.
        return new GsonBuilder().registerTypeAdapter(Recipe.class, new RecipeDeserializer()).create().fromJson(json, Recipe.class);
    }

    @Test
    public void recipeJsonParsesAndTravelsAsParcel() {
        Recipe recipe = parse(RECIPE);
        Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(Parcels.wrap(recipe), 0);
        // Rewinding to position 0 makes the read start where the write began.
        parcel.setDataPosition(0);
        Recipe copy = Parcels.unwrap(parcel.readParcelable(getClass().getClassLoader()));

        assertEquals("r1", copy.getGuid());
        assertEquals("Lemon pasta", copy.getTitle());
        assertEquals(2, copy.getMethodSteps().size());
        assertEquals(10, copy.getCookingInfo().getCookTime());
        assertEquals("spaghetti", copy.getRecipeSections().get(0).getIngredients().get(0).getDescription());
        // The quantity 200 from the JSON is compared as a float with zero tolerance.
        assertEquals(200f, copy.getRecipeSections().get(0).getIngredients().get(0).getQuantity(), 0f);
        // The large image is derived from the related image URL by inserting "_l": lemon.jpg
        // becomes lemon_l.jpg.
        assertEquals("http://127.0.0.1:8089/images/lemon_l.jpg", copy.getImageLarge());
    }

    @Test
    public void emptyNutritionAndRelatedArraysAreDropped() {
        // This object has no "data" wrapper, and nutritionalInfo and related are empty arrays
        // rather than objects.
        Recipe recipe = parse("{\"id\":\"r2\",\"title\":\"Plain\",\"nutritionalInfo\":[],\"related\":[]}");
        assertEquals("r2", recipe.getGuid());
        assertNull(recipe.getNutritionalInfo());
        assertNull(recipe.getRelated());
    }

    @Test
    public void recipeWithoutNutritionOrRelatedKeysParses() {
        // Passes only if a recipe missing both keys still parses with its id.
        assertEquals("r3", parse("{\"id\":\"r3\",\"title\":\"Bare\"}").getGuid());
    }
}
