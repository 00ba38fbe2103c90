/*
 * Stand-in for the Pushwoosh push SDK, which no registry serves. Registration needs the push
 * service, which cannot be reached here, so it does nothing.
 */
package com.pushwoosh;

public class Pushwoosh {

    private static final Pushwoosh INSTANCE = new Pushwoosh();

    public static Pushwoosh getInstance() {
        return INSTANCE;
    }

    public void registerForPushNotifications() {
    }
}
