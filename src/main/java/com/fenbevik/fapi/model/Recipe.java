/*
 * Recipe data model: Gson fills the @Expose fields from JSON, and Parceler copies them through the
 * bean getters and setters when Recipe$$Parcelable moves a Recipe between components. Beyond plain
 * accessors it derives display values. getImageLarge turns the first related image into a
 * large-size URL or an empty string. getNutritionalMappingData turns the nutrition numbers into
 * nine ordered label/value pairs.
 */
package com.fenbevik.fapi.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.fenbevik.tasteapp.helper.ImageLoaderHelper;

import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.parceler.Parcel;

/**
 * BEAN serialization makes Parceler read and write through getters and setters, so every parcelled
 * field needs both a public getter and setter.
 */
@Parcel(Parcel.Serialization.BEAN)
public class Recipe extends FapiModel {

    @Expose
    private List<String> authors;
    @Expose
    private List<String> categories;
    @Expose
    private CookingInfo cookingInfo;
    @Expose
    private String description;
    /**
     * The JSON key "id" is stored in guid.
     */
    @SerializedName("id")
    @Expose
    private String guid;
    @Expose
    private List<String> keywords;
    @Expose
    private List<String> methodSteps;
    @Expose
    private NutritionalInfo nutritionalInfo;
    @Expose
    private String publicationIssuePage;
    @Expose
    private String publicationIssues;
    @Expose
    private List<RecipeSection> recipeSections;
    @Expose
    private Related related;
    @Expose
    private String slug;
    @Expose
    private String subtitle;
    @Expose
    private String title;

    public Recipe() {
    }

    /**
     * Collects one entry per related image: its url when non-null, otherwise its sourceId, which
     * may itself be null. A new list is built on every call and is empty when related or its
     * images are null.
     */
    private List<String> getImagesUrl() {
        List<String> imageUrls = new ArrayList<>();
        if (getRelated() != null && getRelated().getImages() != null) {
            for (Images image : getRelated().getImages()) {
                if (image.getUrl() != null)
                    imageUrls.add(image.getUrl());
                else
                    imageUrls.add(image.getSourceId());
            }
        }
        return imageUrls;
    }

    public List<String> getAuthors() {
        return authors;
    }

    public List<String> getCategories() {
        return categories;
    }

    public CookingInfo getCookingInfo() {
        return cookingInfo;
    }

    public String getDescription() {
        return description;
    }

    public String getGuid() {
        return guid;
    }

    public String getImageLarge() {

        String fileNameNoExt;
        String fileExt;
        String imageUrl = "";

        // Only the first image is considered; a null or empty first entry yields "" even if later
        // entries exist.
        if (getImagesUrl().size() > 0 && getImagesUrl().get(0) != null && !getImagesUrl().get(0).isEmpty()) {
            String imagePath = getImagesUrl().get(0);
            // The last dot anywhere in the string is used, not just within the final path segment,
            // so the suffix goes before whatever follows that dot.
            int div = imagePath.lastIndexOf(".");

            String[] separated = div < 0
                    ? new String[]{imagePath}
                    : new String[]{
                            imagePath.substring(0, div),
                            imagePath.substring(div)
                    };

            if (separated.length < 2)
                imageUrl = "";
            else {
                fileNameNoExt = separated[0];
                fileExt = separated[1];
                //Inserts the "_l" (large size) suffix before the extension,
                //except for interceptable urls, which keep their name
                String sizeSuffix = "_l";
                // If the string is not a valid URL, for example lacking a protocol, the exception
                // is swallowed and the "_l" suffix is kept.
                try {
                    URL url = new URL(imagePath);
                    if( ImageLoaderHelper.isInterceptableUrl(url)) {
                        sizeSuffix = "";
                    }
                }catch (Exception e){
                }
                imageUrl = fileNameNoExt + sizeSuffix + fileExt;

                // The parse result is only used as a syntax check; a URISyntaxException turns the
                // whole result into "".
                try {
                    URI u = new URI(imageUrl);
                    final String host = u.getHost();
                } catch (URISyntaxException e) {
                    imageUrl = "";
                }
            }
        }
        return imageUrl;
    }

    public List<String> getKeywords() {
        return keywords;
    }

    public List<String> getMethodSteps() {
        return methodSteps;
    }

    public NutritionalInfo getNutritionalInfo() {
        return nutritionalInfo;
    }

    /**
     * Always returns the same nine labels in the same insertion order, from Energy to Sodium, so a
     * display can iterate it directly.
     */
    public LinkedHashMap<String, String> getNutritionalMappingData() {
        LinkedHashMap<String, String> mappingData = new LinkedHashMap<>();
        if (getNutritionalInfo() != null) {
            // Values are the number and unit joined by a comma, e.g. energy 1250 gives "1250,kJ";
            // zero or negative values become "-".
            mappingData.put("Energy", getNutritionalInfo().getEnergy() > 0 ? getNutritionalInfo().getEnergy() + ",kJ" : "-");
            mappingData.put("Fat total", getNutritionalInfo().getFatTotal() > 0 ? getNutritionalInfo().getFatTotal() + ",g" : "-");
            mappingData.put("Carbs total", getNutritionalInfo().getCarbTotal() > 0 ? getNutritionalInfo().getCarbTotal() + ",g" : "-");
            mappingData.put("Protein", getNutritionalInfo().getProtein() > 0 ? getNutritionalInfo().getProtein() + ",g" : "-");
            mappingData.put("Dietary fibre", getNutritionalInfo().getDietaryFibre() > 0 ? getNutritionalInfo().getDietaryFibre() + ",g" : "-");
            mappingData.put("Sugar", getNutritionalInfo().getCarbSugars() > 0 ? getNutritionalInfo().getCarbSugars() + ",g" : "-");
            mappingData.put("Fat saturated", getNutritionalInfo().getFatSaturated() > 0 ? getNutritionalInfo().getFatSaturated() + ",g" : "-");
            mappingData.put("Cholesterol", getNutritionalInfo().getCholesterol() > 0 ? getNutritionalInfo().getCholesterol() + ",mg" : "-");
            mappingData.put("Sodium", getNutritionalInfo().getSodium() > 0 ? getNutritionalInfo().getSodium() + ",mg" : "-");
        } else {
            // Without nutrition data every label maps to "-", keeping the key set identical to the
            // populated case.
            mappingData.put("Energy", "-");
            mappingData.put("Fat total", "-");
            mappingData.put("Carbs total", "-");
            mappingData.put("Protein", "-");
            mappingData.put("Dietary fibre", "-");
            mappingData.put("Sugar", "-");
            mappingData.put("Fat saturated", "-");
            mappingData.put("Cholesterol", "-");
            mappingData.put("Sodium", "-");
        }
        return mappingData;
    }

    public String getPublicationIssuePage() {
        return publicationIssuePage;
    }

    public String getPublicationIssues() {
        return publicationIssues;
    }

    public List<RecipeSection> getRecipeSections() {
        return recipeSections;
    }

    public Related getRelated() {
        return related;
    }

    public String getSlug() {
        return slug;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getTitle() {
        return title;
    }

    public void setAuthors(List<String> authors) {
        this.authors = authors;
    }

    public void setCategories(List<String> categories) {
        this.categories = categories;
    }

    public void setCookingInfo(CookingInfo cookingInfo) {
        this.cookingInfo = cookingInfo;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public void setKeywords(List<String> keywords) {
        this.keywords = keywords;
    }

    public void setMethodSteps(List<String> methodSteps) {
        this.methodSteps = methodSteps;
    }

    public void setNutritionalInfo(NutritionalInfo nutritionalInfo) {
        this.nutritionalInfo = nutritionalInfo;
    }

    public void setPublicationIssuePage(String publicationIssuePage) {
        this.publicationIssuePage = publicationIssuePage;
    }

    public void setPublicationIssues(String publicationIssues) {
        this.publicationIssues = publicationIssues;
    }

    public void setRecipeSections(List<RecipeSection> recipeSections) {
        this.recipeSections = recipeSections;
    }

    public void setRelated(Related related) {
        this.related = related;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
