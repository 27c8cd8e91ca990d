package com.fenbevik.tasteapp.model.timer;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * A measurement variable of a ProteinType ("thickness", "weight" or "preference") with its choices.
 */
public class Variable {

    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("values")
    @Expose
    private List<String> values = new ArrayList<String>();

    public String getTitle() {
        return title;
    }

    public List<String> getValues() {
        return values;
    }
}
