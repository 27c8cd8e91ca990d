package com.renmelia.etpushsdk.event;

import java.util.List;

/**
 * An event read from a server response, and told which database rows it answers.
 */
public interface IEventFactory<T> {

    /**
     * Returns the event read from json, or null when it cannot be read.
     */
    T fromJson(String json);

    void setDatabaseIds(T object, List ids);
}
