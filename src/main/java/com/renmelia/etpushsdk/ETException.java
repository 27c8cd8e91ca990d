package com.renmelia.etpushsdk;

/**
 * A failure of the push SDK that its caller should know of, such as a setup that cannot run.
 */
public class ETException extends Exception {

    public ETException(final String message) {
        super(message);
    }
}
