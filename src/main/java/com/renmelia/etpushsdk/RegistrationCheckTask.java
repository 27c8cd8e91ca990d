/*
 * Optionally creates a registration once a system token exists. Then, depending on whether any
 * registrations are saved, it either starts the registration alarm or clears its active flag. Any
 * exception is logged rather than thrown.
 */
package com.renmelia.etpushsdk;

import android.text.TextUtils;

import com.renmelia.etpushsdk.AlarmConfig.AlarmType;
import com.renmelia.etpushsdk.data.Registration;
import com.renmelia.etpushsdk.database.RegistrationStore;
import com.renmelia.etpushsdk.util.Logger;

/*
 * Runnable task that Triggers A Registration Alarm If One Is Needed
 */
final class RegistrationCheckTask implements Runnable {

    final boolean createRegistration;

    RegistrationCheckTask(final boolean createRegistration) {
        this.createRegistration = createRegistration;
    }

    @Override
    public void run() {
        try {
            if (createRegistration) {
                Logger.debug("~!ETPush", "Create Registration if we have a SystemToken.");
                // With no system token yet nothing is created, but the saved-registration check
                // below still runs.
                if (!TextUtils.isEmpty(Registration.getInstance().getSystemToken())) {
                    Logger.debug("~!ETPush", "Creating Registration ...");
                    ETPush.createRegistration();
                } else {
                    Logger.debug("~!ETPush", "No SystemToken yet ...");
                }
            } else {
                Logger.debug("~!ETPush", "Registration not required.");
            }
            final long numSavedRegistrations = RegistrationStore.count();
            // Saved rows mean there is data to send, so startAlarm schedules an alarm unless one
            // is already pending; with none saved, clearing the flag lets a later startAlarm
            // schedule at once.
            if (numSavedRegistrations > 0) {
                Logger.debug("~!ETPush", "There are saved Registrations.  Create Alarm (if needed) to send them.");
                AlarmScheduler.startAlarm(AlarmType.REGISTRATION);
            } else {
                Logger.debug("~!ETPush", "There are no saved Registrations.  Clear Check Alarm Flag.");
                AlarmScheduler.resetActiveFlags(new AlarmType[]{AlarmType.REGISTRATION});
            }
        } catch (Exception ex) {
            Logger.error("~!ETPush", ex.getMessage(), ex);
        }
    }
}
