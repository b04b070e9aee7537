/*
 * Extends the base course player with a playback-speed label in the bottom bar and a seek limit.
 * onProgress keeps raising currentPositionWhenMax to the furthest position played. When
 * courseSource is 0, onStopTrackingTouch and onTouch pull any seek-bar drag or horizontal swipe
 * back to that mark before the parent's handler runs. Each tap on the speed label moves to the
 * next entry of SPEEDS, applies it to the kernel and reports it. The listener is also handed to
 * the parent, so one object receives both the parent's play-state callbacks and the touch, error
 * and screen events added here.
 */
package cn.jzvd;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.example.totomohiro.hnstudy.R;
import com.yz.base.util.ToastUtil;

/**
 * The course player: MyJzvdStd2 plus a speed choice and, for courses of source 0, a seek limit at
 * the furthest point watched (currentPositionWhenMax).
 */
public class MyJzvdStd extends MyJzvdStd2 {

    /**
     * speedIndex starts at 0, so the first tap selects 1.25X and the fourth tap wraps back to
     * 1.0X.
     */
    private static final float[] SPEEDS = {1.0f, 1.25f, 1.5f, 2.0f};

    /** Furthest position (ms) that may be reached by dragging when courseSource is 0. */
    public long currentPositionWhenMax;

    /**
     * 0 turns the seek limit on and any other value leaves seeking free; because the field starts
     * at 0, the limit applies until setCourseSource changes it.
     */
    private int courseSource;
    private int speedIndex;
    private TextView mTvSpeed;
    private OnVideoListener mOnVideoListener;

    public MyJzvdStd(Context context) {
        super(context);
    }

    public MyJzvdStd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void init(Context context) {
        super.init(context);
        mTvSpeed = new TextView(context);
        mTvSpeed.setId(R.id.tv_video_speed);
        mTvSpeed.setTextColor(0xFFFFFFFF);
        mTvSpeed.setText(R.string.video_speed);
        mTvSpeed.setOnClickListener(this);
        // Inserted before whatever child is last at this moment, which also places it after the
        // select-video button that the parent's init put in the same slot.
        bottomContainer.addView(mTvSpeed, bottomContainer.getChildCount() - 1);
    }

    public void setCourseSource(int courseSource) {
        this.courseSource = courseSource;
    }

    /**
     * An overload, not an override: the parent's setter takes the narrower type, and calling that
     * one directly would leave mOnVideoListener unset, so none of the callbacks from this class
     * would fire.
     */
    public void setOnVideoListener(OnVideoListener onVideoListener) {
        super.setOnVideoListener(onVideoListener);
        mOnVideoListener = onVideoListener;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_video_speed) {
            speedIndex = (speedIndex + 1) % SPEEDS.length;
            float speed = SPEEDS[speedIndex];
            // The float is printed as Java formats it, giving labels such as 1.25X or 1.0X.
            mTvSpeed.setText(speed + "X");
            // With no kernel the label still changes, but no speed is applied until a later tap.
            if (mediaInterface != null) mediaInterface.setSpeed(speed);
            // The listener gets the speed in percent (125 for 1.25X).
            if (mOnVideoListener != null) mOnVideoListener.onSelectSpeed((int) (speed * 100));
            return;
        }
        super.onClick(v);
    }

    @Override
    public void onProgress(int progress, long position, long duration) {
        super.onProgress(progress, position, duration);
        // What has been watched may be dragged to later on.
        if (position > currentPositionWhenMax) currentPositionWhenMax = position;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        super.onStartTrackingTouch(seekBar);
        if (mOnVideoListener != null) mOnVideoListener.onStartTrackingTouch();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        long duration = getDuration();
        // Progress is a percentage of the duration. With duration 600000 ms and the bar dropped at
        // 50, the target of 300000 ms exceeds a mark of 120000, so the bar is set back to 20.
        // Requiring duration > 0 keeps the division safe, and clamping before super lets the
        // parent see the corrected progress.
        if (courseSource == 0 && duration > 0 && seekBar.getProgress() * duration / 100 > currentPositionWhenMax) {
            seekBar.setProgress((int) (currentPositionWhenMax * 100 / duration));
            ToastUtil.show("未观看的区域不可快进");
        }
        super.onStopTrackingTouch(seekBar);
        // The time is recomputed from the possibly clamped progress, so it is accurate only to 1%
        // of the duration; with no kernel, duration is 0 and 0 is reported.
        if (mOnVideoListener != null) mOnVideoListener.onStopTrackingTouch(seekBar.getProgress() * duration / 100);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // A horizontal swipe on the picture seeks too; it stops at the same limit.
        if (event.getAction() == MotionEvent.ACTION_UP && mChangePosition && courseSource == 0
                && mSeekTimePosition > currentPositionWhenMax) {
            // Set on finger-up before super.onTouch handles that event, so the parent works with
            // the clamped position.
            mSeekTimePosition = currentPositionWhenMax;
        }
        return super.onTouch(v, event);
    }

    @Override
    public void onStateError() {
        super.onStateError();
        if (mOnVideoListener != null) mOnVideoListener.onStateError();
    }

    @Override
    public void onError(int what, int extra) {
        super.onError(what, extra);
        // Both codes are joined into one string, because the listener takes a single text.
        if (mOnVideoListener != null) mOnVideoListener.onError("what=" + what + ",extra=" + extra);
    }

    @Override
    public void setScreenFullscreen() {
        super.setScreenFullscreen();
        // The listener receives the library's constant for the new screen mode.
        if (mOnVideoListener != null) mOnVideoListener.onScreenFullscreen(SCREEN_FULLSCREEN);
    }

    @Override
    public void setScreenNormal() {
        super.setScreenNormal();
        if (mOnVideoListener != null) mOnVideoListener.onScreenFullscreen(SCREEN_NORMAL);
    }

    /**
     * Extends the parent's listener, so a single implementation covers both classes' callbacks.
     */
    public interface OnVideoListener extends MyJzvdStd2.OnVideoListener {
        void onStateError();

        void onSelectSpeed(int speed);

        void onStartTrackingTouch();

        void onStopTrackingTouch(long currentTime);

        void onScreenFullscreen(int screen);

        void onError(String error);
    }
}
