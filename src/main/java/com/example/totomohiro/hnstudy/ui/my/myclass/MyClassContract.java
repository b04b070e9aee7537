/*
 * Contract for my classes: a paged class list and an action that sets the default class. Both
 * report failures through the single error(code, msg) callback, so that callback alone does not
 * tell which request failed.
 */
package com.example.totomohiro.hnstudy.ui.my.myclass;

import com.yz.base.mvp.BasePresenter;
import com.yz.base.mvp.BaseView;
import com.yz.net.bean.MyClassBean;
import com.yz.net.bean.PageInfo;

public class MyClassContract {
    interface View extends BaseView {
        void getMyClassListSuccess(PageInfo<MyClassBean> pageInfo);

        void error(int code, String msg);

        void setDefaultClassSuccess();
    }

    interface Presenter extends BasePresenter<View> {
        void getMyClass(int pageNum);

        void setDefaultClass(String classId, String studentId);
    }
}
