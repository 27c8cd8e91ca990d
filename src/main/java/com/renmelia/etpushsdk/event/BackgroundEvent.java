/*
 * Carries whether the app is in the background and, when given, the time it went there; both
 * values are set only by the constructors and read back through getters.
 */
package com.renmelia.etpushsdk.event;

public class BackgroundEvent {

    //**********
    // MEMBERS
    //**********

    private boolean inBackground;
    private long timeWentInBackground;

    //**********
    // INITIALIZERS
    //**********

    public BackgroundEvent(boolean inBackground) {
        this.inBackground = inBackground;

        // Uses -1 to mark that no background time was supplied with this event.
        this.timeWentInBackground = -1;
    }

    public BackgroundEvent(boolean inBackground, long timeWentInBackground) {
        this.inBackground = inBackground;

        this.timeWentInBackground = timeWentInBackground;
    }

    //**********
    // GETTERS
    //**********

    public long getTimeWentInBackground() {
        return timeWentInBackground;
    }

    public boolean isInBackground() {
        return inBackground;
    }

}
