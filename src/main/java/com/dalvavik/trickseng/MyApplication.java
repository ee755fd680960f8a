/*
 * Captures the application context once in onCreate into a static field, which getAppContext hands
 * to code that has no Context of its own.
 */
package com.dalvavik.trickseng;

import android.app.Application;
import android.content.Context;

/**
 * Keeps the application context for code that has none of its own, such as the messaging
 * service's pending intent and Utils.showToast.
 */
public class MyApplication extends Application {

    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }

    /**
     * Returns null until MyApplication.onCreate has run.
     */
    public static Context getAppContext() {
        return context;
    }
}
