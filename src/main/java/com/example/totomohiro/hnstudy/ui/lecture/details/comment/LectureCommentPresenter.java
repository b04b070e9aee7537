/*
 * Turns each action of the comment view into one network request through the shared NetWorkRequest
 * instance and passes the outcome back to the attached view. Every callback checks mView first, so
 * a response that arrives after the view is detached is dropped. Listing, liking and deleting post
 * form maps of string fields. Adding posts a JSON object.
 */
package com.example.totomohiro.hnstudy.ui.lecture.details.comment;

import com.yz.base.mvp.BasePresenterImpl;
import com.yz.net.NetWorkRequest;
import com.yz.net.bean.NetWorkBody;
import com.yz.net.bean.course.lecture.LectureCommentBean;
import com.yz.net.callback.NetWorkCallBack;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LectureCommentPresenter extends BasePresenterImpl<LectureCommentContract.View>
        implements LectureCommentContract.Presenter {
    @Override
    public void getCommentList(int lectureId) {
        // Form fields are strings, so the int id is converted before it is put in.
        Map<String, String> map = new HashMap<>();
        map.put("lectureId", String.valueOf(lectureId));
        NetWorkRequest.getInstance().postMap("https://service.lecture-api.example/haip-biz/videoLectureComment/commentList", map, new NetWorkCallBack<List<LectureCommentBean>>() {
            @Override
            public void onSuccess(NetWorkBody<List<LectureCommentBean>> data) {
                if (mView != null) {
                    // The list from the response body is passed on unchanged; the fragment clears
                    // and refills its own list with it.
                    mView.onGetCommentListSuccess(data.getData());
                }
            }

            @Override
            public void onError(NetWorkBody<List<LectureCommentBean>> data) {
                if (mView != null) {
                    mView.onGetCommentListError(data.getMessage());
                }
            }
        });
    }

    @Override
    public void diggComment(int commentId) {
        Map<String, String> map = new HashMap<>();
        map.put("commentId", String.valueOf(commentId));
        NetWorkRequest.getInstance().postMap("https://service.lecture-api.example/haip-biz/videoLectureComment/digg", map, new NetWorkCallBack<String>() {
            @Override
            public void onSuccess(NetWorkBody<String> data) {
                // The fragment ignores the returned data and raises its own count for the comment
                // it recorded when it sent the like.
                if (mView != null)
                    mView.onCommentDiggSuccess(data.getData());
            }

            @Override
            public void onError(NetWorkBody<String> data) {
                if (mView != null)
                    mView.onCommentDiggError(data.getMessage());
            }
        });
    }

    @Override
    public void deleteComment(int commentId) {
        Map<String, String> map = new HashMap<>();
        map.put("commentId", commentId + "");
        NetWorkRequest.getInstance().postMap("https://service.lecture-api.example/haip-biz/videoLectureComment/delete", map, new NetWorkCallBack<String>() {
            @Override
            public void onSuccess(NetWorkBody<String> data) {
                if (mView != null) {
                    // The fragment reloads the whole list on this callback instead of removing the
                    // row itself.
                    mView.onCommentDeleteSuccess(data.getData());
                }
            }

            @Override
            public void onError(NetWorkBody<String> data) {
                if (mView != null) {
                    mView.onCommentDeleteError(data.getMessage());
                }
            }
        });
    }

    @Override
    public void addComment(String userId, int lectureId, int parentId, String replyUserId, String comment) {
        JSONObject jsonObject = new JSONObject();
        try {
            // lectureId is sent as a string, while parentId is sent as a number.
            jsonObject.put("lectureId", String.valueOf(lectureId));
            jsonObject.put("content", comment);
            jsonObject.put("userId", userId);
            // parentId 0 marks a top-level comment, so the body then has no parentId and no
            // replyUserId.
            if (parentId != 0) {
                jsonObject.put("parentId", parentId);
                jsonObject.put("replyUserId", replyUserId);
            }
        } catch (JSONException e) {
            // A JSONException is only logged; the request is still sent with the fields that were
            // put before it.
            e.printStackTrace();
        }
        NetWorkRequest.getInstance().postJson2000("https://service.lecture-api.example/haip-biz/videoLectureComment/review", jsonObject, new NetWorkCallBack<String>() {
            @Override
            public void onSuccess(NetWorkBody<String> data) {
                if (mView != null)
                    mView.onCommentAddSuccess(data.getData());
            }

            @Override
            public void onError(NetWorkBody<String> data) {
                if (mView != null)
                    mView.onCommentAddError(data.getMessage());
            }
        });
    }
}
