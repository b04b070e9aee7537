/*
 * Shows the comments of one lecture and lets the user write, reply to, like and delete them,
 * passing each request to LectureCommentPresenter and reacting to its callbacks. setBundle has to
 * supply the lecture id before initData asks for the list. Each successful add or delete fetches
 * the whole list again. onGetCommentListSuccess then rebuilds the main list and, once the reply
 * popup has been created, that popup's reply list as well. refreshPosition, isAdd and isDelete
 * carry which comment to show expanded across that reload. Two PopupWindows, one for writing and
 * one for a comment's replies, are built on first use and share the background dimming that
 * onDismiss undoes.
 */
package com.example.totomohiro.hnstudy.ui.lecture.details.comment;

import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.example.totomohiro.hnstudy.R;
import com.example.totomohiro.hnstudy.adapter.lecture.LectureCommentAdapter;
import com.example.totomohiro.hnstudy.adapter.lecture.LectureReplyAdapter;
import com.example.totomohiro.hnstudy.utils.Utils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.yz.base.dialog.WarnDialog;
import com.yz.base.mvp.BaseMVPFragment;
import com.yz.base.util.BaseUtil;
import com.yz.base.util.KLog;
import com.yz.base.util.SoftKeyBoardListener;
import com.yz.base.util.SpUtil;
import com.yz.base.util.ToastUtil;
import com.yz.net.bean.course.lecture.LectureCommentBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the presenter's view and as the one listener for both adapters, the refresh layout,
 * the popup buttons and popup dismissal, so each handler branches on the view id or on which
 * adapter fired.
 */
public class LectureCommentFragment extends BaseMVPFragment<LectureCommentContract.View, LectureCommentPresenter>
        implements LectureCommentContract.View, OnItemChildClickListener, PopupWindow.OnDismissListener,
        View.OnClickListener, OnRefreshListener, OnItemClickListener {

    /**
     * Backing list of the main adapter; it is cleared and refilled in place on each load, so the
     * adapter keeps the same list object.
     */
    private final List<LectureCommentBean> listComment = new ArrayList<>();

    /**
     * Stays 0 if setBundle gets a null bundle or one without a lectureId key, since Bundle.getInt
     * then returns 0.
     */
    private int mLectureId;
    /**
     * 父布局，作用挂载PopupWindow
     */
    private View mParent;
    private PopupWindow mShowWriteCommentPopUpWindow;
    private EditText mEtComment;
    /**
     * Target of the next comment sent from the write popup: parentId 0 makes a top-level comment
     * and the presenter then omits parentId and replyUserId; any other value makes a reply under
     * that parent, addressed to mReplyUserId.
     */
    private int mParentId;
    private String mReplyUserId;
    private LectureCommentAdapter mLectureCommentAdapter;
    private SmartRefreshLayout mSmartRefreshLayout;
    /**
     * 当前被刷新评论在集合的位置
     */
    private int refreshPosition = 0;
    /**
     * 点赞请求未返回的评论
     */
    private LectureCommentBean mDiggComment;
    /**
     * Set when a comment is posted or a delete is confirmed, and read by the next list load to
     * expand the comment at refreshPosition; that load resets both.
     */
    private boolean isAdd = false;
    private boolean isDelete = false;


    private PopupWindow mShowReplyCommentPopupWindow;
    private LectureReplyAdapter mLectureReplyAdapter;
    private final List<LectureCommentBean> mReplyList = new ArrayList<>();
    private String mUserId;
    private TextView mTvReplyCommentTitle;
    /**
     * Both popups get this size, taken from the display metrics in initView.
     */
    private int mWidth;
    private int mHeight;
    /**
     * Index in listComment of the comment whose replies the popup shows; -1 until the reply popup
     * is first opened.
     */
    private int mReplyPosition = -1;

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_lecture_coomment;
    }

    @Override
    protected void initView(View view) {
        // The first child of the activity's content view is the anchor that showAtLocation uses
        // for both popups.
        ViewGroup rootView = activity.findViewById(android.R.id.content);
        mParent = rootView.getChildAt(0);

        // 获取屏幕的宽高
        Resources resources = activity.getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        mWidth = dm.widthPixels;
        // The popup height is the screen height less 130 pixels, e.g. 1920 gives 1790.
        mHeight = dm.heightPixels - 130;

        view.findViewById(R.id.tv_write_comment).setOnClickListener(this);
        mSmartRefreshLayout = view.findViewById(R.id.smart_refresh_layout);
        mSmartRefreshLayout.setOnRefreshListener(this);
        RecyclerView commentRecyclerView = view.findViewById(R.id.recycler_view);
        // Empty string when no user id is stored; passed to both adapters and sent as the author
        // of new comments.
        mUserId = SpUtil.getUser().getString("userId", "");
        mLectureCommentAdapter = new LectureCommentAdapter(listComment, mUserId);
        mLectureCommentAdapter.setOnItemChildClickListener(this);
        Utils.setEmptyView(activity, commentRecyclerView, mLectureCommentAdapter);
        commentRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        commentRecyclerView.setAdapter(mLectureCommentAdapter);
    }

    @Override
    protected void initData() {
        // Every request is guarded by this null check, so without a presenter nothing loads.
        if (mPresenter != null) {
            mPresenter.getCommentList(mLectureId);
        }
    }

    @Override
    public void setBundle(Bundle bundle) {
        if (bundle != null) {
            mLectureId = bundle.getInt("lectureId");
        }
    }

    @Override
    public void onGetCommentListSuccess(List<LectureCommentBean> data) {
        Utils.finishRefresh(mSmartRefreshLayout);
        listComment.clear();
        listComment.addAll(data);
        // After an add or delete, the comment at refreshPosition is expanded. The size check skips
        // it when that index is past the end: posting a top-level comment while 5 comments are
        // shown sets refreshPosition to 5, and index 5 exists only if the reload returned at least
        // six comments.
        if (refreshPosition < listComment.size() && (isDelete || isAdd)) {
            listComment.get(refreshPosition).setShowSubComment(true);
        }
        // The whole list was replaced, so every row rebinds.
        mLectureCommentAdapter.notifyDataSetChanged();
        KLog.e("commentListAdapter", refreshPosition + "");
        isAdd = false;
        isDelete = false;
        // mLectureReplyAdapter exists only after the reply popup was first opened; its list is
        // refilled from the reloaded comment at mReplyPosition, so the popup shows added or
        // deleted replies.
        if (null != mLectureReplyAdapter) {
            mReplyList.clear();
            try {
                // If mReplyPosition no longer indexes the list, get throws, the catch logs it and
                // the reply list stays empty while the title keeps its old count.
                mReplyList.addAll(listComment.get(mReplyPosition).getReplyList());
                mTvReplyCommentTitle.setText(mReplyList.size() + "条回复");
            } catch (Exception e) {
                e.printStackTrace();
            }
            mLectureReplyAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onGetCommentListError(String msg) {
        ToastUtil.show(msg);
        Utils.finishRefresh(mSmartRefreshLayout);
    }

    @Override
    public void onCommentDiggSuccess(String data) {
        // This uses the comment recorded when the like was sent. The count goes up by one
        // locally, without a reload; a reload since then has replaced that row already.
        LectureCommentBean dataBean = mDiggComment;
        mDiggComment = null;
        dataBean.setIsDigg(1);
        dataBean.setDiggs(dataBean.getDiggs() +1);
        int position = listComment.indexOf(dataBean);
        if (position >= 0) mLectureCommentAdapter.notifyItemChanged(position);
    }

    @Override
    public void onCommentDiggError(String msg) {
        // Clearing the pending like lets the user tap like again; the count shown is not changed.
        mDiggComment = null;
    }

    @Override
    public void onCommentDeleteSuccess(String data) {
        ToastUtil.show("删除成功");
        // 删除后重新请求数据
        if (mPresenter != null) {
            // isDelete is still set from the confirm dialog, so this reload expands the comment at
            // refreshPosition.
            mPresenter.getCommentList(mLectureId);
        }
    }

    @Override
    public void onCommentDeleteError(String msg) {
        ToastUtil.show(msg);
        // Nothing was deleted, so the next reload expands no comment.
        isDelete = false;
    }

    @Override
    public void onCommentAddSuccess(String data) {
        // Set before the reload so that onGetCommentListSuccess expands the comment at
        // refreshPosition, which was chosen when the write popup was opened.
        isAdd = true;
        ToastUtil.show("发表成功");
        // 发表成功后重新请求数据
        if (mPresenter != null) {
            mPresenter.getCommentList(mLectureId);
        }
    }

    @Override
    public void onCommentAddError(String msg) {
        // isAdd stays false and no reload is asked for, so the list and its expanded rows are left
        // as they were.
        ToastUtil.show(msg);
    }

    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        // Both adapters report to this listener; comparing the adapter tells which list was
        // tapped, and position indexes that adapter's data.
        if (adapter.equals(mLectureCommentAdapter)) {
            int id = view.getId();
            // Read before the dialog is shown, so the confirm lambda deletes the comment that was
            // tapped.
            LectureCommentBean dataBean = listComment.get(position);
            if (id == R.id.tv_delete) {
                // 删除评论
                new WarnDialog(activity, "确定删除此条评论？")
                        .rightListener(() -> {
                            if (mPresenter != null) {
                                mPresenter.deleteComment(dataBean.getCommentId());
                                // isDelete and refreshPosition change only once the user confirms,
                                // so cancelling the dialog leaves the next reload unaffected.
                                isDelete = true;
                                refreshPosition = position;
                            }
                        })
                        .show();
            } else if (id == R.id.iv_comment) {
                // 写评论
                showWriteCommentPopup(dataBean.getCommentId(), dataBean.getUserId(), dataBean.getStudentName());
                // The comment being replied to is expanded after the reload that
                // onCommentAddSuccess starts.
                refreshPosition = position;
            } else if (id == R.id.iv_zan || id == R.id.tv_zan_num) {
                // 点赞
                int commentId = dataBean.getCommentId();
                // The request is sent only for a comment the user has not liked (isDigg 0), and
                // only while no like is on its way. A liked comment ignores further taps.
                if (dataBean.getIsDigg() == 0 && mDiggComment == null) {
                    if (mPresenter != null) {
                        mPresenter.diggComment(commentId);
                        mDiggComment = dataBean;
                    }
                }
            } else if (id == R.id.ll_expand_reply){
                //展开回复列表
                showReplyCommentPopup(position);
            }
        } else if (adapter.equals(mLectureReplyAdapter)) {
            //点击回复列表条目
            int id = view.getId();
            LectureCommentBean bean = mLectureReplyAdapter.getData().get(position);
            if (id == R.id.tv_delete) {
                // 删除评论
                new WarnDialog(activity, "确定删除此条评论？")
                        .rightListener(() -> {
                            if (mPresenter != null) {
                                mPresenter.deleteComment(bean.getCommentId());
                                isDelete = true;
                                // The reply leaves the popup at once instead of waiting for the
                                // reload. refreshPosition still points at the comment this popup
                                // belongs to, so that comment is expanded afterwards.
                                mLectureReplyAdapter.remove(bean);
                                mLectureReplyAdapter.notifyDataSetChanged();
                            }
                        })
                        .show();
            }
        }
    }

    private void showReplyCommentPopup(int position) {
        mReplyPosition = position;
        // Replies written or deleted in this popup expand this comment after the reload.
        refreshPosition = position;
        LectureCommentBean bean = listComment.get(position);
        mReplyList.clear();
        // mReplyList backs the reply adapter, so it is cleared and refilled rather than replaced.
        mReplyList.addAll(bean.getReplyList());
        // The popup and reply adapter are built once and reused; later calls only refill the list
        // and update the title.
        if (mShowReplyCommentPopupWindow == null) {
            View view = LayoutInflater.from(activity).inflate(R.layout.popup_reply_comment, null, false);
            view.findViewById(R.id.iv_reply_comment_close).setOnClickListener(this);
            mTvReplyCommentTitle = view.findViewById(R.id.tv_reply_comment_title);
            RecyclerView replyCommentRecyclerView = view.findViewById(R.id.recycler_view_reply_comment);
            replyCommentRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
            mLectureReplyAdapter = new LectureReplyAdapter(mReplyList, mUserId);
            // Row clicks start a reply (onItemClick); child clicks handle deletes
            // (onItemChildClick).
            mLectureReplyAdapter.setOnItemClickListener(this);
            mLectureReplyAdapter.setOnItemChildClickListener(this);
            Utils.setEmptyView(activity, replyCommentRecyclerView, mLectureReplyAdapter);
            replyCommentRecyclerView.setAdapter(mLectureReplyAdapter);
            mShowReplyCommentPopupWindow = new PopupWindow(view, mWidth, mHeight);
            mShowReplyCommentPopupWindow.setAnimationStyle(R.style.BottomAnimStyle);
            // 设置PopupWindow可获取焦点
            mShowReplyCommentPopupWindow.setFocusable(true);
            // 设置PopupWindow外部可触摸
            mShowReplyCommentPopupWindow.setOutsideTouchable(true);
            // 监听窗口消失事件，恢复背景透明度
            mShowReplyCommentPopupWindow.setOnDismissListener(this);
        }
        mTvReplyCommentTitle.setText(mReplyList.size() + "条回复");
        mLectureReplyAdapter.notifyDataSetChanged();
        // 弹窗时降低背景透明度
        try {
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            // The activity window is dimmed to 0.7 alpha while a popup shows; onDismiss sets it
            // back to 1.
            lp.alpha = 0.7f;
            activity.getWindow().setAttributes(lp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mShowReplyCommentPopupWindow.showAtLocation(mParent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * 显示评论弹出框
     */
    private void showWriteCommentPopup(int parentId, String replyUserId, String replyUserName) {
        // Kept in fields because the publish button in onClick sends the comment with these
        // values.
        mParentId = parentId;
        mReplyUserId = replyUserId;
        if (mShowWriteCommentPopUpWindow == null) {
            View view = LayoutInflater.from(activity).inflate(R.layout.popup_write_comment, null, false);
            view.findViewById(R.id.iv_write_comment_close).setOnClickListener(this);
            view.findViewById(R.id.bt_write_comment_publish).setOnClickListener(this);
            mEtComment = view.findViewById(R.id.et_comment);
            mShowWriteCommentPopUpWindow = new PopupWindow(view, mWidth, mHeight);
            mShowWriteCommentPopUpWindow.setAnimationStyle(R.style.BottomAnimStyle);
            // 设置PopupWindow可获取焦点
            mShowWriteCommentPopUpWindow.setFocusable(true);
            // 设置PopupWindow外部可触摸
            mShowWriteCommentPopUpWindow.setOutsideTouchable(true);
            // 监听窗口消失事件，恢复背景透明度
            mShowWriteCommentPopUpWindow.setOnDismissListener(this);
        }
        // A name puts that user into the hint; an empty name, as for a top-level comment, gets the
        // default hint.
        if (!TextUtils.isEmpty(replyUserName)) {
            mEtComment.setHint(String.format("@%s（300字以内）", replyUserName));
        } else {
            mEtComment.setHint(R.string.write_comment_hint);
        }
        // The popup and its EditText are reused, so text left from an earlier use is cleared.
        mEtComment.setText("");
        // 弹窗时降低背景透明度
        try {
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            lp.alpha = 0.7f;
            activity.getWindow().setAttributes(lp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mShowWriteCommentPopUpWindow.showAtLocation(mParent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        // The field is made focusable and clickable before the keyboard is shown so that typing
        // goes into it.
        mEtComment.setFocusable(true);//评论之前先聚焦
        mEtComment.setClickable(true);
        SoftKeyBoardListener.showKeyboard(mEtComment);
    }

    @Override
    public void onDismiss() {
        //重置背景透明度
        try {
            // Both popups use this listener, so closing either one restores full opacity.
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            lp.alpha = 1f;
            activity.getWindow().setAttributes(lp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_write_comment) {
            // A new top-level comment points refreshPosition one past the current last index;
            // onGetCommentListSuccess expands that row only if the reload made the list longer.
            refreshPosition = listComment.size();
            showWriteCommentPopup(0, "", "");
        } else if (id == R.id.iv_write_comment_close) {
            SoftKeyBoardListener.hideSoftKeyboard(mEtComment);
            if (mShowWriteCommentPopUpWindow != null && mShowWriteCommentPopUpWindow.isShowing()) {
                mShowWriteCommentPopUpWindow.dismiss();
            }
        } else if (id == R.id.bt_write_comment_publish) {
            // Empty text gets a toast and keeps the popup open. Otherwise the keyboard is hidden
            // and the popup closed before sending, and the result comes back through
            // onCommentAddSuccess or onCommentAddError.
            String comment = BaseUtil.getText(mEtComment);
            if (!TextUtils.isEmpty(comment)) {
                SoftKeyBoardListener.hideSoftKeyboard(mEtComment);
                if (mShowWriteCommentPopUpWindow != null && mShowWriteCommentPopUpWindow.isShowing()) {
                    mShowWriteCommentPopUpWindow.dismiss();
                }
                if (mPresenter != null) {
                    mPresenter.addComment(mUserId, mLectureId, mParentId, mReplyUserId, comment);
                }
            } else {
                ToastUtil.show("评论内容不能为空");
            }
        } else if (id == R.id.iv_reply_comment_close) {
            if (mShowReplyCommentPopupWindow != null && mShowReplyCommentPopupWindow.isShowing()) {
                mShowReplyCommentPopupWindow.dismiss();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 销毁时关闭仍在显示的弹窗，避免窗口泄漏
        if (mShowWriteCommentPopUpWindow != null && mShowWriteCommentPopUpWindow.isShowing()) {
            mShowWriteCommentPopUpWindow.dismiss();
        }
        if (mShowReplyCommentPopupWindow != null && mShowReplyCommentPopupWindow.isShowing()) {
            mShowReplyCommentPopupWindow.dismiss();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        if (mPresenter != null) {
            // Pull to refresh runs the same full reload; both list callbacks stop the refresh
            // indicator.
            mPresenter.getCommentList(mLectureId);
        }
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        //回复评论
        if (adapter.equals(mLectureReplyAdapter)) {
            LectureCommentBean bean = mLectureReplyAdapter.getData().get(position);
            // Replying to a reply uses that reply's parentId, not its own id, as the parent, and
            // addresses the reply's author.
            showWriteCommentPopup(bean.getParentId(), bean.getUserId(), bean.getStudentName());
        }
    }
}
