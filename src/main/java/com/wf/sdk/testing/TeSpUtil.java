/*
 * Keeps the test account's name, password and token as strings in the private SharedPreferences
 * file "sp_test_account", which TeLoginDialog reads to refill its fields. Every call opens the
 * file by name and reads or writes a single key. Getters return "" when a key is absent.
 */
package com.wf.sdk.testing;

import android.content.Context;
import android.content.SharedPreferences;

public class TeSpUtil {

    private static final String PREFERENCES_NAME = "sp_test_account";

    /**
     * Static, and replaced on every setString call, so it only ever holds the editor of the most
     * recent write.
     */
    private static SharedPreferences.Editor mEditor;//写入数据

    public static final String ACCOUNT_USER_PASSWORD="test_account_user_password";

    public static final String ACCOUNT_USER_NAME="test_account_user_name";

    public static final String ACCOUNT_USER_TOKEN="test_account_user_token";

    public static String getPassword(Context context){
       return getString(context,TeSpUtil.ACCOUNT_USER_PASSWORD,"");
    }

    public static void setUsername(Context context,String username){
        setString(context,TeSpUtil.ACCOUNT_USER_NAME, username);
    }

    public static String getUsername(Context context){
        return getString(context,TeSpUtil.ACCOUNT_USER_NAME,"");
    }

    public static void setPassword(Context context,String password){
        setString(context,TeSpUtil.ACCOUNT_USER_PASSWORD, password);
    }

    public static void setToken(Context context,String token){
        setString(context,TeSpUtil.ACCOUNT_USER_TOKEN, token);
    }

    public static String getToken(Context context){
        return getString(context,TeSpUtil.ACCOUNT_USER_TOKEN,"");
    }

    public static String getString(Context context, String key, String defValue){
        SharedPreferences sharedPreferences =context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getString(key,defValue);
    }

    public static void setString(Context context, String key, String value){
        SharedPreferences sharedPreferences =context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        mEditor = sharedPreferences.edit();
        // A null value is stored as "", so keys written through setString never read back as null.
        if (value==null)
            mEditor.putString(key,"");
        else
            mEditor.putString(key,value);
        // commit writes synchronously on the calling thread and returns a success flag, which this
        // method does not return.
        mEditor.commit();
    }

    public static boolean remove(Context context, String key) {
        SharedPreferences sharedPreferences =context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        // Returns commit's result, which is false when the write to storage fails.
        return sharedPreferences.edit().remove(key).commit();
    }
}
