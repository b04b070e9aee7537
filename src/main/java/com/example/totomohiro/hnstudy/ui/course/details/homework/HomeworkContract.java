/*
 * Declares the view/presenter pair for a course's homework list: the presenter fetches the list by
 * course id and reports back either the items or an error message.
 */
package com.example.totomohiro.hnstudy.ui.course.details.homework;

import com.yz.base.mvp.BasePresenter;
import com.yz.base.mvp.BaseView;
import com.yz.net.bean.homework.HomeWorkListBean;

import java.util.List;

public class HomeworkContract
{
    interface View extends BaseView
    {
        void onGetHomeWorkSuccess(List<HomeWorkListBean> homeWorkListBeans);

        void onGetHomeWorkError(String msg);
    }

    interface Presenter extends BasePresenter<HomeworkContract.View>
    {
        void getHomeWorkList(int courseId);
    }
}
