/*
 * Adds a presenter to BaseActivity. Presenters.create builds the P type argument and attaches this
 * screen, and onDestroy detaches it so that late callbacks find mView null.
 */
package com.yz.base.mvp;

import android.content.Intent;

import com.yz.base.BaseActivity;

public abstract class BaseMVPActivity<V extends BaseView, P extends BasePresenterImpl<V>> extends BaseActivity {

    protected P mPresenter;

    @Override
    protected void createPresenter() {
        mPresenter = Presenters.create(this);
    }

    @Override
    protected abstract void getBundle(Intent intent);

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }
}
