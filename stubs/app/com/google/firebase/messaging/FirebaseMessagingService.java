/*
 * Stand-in for Firebase Cloud Messaging's service (the real one needs Google Play services and
 * Google's servers). A push reaches it as an Intent whose extras are the message, started with
 * startService: handleIntent turns the extras into a RemoteMessage for onMessageReceived.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    public void onNewToken(String token) {
    }

    public void handleIntent(Intent intent) {
        Bundle extras = intent.getExtras();
        onMessageReceived(new RemoteMessage(extras != null ? extras : new Bundle()));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            handleIntent(intent);
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
