/*
 * Declares the learning-situation contract: one time-data request plus four analyses by period,
 * each with its own success and error callback. All four analysis success callbacks take a
 * List<LearnStituationBean>. The view tells them apart only by which method is called.
 */
package com.example.totomohiro.hnstudy.ui.my.learning.situation;

import com.yz.base.mvp.BasePresenter;
import com.yz.base.mvp.BaseView;
import com.yz.net.bean.study.studyData.LearnSituationTimeDataBean;
import com.yz.net.bean.study.studyData.LearnStituationBean;

import java.util.List;

public class LearningSituationContract {
    interface View extends BaseView {
        void getLearnSituationTimeDataSuccess(LearnSituationTimeDataBean data);

        void getLearnSituationTimeDataError(String message);

        void getWatchTimeAanalysisSuccess(List<LearnStituationBean> data);

        void getWatchTimeAanalysisError(String message);

        void getLearnDaysAanalysisSuccess(List<LearnStituationBean> data);

        void getLearnDaysAanalysisError(String message);

        void getWatchLiveTimesAanalysisSuccess(List<LearnStituationBean> data);

        void getWatchLiveTimesAanalysisError(String message);

        void getFinishNumAanalysisSuccess(List<LearnStituationBean> data);

        void getFinishNumAanalysisError(String message);
    }

    interface Presenter extends BasePresenter<View> {
        void getLearnSituationTimeData();

        /**
         * @param period "daily", "monthly" or "yearly"
         */
        void getWatchTimeAanalysis(String period);

        /**
         * Sent in the same {"period": …} body as getWatchTimeAanalysis; only the path and the
         * callbacks differ.
         */
        void getLearnDaysAanalysis(String period);

        void getWatchLiveTimesAanalysis(String period);

        void getFinishNumAanalysis(String period);
    }
}
