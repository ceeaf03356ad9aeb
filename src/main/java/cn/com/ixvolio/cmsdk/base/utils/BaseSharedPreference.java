/*
 * Wraps one private SharedPreferences file opened once in the constructor. The save and remove
 * methods write synchronously through commit() and return whether the write reached storage. The
 * getters return the default when the key is missing.
 */
package cn.com.ixvolio.cmsdk.base.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Private shared preference file; the sync methods write with commit().
 */
public class BaseSharedPreference {
    private SharedPreferences sp;

    public BaseSharedPreference(Context context, String spName) {
        this.sp = context.getSharedPreferences(spName, Context.MODE_PRIVATE);
    }

    public boolean syncSaveString(String key, String value) {
        // commit() blocks the calling thread until the disk write ends and returns false if it
        // fails.
        return sp.edit().putString(key, value).commit();
    }

    public String getString(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    public boolean syncSaveInt(String key, int value) {
        return sp.edit().putInt(key, value).commit();
    }

    public int getInt(String key, int defValue) {
        // A value stored under the same key with another type makes SharedPreferences throw
        // ClassCastException instead of returning defValue.
        return sp.getInt(key, defValue);
    }

    public boolean syncRemove(String key) {
        return sp.edit().remove(key).commit();
    }
}
