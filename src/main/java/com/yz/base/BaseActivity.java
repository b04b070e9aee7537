package com.yz.base;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.yz.base.widget.TopBarView;

import org.greenrobot.eventbus.EventBus;

/**
 * Base of every screen. onCreate runs getBundle, setTitle, getLayoutId, initView and initData in
 * that order. A null title means the layout is shown alone; any other title (also "") puts the
 * layout under a TopBarView whose back icon finishes the screen.
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected AppCompatActivity activity;
    private TopBarView mTopBarView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        getBundle(getIntent());
        createPresenter();
        String title = setTitle();
        int layoutId = getLayoutId();
        // The top bar leaves room for the status bar itself, so the window draws below it.
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        if (title == null) {
            setContentView(layoutId);
        } else {
            LinearLayout root = new LinearLayout(this);
            root.setOrientation(LinearLayout.VERTICAL);
            mTopBarView = new TopBarView(this);
            mTopBarView.setBackgroundResource(R.color.base_top_bar_bg);
            mTopBarView.setTitle(title).setTopBarLeftClick(v -> finish());
            root.addView(mTopBarView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            getLayoutInflater().inflate(layoutId, root, true);
            View content = root.getChildAt(1);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) content.getLayoutParams();
            params.height = 0;
            params.weight = 1;
            setContentView(root);
        }
        initView(savedInstanceState);
        initData();
    }

    /**
     * Screens register themselves with EventBus where they need it; the release is made here.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Made by BaseMVPActivity, after getBundle and before setTitle.
     */
    protected void createPresenter() {
    }

    protected void getBundle(Intent intent) {
    }

    protected abstract String setTitle();

    protected abstract int getLayoutId();

    protected abstract void initView(Bundle savedInstanceState);

    protected abstract void initData();

    public void startActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    /**
     * The receiver reads the bundle with getIntent().getBundleExtra("data").
     */
    protected void startDataBundleActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        intent.putExtra("data", bundle);
        startActivity(intent);
    }

    protected TopBarView getTopBarView() {
        return mTopBarView;
    }

    protected void setTopBarTitle(String title) {
        if (mTopBarView != null) {
            mTopBarView.setTitle(title);
        }
    }

    protected void setTopBarBackgroundWhite() {
        if (mTopBarView != null) {
            mTopBarView.setBackgroundColor(Color.WHITE);
        }
    }
}
