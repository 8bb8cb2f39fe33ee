/*
 * Listens for Firebase instance ID token refreshes, fetches the current token from
 * FirebaseInstanceId and passes it to saveToken.
 */
package com.norlanex.smartret.notification;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class RetFirebaseInstanceIDService extends FirebaseInstanceIdService {

    @Override
    public void onTokenRefresh() {
        String token = FirebaseInstanceId.getInstance().getToken();
        saveToken(token);
    }

    private void saveToken(String token) {
        // The refreshed token is currently not used.
    }
}
