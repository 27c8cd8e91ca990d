/*
 * Flattens a RecipeListResponse and everything reachable from it (recipes, their nutrition and
 * cooking details, sections with ingredients, related entries and their images) into an Android
 * Parcel, and rebuilds it value by value. Each writeX method has a readX partner that must consume
 * exactly the same sequence of values in the same order, because a Parcel carries no field names.
 * A nested object is preceded by an int marker, -1 for null and 1 for present, and a list by its
 * size or by -1 for null. writeToParcel starts the write chain from the wrapped instance, and the
 * Parcel constructor, reached through CREATOR, starts the read chain.
 */
package com.fenbevik.fapi.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.parceler.ParcelWrapper;

/**
 * Wraps one RecipeListResponse so it can pass through Android APIs that take a Parcelable, and
 * getParcel hands the wrapped value back.
 */
public class RecipeListResponse$$Parcelable implements Parcelable, ParcelWrapper<RecipeListResponse> {

    /**
     * Android finds this static field by the name CREATOR when unmarshalling, and it builds
     * instances through the Parcel constructor.
     */
    public static final Creator$$6 CREATOR = new Creator$$6();
    /**
     * The wrapped value may be null, which is encoded as a single -1 and nothing else.
     */
    private RecipeListResponse recipeListResponse;

    /**
     * Reads the leading marker written by writeToParcel: -1 leaves the field null, and any other
     * value means a full RecipeListResponse follows.
     */
    public RecipeListResponse$$Parcelable(Parcel parcel) {
        recipeListResponse = ((parcel.readInt() == -1)? null: readRecipeListResponse(parcel));
    }

    /**
     * Keeps the given reference as it is, so changes made to that object before writeToParcel runs
     * show up in what is written.
     */
    public RecipeListResponse$$Parcelable(RecipeListResponse recipeListResponse) {
        this.recipeListResponse = recipeListResponse;
    }

    /**
     * Reads the seven CookingInfo values in the order writeCookingInfo wrote them: int, String,
     * double, int, String, int, int. The caller has already consumed the presence marker.
     */
    private CookingInfo readCookingInfo(Parcel parcel) {
        CookingInfo cookingInfo = new CookingInfo();
        cookingInfo.setDifficulty(parcel.readInt());
        cookingInfo.setNote(parcel.readString());
        cookingInfo.setCost(parcel.readDouble());
        cookingInfo.setCookTime(parcel.readInt());
        cookingInfo.setMakeQuantity(parcel.readString());
        cookingInfo.setServeQuantity(parcel.readInt());
        cookingInfo.setPrepTime(parcel.readInt());
        return cookingInfo;
    }

    /**
     * Mirrors writeImages value for value. Each list is preceded by an int count: a negative count
     * gives a null list and zero gives an empty ArrayList, so null and empty lists come back as
     * distinct states.
     */
    private Images readImages(Parcel parcel) {
        Images images = new Images();
        images.setSourceId(parcel.readString());
        // Example: keywords ["a","b"] appear in the parcel as 2 followed by the two strings, and a
        // null keywords list appears as -1 alone.
        int _size = parcel.readInt();
        ArrayList<String> _keywordsList = null;
        if (_size >= 0) {
            _keywordsList = new ArrayList<String>();
            // The loop reads exactly _size strings. If this count disagrees with what was written,
            // every later read in the parcel is shifted.
            for (int _progress = 0; _progress < _size; _progress++) {
                _keywordsList .add(parcel.readString());
            }
        }
        images.setKeywords(_keywordsList);
        images.setOrigin(parcel.readString());
        images.setRating(parcel.readInt());
        images.setDescription(parcel.readString());
        images.setTitle(parcel.readString());
        images.setType(parcel.readString());
        int _size2 = parcel.readInt();
        ArrayList<Related> _relatedList = null;
        if (_size2 >= 0) {
            _relatedList = new ArrayList<Related>();
            for (int _progress2 = 0; _progress2 < _size2; _progress2++) {
                // Each Related element carries its own marker, and readRelated calls back into
                // readImages, so the nesting is read recursively until a null or empty list ends
                // it.
                _relatedList .add(((parcel.readInt() == -1)? null: readRelated(parcel)));
            }
        }
        images.setRelated(_relatedList);
        images.setExpiry(parcel.readString());
        int _size3 = parcel.readInt();
        ArrayList<String> _categoriesList = null;
        if (_size3 >= 0) {
            _categoriesList = new ArrayList<String>();
            for (int _progress3 = 0; _progress3 < _size3; _progress3++) {
                _categoriesList .add(parcel.readString());
            }
        }
        images.setCategories(_categoriesList);
        images.setLive(parcel.readString());
        images.setSlug(parcel.readString());
        images.setHeight(parcel.readInt());
        images.setCreated(parcel.readString());
        images.setEntityType(parcel.readString());
        images.setFormat(parcel.readString());
        int _size4 = parcel.readInt();
        ArrayList<String> _domainsList = null;
        if (_size4 >= 0) {
            _domainsList = new ArrayList<String>();
            for (int _progress4 = 0; _progress4 < _size4; _progress4++) {
                _domainsList .add(parcel.readString());
            }
        }
        images.setDomains(_domainsList);
        images.setUrl(parcel.readString());
        images.setSubtitle(parcel.readString());
        images.setWidth(parcel.readInt());
        images.setName(parcel.readString());
        images.setGuid(parcel.readString());
        int _size5 = parcel.readInt();
        ArrayList<String> _locationsList = null;
        if (_size5 >= 0) {
            _locationsList = new ArrayList<String>();
            for (int _progress5 = 0; _progress5 < _size5; _progress5++) {
                _locationsList .add(parcel.readString());
            }
        }
        images.setLocations(_locationsList);
        images.setUpdated(parcel.readString());
        images.setStatus(parcel.readInt());
        int _size6 = parcel.readInt();
        ArrayList<String> _authorsList = null;
        if (_size6 >= 0) {
            _authorsList = new ArrayList<String>();
            for (int _progress6 = 0; _progress6 < _size6; _progress6++) {
                _authorsList .add(parcel.readString());
            }
        }
        images.setAuthors(_authorsList);
        return images;
    }

    /**
     * Ingredient has no nested objects: it reads one String, a float quantity, then four Strings,
     * matching writeIngredient.
     */
    private Ingredient readIngredient(Parcel parcel) {
        Ingredient ingredient = new Ingredient();
        ingredient.setIngredientId(parcel.readString());
        ingredient.setQuantity(parcel.readFloat());
        ingredient.setMeasure(parcel.readString());
        ingredient.setVariety(parcel.readString());
        ingredient.setDescription(parcel.readString());
        ingredient.setBrand(parcel.readString());
        return ingredient;
    }

    /**
     * Nine ints in the fixed order that writeNutritionalInfo uses. Swapping any two here would
     * silently give one nutrient another nutrient's value.
     */
    private NutritionalInfo readNutritionalInfo(Parcel parcel) {
        NutritionalInfo nutritionalInfo = new NutritionalInfo();
        nutritionalInfo.setFatTotal(parcel.readInt());
        nutritionalInfo.setSodium(parcel.readInt());
        nutritionalInfo.setDietaryFibre(parcel.readInt());
        nutritionalInfo.setProtein(parcel.readInt());
        nutritionalInfo.setCarbTotal(parcel.readInt());
        nutritionalInfo.setCholesterol(parcel.readInt());
        nutritionalInfo.setFatSaturated(parcel.readInt());
        nutritionalInfo.setCarbSugars(parcel.readInt());
        nutritionalInfo.setEnergy(parcel.readInt());
        return nutritionalInfo;
    }

    /**
     * Follows writeRecipe exactly. Optional objects (nutrition, cooking info, related) use a -1/1
     * marker, and lists use a count. Object elements in a list carry their own marker, while
     * String elements do not.
     */
    private Recipe readRecipe(Parcel parcel) {
        Recipe recipe = new Recipe();
        // The ternary consumes the marker first, and only a present marker leads to the nine
        // nutrition ints being read.
        recipe.setNutritionalInfo(((parcel.readInt() == -1)? null: readNutritionalInfo(parcel)));
        int _size = parcel.readInt();
        ArrayList<String> _keywordsList = null;
        if (_size >= 0) {
            _keywordsList = new ArrayList<String>();
            for (int _progress = 0; _progress < _size; _progress++) {
                _keywordsList .add(parcel.readString());
            }
        }
        recipe.setKeywords(_keywordsList);
        recipe.setDescription(parcel.readString());
        recipe.setTitle(parcel.readString());
        recipe.setCookingInfo(((parcel.readInt() == -1)? null: readCookingInfo(parcel)));
        int _size2 = parcel.readInt();
        ArrayList<RecipeSection> _recipeSectionsList = null;
        if (_size2 >= 0) {
            _recipeSectionsList = new ArrayList<RecipeSection>();
            for (int _progress2 = 0; _progress2 < _size2; _progress2++) {
                _recipeSectionsList .add(((parcel.readInt() == -1)? null: readRecipeSection(parcel)));
            }
        }
        recipe.setRecipeSections(_recipeSectionsList);
        recipe.setPublicationIssues(parcel.readString());
        int _size3 = parcel.readInt();
        ArrayList<String> _methodStepsList = null;
        if (_size3 >= 0) {
            _methodStepsList = new ArrayList<String>();
            for (int _progress3 = 0; _progress3 < _size3; _progress3++) {
                _methodStepsList .add(parcel.readString());
            }
        }
        recipe.setMethodSteps(_methodStepsList);
        recipe.setPublicationIssuePage(parcel.readString());
        // Recipe holds a single Related, not a list as Images does, so only a presence marker
        // precedes it here and no count.
        recipe.setRelated(((parcel.readInt() == -1)? null: readRelated(parcel)));
        recipe.setSubtitle(parcel.readString());
        recipe.setGuid(parcel.readString());
        int _size4 = parcel.readInt();
        ArrayList<String> _categoriesList = null;
        if (_size4 >= 0) {
            _categoriesList = new ArrayList<String>();
            for (int _progress4 = 0; _progress4 < _size4; _progress4++) {
                _categoriesList .add(parcel.readString());
            }
        }
        recipe.setCategories(_categoriesList);
        recipe.setSlug(parcel.readString());
        int _size5 = parcel.readInt();
        ArrayList<String> _authorsList = null;
        if (_size5 >= 0) {
            _authorsList = new ArrayList<String>();
            for (int _progress5 = 0; _progress5 < _size5; _progress5++) {
                _authorsList .add(parcel.readString());
            }
        }
        recipe.setAuthors(_authorsList);
        return recipe;
    }

    /**
     * Reads the four paging ints in the order offset, totalHits, count, pageSize, then the item
     * list.
     */
    private RecipeListResponse readRecipeListResponse(Parcel parcel) {
        RecipeListResponse recipeListResponse = new RecipeListResponse();
        recipeListResponse.setOffset(parcel.readInt());
        recipeListResponse.setTotalHits(parcel.readInt());
        recipeListResponse.setCount(parcel.readInt());
        recipeListResponse.setPageSize(parcel.readInt());
        int _size = parcel.readInt();
        ArrayList<Recipe> _itemsList = null;
        if (_size >= 0) {
            _itemsList = new ArrayList<Recipe>();
            for (int _progress = 0; _progress < _size; _progress++) {
                // Example: items written as [recipeA, null] appear as 2, 1, recipeA's values, -1.
                // This loop reads the count 2, builds recipeA after the 1 marker, and adds null
                // for the -1.
                _itemsList .add(((parcel.readInt() == -1)? null: readRecipe(parcel)));
            }
        }
        recipeListResponse.setItems(_itemsList);
        return recipeListResponse;
    }

    /**
     * Reads the ingredient list (a count, then a marker and a body for each element) before the
     * section title, matching writeRecipeSection.
     */
    private RecipeSection readRecipeSection(Parcel parcel) {
        RecipeSection recipeSection = new RecipeSection();
        int _size = parcel.readInt();
        ArrayList<Ingredient> _ingredientsList = null;
        if (_size >= 0) {
            _ingredientsList = new ArrayList<Ingredient>();
            for (int _progress = 0; _progress < _size; _progress++) {
                _ingredientsList .add(((parcel.readInt() == -1)? null: readIngredient(parcel)));
            }
        }
        recipeSection.setIngredients(_ingredientsList);
        recipeSection.setTitle(parcel.readString());
        return recipeSection;
    }

    /**
     * Related holds only its image list, and each element is marker-prefixed and read through
     * readImages.
     */
    private Related readRelated(Parcel parcel) {
        Related related = new Related();
        int _size = parcel.readInt();
        ArrayList<Images> _imagesList = null;
        if (_size >= 0) {
            _imagesList = new ArrayList<Images>();
            for (int _progress = 0; _progress < _size; _progress++) {
                _imagesList .add(((parcel.readInt() == -1)? null: readImages(parcel)));
            }
        }
        related.setImages(_imagesList);
        return related;
    }

    /**
     * Each write helper expects a non-null argument. Its callers write the presence marker and
     * skip the call for null.
     */
    private void writeCookingInfo(CookingInfo cookingInfo, Parcel parcel, int i) {
        parcel.writeInt(cookingInfo.getDifficulty());
        parcel.writeString(cookingInfo.getNote());
        // Cost is the only double in the whole layout and must be read back with readDouble so
        // later values stay aligned.
        parcel.writeDouble(cookingInfo.getCost());
        parcel.writeInt(cookingInfo.getCookTime());
        parcel.writeString(cookingInfo.getMakeQuantity());
        parcel.writeInt(cookingInfo.getServeQuantity());
        parcel.writeInt(cookingInfo.getPrepTime());
    }

    /**
     * Writes scalars directly and each list as -1 when null, or as its size followed by its
     * elements. String elements get no marker because writeString itself encodes a null string.
     */
    private void writeImages(Images images, Parcel parcel, int i) {
        parcel.writeString(images.getSourceId());
        if (images.getKeywords() == null) {
            parcel.writeInt(-1);
        } else {
            // The size is written before iterating, so the list must not change during the write,
            // or the count and the number of written elements disagree.
            parcel.writeInt(images.getKeywords().size());
            for (String _keywords: images.getKeywords()) {
                parcel.writeString(_keywords);
            }
        }
        parcel.writeString(images.getOrigin());
        parcel.writeInt(images.getRating());
        parcel.writeString(images.getDescription());
        parcel.writeString(images.getTitle());
        parcel.writeString(images.getType());
        if (images.getRelated() == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(images.getRelated().size());
            // A Related that appears more than once in the graph is written in full each time, so
            // reading produces separate copies and not one shared instance.
            for (Related _related: images.getRelated()) {
                if (_related == null) {
                    parcel.writeInt(-1);
                } else {
                    parcel.writeInt(1);
                    writeRelated(_related, parcel, i);
                }
            }
        }
        parcel.writeString(images.getExpiry());
        if (images.getCategories() == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(images.getCategories().size());
            for (String _categories: images.getCategories()) {
                parcel.writeString(_categories);
            }
        }
        parcel.writeString(images.getLive());
        parcel.writeString(images.getSlug());
        parcel.writeInt(images.getHeight());
        parcel.writeString(images.getCreated());
        parcel.writeString(images.getEntityType());
        parcel.writeString(images.getFormat());
        if (images.getDomains() == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(images.getDomains().size());
            for (String _domains: images.getDomains()) {
                parcel.writeString(_domains);
            }
        }
        parcel.writeString(images.getUrl());
        parcel.writeString(images.getSubtitle());
        parcel.writeInt(images.getWidth());
        parcel.writeString(images.getName());
        parcel.writeString(images.getGuid());
        if (images.getLocations() == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(images.getLocations().size());
            for (String _locations: images.getLocations()) {
                parcel.writeString(_locations);
            }
        }
        parcel.writeString(images.getUpdated());
        parcel.writeInt(images.getStatus());
        if (images.getAuthors() == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(images.getAuthors().size());
            for (String _authors: images.getAuthors()) {
                parcel.writeString(_authors);
            }
        }
    }

    private void writeIngredient(Ingredient ingredient, Parcel parcel, int i) {
        parcel.writeString(ingredient.getIngredientId());
        // Quantity is written as a float and read with readFloat. Both sides must use the same
        // width or every following value is misread.
        parcel.writeFloat(ingredient.getQuantity());
        parcel.writeString(ingredient.getMeasure());
        parcel.writeString(ingredient.getVariety());
        parcel.writeString(ingredient.getDescription());
        parcel.writeString(ingredient.getBrand());
    }

    private void writeNutritionalInfo(NutritionalInfo nutritionalInfo, Parcel parcel, int i) {
        parcel.writeInt(nutritionalInfo.getFatTotal());
        parcel.writeInt(nutritionalInfo.getSodium());
        parcel.writeInt(nutritionalInfo.getDietaryFibre());
        parcel.writeInt(nutritionalInfo.getProtein());
        parcel.writeInt(nutritionalInfo.getCarbTotal());
        parcel.writeInt(nutritionalInfo.getCholesterol());
        parcel.writeInt(nutritionalInfo.getFatSaturated());
        parcel.writeInt(nutritionalInfo.getCarbSugars());
        parcel.writeInt(nutritionalInfo.getEnergy());
    }

    /**
     * The order here defines the Recipe layout that readRecipe depends on. Adding a field means
     * adding it at the same position in both methods.
     */
    private void writeRecipe(Recipe recipe, Parcel parcel, int i) {
        if (recipe.getNutritionalInfo() == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            writeNutritionalInfo(recipe.getNutritionalInfo(), parcel, i);
        }
        if (recipe.getKeywords() == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(recipe.getKeywords().size());
            for (String _keywords: recipe.getKeywords()) {
                parcel.writeString(_keywords);
            }
        }
        parcel.writeString(recipe.getDescription());
        parcel.writeString(recipe.getTitle());
        if (recipe.getCookingInfo() == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            writeCookingInfo(recipe.getCookingInfo(), parcel, i);
        }
        if (recipe.getRecipeSections() == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(recipe.getRecipeSections().size());
            for (RecipeSection _recipeSections: recipe.getRecipeSections()) {
                if (_recipeSections == null) {
                    parcel.writeInt(-1);
                } else {
                    parcel.writeInt(1);
                    writeRecipeSection(_recipeSections, parcel, i);
                }
            }
        }
        parcel.writeString(recipe.getPublicationIssues());
        if (recipe.getMethodSteps() == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(recipe.getMethodSteps().size());
            for (String _methodSteps: recipe.getMethodSteps()) {
                parcel.writeString(_methodSteps);
            }
        }
        parcel.writeString(recipe.getPublicationIssuePage());
        // This is a single optional object, so 1 marks presence here where a list would write its
        // size.
        if (recipe.getRelated() == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            writeRelated(recipe.getRelated(), parcel, i);
        }
        parcel.writeString(recipe.getSubtitle());
        parcel.writeString(recipe.getGuid());
        if (recipe.getCategories() == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(recipe.getCategories().size());
            for (String _categories: recipe.getCategories()) {
                parcel.writeString(_categories);
            }
        }
        parcel.writeString(recipe.getSlug());
        if (recipe.getAuthors() == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(recipe.getAuthors().size());
            for (String _authors: recipe.getAuthors()) {
                parcel.writeString(_authors);
            }
        }
    }

    /**
     * Writes the paging ints in the order readRecipeListResponse expects, then the items list with
     * a marker before each recipe.
     */
    private void writeRecipeListResponse(RecipeListResponse recipeListResponse, Parcel parcel, int i) {
        parcel.writeInt(recipeListResponse.getOffset());
        parcel.writeInt(recipeListResponse.getTotalHits());
        parcel.writeInt(recipeListResponse.getCount());
        parcel.writeInt(recipeListResponse.getPageSize());
        // A null items list writes -1 and reads back as null, while an empty list writes 0 and
        // reads back as an empty ArrayList.
        if (recipeListResponse.getItems() == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(recipeListResponse.getItems().size());
            for (Recipe _items: recipeListResponse.getItems()) {
                if (_items == null) {
                    parcel.writeInt(-1);
                } else {
                    parcel.writeInt(1);
                    writeRecipe(_items, parcel, i);
                }
            }
        }
    }

    private void writeRecipeSection(RecipeSection recipeSection, Parcel parcel, int i) {
        if (recipeSection.getIngredients() == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(recipeSection.getIngredients().size());
            for (Ingredient _ingredients: recipeSection.getIngredients()) {
                if (_ingredients == null) {
                    parcel.writeInt(-1);
                } else {
                    parcel.writeInt(1);
                    writeIngredient(_ingredients, parcel, i);
                }
            }
        }
        parcel.writeString(recipeSection.getTitle());
    }

    /**
     * Writes the image count or -1, then a -1/1 marker for each image, followed by its body when
     * present.
     */
    private void writeRelated(Related related, Parcel parcel, int i) {
        if (related.getImages() == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(related.getImages().size());
            for (Images _images: related.getImages()) {
                if (_images == null) {
                    parcel.writeInt(-1);
                } else {
                    parcel.writeInt(1);
                    writeImages(_images, parcel, i);
                }
            }
        }
    }

    /**
     * No file descriptors are written, so the Parcelable content flags are 0.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * Returns the instance that was wrapped or rebuilt, not a copy.
     */
    public RecipeListResponse getParcel() {
        return recipeListResponse;
    }

    /**
     * The top-level marker written here is the first value the Parcel constructor reads. The flags
     * argument is passed down through the write helpers.
     */
    public void writeToParcel(Parcel parcel, int i) {
        if (recipeListResponse == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            writeRecipeListResponse(recipeListResponse, parcel, i);
        }
    }

    /**
     * This is the Parcelable.Creator that Android needs for unmarshalling. newArray only allocates
     * an array of nulls.
     */
    public static final class Creator$$6 implements Parcelable.Creator<RecipeListResponse$$Parcelable> {
        public RecipeListResponse$$Parcelable createFromParcel(Parcel parcel) {
            return new RecipeListResponse$$Parcelable(parcel);
        }

        public RecipeListResponse$$Parcelable[] newArray(int size) {
            return new RecipeListResponse$$Parcelable[size];
        }
    }
}
