package com.cynoria.liberty;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit client for APIInterface. BASE_URL is the one setting that says where the
 * backend listens; the system property liberty.base.url overrides it. Answers are delivered on the
 * main thread, where the screens handle them.
 */
public class APIClient {

    public static String BASE_URL = System.getProperty("liberty.base.url", "http://127.0.0.1:8080/");

    public static Retrofit getClient() {
        return new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(new Executor() {
                    private final Handler handler = new Handler(Looper.getMainLooper());

                    @Override
                    public void execute(Runnable command) {
                        handler.post(command);
                    }
                })
                .build();
    }
}
