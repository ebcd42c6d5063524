package com.dorvavo.magclonerreader.reader.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dorvavo.magclonerreader.datamodel.custombuild.CustomIssue;

/**
 * The reader of custom issues; the reader itself lies beyond this project, which only starts it.
 */
public class ReaderCustomActivity extends Activity {

    public static final String KEY_CUSTOM_ISSUE = "custom_issue";

    public static void show(Context context, CustomIssue customIssue, Bundle options) {
        final Intent intent = new Intent(context, ReaderCustomActivity.class);
        intent.putExtra(KEY_CUSTOM_ISSUE, customIssue);
        context.startActivity(intent, options);
    }
}
