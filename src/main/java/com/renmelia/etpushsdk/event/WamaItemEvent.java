package com.renmelia.etpushsdk.event;

import com.renmelia.etpushsdk.data.WamaItem;
import com.renmelia.etpushsdk.util.Logger;

import java.util.List;

import org.json.JSONObject;

/**
 * This class represents an event which occurred in the ETPush framework.
 */
public class WamaItemEvent implements IEventFactory<WamaItemEvent> {

    //**********
    // CONSTANTS
    //**********

    /**
     * A string used in JSON to represent the user identifier associated with a WamaItem.
     */
    public static final String JF_USER_ID = "user_id";

    /**
     * Key that fromJson reads for the session identifier. Renaming it changes which JSON field is
     * parsed.
     */
    public static final String JF_SESSION_ID = "session_id";

    private static final String TAG = "~!WamaItemEvent";

    //**********
    // MEMBERS
    //**********

    private static final long serialVersionUID = 1L;

    private List<Integer> databaseIds;
    private String sessionId;
    private String userId;
    private WamaItem wamaItem;

    //**********
    // INITIALIZERS
    //**********

    /**
     * Creates a new {@link WamaItemEvent}.
     */
    public WamaItemEvent() {
        super();
    }

    //**********
    // PUBLIC METHODS
    //**********

    /**
     * Fills this object from the given JSON and returns it, or null if the JSON could not be read.
     */
    @Override
    public WamaItemEvent fromJson(String json) {
        // Fills this instance instead of a new one. If parsing fails after user_id is set, that
        // change stays even though null is returned.
        WamaItemEvent wamaItemEvent = this;

        try {
            JSONObject object = new JSONObject(json);

            // Set all object fields to values we retrieved.
            setUserId(object.getString(JF_USER_ID));

            // getString throws on a missing key, so an absent user_id or session_id is logged and
            // the whole call returns null.
            setSessionId(object.getString(JF_SESSION_ID));
        } catch (Exception e) {
            Logger.error(TAG, e.getMessage(), e);
            wamaItemEvent = null;
        }

        return wamaItemEvent;
    }

    public List<Integer> getDatabaseIds() {
        return databaseIds;
    }

    //**********
    // GETTERS/SETTERS
    //**********

    public String getSessionId() {
        return sessionId;
    }

    /**
     * Retrieves the user identifier set for this object.
     *
     * @return The user identifier.
     */
    public String getUserId() {
        return userId;
    }


    public WamaItem getWamaItem() {
        return wamaItem;
    }

    /**
     * Interface hook that hands a raw List to the typed setter; element types are not checked
     * here.
     */
    @Override
    public void setDatabaseIds(WamaItemEvent object, List ids) {
        object.setDatabaseIds(ids);
    }

    public void setDatabaseIds(List<Integer> databaseIds) {
        this.databaseIds = databaseIds;
    }

    /**
     * Sets a session identifier for this object.
     *
     * @param sessionId The session identifier.
     */
    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    /**
     * Sets a user identifier for this object.
     *
     * @param userId The user identifier.
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Sets the {@link WamaItem} instance for this object.
     *
     * @param wamaItem The WamaItem to set.
     */
    public void setWamaItem(WamaItem wamaItem) {
        this.wamaItem = wamaItem;
    }

}
