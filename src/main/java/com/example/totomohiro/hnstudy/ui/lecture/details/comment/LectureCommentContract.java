/*
 * Declares the MVP pair for a lecture's comments. The presenter lists a lecture's comments, adds a
 * comment with parent and reply fields, and deletes or diggs a comment by id. The view has a
 * success and an error callback for each of these four actions, with the list returned as
 * LectureCommentBean items and the others as messages.
 */
package com.example.totomohiro.hnstudy.ui.lecture.details.comment;

import com.yz.base.mvp.BasePresenter;
import com.yz.base.mvp.BaseView;
import com.yz.net.bean.course.lecture.LectureCommentBean;

import java.util.List;

public class LectureCommentContract {

    interface View extends BaseView {
        void onGetCommentListSuccess(List<LectureCommentBean> list);

        void onGetCommentListError(String message);


        void onCommentAddSuccess(String message);
        void onCommentAddError(String message);

        void onCommentDeleteSuccess(String message);
        void onCommentDeleteError(String message);

        void onCommentDiggSuccess(String message);
        void onCommentDiggError(String message);


    }

    interface Presenter extends BasePresenter<View> {
        void getCommentList(int lectureId);

        void addComment(String userId, int lectureId, int parentId, String replyUserId, String comment);

        void deleteComment(int commentId);

        void diggComment(int commentId);


    }
}
