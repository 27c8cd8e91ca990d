/*
 * Robolectric tests that drive the ApiService provided by ApplicationModule against a LocalServer
 * started before each test and stopped after it. Each call is handed a Result callback, and await
 * idles the main looper until Retrofit delivers success or failure. The tests assert on the parsed
 * models, or on the error for a missing recipe.
 */
package com.fenbevik.fapi;

import android.os.Looper;

import com.fenbevik.fapi.model.CollectionListResponse;
import com.fenbevik.fapi.model.Recipe;
import com.fenbevik.fapi.model.RecipeListResponse;
import com.fenbevik.fapi.service.ApiService;
import com.fenbevik.tasteapp.di.module.ApplicationModule;
import com.fenbevik.tasteapp.di.module.ApplicationModule_ProvideApiServiceFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import localserver.LocalServer;
import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The four API calls through the ApiService that ApplicationModule provides, against the local server.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiServiceTest {

    private ApiService api;

    @Before
    public void setUp() throws Exception {
        LocalServer.start();
        // The service is built through the generated module factory, the same path the app's
        // dependency graph uses.
        api = ApplicationModule_ProvideApiServiceFactory.create(
                new ApplicationModule(RuntimeEnvironment.getApplication())).get();
    }

    @After
    public void tearDown() {
        // Stopping the server after each test lets the next setUp start it again.
        LocalServer.stop();
    }

    @Test
    public void callsReturnParsedModels() throws Exception {
        Result<RecipeListResponse> search = new Result<>();
        // The search asks for "chicken" and expects three hits, returned in the order the ids list
        // shows.
        api.searchRecipes("chicken", null, null, null, 10, 0, search);
        RecipeListResponse page = search.await();
        assertEquals(3, page.getTotalHits());
        assertEquals(Arrays.asList("rcp-001", "rcp-008", "rcp-012"), ids(page.getItems()));
        Recipe chicken = page.getItems().get(0);
        // The large image URL has "_l" inserted before the extension: recipe-001.png becomes
        // recipe-001_l.png.
        assertEquals("http://127.0.0.1:8089/files/images/recipe-001_l.png", chicken.getImageLarge());
        assertEquals(2100, chicken.getNutritionalInfo().getEnergy());

        Result<Recipe> byId = new Result<>();
        api.getRecipe("rcp-003", byId);
        Recipe curry = byId.await();
        assertEquals("Chickpea and Spinach Curry", curry.getTitle());
        assertEquals(25, curry.getCookingInfo().getCookTime());
        // Sections are numbered from zero, so index 1 is the second section, "To serve".
        assertEquals("To serve", curry.getRecipeSections().get(1).getTitle());
        assertEquals("baby spinach", curry.getRecipeSections().get(0).getIngredients().get(4).getDescription());

        Result<RecipeListResponse> collection = new Result<>();
        api.getCollectionRecipes("family-dinners", null, 2, 2, collection);
        RecipeListResponse second = collection.await();
        // totalHits counts all four recipes in the collection, while only two items come back in
        // this response.
        assertEquals(4, second.getTotalHits());
        assertEquals(Arrays.asList("rcp-004", "rcp-009"), ids(second.getItems()));

        Result<CollectionListResponse> featured = new Result<>();
        api.getFeaturedCookbookRecipes("tp-101", featured); // fast-favourites, as CookbookManager names it
        CollectionListResponse fast = featured.await();
        assertEquals("Fast favourites", fast.getTitle());
        assertEquals(Arrays.asList("rcp-002", "rcp-006", "rcp-010", "rcp-003"), ids(fast.getItems().getItems()));
    }

    @Test
    public void failedCallReachesFailure() throws Exception {
        Result<Recipe> missing = new Result<>();
        api.getRecipe("no-such-recipe", missing);
        assertNull(missing.await());
        // A missing recipe goes to failure, so value stays null and the error carries the HTTP 404
        // response.
        assertEquals(404, missing.error.getResponse().getStatus());
    }

    private static List<String> ids(List<Recipe> recipes) {
        // Collects guids in list order, so the assertions also check the order.
        List<String> ids = new ArrayList<>();
        for (Recipe r : recipes) {
            ids.add(r.getGuid());
        }
        return ids;
    }

    /** Retrofit hands its callbacks to the main looper, so that is idled while waiting. */
    private static class Result<T> implements Callback<T> {
        T value;
        RetrofitError error;
        /**
         * Set by either callback. await stops polling once it is true.
         */
        boolean done;

        @Override
        public void success(T t, Response response) {
            value = t;
            done = true;
        }

        @Override
        public void failure(RetrofitError e) {
            error = e;
            done = true;
        }

        T await() throws InterruptedException {
            // Waits at most ten seconds. Each round runs the queued main-looper tasks, where the
            // callbacks arrive, then sleeps 10 ms.
            long end = System.currentTimeMillis() + 10000;
            while (!done && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            // A timeout fails here. A null value is accepted only when failure has set an error.
            assertTrue("no callback", done);
            if (value == null) {
                assertNotNull("neither success nor failure", error);
            }
            return value;
        }
    }
}
