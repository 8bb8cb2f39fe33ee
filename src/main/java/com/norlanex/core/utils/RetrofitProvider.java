package com.norlanex.core.utils;

import com.norlanex.core.prefs.PrefsManager;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * One Retrofit for the app's REST services. Its base url is the setting SP_REST_BASE_URL, which
 * points at the REST server (in tests and tries, the stand-in on this machine).
 */
public class RetrofitProvider {
    private static RetrofitProvider instance;
    private final Retrofit retrofit;

    private RetrofitProvider() {
        retrofit = new Retrofit.Builder()
                .baseUrl(PrefsManager.getInstance().getString("SP_REST_BASE_URL", "http://localhost:9080/rest/"))
                .client(new OkHttpClient())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    public static synchronized RetrofitProvider getInstance() {
        if (instance == null) {
            instance = new RetrofitProvider();
        }
        return instance;
    }

    public <T> T create(Class<T> service) {
        return retrofit.create(service);
    }

    public <T> T createService(Class<T> service) {
        return create(service);
    }
}
