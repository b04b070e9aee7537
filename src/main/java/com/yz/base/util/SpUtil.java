package com.yz.base.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.yz.base.ContextHolder;

/**
 * Preference files. The "user" file holds the session (token) and the profile of the signed-in
 * user; the other files are named by their callers.
 */
public final class SpUtil {

    private static final String USER = "user";

    private SpUtil() {
    }

    public static SharedPreferences getSp(String name) {
        return ContextHolder.applicationContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static SharedPreferences.Editor getEditor(String name) {
        return getSp(name).edit();
    }

    public static SharedPreferences getUser() {
        return getSp(USER);
    }

    public static String getToken() {
        return getUser().getString("token", "");
    }

    public static boolean isSign() {
        return !TextUtils.isEmpty(getToken());
    }

    /**
     * Clears the session and profile, so isSign() is false.
     */
    public static void logout() {
        getUser().edit().clear().apply();
    }

    /**
     * Clears what this account left in the other files: the last number, course, searches,
     * application and agent.
     */
    public static void removeAccount() {
        for (String name : new String[]{"phone", "course", "search", "apply", "agent"}) {
            getEditor(name).clear().apply();
        }
    }
}
