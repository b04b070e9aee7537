/*
 * Declares the callbacks and requests for the learning-data screen. Each of the three presenter
 * requests answers through its own success callback. Only the study log and the learning data also
 * have an error callback.
 */
package com.example.totomohiro.hnstudy.ui.my.learning.data;

import com.yz.base.mvp.BasePresenter;
import com.yz.base.mvp.BaseView;
import com.yz.net.bean.study.AchievementInfoBean;
import com.yz.net.bean.study.LearnInfoBean;
import com.yz.net.bean.study.StudyLogBean;

public class LearningDataContract {
    interface View extends BaseView {
        void getStudyLogSuccess(StudyLogBean dataBean);

        void getStudyLogError(String errorMsg);

        void getAchievementInfoSuccess(AchievementInfoBean dataBean);

        void onLearningDataSuccess(LearnInfoBean dataBean);

        void onLearningDataError(String errorMsg);
    }

    interface Presenter extends BasePresenter<View> {
        void getStudyLog();

        void getLearningData();

        void getAchievementInfo();
    }
}
