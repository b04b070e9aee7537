/*
 * Customises the library's standard player. init adds back-off, fast-forward and select-video
 * image buttons, each 28dp, to the bottom bar through addBarButton. The position and duration
 * getters return 0 while no media kernel exists. Start, playing, pause and auto-complete are each
 * passed to an optional listener after the library's own handling returns. MyJzvdStd builds on
 * this class and relies on the 0 duration to skip its seek-limit arithmetic.
 */
package cn.jzvd;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.example.totomohiro.hnstudy.R;

/**
 * The app's player for trial courses and lectures: the library's standard player with select-video,
 * fast-forward and back-off buttons in its bottom bar, reporting its states to a listener.
 */
public class MyJzvdStd2 extends JzvdStd {

    public ImageView mIvSelectVideo;
    public ImageView mIvFastForward;
    public ImageView mIvBackOff;

    private OnVideoListener mOnVideoListener;

    public MyJzvdStd2(Context context) {
        super(context);
    }

    public MyJzvdStd2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void init(Context context) {
        super.init(context);
        // Order matters: back-off takes index 0, fast-forward then goes to index 1 right after it,
        // and select-video goes before the child that is last at that moment.
        mIvBackOff = addBarButton(context, R.id.iv_video_back_off, R.drawable.ic_video_back_off, 0);
        mIvFastForward = addBarButton(context, R.id.iv_video_fast_forward, R.drawable.ic_video_fast_forward, 1);
        mIvSelectVideo = addBarButton(context, R.id.iv_video_select, R.drawable.ic_video_select, bottomContainer.getChildCount() - 1);
    }

    /** Puts a small button into the bottom bar at the given index. */
    protected ImageView addBarButton(Context context, int id, int icon, int index) {
        ImageView imageView = new ImageView(context);
        imageView.setId(id);
        imageView.setImageResource(icon);
        // Converts 28dp to pixels; at density 3.0 this gives 84 px, and fractions are truncated
        // toward zero.
        int size = (int) (28 * context.getResources().getDisplayMetrics().density);
        bottomContainer.addView(imageView, index, new LinearLayout.LayoutParams(size, size));
        return imageView;
    }

    /** No kernel yet (or released): no position, instead of the library's NullPointerException. */
    @Override
    public long getCurrentPositionWhenPlaying() {
        // Guarded so that callers polling the position before the kernel exists, or after it is
        // released, get 0.
        return mediaInterface == null ? 0 : super.getCurrentPositionWhenPlaying();
    }

    @Override
    public long getDuration() {
        // MyJzvdStd only divides by this value when it is above 0, so returning 0 also turns its
        // seek-limit check off.
        return mediaInterface == null ? 0 : super.getDuration();
    }

    public void setOnVideoListener(OnVideoListener onVideoListener) {
        // Replaces any earlier listener; passing null stops reporting, since each callback checks
        // for null first.
        mOnVideoListener = onVideoListener;
    }

    @Override
    public void startVideo() {
        super.startVideo();
        // Called after the library's method returns, so the listener sees the player in its
        // updated state.
        if (mOnVideoListener != null) mOnVideoListener.startVideo();
    }

    @Override
    public void onStatePlaying() {
        super.onStatePlaying();
        if (mOnVideoListener != null) mOnVideoListener.onStatePlaying();
    }

    @Override
    public void onStatePause() {
        super.onStatePause();
        if (mOnVideoListener != null) mOnVideoListener.onStatePause();
    }

    @Override
    public void onStateAutoComplete() {
        super.onStateAutoComplete();
        if (mOnVideoListener != null) mOnVideoListener.onStateAutoComplete();
    }

    public interface OnVideoListener {
        void startVideo();

        void onStatePlaying();

        void onStatePause();

        void onStateAutoComplete();
    }
}
