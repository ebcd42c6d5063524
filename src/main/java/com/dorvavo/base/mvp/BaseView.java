package com.dorvavo.base.mvp;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.StringRes;

public interface BaseView {

    void showDialog(@StringRes int title, @StringRes int message);

    /**
     * Both buttons call the listener, which tells them apart by the button it is given.
     */
    void showDialog(@StringRes int title, @StringRes int message, @StringRes int positive, @StringRes int negative, DialogInterface.OnClickListener listener);

    void showLoadingDialog();

    void hideLoadingDialog();

    Context getActivityContext();
}
