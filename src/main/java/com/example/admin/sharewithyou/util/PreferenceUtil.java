/*
 * Reads and writes single values in a named private SharedPreferences file. It picks the typed
 * accessor from the runtime simple class name of the value or default passed in, and supports
 * String, Integer, Boolean, Float and Long.
 */
package com.example.admin.sharewithyou.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceUtil {


    /**
     * Returns the class name it matched on. For another type, such as a Double, nothing is put,
     * but commit still runs and "Double" is returned. A null object throws NullPointerException at
     * getClass.
     */
    public static String putPreference(Context context, String key, Object object, String filePath) {
        String type = object.getClass().getSimpleName();
        SharedPreferences sp = context.getSharedPreferences(filePath, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        if ("String".equals(type)) {
            editor.putString(key, (String) object);
        } else if ("Integer".equals(type)) {
            editor.putInt(key, (Integer) object);
        } else if ("Boolean".equals(type)) {
            editor.putBoolean(key, (Boolean) object);
        } else if ("Float".equals(type)) {
            editor.putFloat(key, (Float) object);
        } else if ("Long".equals(type)) {
            editor.putLong(key, (Long) object);
        }
        // commit writes synchronously, so the value is stored before this method returns.
        editor.commit();
        return type;
    }

    /**
     * The default's class picks the getter: a default of 0 autoboxes to Integer and calls getInt.
     * Unsupported types return null.
     */
    public static Object getPreference(Context context, String key, Object defaultObject, String filePath) {
        String type = defaultObject.getClass().getSimpleName();
        SharedPreferences sp = context.getSharedPreferences(filePath, Context.MODE_PRIVATE);
        if ("String".equals(type)) {
            return sp.getString(key, (String) defaultObject);
        } else if ("Integer".equals(type)) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if ("Boolean".equals(type)) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if ("Float".equals(type)) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if ("Long".equals(type)) {
            return sp.getLong(key, (Long) defaultObject);
        }

        return null;
    }
}
