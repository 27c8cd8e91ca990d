package com.fenbevik.fapi.model;

import java.util.List;

import org.parceler.Parcel;

/**
 * Entities related to a recipe or an image; only the images are kept.
 */
@Parcel(Parcel.Serialization.BEAN)
public class Related extends FapiModel {

    private List<Images> images;

    public List<Images> getImages() {
        return images;
    }

    public void setImages(List<Images> images) {
        this.images = images;
    }
}
