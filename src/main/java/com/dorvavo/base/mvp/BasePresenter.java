/*
 * Holds a presenter's view; init must come before start, which uses mView.
 */
package com.dorvavo.base.mvp;

public abstract class BasePresenter<V extends BaseView> {

    protected V mView;

    public void init(V view) {
        mView = view;
    }

    protected abstract void start();
}
