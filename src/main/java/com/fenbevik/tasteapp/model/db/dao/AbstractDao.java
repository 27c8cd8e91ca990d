/*
 * Base for DAOs converting a stored row type D to a model type F and back, with Gson helpers for
 * JSON-encoded columns.
 */
package com.fenbevik.tasteapp.model.db.dao;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Type;

public abstract class AbstractDao<D, F> {
    private Gson gson = new GsonBuilder().create();

    public abstract F     transformDbToModel(D input);

    public abstract D     transformModelToDb(F input);

    public <T> T fromJson(String jsonElement, Class<T> classOf) {
        return gson.fromJson(jsonElement, classOf);
    }

    /**
     * The Type overload lets generic targets, such as a typed list, be decoded.
     */
    public <T> T fromJson(String jsonElement, Type classOf) {
        return gson.fromJson(jsonElement, classOf);
    }

    public String toJson(Object input) {
        return gson.toJson(input);
    }
}
