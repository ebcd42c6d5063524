/*
 * Keeps issue-reading state in the private "local_issue_cache" preferences file, built by Dagger
 * from the Application.
 */
package com.dorvavo.magclonerreader.databases;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import javax.inject.Inject;

public class LocalIssueCache {

    public static final String PREFERENCES = "local_issue_cache";
    public static final String KEY_LAST_READ_ISSUE = "last_read_issue";

    private final SharedPreferences mPreferences;

    @Inject
    public LocalIssueCache(Application application) {
        mPreferences = application.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    public void resetLastReadIssue() {
        // Removing a key that is not present is harmless; apply writes the change to disk in the
        // background.
        mPreferences.edit().remove(KEY_LAST_READ_ISSUE).apply();
    }
}
