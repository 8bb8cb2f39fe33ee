// Stand-in for Firebase Instance ID (com.google.firebase:firebase-iid, not served by the registry).
// There is no Firebase project here, so no push token is ever issued: getToken() answers null.
package com.google.firebase.iid;

public class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public String getToken() {
        return null;
    }
}
