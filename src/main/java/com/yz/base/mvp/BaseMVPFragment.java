/*
 * The fragment version of BaseMVPActivity: the presenter is made in onCreate through
 * createPresenter and detached in onDestroy.
 */
package com.yz.base.mvp;

import com.yz.base.BaseFragment;

public abstract class BaseMVPFragment<V extends BaseView, P extends BasePresenterImpl<V>> extends BaseFragment {

    protected P mPresenter;

    @Override
    protected void createPresenter() {
        mPresenter = Presenters.create(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }
}
