/*
 * Flattens a RecipeListViewModel and the Recipe graph inside it into an Android Parcel and
 * rebuilds it, implementing Parceler's ParcelWrapper so the model can be handed around as a
 * Parcelable. Each write method has a read twin that must consume the same fields in the same
 * order, because a Parcel stores values without names and a single mismatch shifts every later
 * read. A nullable object is preceded by a marker int (-1 for null, 1 for present), and a list is
 * preceded by its size, with -1 meaning a null list. Object elements inside lists carry their own
 * markers, while String elements rely on Parcel's own null handling.
 */
package com.fenbevik.tasteapp.view.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fenbevik.fapi.model.CookingInfo;
import com.fenbevik.fapi.model.Images;
import com.fenbevik.fapi.model.Ingredient;
import com.fenbevik.fapi.model.NutritionalInfo;
import com.fenbevik.fapi.model.Recipe;
import com.fenbevik.fapi.model.RecipeSection;
import com.fenbevik.fapi.model.Related;

import java.util.ArrayList;

import org.parceler.ParcelWrapper;

public class RecipeListViewModel$$Parcelable implements Parcelable, ParcelWrapper<RecipeListViewModel> {
    /**
     * Android looks up this public static CREATOR field by reflection when unparcelling, and
     * createFromParcel delegates to the Parcel constructor below.
     */
    public static final Creator$$13 CREATOR = new Creator$$13();
    private RecipeListViewModel recipeListViewModel;

    public RecipeListViewModel$$Parcelable(Parcel in) {
        // Consumes the top-level marker written by writeToParcel: -1 means the wrapped model was
        // null, and any other value means the model's fields follow.
        recipeListViewModel = (in.readInt() == -1 ? null : readRecipeListViewModel(in));
    }

    /**
     * Wraps an existing model for writing; the reference is stored as is, and a null model is
     * later written as the single int -1.
     */
    public RecipeListViewModel$$Parcelable(RecipeListViewModel view) {
        this.recipeListViewModel = view;
    }

    /**
     * Writes the seven cooking values in the exact order readCookingInfo reads them, with the four
     * counts as ints, cost as a double and the note and make quantity as Strings.
     */
    private void writeCookingInfo(CookingInfo object, Parcel dest, int flags) {
        dest.writeInt((int)object.getDifficulty());
        dest.writeString(object.getNote());
        dest.writeDouble(object.getCost());
        dest.writeInt((int)object.getCookTime());
        dest.writeString(object.getMakeQuantity());
        dest.writeInt((int)object.getServeQuantity());
        dest.writeInt((int)object.getPrepTime());
    }

    /**
     * Writes the image metadata field by field, interleaving plain Strings, ints and five String
     * lists plus a Related list. Each String list goes out as its size and then its elements, or
     * as just -1 when null, so an empty list (size 0) and a null list stay distinct after reading.
     */
    private void writeImages(Images object, Parcel dest, int flags) {
        dest.writeString(object.getSourceId());
        if (object.getKeywords() == null) {
            dest.writeInt(-1);
        } else {
            // For example, a keywords list holding two strings is written as the int 2 followed by
            // those two strings.
            dest.writeInt(object.getKeywords().size());
            for (String l : object.getKeywords()) {
                dest.writeString(l);
            }
        }
        dest.writeString(object.getOrigin());
        dest.writeInt((int)object.getRating());
        dest.writeString(object.getDescription());
        dest.writeString(object.getTitle());
        dest.writeString(object.getType());
        if (object.getRelated() == null) {
            dest.writeInt(-1);
        } else {
            dest.writeInt(object.getRelated().size());
            for (Related l : object.getRelated()) {
                // Each element gets its own marker so a null entry survives the round trip as
                // null. writeRelated calls back into writeImages, so the Images and Related
                // objects are written depth-first through this mutual recursion, and the graph
                // must not contain a cycle.
                if (l == null) {dest.writeInt(-1);}
                else {dest.writeInt(1); writeRelated(l, dest, flags);}
            }
        }
        dest.writeString(object.getExpiry());
        if (object.getCategories() == null) {
            dest.writeInt(-1);
        } else {
            dest.writeInt(object.getCategories().size());
            for (String l : object.getCategories()) {
                dest.writeString(l);
            }
        }
        dest.writeString(object.getLive());
        dest.writeString(object.getSlug());
        dest.writeInt((int)object.getHeight());
        dest.writeString(object.getCreated());
        dest.writeString(object.getEntityType());
        dest.writeString(object.getFormat());
        if (object.getDomains() == null) {
            dest.writeInt(-1);
        } else {
            dest.writeInt(object.getDomains().size());
            for (String l : object.getDomains()) {
                dest.writeString(l);
            }
        }
        dest.writeString(object.getUrl());
        dest.writeString(object.getSubtitle());
        dest.writeInt((int)object.getWidth());
        dest.writeString(object.getName());
        dest.writeString(object.getGuid());
        if (object.getLocations() == null) {
            dest.writeInt(-1);
        } else {
            dest.writeInt(object.getLocations().size());
            for (String l : object.getLocations()) {
                dest.writeString(l);
            }
        }
        dest.writeString(object.getUpdated());
        dest.writeInt((int)object.getStatus());
        if (object.getAuthors() == null) {
            dest.writeInt(-1);
        } else {
            dest.writeInt(object.getAuthors().size());
            for (String l : object.getAuthors()) {
                dest.writeString(l);
            }
        }
    }

    /**
     * Quantity is the only value in the stream written with writeFloat, so readIngredient must
     * read it with readFloat at the same position; any other read would misalign the Strings that
     * follow.
     */
    private void writeIngredient(Ingredient object, Parcel dest, int flags) {
        dest.writeString(object.getIngredientId());
        dest.writeFloat((float)object.getQuantity());
        dest.writeString(object.getMeasure());
        dest.writeString(object.getVariety());
        dest.writeString(object.getDescription());
        dest.writeString(object.getBrand());
    }

    /**
     * Nine nutrient values, each written as an int in the order readNutritionalInfo expects.
     */
    private void writeNutritionalInfo(NutritionalInfo object, Parcel dest, int flags) {
        dest.writeInt((int)object.getFatTotal());
        dest.writeInt((int)object.getSodium());
        dest.writeInt((int)object.getDietaryFibre());
        dest.writeInt((int)object.getProtein());
        dest.writeInt((int)object.getCarbTotal());
        dest.writeInt((int)object.getCholesterol());
        dest.writeInt((int)object.getFatSaturated());
        dest.writeInt((int)object.getCarbSugars());
        dest.writeInt((int)object.getEnergy());
    }

    /**
     * Mixes three encodings in a fixed order. Single nested objects (nutritional info, cooking
     * info, related) are written behind a -1 or 1 marker, lists behind their size or -1, and
     * Strings are written directly because Parcel.writeString accepts null and readString returns
     * it.
     */
    private void writeRecipe(Recipe object, Parcel dest, int flags) {
        if (object.getNutritionalInfo() == null) {
            dest.writeInt(-1);
        } else {
            dest.writeInt(1);
            writeNutritionalInfo(object.getNutritionalInfo(), dest, flags);
        }
        if (object.getKeywords() == null) {
            dest.writeInt(-1);
        } else {
            dest.writeInt(object.getKeywords().size());
            for (String l : object.getKeywords()) {
                dest.writeString(l);
            }
        }
        dest.writeString(object.getDescription());
        dest.writeString(object.getTitle());
        if (object.getCookingInfo() == null) {
            dest.writeInt(-1);
        } else {
            dest.writeInt(1);
            writeCookingInfo(object.getCookingInfo(), dest, flags);
        }
        // Sections are written as a count, then for each section a marker and, when present, its
        // ingredient list and title.
        if (object.getRecipeSections() == null) {
            dest.writeInt(-1);
        } else {
            dest.writeInt(object.getRecipeSections().size());
            for (RecipeSection l : object.getRecipeSections()) {
                if (l == null) {dest.writeInt(-1);}
                else {dest.writeInt(1); writeRecipeSection(l, dest, flags);}
            }
        }
        dest.writeString(object.getPublicationIssues());
        if (object.getMethodSteps() == null) {
            dest.writeInt(-1);
        } else {
            dest.writeInt(object.getMethodSteps().size());
            for (String l : object.getMethodSteps()) {
                dest.writeString(l);
            }
        }
        dest.writeString(object.getPublicationIssuePage());
        // Here related is a single object rather than a list as in Images, so it gets a presence
        // marker instead of a size.
        if (object.getRelated() == null) {
            dest.writeInt(-1);
        } else {
            dest.writeInt(1);
            writeRelated(object.getRelated(), dest, flags);
        }
        dest.writeString(object.getSubtitle());
        dest.writeString(object.getGuid());
        if (object.getCategories() == null) {
            dest.writeInt(-1);
        } else {
            dest.writeInt(object.getCategories().size());
            for (String l : object.getCategories()) {
                dest.writeString(l);
            }
        }
        dest.writeString(object.getSlug());
        if (object.getAuthors() == null) {
            dest.writeInt(-1);
        } else {
            dest.writeInt(object.getAuthors().size());
            for (String l : object.getAuthors()) {
                dest.writeString(l);
            }
        }
    }

    /**
     * Ingredients come before the title, and readRecipeSection reads them in that order; each
     * ingredient has its own null marker.
     */
    private void writeRecipeSection(RecipeSection object, Parcel dest, int flags) {
        if (object.getIngredients() == null) {
            dest.writeInt(-1);
        } else {
            dest.writeInt(object.getIngredients().size());
            for (Ingredient l : object.getIngredients()) {
                if (l == null) {dest.writeInt(-1);}
                else {dest.writeInt(1); writeIngredient(l, dest, flags);}
            }
        }
        dest.writeString(object.getTitle());
    }

    /**
     * A Related carries only its Images list, each image behind a marker, and writeImages may
     * write further Related lists in turn.
     */
    private void writeRelated(Related object, Parcel dest, int flags) {
        if (object.getImages() == null) {
            dest.writeInt(-1);
        } else {
            dest.writeInt(object.getImages().size());
            for (Images l : object.getImages()) {
                if (l == null) {dest.writeInt(-1);}
                else {dest.writeInt(1); writeImages(l, dest, flags);}
            }
        }
    }

    /**
     * Only the recipe field is serialised; a model whose recipe is null is written as just -1
     * after the outer marker of 1.
     */
    private void writeRecipeListViewModel(RecipeListViewModel object, Parcel dest, int flags) {
        if (object.recipe == null) {
            dest.writeInt(-1);
        } else {
            dest.writeInt(1);
            writeRecipe(object.recipe, dest, flags);
        }
    }

    @Override
    public int describeContents() {
        // Returns 0 because nothing written here is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The marker written here is the one the Parcel constructor reads before deciding whether
        // to read a model.
        if (recipeListViewModel == null) {
            dest.writeInt(-1);
        } else {
            dest.writeInt(1);
            writeRecipeListViewModel(recipeListViewModel, dest, flags);
        }
    }

    /**
     * Mirrors writeCookingInfo read for read; the casts do not change the values that readInt and
     * readDouble return.
     */
    private CookingInfo readCookingInfo(Parcel in) {
        CookingInfo result = new CookingInfo();
        result.setDifficulty((int)in.readInt());
        result.setNote(in.readString());
        result.setCost((double)in.readDouble());
        result.setCookTime((int)in.readInt());
        result.setMakeQuantity(in.readString());
        result.setServeQuantity((int)in.readInt());
        result.setPrepTime((int)in.readInt());
        return result;
    }

    private Images readImages(Parcel in) {
        Images result = new Images();
        result.setSourceId(in.readString());
        {int size = in.readInt();
            // A negative size means a null list was written: value stays null, the loop condition
            // 0 < -1 is false at once, and setKeywords receives null. A size of 0 yields an empty
            // list instead.
            ArrayList<String> value = (size < 0 ? null : new ArrayList<String>());
            for (int i=0; i < size; i++) {
                value.add(in.readString());
            }
            result.setKeywords(value);}
        result.setOrigin(in.readString());
        result.setRating((int)in.readInt());
        result.setDescription(in.readString());
        result.setTitle(in.readString());
        result.setType(in.readString());
        {int size = in.readInt();
            ArrayList<Related> value = (size < 0 ? null : new ArrayList<Related>());
            for (int i=0; i < size; i++) {
                // The element marker is read first, and only when it is not -1 is a Related read,
                // which may recurse into readImages.
                value.add((in.readInt() == -1 ? null : readRelated(in)));
            }
            result.setRelated(value);}
        result.setExpiry(in.readString());
        {int size = in.readInt();
            ArrayList<String> value = (size < 0 ? null : new ArrayList<String>());
            for (int i=0; i < size; i++) {
                value.add(in.readString());
            }
            result.setCategories(value);}
        result.setLive(in.readString());
        result.setSlug(in.readString());
        result.setHeight((int)in.readInt());
        result.setCreated(in.readString());
        result.setEntityType(in.readString());
        result.setFormat(in.readString());
        {int size = in.readInt();
            ArrayList<String> value = (size < 0 ? null : new ArrayList<String>());
            for (int i=0; i < size; i++) {
                value.add(in.readString());
            }
            result.setDomains(value);}
        result.setUrl(in.readString());
        result.setSubtitle(in.readString());
        result.setWidth((int)in.readInt());
        result.setName(in.readString());
        result.setGuid(in.readString());
        {int size = in.readInt();
            ArrayList<String> value = (size < 0 ? null : new ArrayList<String>());
            for (int i=0; i < size; i++) {
                value.add(in.readString());
            }
            result.setLocations(value);}
        result.setUpdated(in.readString());
        result.setStatus((int)in.readInt());
        {int size = in.readInt();
            ArrayList<String> value = (size < 0 ? null : new ArrayList<String>());
            for (int i=0; i < size; i++) {
                value.add(in.readString());
            }
            result.setAuthors(value);}
        return result;
    }

    /**
     * Reads the six ingredient values in write order, using readFloat for the quantity.
     */
    private Ingredient readIngredient(Parcel in) {
        Ingredient result = new Ingredient();
        result.setIngredientId(in.readString());
        result.setQuantity((float)in.readFloat());
        result.setMeasure(in.readString());
        result.setVariety(in.readString());
        result.setDescription(in.readString());
        result.setBrand(in.readString());
        return result;
    }

    /**
     * Reads the nine nutrient ints back in the order writeNutritionalInfo wrote them.
     */
    private NutritionalInfo readNutritionalInfo(Parcel in) {
        NutritionalInfo result = new NutritionalInfo();
        result.setFatTotal((int)in.readInt());
        result.setSodium((int)in.readInt());
        result.setDietaryFibre((int)in.readInt());
        result.setProtein((int)in.readInt());
        result.setCarbTotal((int)in.readInt());
        result.setCholesterol((int)in.readInt());
        result.setFatSaturated((int)in.readInt());
        result.setCarbSugars((int)in.readInt());
        result.setEnergy((int)in.readInt());
        return result;
    }

    /**
     * Must follow writeRecipe exactly: nutritional info, keywords, description, title, cooking
     * info, sections, publication issues, method steps, issue page, related, subtitle, guid,
     * categories, slug and authors.
     */
    private Recipe readRecipe(Parcel in) {
        Recipe result = new Recipe();
        // The marker decides whether nutrient data follows; for -1 nothing more is consumed for
        // this field.
        result.setNutritionalInfo((in.readInt() == -1 ? null : readNutritionalInfo(in)));
        {int size = in.readInt();
            ArrayList<String> value = (size < 0 ? null : new ArrayList<String>());
            for (int i=0; i < size; i++) {
                value.add(in.readString());
            }
            result.setKeywords(value);}
        result.setDescription(in.readString());
        result.setTitle(in.readString());
        result.setCookingInfo((in.readInt() == -1 ? null : readCookingInfo(in)));
        {int size = in.readInt();
            ArrayList<RecipeSection> value = (size < 0 ? null : new ArrayList<RecipeSection>());
            for (int i=0; i < size; i++) {
                // A section marker of -1 adds a null entry, which keeps the list at the size that
                // was written.
                value.add((in.readInt() == -1 ? null : readRecipeSection(in)));
            }
            result.setRecipeSections(value);}
        result.setPublicationIssues(in.readString());
        {int size = in.readInt();
            ArrayList<String> value = (size < 0 ? null : new ArrayList<String>());
            for (int i=0; i < size; i++) {
                value.add(in.readString());
            }
            result.setMethodSteps(value);}
        result.setPublicationIssuePage(in.readString());
        // Reads the single Related object behind its presence marker, matching the marker and
        // object that writeRecipe writes.
        result.setRelated((in.readInt() == -1 ? null : readRelated(in)));
        result.setSubtitle(in.readString());
        result.setGuid(in.readString());
        {int size = in.readInt();
            ArrayList<String> value = (size < 0 ? null : new ArrayList<String>());
            for (int i=0; i < size; i++) {
                value.add(in.readString());
            }
            result.setCategories(value);}
        result.setSlug(in.readString());
        {int size = in.readInt();
            ArrayList<String> value = (size < 0 ? null : new ArrayList<String>());
            for (int i=0; i < size; i++) {
                value.add(in.readString());
            }
            result.setAuthors(value);}
        return result;
    }

    /**
     * Reads the ingredient list and then the title, in the order writeRecipeSection wrote them.
     */
    private RecipeSection readRecipeSection(Parcel in) {
        RecipeSection result = new RecipeSection();
        {int size = in.readInt();
            ArrayList<Ingredient> value = (size < 0 ? null : new ArrayList<Ingredient>());
            for (int i=0; i < size; i++) {
                value.add((in.readInt() == -1 ? null : readIngredient(in)));
            }
            result.setIngredients(value);}
        result.setTitle(in.readString());
        return result;
    }

    /**
     * Rebuilds the Images list behind its size marker; each present image may contain nested
     * Related lists, read recursively.
     */
    private Related readRelated(Parcel in) {
        Related result = new Related();
        {int size = in.readInt();
            ArrayList<Images> value = (size < 0 ? null : new ArrayList<Images>());
            for (int i=0; i < size; i++) {
                value.add((in.readInt() == -1 ? null : readImages(in)));
            }
            result.setImages(value);}
        return result;
    }

    private RecipeListViewModel readRecipeListViewModel(Parcel in) {
        Recipe recipe = (in.readInt() == -1 ? null : readRecipe(in));
        return new RecipeListViewModel(recipe);

    }

    @Override
    public RecipeListViewModel getParcel() {
        // Returns the model given to the constructor or read from the parcel, which can be null
        // when -1 was read.
        return recipeListViewModel;
    }

    /**
     * Creates wrappers from parcels and arrays for the framework; it holds no state, so the single
     * CREATOR instance can be shared.
     */
    public static final class Creator$$13 implements Parcelable.Creator<RecipeListViewModel$$Parcelable> {
        @Override
        public RecipeListViewModel$$Parcelable createFromParcel(Parcel in) {
            return new RecipeListViewModel$$Parcelable(in);
        }

        @Override
        public RecipeListViewModel$$Parcelable[] newArray(int size) {
            // Returns an array of the requested length filled with nulls, as the
            // Parcelable.Creator contract expects.
            return new RecipeListViewModel$$Parcelable[size];
        }
    }
}
