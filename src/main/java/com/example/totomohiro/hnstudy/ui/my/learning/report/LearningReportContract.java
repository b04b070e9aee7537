/*
 * Declares the learning-report contract: the presenter fetches the list of semesters, then the
 * report for one semester. Each request has a paired callback for the data and one for the server
 * message.
 */
package com.example.totomohiro.hnstudy.ui.my.learning.report;

import com.yz.base.mvp.BasePresenter;
import com.yz.base.mvp.BaseView;
import com.yz.net.bean.study.studyData.LearnDaysBean;
import com.yz.net.bean.study.studyData.LearnReportBean;

import java.util.List;

public class LearningReportContract {
    interface View extends BaseView {
        void onGetLearnDaysSuccess(List<LearnDaysBean> learnDaysBeanList);

        void onGetLearnDaysError(String errorMessage);

        void onGetLearnReportSuccess(LearnReportBean learnReportBean);

        void onGetLearnReportError(String errorMessage);
    }

    interface Presenter extends BasePresenter<View> {
        void getLearnDays();

        void getLearnReport(String semester);
    }
}
