package com.yz.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView whose rows slide left to show their last child (a delete button laid out past
 * the right edge). A row opens when slid past half that width; touching another row closes it.
 */
public class SlideRecyclerView extends RecyclerView {
    private final int mTouchSlop;
    private final Scroller mScroller;
    private ViewGroup mFlingView;
    private int mMenuWidth;
    private float mFirstX;
    private float mFirstY;
    private float mLastX;
    private boolean mIsSlide;

    public SlideRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public SlideRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlideRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mScroller = new Scroller(context);
    }

    /**
     * A changed list rebinds the rows in place, so an open row is closed first.
     */
    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    if (mFlingView != null) {
                        mFlingView.scrollTo(0, 0);
                    }
                }
            });
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        float x = e.getX();
        float y = e.getY();
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            mIsSlide = false;
            mFirstX = mLastX = x;
            mFirstY = y;
            View view = findChildViewUnder(x, y);
            if (mFlingView != null && mFlingView != view && mFlingView.getScrollX() != 0) {
                mFlingView.scrollTo(0, 0);
            }
            mFlingView = view instanceof ViewGroup ? (ViewGroup) view : null;
            mMenuWidth = mFlingView != null && mFlingView.getChildCount() > 1
                    ? mFlingView.getChildAt(mFlingView.getChildCount() - 1).getWidth() : 0;
        } else if (e.getAction() == MotionEvent.ACTION_MOVE) {
            float dx = Math.abs(x - mFirstX);
            if (mMenuWidth > 0 && dx > mTouchSlop && dx > Math.abs(y - mFirstY)) {
                mIsSlide = true;
                return true;
            }
        }
        return super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (!mIsSlide || mFlingView == null) {
            return super.onTouchEvent(e);
        }
        float x = e.getX();
        switch (e.getAction()) {
            case MotionEvent.ACTION_MOVE:
                int scrollX = (int) (mFlingView.getScrollX() + mLastX - x);
                mFlingView.scrollTo(Math.max(0, Math.min(mMenuWidth, scrollX)), 0);
                mLastX = x;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int start = mFlingView.getScrollX();
                int end = start > mMenuWidth / 2 ? mMenuWidth : 0;
                mScroller.startScroll(start, 0, end - start, 0);
                mIsSlide = false;
                invalidate();
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset() && mFlingView != null) {
            mFlingView.scrollTo(mScroller.getCurrX(), 0);
            invalidate();
        }
    }
}
