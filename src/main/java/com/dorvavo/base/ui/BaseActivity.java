/*
 * Base for MVP screens. It implements BaseView with AlertDialogs and a single tracked loading
 * dialog, and it makes each subclass inject itself at the start of onCreate. Subclasses implement
 * onInject and call super.onCreate before touching injected fields.
 */
package com.dorvavo.base.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.dorvavo.base.mvp.BaseView;

public abstract class BaseActivity extends AppCompatActivity implements BaseView {

    private ProgressDialog mLoadingDialog;

    /**
     * Injects the screen's dependencies. It runs before the screen sets and binds its views.
     */
    protected abstract void onInject();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate, so injected fields are already set when the
        // framework restores state and fragments that may use them.
        onInject();
        super.onCreate(savedInstanceState);
    }

    /**
     * A screen's own view setup, run once its layout is set.
     */
    protected void initUi() {
    }

    @Override
    public void showDialog(int title, int message) {
        // The OK button has no listener, so it only dismisses the dialog.
        new AlertDialog.Builder(this).setTitle(title).setMessage(message)
                .setPositiveButton(android.R.string.ok, null).show();
    }

    @Override
    public void showDialog(int title, int message, int positive, int negative, DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(this).setTitle(title).setMessage(message)
                .setPositiveButton(positive, listener).setNegativeButton(negative, listener).show();
    }

    @Override
    public void showLoadingDialog() {
        // The dialog is indeterminate and not cancelable: back does not close it, and only
        // hideLoadingDialog does.
        mLoadingDialog = ProgressDialog.show(this, null, null, true, false);
    }

    @Override
    public void hideLoadingDialog() {
        // With no dialog showing, this does nothing.
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
            // Clearing the field makes a second hide call a no-op.
            mLoadingDialog = null;
        }
    }

    @Override
    public Context getActivityContext() {
        return this;
    }
}
