/*
 * Builds a CookbookResponse from a JSON object that holds "cookbooks" and "sponsors" arrays,
 * parsing each element on its own with a plain Gson instance. Before parsing, any cookbook whose
 * "preferences" value is an array has that key removed, so the default mapping never sees it.
 */
package com.fenbevik.tasteapp.model.deserializer;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.fenbevik.tasteapp.model.Cookbook;
import com.fenbevik.tasteapp.model.CookbookResponse;
import com.fenbevik.tasteapp.model.Sponsor;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class CookbookResponseDeserializer implements JsonDeserializer<CookbookResponse> {
    @Override
    public CookbookResponse deserialize(final JsonElement json, final Type typeOfT,
                                        final JsonDeserializationContext context) throws JsonParseException {
        // A new default Gson is used rather than context, so adapters registered on the calling
        // Gson do not apply to Cookbook or Sponsor.
        Gson  gson = new GsonBuilder().create();
        CookbookResponse cookbookResponse = new CookbookResponse();

        // Build cookbook object
        ArrayList<Cookbook> cookbooks = new ArrayList<>();
        JsonObject jsonObject = json.getAsJsonObject();
        // Both keys must be present as arrays, because getAsJsonArray gives null for a missing key
        // and the size() call below then throws.
        JsonArray cookbooksObject = jsonObject.getAsJsonArray("cookbooks");

        for (int i = 0; i < cookbooksObject.size(); i++) {
            JsonElement element = cookbooksObject.get(i);
            // This compares the value's runtime class, so a JSON null (JsonNull) or an object is
            // kept, and only an array triggers removal.
            Class classObj = element.getAsJsonObject().has("preferences") ? element.getAsJsonObject().get("preferences").getClass() : null;
            // When "preferences" is an array it is dropped, so Cookbook is built without it
            // instead of failing on the array. A missing key leaves the preferences unset.
            if (classObj == JsonArray.class) {
                // This changes the caller's JSON tree in place.
                element.getAsJsonObject().remove("preferences");
            }
            cookbooks.add(gson.fromJson(element, Cookbook.class));
        }

        // Build sponsor object
        ArrayList<Sponsor> sponsors = new ArrayList<>();
        JsonArray sponsorObject = jsonObject.getAsJsonArray("sponsors");
        for(int i = 0; i < sponsorObject.size(); i++){
            Sponsor sponsor = gson.fromJson(sponsorObject.get(i), Sponsor.class);
            sponsors.add(sponsor);
        }

        cookbookResponse.cookbooks = cookbooks;
        cookbookResponse.sponsors = sponsors;
        return cookbookResponse;
    }
}
