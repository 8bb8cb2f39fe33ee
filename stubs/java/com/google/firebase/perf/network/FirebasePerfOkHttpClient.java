// Stand-in for Firebase Performance's OkHttp wrapper (firebase-perf, not served by the registry):
// hands the call on to OkHttp untraced.
package com.google.firebase.perf.network;

import okhttp3.Call;
import okhttp3.Callback;

public class FirebasePerfOkHttpClient {
    public static void enqueue(Call call, Callback callback) {
        call.enqueue(callback);
    }
}
