package com.renmelia.etpushsdk;

import com.renmelia.etpushsdk.AlarmConfig.AlarmType;
import com.renmelia.etpushsdk.util.Logger;

/*
 * Runnable task that creates a Registration record and starts the Registration alarm.
 */
final class RegistrationTask implements Runnable {

    @Override
    public void run() {
        // Any failure is logged. If createRegistration throws, the alarm is not started.
        try {
            ETPush.createRegistration();
            AlarmScheduler.startAlarm(AlarmType.REGISTRATION);
        } catch (Exception ex) {
            Logger.error("~!ETPush", ex.getMessage(), ex);
        }
    }
}
