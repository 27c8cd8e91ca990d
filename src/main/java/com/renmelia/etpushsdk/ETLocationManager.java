package com.renmelia.etpushsdk;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

/**
 * Geofence monitoring. Location is off in this app (ETPushConfig.setLocationEnabled(false)), so
 * only what LocationResultCallback uses is here.
 */
public class ETLocationManager {

    public enum GeofenceOperation {
        ADD_FENCES, REMOVE_FENCES, REMOVE_ALL
    }

    String getErrorString(final Status status) {
        return CommonStatusCodes.getStatusCodeString(status.getStatusCode());
    }
}
