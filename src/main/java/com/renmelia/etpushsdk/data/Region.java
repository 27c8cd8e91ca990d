package com.renmelia.etpushsdk.data;

/**
 * A geofence region. Location is off in this app, so it carries nothing yet.
 */
public class Region {
}
