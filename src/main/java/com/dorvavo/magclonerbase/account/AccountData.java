/*
 * Stores account details in the private "account" preferences file. Dagger builds one instance per
 * component from the Application.
 */
package com.dorvavo.magclonerbase.account;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.dorvavo.magclonerreader.datamodel.v5.GetLogin;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class AccountData {

    public static final String PREFERENCES = "account";
    public static final String KEY_USER_GUID = "user_guid";

    private final SharedPreferences mPreferences;

    @Inject
    public AccountData(Application application) {
        mPreferences = application.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    /**
     * Keeps the user that the server's answer names.
     */
    public void setUserDetails(GetLogin getLogin) {
        // apply updates the in-memory preferences at once and writes to disk in the background;
        // getLogin must not be null.
        mPreferences.edit().putString(KEY_USER_GUID, getLogin.value).apply();
    }
}
