/*
 * Drives a verification-code button's countdown. Once started, each one-second tick disables the
 * TextView and shows the remaining seconds in grey. When the time runs out, the retry text, the
 * accent colour and clickability are restored.
 */
package com.example.totomohiro.hnstudy.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.example.totomohiro.hnstudy.R;
import com.yz.base.util.BaseUtil;

/**
 * 获取验证码的倒计时
 */
public class CountDownTimerUtils extends CountDownTimer {
    private final TextView mTextView;

    public CountDownTimerUtils(TextView textView, long millisInFuture) {
        // Ticks every 1000 ms. Nothing runs until start() is called on this timer.
        super(millisInFuture, 1000);
        mTextView = textView;

    }

    @Override
    public void onTick(long millisUntilFinished) {
        // A null TextView makes every callback a no-op, so the timer can still run without a view.
        if (mTextView != null) {
            mTextView.setClickable(false); //设置不可点击
            // Integer division floors the seconds, e.g. 59 999 ms left shows 59.
            mTextView.setText(BaseUtil.getResString(R.string.reacquire_d,millisUntilFinished / 1000));  //设置倒计时时间
            mTextView.setTextColor(BaseUtil.getColor(R.color.ff999999));
        }
    }

    @Override
    public void onFinish() {
        if (mTextView != null) {
            mTextView.setText(R.string.get_the_verification_code_again);
            mTextView.setClickable(true); //重新获得点击
            mTextView.setTextColor(BaseUtil.getColor(R.color.colorAccent));
        }
    }
}
