/*
 * Wraps one private SharedPreferences file named by PREF_NAME. The public key constants let other
 * code and tests write entries directly, and each getter reads one key with a fixed string
 * default.
 */
package com.dalvavik.trickseng.Util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored values. Sign-in writes token, mobile, name and referral; the block and ad
 * settings come with the account. Every getter returns a string, never null.
 */
public class Preferences {

    /**
     * Tests write these keys straight into the file named here, so renaming a key or the file
     * changes what the getters return.
     */
    public static final String PREF_NAME = "trickseng_pref";
    public static final String PRE_Token = "token";
    public static final String PRE_Mobile = "mobile";
    public static final String PRE_Name = "name";
    public static final String PRE_Referral = "referral";
    public static final String PRE_is_block = "is_block";
    public static final String PRE_complte_click = "complte_click";
    public static final String PRE_max_click = "max_click";
    public static final String PRE_add_type3 = "add_type3";

    private SharedPreferences preferences;

    public Preferences(Context context) {
        preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public String getPRE_Token() {
        return preferences.getString(PRE_Token, "");
    }

    public String getPRE_Mobile() {
        return preferences.getString(PRE_Mobile, "");
    }

    public String getPRE_Name() {
        return preferences.getString(PRE_Name, "");
    }

    public String getPRE_Referral() {
        return preferences.getString(PRE_Referral, "");
    }

    /**
     * Defaults differ by key: "no" for the block flag and "0" for the click counts. An account
     * without these values therefore reads as not blocked, with no clicks.
     */
    public String getPRE_is_block() {
        return preferences.getString(PRE_is_block, "no");
    }

    /**
     * Counts are stored as strings, so callers must parse them; for example, "3" means three
     * completed clicks.
     */
    public String getPRE_complte_click() {
        return preferences.getString(PRE_complte_click, "0");
    }

    public String getPRE_max_click() {
        return preferences.getString(PRE_max_click, "0");
    }

    public String getPRE_add_type3() {
        return preferences.getString(PRE_add_type3, "");
    }
}
