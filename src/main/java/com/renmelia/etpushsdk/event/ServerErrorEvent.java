package com.renmelia.etpushsdk.event;

import java.io.Serializable;

/**
 * This class represents an event which occurred in the ETPush framework.
 */
public class ServerErrorEvent implements Serializable {

    //**********
    // MEMBERS
    //**********

    private static final long serialVersionUID = 1L;

    private String documentation;
    /**
     * A boxed Integer, so an error code that was never given stays null instead of defaulting to
     * 0.
     */
    private Integer errorcode;
    private String message;

    //**********
    // INITIALIZERS
    //**********

    /**
     * Creates a new {@link ServerErrorEvent}.
     */
    public ServerErrorEvent() {
        super();
    }

    /**
     * Creates a new {@link ServerErrorEvent}.
     */
    public ServerErrorEvent(String message) {
        // Each constructor chains to the shorter one, so any field not passed stays null.
        // Documentation is set only through its setter.
        this();
        this.message = message;
    }

    /**
     * Creates a new {@link ServerErrorEvent}.
     */
    public ServerErrorEvent(String message, Integer errorcode) {
        this(message);
        this.errorcode = errorcode;
    }

    //**********
    // GETTERS/SETTERS
    //**********

    public String getDocumentation() {
        return documentation;
    }

    public Integer getErrorcode() {
        return errorcode;
    }

    public String getMessage() {
        return message;
    }

    public void setDocumentation(String documentation) {
        this.documentation = documentation;
    }

    public void setErrorcode(Integer errorcode) {
        this.errorcode = errorcode;
    }


    public void setMessage(String message) {
        this.message = message;
    }

}
