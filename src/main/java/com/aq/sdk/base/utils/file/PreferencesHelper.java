/*
 * Wraps one named private preferences file. Writes use commit, which saves to disk synchronously
 * and blocks the calling thread until done.
 */
package com.aq.sdk.base.utils.file;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 指定名称的 SharedPreferences；写入用 commit，进程随后被结束时也不丢失
 */
public class PreferencesHelper {
    private final SharedPreferences sp;

    public PreferencesHelper(Context context, String prefsName) {
        sp = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }

    public String getString(String key, String defValue) {
        // Returns defValue when the key is absent.
        return sp.getString(key, defValue);
    }

    public void setString(String key, String value) {
        sp.edit().putString(key, value).commit();
    }

    public void removeKey(String key) {
        sp.edit().remove(key).commit();
    }
}
