/*
 * Contract for the paged my-major list: the presenter loads a page by number, and the view gets
 * either the page or the server's code and message.
 */
package com.example.totomohiro.hnstudy.ui.my.major;

import com.yz.base.mvp.BasePresenter;
import com.yz.base.mvp.BaseView;
import com.yz.net.bean.MyMajorBean;
import com.yz.net.bean.PageInfo;

public class MyMajorContract {
    interface View extends BaseView {
        void success(PageInfo<MyMajorBean> pageInfo);

        void error(int code, String msg);
    }

    interface Presenter extends BasePresenter<View> {
        void getMyMajor(int pageNum);
    }
}
