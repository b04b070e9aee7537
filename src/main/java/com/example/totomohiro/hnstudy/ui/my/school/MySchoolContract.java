/*
 * Contract for the paged my-school list: getMySchool loads a page by number, and the view gets the
 * page or the server's code and message.
 */
package com.example.totomohiro.hnstudy.ui.my.school;

import com.yz.base.mvp.BasePresenter;
import com.yz.base.mvp.BaseView;
import com.yz.net.bean.MySchoolBean;
import com.yz.net.bean.PageInfo;

public class MySchoolContract {
    interface View extends BaseView {
        void onSuccess(PageInfo<MySchoolBean> pageInfo);

        void onError(int code, String msg);
    }

    interface Presenter extends BasePresenter<View> {
        void getMySchool(int pageNum);
    }
}
