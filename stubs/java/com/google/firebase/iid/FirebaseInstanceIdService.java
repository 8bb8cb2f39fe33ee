// Stand-in for Firebase Instance ID's token service (com.google.firebase:firebase-iid, not served
// by the registry; later Firebase Messaging versions dropped the class). No token is ever issued
// here, so onTokenRefresh is never called.
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseInstanceIdService extends Service {

    public void onTokenRefresh() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
