/*
 * Sign-in list screen. initData creates a SignInPersenter with a new SignInInteractor, then
 * requests page "1" of up to "1000" course plans and the list of leave reasons. Results come back
 * through the SignInView callbacks, which refill listData, shared with SigninListAdapter, or
 * listExcuseData. The sign-in and sign-out row buttons send the row's coursePlanId through the
 * presenter. The leave button hands it to PopupUtils along with the presenter. Every success
 * reloads the whole list, so rows are rebuilt from the server's reply.
 */
package com.example.totomohiro.hnstudy.ui.my.signin;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.totomohiro.hnstudy.R;
import com.example.totomohiro.hnstudy.adapter.signin.SigninListAdapter;
import com.example.totomohiro.hnstudy.utils.PopupUtils;
import com.yz.base.BaseActivity;
import com.yz.base.util.ToastUtil;
import com.yz.net.bean.DictBean;
import com.yz.net.bean.PageInfo;
import com.yz.net.bean.SignInListBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * 描述：  签到信息
 */
public class SignInActivity extends BaseActivity implements SignInView, SigninListAdapter.OnSelectListener {
    private SigninListAdapter signinListAdapter;
    private SignInPersenter signInPersenter;
    /**
     * The adapter was given this same list instance, so it is cleared and refilled in place and
     * never replaced; final keeps that link fixed.
     */
    private final List<SignInListBean> listData = new ArrayList<>();
    /**
     * Filled only by leaveExcuse, and read by the leave popup.
     */
    private final List<DictBean> listExcuseData = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sign_in;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        findViewById(R.id.iv_top_bar_left).setOnClickListener(view -> finish());
        ((TextView) findViewById(R.id.tv_top_bar_title)).setText("签到信息");

        RecyclerView recyclerSignIn = findViewById(R.id.recyclerSignIn);
        signinListAdapter = new SigninListAdapter(activity, listData);
        recyclerSignIn.setLayoutManager(new LinearLayoutManager(activity));
        recyclerSignIn.setAdapter(signinListAdapter);
        signinListAdapter.setOnSelectListener(this);
    }

    @Override
    protected void initData() {
        signInPersenter = new SignInPersenter(this, new SignInInteractor());
        try {
            // The two requests fill separate lists, so neither depends on the other's reply.
            signInPersenter.getCurriculumData("1", "1000");
            signInPersenter.getLeave();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected String setTitle() {
        return null;
    }

    @Override
    public void getCurriculumSuccess(PageInfo<SignInListBean> data) {
        // Cleared first, so a null page or empty content leaves the list empty, which also
        // triggers the empty-data toast below.
        listData.clear();
        if (data != null) {
            List<SignInListBean> content = data.getContent();
            if (content != null && !content.isEmpty()) {
                listData.addAll(content);
            }
        }
        if (listData.isEmpty()) {
            ToastUtil.show(getString(R.string.signDataNull));
        }
        signinListAdapter.notifyDataSetChanged();
    }

    @Override
    public void getCurriculumError(String message) {
        ToastUtil.show(message);
    }

    @Override
    public void signInSuccess() {
        ToastUtil.show("签到成功");

        try {
            // Repeats the initData request, page "1" with size "1000", so the list is rebuilt from
            // the server rather than patched locally.
            signInPersenter.getCurriculumData("1", "1000");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void signInError(String message) {
        ToastUtil.show(message);
    }

    @Override
    public void signBackSuccess() {
        ToastUtil.show("签退成功");

        try {
            // Same full reload as after a sign-in.
            signInPersenter.getCurriculumData("1", "1000");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void signBackError(String message) {
        ToastUtil.show(message);
    }

    @Override
    public void leaveSuccess() {
        ToastUtil.show("请假成功");

        try {
            // Same full reload as after a sign-in, so the row's state after the leave request
            // comes from the server.
            signInPersenter.getCurriculumData("1", "1000");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void leaveError(String message) {
        ToastUtil.show(message);
    }

    @Override
    public void leaveExcuse(PageInfo<DictBean> data) {
        // The reasons are stored only for the leave popup; nothing on screen is redrawn here.
        listExcuseData.clear();
        if (data != null) {
            List<DictBean> content = data.getContent();
            if (content != null && !content.isEmpty()) {
                listExcuseData.addAll(content);
            }
        }
    }

    @Override
    public void itemClickListener(View view, int position) {

    }

    @Override
    public void signInListener(View view, int position) {
        try {
            // position indexes listData, the list the adapter draws from. The id is converted to a
            // String for the request.
            signInPersenter.signIn(listData.get(position).getCoursePlanId() + "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void signBackListener(View view, int position) {
        try {
            signInPersenter.signBack(listData.get(position).getCoursePlanId() + "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void leaveListener(View view, int position) {
        // The popup gets the reason list as loaded so far; until getLeave answers, that list is
        // empty. The presenter and the int id are passed with it.
        PopupUtils.backSign(activity, listExcuseData, signInPersenter, listData.get(position).getCoursePlanId());
    }
}
