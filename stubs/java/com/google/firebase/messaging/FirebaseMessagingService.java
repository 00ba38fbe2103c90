/*
 * Stand-in for Firebase Cloud Messaging's service, which no registry serves. It is a plain Service:
 * a message is delivered by calling onMessageReceived, as the Firebase SDK would on a push.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Gives no binder, unlike Firebase's service, which returns one.
        return null;
    }
}
