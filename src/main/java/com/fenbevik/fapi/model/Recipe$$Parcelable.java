/*
 * Moves a Recipe and everything nested in it across an Android Parcel, and rebuilds it on the
 * other side. writeToParcel walks the object graph through one private write method per model
 * type, and the Parcel constructor walks it back through a matching read method per type. The two
 * sides share a fixed stream layout. An int -1 stands for a null object or list. Any other int
 * before an object means present, and the int before a list is its size. Each read method must
 * consume values in exactly the order its write method produced them, so adding, removing or
 * reordering a field on one side only corrupts every value read after it.
 */
package com.fenbevik.fapi.model;

import android.os.Parcelable;

/**
 * Holds exactly one Recipe for parcel transport; the ParcelWrapper interface lets Parceler-based
 * callers get the model back through getParcel without knowing this class.
 */
public class Recipe$$Parcelable implements Parcelable, org.parceler.ParcelWrapper<com.fenbevik.fapi.model.Recipe> {

    /**
     * May be null; writeToParcel encodes that case as a single -1 and the Parcel constructor
     * restores it as null.
     */
    private com.fenbevik.fapi.model.Recipe recipe$$0;

    /**
     * Stores the given reference directly, so later changes to that Recipe before writing are seen
     * by writeToParcel; null is accepted.
     */
    public Recipe$$Parcelable(com.fenbevik.fapi.model.Recipe recipe$$2) {
        recipe$$0 = recipe$$2;
    }

    /**
     * Returns the wrapped instance itself: the caller's object for the wrapping constructor, or
     * the freshly built Recipe for the Parcel constructor.
     */
    public com.fenbevik.fapi.model.Recipe getParcel() {
        return recipe$$0;
    }

    /**
     * Android unmarshals a Parcelable through a public static field named CREATOR, so this field's
     * name and static modifier cannot change.
     */
    public static final Creator$$5 CREATOR = new Creator$$5();

    /**
     * Reverses writeToParcel: reads the leading presence marker first, then the whole Recipe
     * layout, leaving the parcel positioned after the last authors string.
     */
    public Recipe$$Parcelable(android.os.Parcel parcel$$2) {
        com.fenbevik.fapi.model.Recipe recipe$$1;
        // Only -1 means null; writeToParcel writes 1 otherwise, but any other value is treated as
        // present.
        if (parcel$$2.readInt() == -1) {
            recipe$$1 = null;
        } else {
            recipe$$1 = readcom_nlm_fapi_model_Recipe(parcel$$2);
        }
        recipe$$0 = recipe$$1;
    }

    /**
     * Returns 0, declaring no special objects such as file descriptors in the flattened data.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the presence marker before the body. For example, a Recipe whose nutritionalInfo is
     * null and whose keywords are ["a","b"] starts 1 (recipe present), -1 (no nutrition), 2, "a",
     * "b", then its description and title strings.
     */
    public void writeToParcel(android.os.Parcel parcel$$0, int flags) {
        if (recipe$$0 == null) {
            parcel$$0.writeInt(-1);
        } else {
            parcel$$0.writeInt(1);
            writecom_nlm_fapi_model_Recipe(recipe$$0, parcel$$0, flags);
        }
    }

    /**
     * Reads seven values in the same order writecom_nlm_fapi_model_CookingInfo writes them. There
     * is no null marker per field because the ints and the double are primitives, and readString
     * itself returns null for a string written as null.
     */
    private com.fenbevik.fapi.model.CookingInfo readcom_nlm_fapi_model_CookingInfo(android.os.Parcel parcel$$1) {
        com.fenbevik.fapi.model.CookingInfo cookingInfo$$0;
        cookingInfo$$0 = new com.fenbevik.fapi.model.CookingInfo();
        cookingInfo$$0.setDifficulty(parcel$$1.readInt());
        cookingInfo$$0.setNote(parcel$$1.readString());
        cookingInfo$$0.setCost(parcel$$1.readDouble());
        cookingInfo$$0.setCookTime(parcel$$1.readInt());
        cookingInfo$$0.setMakeQuantity(parcel$$1.readString());
        cookingInfo$$0.setServeQuantity(parcel$$1.readInt());
        cookingInfo$$0.setPrepTime(parcel$$1.readInt());
        return cookingInfo$$0;
    }

    /**
     * Mirrors writecom_nlm_fapi_model_Ingredient: id string, float quantity, then four strings.
     * The float must stay a float on both sides, since a double would shift every later read by
     * four bytes.
     */
    private com.fenbevik.fapi.model.Ingredient readcom_nlm_fapi_model_Ingredient(android.os.Parcel parcel$$1) {
        com.fenbevik.fapi.model.Ingredient ingredient$$0;
        ingredient$$0 = new com.fenbevik.fapi.model.Ingredient();
        ingredient$$0.setIngredientId(parcel$$1.readString());
        ingredient$$0.setQuantity(parcel$$1.readFloat());
        ingredient$$0.setMeasure(parcel$$1.readString());
        ingredient$$0.setVariety(parcel$$1.readString());
        ingredient$$0.setDescription(parcel$$1.readString());
        ingredient$$0.setBrand(parcel$$1.readString());
        return ingredient$$0;
    }

    /**
     * Layout is an ingredient list followed by the title. Because the list comes first, a mismatch
     * in ingredient parsing also corrupts the title.
     */
    private com.fenbevik.fapi.model.RecipeSection readcom_nlm_fapi_model_RecipeSection(android.os.Parcel parcel$$1) {
        com.fenbevik.fapi.model.RecipeSection recipeSection$$0;
        recipeSection$$0 = new com.fenbevik.fapi.model.RecipeSection();
        java.util.ArrayList<com.fenbevik.fapi.model.Ingredient> ingredients$$2;
        int count$$0 = parcel$$1.readInt();
        // A negative count restores null while 0 restores an empty list, so null and empty survive
        // the round trip as different values.
        if (count$$0 < 0) {
            ingredients$$2 = null;
        } else {
            ingredients$$2 = new java.util.ArrayList<com.fenbevik.fapi.model.Ingredient>();
            for (int i$$0 = 0; i$$0 < count$$0; i$$0++) {
                com.fenbevik.fapi.model.Ingredient ingredient$$2;
                // Each list element carries its own marker, so null entries keep their position; a
                // list [x, null] is read back as two entries.
                if (parcel$$1.readInt() == -1) {
                    ingredient$$2 = null;
                } else {
                    ingredient$$2 = readcom_nlm_fapi_model_Ingredient(parcel$$1);
                }
                ingredients$$2.add(ingredient$$2);
            }
        }
        recipeSection$$0.setIngredients(ingredients$$2);
        recipeSection$$0.setTitle(parcel$$1.readString());
        return recipeSection$$0;
    }

    /**
     * Related holds only an image list, and each Images can hold Related entries again, so this
     * method and readcom_nlm_fapi_model_Images call each other once per nesting level of the data.
     */
    private com.fenbevik.fapi.model.Related readcom_nlm_fapi_model_Related(android.os.Parcel parcel$$1) {
        com.fenbevik.fapi.model.Related related$$0;
        related$$0 = new com.fenbevik.fapi.model.Related();
        java.util.ArrayList<com.fenbevik.fapi.model.Images> images$$2;
        int count$$1 = parcel$$1.readInt();
        if (count$$1 < 0) {
            images$$2 = null;
        } else {
            images$$2 = new java.util.ArrayList<com.fenbevik.fapi.model.Images>();
            for (int i$$1 = 0; i$$1 < count$$1; i$$1++) {
                com.fenbevik.fapi.model.Images images$$3;
                if (parcel$$1.readInt() == -1) {
                    images$$3 = null;
                } else {
                    images$$3 = readcom_nlm_fapi_model_Images(parcel$$1);
                }
                images$$2.add(images$$3);
            }
        }
        related$$0.setImages(images$$2);
        return related$$0;
    }

    /**
     * Nine ints in the exact order of writecom_nlm_fapi_model_NutritionalInfo; energy is written
     * and read last.
     */
    private com.fenbevik.fapi.model.NutritionalInfo readcom_nlm_fapi_model_NutritionalInfo(android.os.Parcel parcel$$1) {
        com.fenbevik.fapi.model.NutritionalInfo nutritionalInfo$$0;
        nutritionalInfo$$0 = new com.fenbevik.fapi.model.NutritionalInfo();
        nutritionalInfo$$0.setFatTotal(parcel$$1.readInt());
        nutritionalInfo$$0.setSodium(parcel$$1.readInt());
        nutritionalInfo$$0.setDietaryFibre(parcel$$1.readInt());
        nutritionalInfo$$0.setProtein(parcel$$1.readInt());
        nutritionalInfo$$0.setCarbTotal(parcel$$1.readInt());
        nutritionalInfo$$0.setCholesterol(parcel$$1.readInt());
        nutritionalInfo$$0.setFatSaturated(parcel$$1.readInt());
        nutritionalInfo$$0.setCarbSugars(parcel$$1.readInt());
        nutritionalInfo$$0.setEnergy(parcel$$1.readInt());
        return nutritionalInfo$$0;
    }

    /**
     * Scalars are interleaved with five string lists (keywords, categories, domains, locations,
     * authors) and one list of Related, each list preceded by its count. The order here must match
     * writecom_nlm_fapi_model_Images field for field.
     */
    private com.fenbevik.fapi.model.Images readcom_nlm_fapi_model_Images(android.os.Parcel parcel$$1) {
        com.fenbevik.fapi.model.Images images$$0;
        images$$0 = new com.fenbevik.fapi.model.Images();
        images$$0.setSourceId(parcel$$1.readString());
        java.util.ArrayList<java.lang.String> keywords$$2;
        int count$$2 = parcel$$1.readInt();
        if (count$$2 < 0) {
            keywords$$2 = null;
        } else {
            keywords$$2 = new java.util.ArrayList<java.lang.String>();
            for (int i$$2 = 0; i$$2 < count$$2; i$$2++) {
                java.lang.String string$$0;
                // String list elements have no per-element marker, unlike object elements; a null
                // string is handled inside readString.
                string$$0 = parcel$$1.readString();
                keywords$$2.add(string$$0);
            }
        }
        images$$0.setKeywords(keywords$$2);
        images$$0.setOrigin(parcel$$1.readString());
        images$$0.setRating(parcel$$1.readInt());
        images$$0.setDescription(parcel$$1.readString());
        images$$0.setTitle(parcel$$1.readString());
        images$$0.setType(parcel$$1.readString());
        java.util.ArrayList<com.fenbevik.fapi.model.Related> related$$2;
        int count$$3 = parcel$$1.readInt();
        if (count$$3 < 0) {
            related$$2 = null;
        } else {
            related$$2 = new java.util.ArrayList<com.fenbevik.fapi.model.Related>();
            for (int i$$3 = 0; i$$3 < count$$3; i$$3++) {
                com.fenbevik.fapi.model.Related related$$3;
                // Object elements of the related list use the -1/1 marker, and a present one
                // recurses into readcom_nlm_fapi_model_Related.
                if (parcel$$1.readInt() == -1) {
                    related$$3 = null;
                } else {
                    related$$3 = readcom_nlm_fapi_model_Related(parcel$$1);
                }
                related$$2.add(related$$3);
            }
        }
        images$$0.setRelated(related$$2);
        images$$0.setExpiry(parcel$$1.readString());
        java.util.ArrayList<java.lang.String> categories$$2;
        int count$$4 = parcel$$1.readInt();
        if (count$$4 < 0) {
            categories$$2 = null;
        } else {
            categories$$2 = new java.util.ArrayList<java.lang.String>();
            for (int i$$4 = 0; i$$4 < count$$4; i$$4++) {
                java.lang.String string$$1;
                string$$1 = parcel$$1.readString();
                categories$$2.add(string$$1);
            }
        }
        images$$0.setCategories(categories$$2);
        images$$0.setLive(parcel$$1.readString());
        images$$0.setSlug(parcel$$1.readString());
        images$$0.setHeight(parcel$$1.readInt());
        images$$0.setCreated(parcel$$1.readString());
        images$$0.setEntityType(parcel$$1.readString());
        images$$0.setFormat(parcel$$1.readString());
        java.util.ArrayList<java.lang.String> domains$$2;
        int count$$5 = parcel$$1.readInt();
        if (count$$5 < 0) {
            domains$$2 = null;
        } else {
            domains$$2 = new java.util.ArrayList<java.lang.String>();
            for (int i$$5 = 0; i$$5 < count$$5; i$$5++) {
                java.lang.String string$$2;
                string$$2 = parcel$$1.readString();
                domains$$2.add(string$$2);
            }
        }
        images$$0.setDomains(domains$$2);
        images$$0.setUrl(parcel$$1.readString());
        images$$0.setSubtitle(parcel$$1.readString());
        images$$0.setWidth(parcel$$1.readInt());
        images$$0.setName(parcel$$1.readString());
        images$$0.setGuid(parcel$$1.readString());
        java.util.ArrayList<java.lang.String> locations$$2;
        int count$$6 = parcel$$1.readInt();
        if (count$$6 < 0) {
            locations$$2 = null;
        } else {
            locations$$2 = new java.util.ArrayList<java.lang.String>();
            for (int i$$6 = 0; i$$6 < count$$6; i$$6++) {
                java.lang.String string$$3;
                string$$3 = parcel$$1.readString();
                locations$$2.add(string$$3);
            }
        }
        images$$0.setLocations(locations$$2);
        images$$0.setUpdated(parcel$$1.readString());
        images$$0.setStatus(parcel$$1.readInt());
        java.util.ArrayList<java.lang.String> authors$$2;
        int count$$7 = parcel$$1.readInt();
        if (count$$7 < 0) {
            authors$$2 = null;
        } else {
            authors$$2 = new java.util.ArrayList<java.lang.String>();
            for (int i$$7 = 0; i$$7 < count$$7; i$$7++) {
                java.lang.String string$$4;
                string$$4 = parcel$$1.readString();
                authors$$2.add(string$$4);
            }
        }
        images$$0.setAuthors(authors$$2);
        return images$$0;
    }

    /**
     * Restores Recipe fields in write order: nutrition, keywords, description, title, cooking
     * info, sections, publication issues, method steps, issue page, related, subtitle, guid,
     * categories, slug, authors. The Recipe is built through its no-argument constructor and
     * setters.
     */
    private com.fenbevik.fapi.model.Recipe readcom_nlm_fapi_model_Recipe(android.os.Parcel parcel$$1) {
        com.fenbevik.fapi.model.Recipe recipe$$1;
        recipe$$1 = new com.fenbevik.fapi.model.Recipe();
        com.fenbevik.fapi.model.NutritionalInfo nutritionalInfo$$1;
        // Single nested objects use the same marker as list elements: -1 is null, otherwise the
        // object's fields follow directly.
        if (parcel$$1.readInt() == -1) {
            nutritionalInfo$$1 = null;
        } else {
            nutritionalInfo$$1 = readcom_nlm_fapi_model_NutritionalInfo(parcel$$1);
        }
        recipe$$1.setNutritionalInfo(nutritionalInfo$$1);
        java.util.ArrayList<java.lang.String> keywords$$0;
        // For example, a count of 3 is followed by exactly three readString calls; a count of -1
        // is followed by no strings and leaves keywords null.
        int count$$1 = parcel$$1.readInt();
        if (count$$1 < 0) {
            keywords$$0 = null;
        } else {
            keywords$$0 = new java.util.ArrayList<java.lang.String>();
            for (int i$$1 = 0; i$$1 < count$$1; i$$1++) {
                java.lang.String string$$2;
                string$$2 = parcel$$1.readString();
                keywords$$0.add(string$$2);
            }
        }
        recipe$$1.setKeywords(keywords$$0);
        recipe$$1.setDescription(parcel$$1.readString());
        recipe$$1.setTitle(parcel$$1.readString());
        com.fenbevik.fapi.model.CookingInfo cookingInfo$$1;
        if (parcel$$1.readInt() == -1) {
            cookingInfo$$1 = null;
        } else {
            cookingInfo$$1 = readcom_nlm_fapi_model_CookingInfo(parcel$$1);
        }
        recipe$$1.setCookingInfo(cookingInfo$$1);
        java.util.ArrayList<com.fenbevik.fapi.model.RecipeSection> recipeSections$$0;
        int count$$2 = parcel$$1.readInt();
        if (count$$2 < 0) {
            recipeSections$$0 = null;
        } else {
            recipeSections$$0 = new java.util.ArrayList<com.fenbevik.fapi.model.RecipeSection>();
            for (int i$$2 = 0; i$$2 < count$$2; i$$2++) {
                com.fenbevik.fapi.model.RecipeSection recipeSection$$3;
                if (parcel$$1.readInt() == -1) {
                    recipeSection$$3 = null;
                } else {
                    recipeSection$$3 = readcom_nlm_fapi_model_RecipeSection(parcel$$1);
                }
                recipeSections$$0.add(recipeSection$$3);
            }
        }
        recipe$$1.setRecipeSections(recipeSections$$0);
        recipe$$1.setPublicationIssues(parcel$$1.readString());
        java.util.ArrayList<java.lang.String> methodSteps$$0;
        int count$$3 = parcel$$1.readInt();
        if (count$$3 < 0) {
            methodSteps$$0 = null;
        } else {
            methodSteps$$0 = new java.util.ArrayList<java.lang.String>();
            for (int i$$3 = 0; i$$3 < count$$3; i$$3++) {
                java.lang.String string$$3;
                string$$3 = parcel$$1.readString();
                methodSteps$$0.add(string$$3);
            }
        }
        recipe$$1.setMethodSteps(methodSteps$$0);
        recipe$$1.setPublicationIssuePage(parcel$$1.readString());
        com.fenbevik.fapi.model.Related related$$1;
        if (parcel$$1.readInt() == -1) {
            related$$1 = null;
        } else {
            related$$1 = readcom_nlm_fapi_model_Related(parcel$$1);
        }
        recipe$$1.setRelated(related$$1);
        recipe$$1.setSubtitle(parcel$$1.readString());
        recipe$$1.setGuid(parcel$$1.readString());
        java.util.ArrayList<java.lang.String> categories$$0;
        int count$$4 = parcel$$1.readInt();
        if (count$$4 < 0) {
            categories$$0 = null;
        } else {
            categories$$0 = new java.util.ArrayList<java.lang.String>();
            for (int i$$4 = 0; i$$4 < count$$4; i$$4++) {
                java.lang.String string$$4;
                string$$4 = parcel$$1.readString();
                categories$$0.add(string$$4);
            }
        }
        recipe$$1.setCategories(categories$$0);
        recipe$$1.setSlug(parcel$$1.readString());
        java.util.ArrayList<java.lang.String> authors$$0;
        int count$$5 = parcel$$1.readInt();
        if (count$$5 < 0) {
            authors$$0 = null;
        } else {
            authors$$0 = new java.util.ArrayList<java.lang.String>();
            for (int i$$5 = 0; i$$5 < count$$5; i$$5++) {
                java.lang.String string$$5;
                string$$5 = parcel$$1.readString();
                authors$$0.add(string$$5);
            }
        }
        recipe$$1.setAuthors(authors$$0);
        return recipe$$1;
    }

    /**
     * Primitive values are written straight from the getters with no null marker;
     * readcom_nlm_fapi_model_CookingInfo relies on this fixed width.
     */
    private void writecom_nlm_fapi_model_CookingInfo(com.fenbevik.fapi.model.CookingInfo cookingInfo$$2, android.os.Parcel parcel$$4, int flags$$0) {
        parcel$$4.writeInt(cookingInfo$$2.getDifficulty());
        parcel$$4.writeString(cookingInfo$$2.getNote());
        parcel$$4.writeDouble(cookingInfo$$2.getCost());
        parcel$$4.writeInt(cookingInfo$$2.getCookTime());
        parcel$$4.writeString(cookingInfo$$2.getMakeQuantity());
        parcel$$4.writeInt(cookingInfo$$2.getServeQuantity());
        parcel$$4.writeInt(cookingInfo$$2.getPrepTime());
    }

    /**
     * Quantity goes out with writeFloat to match readFloat on the read side.
     */
    private void writecom_nlm_fapi_model_Ingredient(com.fenbevik.fapi.model.Ingredient ingredient$$2, android.os.Parcel parcel$$4, int flags$$0) {
        parcel$$4.writeString(ingredient$$2.getIngredientId());
        parcel$$4.writeFloat(ingredient$$2.getQuantity());
        parcel$$4.writeString(ingredient$$2.getMeasure());
        parcel$$4.writeString(ingredient$$2.getVariety());
        parcel$$4.writeString(ingredient$$2.getDescription());
        parcel$$4.writeString(ingredient$$2.getBrand());
    }

    private void writecom_nlm_fapi_model_RecipeSection(com.fenbevik.fapi.model.RecipeSection recipeSection$$2, android.os.Parcel parcel$$4, int flags$$0) {
        // A null ingredient list is written as -1 rather than 0, which lets the reader restore
        // null instead of an empty list.
        if (recipeSection$$2.getIngredients() == null) {
            parcel$$4.writeInt(-1);
        } else {
            parcel$$4.writeInt(recipeSection$$2.getIngredients().size());
            // Writes one marker per element, -1 for null or 1 followed by the ingredient's fields;
            // the count written above already includes null entries.
            for (com.fenbevik.fapi.model.Ingredient ingredient$$3 : recipeSection$$2.getIngredients()) {
                if (ingredient$$3 == null) {
                    parcel$$4.writeInt(-1);
                } else {
                    parcel$$4.writeInt(1);
                    writecom_nlm_fapi_model_Ingredient(ingredient$$3, parcel$$4, flags$$0);
                }
            }
        }
        parcel$$4.writeString(recipeSection$$2.getTitle());
    }

    /**
     * Writes only the image list; each present Images element recurses into
     * writecom_nlm_fapi_model_Images, which can lead back here through its related list.
     */
    private void writecom_nlm_fapi_model_Related(com.fenbevik.fapi.model.Related related$$2, android.os.Parcel parcel$$4, int flags$$0) {
        if (related$$2.getImages() == null) {
            parcel$$4.writeInt(-1);
        } else {
            parcel$$4.writeInt(related$$2.getImages().size());
            for (com.fenbevik.fapi.model.Images images$$4 : related$$2.getImages()) {
                if (images$$4 == null) {
                    parcel$$4.writeInt(-1);
                } else {
                    parcel$$4.writeInt(1);
                    writecom_nlm_fapi_model_Images(images$$4, parcel$$4, flags$$0);
                }
            }
        }
    }

    /**
     * Energy is written last here and read last in readcom_nlm_fapi_model_NutritionalInfo.
     */
    private void writecom_nlm_fapi_model_NutritionalInfo(com.fenbevik.fapi.model.NutritionalInfo nutritionalInfo$$2, android.os.Parcel parcel$$4, int flags$$0) {
        parcel$$4.writeInt(nutritionalInfo$$2.getFatTotal());
        parcel$$4.writeInt(nutritionalInfo$$2.getSodium());
        parcel$$4.writeInt(nutritionalInfo$$2.getDietaryFibre());
        parcel$$4.writeInt(nutritionalInfo$$2.getProtein());
        parcel$$4.writeInt(nutritionalInfo$$2.getCarbTotal());
        parcel$$4.writeInt(nutritionalInfo$$2.getCholesterol());
        parcel$$4.writeInt(nutritionalInfo$$2.getFatSaturated());
        parcel$$4.writeInt(nutritionalInfo$$2.getCarbSugars());
        parcel$$4.writeInt(nutritionalInfo$$2.getEnergy());
    }

    /**
     * Writes the widest layout in this class. Any field added to Images must be inserted at the
     * same position here and in readcom_nlm_fapi_model_Images.
     */
    private void writecom_nlm_fapi_model_Images(com.fenbevik.fapi.model.Images images$$4, android.os.Parcel parcel$$4, int flags$$0) {
        parcel$$4.writeString(images$$4.getSourceId());
        // String lists write their size and then the bare strings; a list of two keywords becomes
        // 2, s1, s2.
        if (images$$4.getKeywords() == null) {
            parcel$$4.writeInt(-1);
        } else {
            parcel$$4.writeInt(images$$4.getKeywords().size());
            for (java.lang.String string$$6 : images$$4.getKeywords()) {
                parcel$$4.writeString(string$$6);
            }
        }
        parcel$$4.writeString(images$$4.getOrigin());
        parcel$$4.writeInt(images$$4.getRating());
        parcel$$4.writeString(images$$4.getDescription());
        parcel$$4.writeString(images$$4.getTitle());
        parcel$$4.writeString(images$$4.getType());
        // Object list: the size, then per element a -1 or a 1 followed by that Related's own image
        // list.
        if (images$$4.getRelated() == null) {
            parcel$$4.writeInt(-1);
        } else {
            parcel$$4.writeInt(images$$4.getRelated().size());
            for (com.fenbevik.fapi.model.Related related$$4 : images$$4.getRelated()) {
                if (related$$4 == null) {
                    parcel$$4.writeInt(-1);
                } else {
                    parcel$$4.writeInt(1);
                    writecom_nlm_fapi_model_Related(related$$4, parcel$$4, flags$$0);
                }
            }
        }
        parcel$$4.writeString(images$$4.getExpiry());
        if (images$$4.getCategories() == null) {
            parcel$$4.writeInt(-1);
        } else {
            parcel$$4.writeInt(images$$4.getCategories().size());
            for (java.lang.String string$$7 : images$$4.getCategories()) {
                parcel$$4.writeString(string$$7);
            }
        }
        parcel$$4.writeString(images$$4.getLive());
        parcel$$4.writeString(images$$4.getSlug());
        parcel$$4.writeInt(images$$4.getHeight());
        parcel$$4.writeString(images$$4.getCreated());
        parcel$$4.writeString(images$$4.getEntityType());
        parcel$$4.writeString(images$$4.getFormat());
        if (images$$4.getDomains() == null) {
            parcel$$4.writeInt(-1);
        } else {
            parcel$$4.writeInt(images$$4.getDomains().size());
            for (java.lang.String string$$8 : images$$4.getDomains()) {
                parcel$$4.writeString(string$$8);
            }
        }
        parcel$$4.writeString(images$$4.getUrl());
        parcel$$4.writeString(images$$4.getSubtitle());
        parcel$$4.writeInt(images$$4.getWidth());
        parcel$$4.writeString(images$$4.getName());
        parcel$$4.writeString(images$$4.getGuid());
        if (images$$4.getLocations() == null) {
            parcel$$4.writeInt(-1);
        } else {
            parcel$$4.writeInt(images$$4.getLocations().size());
            for (java.lang.String string$$9 : images$$4.getLocations()) {
                parcel$$4.writeString(string$$9);
            }
        }
        parcel$$4.writeString(images$$4.getUpdated());
        parcel$$4.writeInt(images$$4.getStatus());
        if (images$$4.getAuthors() == null) {
            parcel$$4.writeInt(-1);
        } else {
            parcel$$4.writeInt(images$$4.getAuthors().size());
            for (java.lang.String string$$10 : images$$4.getAuthors()) {
                parcel$$4.writeString(string$$10);
            }
        }
    }

    /**
     * Emits the Recipe layout in the order readcom_nlm_fapi_model_Recipe expects; each nullable
     * nested object or list is guarded by its own marker check.
     */
    private void writecom_nlm_fapi_model_Recipe(com.fenbevik.fapi.model.Recipe recipe$$2, android.os.Parcel parcel$$4, int flags$$0) {
        if (recipe$$2.getNutritionalInfo() == null) {
            parcel$$4.writeInt(-1);
        } else {
            // The value 1 is only a present flag; the reader checks just for -1.
            parcel$$4.writeInt(1);
            writecom_nlm_fapi_model_NutritionalInfo(recipe$$2.getNutritionalInfo(), parcel$$4, flags$$0);
        }
        if (recipe$$2.getKeywords() == null) {
            parcel$$4.writeInt(-1);
        } else {
            parcel$$4.writeInt(recipe$$2.getKeywords().size());
            for (java.lang.String string$$0 : recipe$$2.getKeywords()) {
                parcel$$4.writeString(string$$0);
            }
        }
        parcel$$4.writeString(recipe$$2.getDescription());
        parcel$$4.writeString(recipe$$2.getTitle());
        if (recipe$$2.getCookingInfo() == null) {
            parcel$$4.writeInt(-1);
        } else {
            parcel$$4.writeInt(1);
            writecom_nlm_fapi_model_CookingInfo(recipe$$2.getCookingInfo(), parcel$$4, flags$$0);
        }
        // For example, two sections where the second is null become 2, 1, (section fields), -1.
        if (recipe$$2.getRecipeSections() == null) {
            parcel$$4.writeInt(-1);
        } else {
            parcel$$4.writeInt(recipe$$2.getRecipeSections().size());
            for (com.fenbevik.fapi.model.RecipeSection recipeSection$$4 : recipe$$2.getRecipeSections()) {
                if (recipeSection$$4 == null) {
                    parcel$$4.writeInt(-1);
                } else {
                    parcel$$4.writeInt(1);
                    writecom_nlm_fapi_model_RecipeSection(recipeSection$$4, parcel$$4, flags$$0);
                }
            }
        }
        parcel$$4.writeString(recipe$$2.getPublicationIssues());
        if (recipe$$2.getMethodSteps() == null) {
            parcel$$4.writeInt(-1);
        } else {
            parcel$$4.writeInt(recipe$$2.getMethodSteps().size());
            for (java.lang.String string$$1 : recipe$$2.getMethodSteps()) {
                parcel$$4.writeString(string$$1);
            }
        }
        parcel$$4.writeString(recipe$$2.getPublicationIssuePage());
        if (recipe$$2.getRelated() == null) {
            parcel$$4.writeInt(-1);
        } else {
            parcel$$4.writeInt(1);
            writecom_nlm_fapi_model_Related(recipe$$2.getRelated(), parcel$$4, flags$$0);
        }
        parcel$$4.writeString(recipe$$2.getSubtitle());
        parcel$$4.writeString(recipe$$2.getGuid());
        if (recipe$$2.getCategories() == null) {
            parcel$$4.writeInt(-1);
        } else {
            parcel$$4.writeInt(recipe$$2.getCategories().size());
            for (java.lang.String string$$2 : recipe$$2.getCategories()) {
                parcel$$4.writeString(string$$2);
            }
        }
        parcel$$4.writeString(recipe$$2.getSlug());
        if (recipe$$2.getAuthors() == null) {
            parcel$$4.writeInt(-1);
        } else {
            parcel$$4.writeInt(recipe$$2.getAuthors().size());
            for (java.lang.String string$$3 : recipe$$2.getAuthors()) {
                parcel$$4.writeString(string$$3);
            }
        }
    }

    /**
     * Creator for this wrapper; createFromParcel delegates to the Parcel constructor, so all
     * parsing stays in one place.
     */
    public static final class Creator$$5 implements Parcelable.Creator<Recipe$$Parcelable> {
        public Recipe$$Parcelable createFromParcel(android.os.Parcel parcel$$3) {
            return new Recipe$$Parcelable(parcel$$3);
        }

        /**
         * Returns an array of the requested size whose slots are all null.
         */
        public Recipe$$Parcelable[] newArray(int size) {
            return new Recipe$$Parcelable[size];
        }
    }
}
