/*
 * Keeps static references so that code without a Context, such as BaseUtil, can reach the
 * application context and the screen in front. injectApplicationContext must run before either
 * getter is used; until then both return null.
 */
package com.yz.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Holds the application context and the activity last resumed.
 */
public final class ContextHolder {

    private static Context sContext;
    private static AppCompatActivity sCurrentActivity;

    private ContextHolder() {
    }

    public static void injectApplicationContext(Application application) {
        sContext = application.getApplicationContext();
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {
            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {
                // Only AppCompatActivity screens are recorded. Resuming any other activity leaves
                // the previous value in place.
                if (activity instanceof AppCompatActivity) {
                    sCurrentActivity = (AppCompatActivity) activity;
                }
            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {
            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {
                // Cleared only when the destroyed screen is the recorded one, so destroying a
                // background screen does not drop the front one. Between this and the next resume,
                // the getter returns null.
                if (sCurrentActivity == activity) {
                    sCurrentActivity = null;
                }
            }
        });
    }

    public static Context applicationContext() {
        return sContext;
    }

    public static AppCompatActivity getCurrentActivity() {
        return sCurrentActivity;
    }
}
