/*
 * Wraps the "pelrerex" SharedPreferences file, opened in private mode, with one reused editor.
 * Values are strings, and keys that were never stored come back as "0".
 */
package com.net.mokeyandroid.main;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceStore {

    private SharedPreferences prefs;
    private Context context;
    private SharedPreferences.Editor editor;

    public static final String KEY_PROMPT_UPDATE = "isPromptUpdate";

    public PreferenceStore(Context context) {
        this.context = context;
        this.prefs = context.getSharedPreferences("pelrerex", 0);
        this.editor = prefs.edit();
    }

    public void putValue(String name, String version) {
        editor.putString(name, version);
        // commit writes to disk before returning, one value per call.
        editor.commit();
    }

    public String getValue(String name) {
        return prefs.getString(name, "0");
    }

}
