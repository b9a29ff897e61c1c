/*
 * A draggable image button. Touch handling moves the view by changing its translation once the
 * finger passes the touch slop. A touch that never moved counts as a click and reaches the
 * listener set through onFloatViewClick.
 */
package com.example.dxmarketaide.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;

/**
 * 悬浮按钮：点击回调 onFloatViewClick 的监听，拖动则移动
 */
public class MoveScaleRotateView extends ImageView {
    private View.OnClickListener floatViewClickListener;
    /**
     * Offset between the finger's screen position and the view's translation at ACTION_DOWN, so
     * dragging keeps the grab point under the finger.
     */
    private float downX, downY;
    private boolean moved;

    public MoveScaleRotateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void onFloatViewClick(View.OnClickListener listener) {
        floatViewClickListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            moved = false;
            downX = event.getRawX() - getTranslationX();
            downY = event.getRawY() - getTranslationY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float x = event.getRawX() - downX, y = event.getRawY() - downY;
            // Distance is measured from the current translation, which stays put until the slop is
            // first passed; once true, moved stays true until the next ACTION_DOWN. Example: grab
            // at raw x 100 with translation 0, then move to 110 with no change in y; the target x
            // is 10, and it counts as a drag only if 10 exceeds the slop.
            moved |= Math.hypot(x - getTranslationX(), y - getTranslationY()) > ViewConfiguration.get(getContext()).getScaledTouchSlop();
            if (moved) {
                setTranslationX(x);
                setTranslationY(y);
            }
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP && !moved) {
            // Only a release without a drag counts as a click; ACTION_CANCEL and other actions are
            // ignored.
            performClick();
        }
        // Consuming every event keeps the MOVE and UP events of the gesture coming to this view.
        return true;
    }

    @Override
    public boolean performClick() {
        // The listener runs before the standard click handling, so a listener set through
        // setOnClickListener would also run.
        if (floatViewClickListener != null) {
            floatViewClickListener.onClick(this);
        }
        return super.performClick();
    }
}
