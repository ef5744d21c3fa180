package com.example.kingnew.util;

import android.content.Context;
import android.content.SharedPreferences;

import javax.inject.Inject;

/**
 * The app's settings in SharedPreferences "first_pref" (GuideActivity440 reads the same file):
 * loginInfo (UserLoginBean JSON), the first-run and dialog flags and other small values.
 */
public class PreferenceUtil {

    private final SharedPreferences preferences;

    @Inject
    public PreferenceUtil(Context context) {
        preferences = context.getSharedPreferences("first_pref", Context.MODE_PRIVATE);
    }

    /** The stored text, or "" when there is none. */
    public String getString(String key) {
        return preferences.getString(key, "");
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }
}
