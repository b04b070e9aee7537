/*
 * Presenter contract: attachView links a view, and detachView drops it.
 */
package com.yz.base.mvp;

public interface BasePresenter<V extends BaseView> {

    void attachView(V view);

    void detachView();
}
