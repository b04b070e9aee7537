package com.yz.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.simple.SimpleComponent;
import com.yz.base.R;

/**
 * The app's pull-to-refresh header: a spinner while refreshing and a line telling the state.
 */
public class MyRefreshAnimHeader extends SimpleComponent implements RefreshHeader {

    private final ProgressBar mProgressBar;
    private final TextView mTvState;

    public MyRefreshAnimHeader(Context context) {
        super(context, null, 0);
        LinearLayout layout = new LinearLayout(context);
        layout.setGravity(Gravity.CENTER);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(CENTER_IN_PARENT);
        addView(layout, params);
        mProgressBar = new ProgressBar(context);
        mProgressBar.setVisibility(View.GONE);
        layout.addView(mProgressBar, padding * 2, padding * 2);
        mTvState = new TextView(context);
        mTvState.setText(R.string.base_refresh_pull);
        layout.addView(mTvState);
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        switch (newState) {
            case PullDownToRefresh:
                mProgressBar.setVisibility(View.GONE);
                mTvState.setText(R.string.base_refresh_pull);
                break;
            case ReleaseToRefresh:
                mTvState.setText(R.string.base_refresh_release);
                break;
            case Refreshing:
                mProgressBar.setVisibility(View.VISIBLE);
                mTvState.setText(R.string.base_refreshing);
                break;
            default:
                break;
        }
    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        mProgressBar.setVisibility(View.GONE);
        mTvState.setText(success ? R.string.base_refresh_finish : R.string.base_refresh_failed);
        return 300;
    }
}
