package com.example.totomohiro.hnstudy.ui.course.details.homework.details;

import com.yz.base.mvp.BasePresenter;
import com.yz.base.mvp.BaseView;
import com.yz.net.bean.NetWorkBody;
import com.yz.net.bean.homework.AnswerDetailBean;

import org.json.JSONObject;

import java.io.File;
import java.util.List;

/**
 * Homework answer contract: load a submitted answer, upload answer files, save the answer.
 */
public class HomeworkDetailsContract
{
    interface View extends BaseView
    {
        void getAnswerSuccess(NetWorkBody<AnswerDetailBean> netWorkBody);

        void insertOrUpdateHomeworkSuccess(String message);

        void upImgSuccess(List<String> list);

        void onError(String message);
    }

    interface Presenter extends BasePresenter<HomeworkDetailsContract.View>
    {
        void getAnswer(int homeworkAnswerId);

        /**
         * type 1 inserts a new answer, any other type updates homeworkAnswerId.
         */
        void insertOrUpdateHomework(int type, int homeworkId, JSONObject answerDetail, String answerUrl, int homeworkAnswerId);

        void upImgList(List<File> list);
    }
}
