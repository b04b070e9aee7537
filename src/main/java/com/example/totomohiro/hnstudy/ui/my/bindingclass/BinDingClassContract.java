/*
 * Groups the view and presenter interfaces of the class-binding screen: the presenter loads majors
 * and performs the bind, and the view receives the major list.
 */
package com.example.totomohiro.hnstudy.ui.my.bindingclass;

import androidx.appcompat.app.AppCompatActivity;

import com.yz.base.mvp.BasePresenter;
import com.yz.base.mvp.BaseView;
import com.yz.net.bean.DictBean;

import java.util.List;

public class BinDingClassContract {
    interface View extends BaseView {
        void getMajorList(List<DictBean> list);
    }
    interface Presenter extends BasePresenter<BinDingClassContract.View> {
        void getMajorList();
        /**
         * The activity is passed in so the presenter can finish it, open dialogs and start the
         * next screen.
         */
        void bindClass(AppCompatActivity activity, String name, String code, String major);
    }
}
