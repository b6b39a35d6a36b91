package com.torlavan.punch.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.torlavan.punch.PunchApplication;
import com.torlavan.punch.model.User;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * The signed-in user, kept as JSON in SharedPreferences and cached in memory. Logged in means a
 * token is saved.
 */
public class UserSession {
    private static final String PREFS_NAME = "user_session";
    private static final String KEY_USER = "user";
    private static final Gson gson = new Gson();
    private static User user;

    private static SharedPreferences prefs() {
        return PunchApplication.getInstance().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Replaces the stored user with this one.
     */
    public static synchronized void saveUser(User newUser) {
        user = newUser != null ? newUser : new User();
        prefs().edit().putString(KEY_USER, gson.toJson(user)).apply();
    }

    /**
     * Copies the fields the given user has set (non-null objects and non-zero numbers) onto the
     * stored user, so a partial user (for example one with only a new avatar) keeps the token and
     * the rest.
     */
    public static synchronized void updateUser(User changes) {
        User current = getUser();
        if (changes != null) {
            for (Field field : User.class.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers())) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    Object value = field.get(changes);
                    if (isSet(value)) {
                        field.set(current, value);
                    }
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }
        saveUser(current);
    }

    private static boolean isSet(Object value) {
        if (value == null) {
            return false;
        }
        if (value instanceof Number) {
            return ((Number) value).doubleValue() != 0;
        }
        return true;
    }

    /**
     * The stored user; an empty User when nobody is signed in.
     */
    public static synchronized User getUser() {
        if (user == null) {
            String json = prefs().getString(KEY_USER, null);
            User stored = json != null ? gson.fromJson(json, User.class) : null;
            user = stored != null ? stored : new User();
        }
        return user;
    }

    public static synchronized void logout() {
        user = new User();
        prefs().edit().remove(KEY_USER).apply();
    }

    public static boolean isLoggedIn() {
        return StringUtils.isNotBlank(getToken());
    }

    public static String getToken() {
        return getUser().getToken();
    }

    public static int getUserId() {
        return getUser().getId();
    }

    public static String getPhone() {
        return getUser().getPhone();
    }

    public static String getAvatar() {
        return getUser().getAvatar();
    }

    public static String getNickname() {
        return getUser().getNickname();
    }
}
