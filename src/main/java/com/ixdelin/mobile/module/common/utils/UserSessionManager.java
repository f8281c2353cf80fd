/*
 * Reads the user id and session token from a private preferences file. The instance keeps no state
 * of its own, so every call reads the file again and always sees the latest values.
 */
package com.ixdelin.mobile.module.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The logged-in user's id and session token, kept in SharedPreferences. Both are null while
 * logged out.
 */
public class UserSessionManager {

    public static final String PREFS_NAME = "user_session";
    public static final String KEY_USER_ID = "user_id";
    public static final String KEY_SESSION_TOKEN = "session_token";

    /**
     * Lazily created on the first getInstance call; it holds no fields, so all callers share one
     * stateless object.
     */
    private static UserSessionManager instance;

    public static UserSessionManager getInstance() {
        if (instance == null)
            instance = new UserSessionManager();
        return instance;
    }

    public String getUserId(Context context) {
        return getPrefs(context).getString(KEY_USER_ID, null);
    }

    public String getSessionToken(Context context) {
        return getPrefs(context).getString(KEY_SESSION_TOKEN, null);
    }

    /**
     * The context is used only to locate the file; an application context and an activity context
     * give the same file.
     */
    private SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
