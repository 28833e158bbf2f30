/*
 * A row that slides left by up to scrollMax pixels to uncover what lies behind it, then slides
 * back to close. When isCanScroll is set, onInterceptTouchEvent tracks the drag and moves the view
 * with layout() as the finger moves. On release it chooses open or closed by whether the drag
 * passed half of scrollMax. A 200 ms TranslateAnimation covers the rest of the distance, and when
 * it ends it posts a code to the handler, which sets the final bounds and mode.
 */
package com.belralio.customer.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

import com.belralio.customer.R;

/**
 * 横向滚动删除view
 */
public class HorizontalScrollDeleteView extends LinearLayout {

    private int scrollMax = 200;//可滑动宽度
    private int downX;//按下时x坐标
    private int lastMoveX;//上次滑动距离
    private MODE mode = MODE.CLOSE;
    private int moveX;//滑动距离
    private boolean isSrolling = false;//是否正在滑动
    private boolean isCanScroll;//是否可滑动

    public HorizontalScrollDeleteView(Context context) {
        super(context);
    }

    public HorizontalScrollDeleteView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.horizontal_scroll);
        // Only the XML constructor reads these, so a view built in code cannot scroll until
        // setIsCanScroll(true) is called.
        isCanScroll = typedArray.getBoolean(R.styleable.horizontal_scroll_is_can_scroll, false);
        scrollMax = typedArray.getInt(R.styleable.horizontal_scroll_scroll_max,200);
        typedArray.recycle();
    }


    public void setIsCanScroll(boolean isCanScroll) {
        this.isCanScroll = isCanScroll;
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if(!isCanScroll){
            return super.onInterceptTouchEvent(ev);
        }
        Log.i("testsss","------");
        switch (ev.getAction()){
            case MotionEvent.ACTION_DOWN:
                Log.i("testsss","down");
                // A down that arrives while isSrolling is still set is intercepted, so the
                // children do not act on it.
                if(!isSrolling){
                    downX = (int) ev.getX();
                }else {
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                Log.i("testsss","move");
                moveX = (int) ev.getX() - downX;
                // When closed only leftward drags move the view, and when open only rightward
                // ones. A drag the other way is intercepted and does nothing.
                if(mode == MODE.CLOSE) {
                        if(moveX >= 0) {
                            isSrolling = false;
                            return true;
                        }
                }else {
                    if(moveX <= 0) {
                        isSrolling = false;
                        return true;
                    }
                }
                isSrolling = true;
                // lastMoveX adds up each move's offset, and the up handler compares that total
                // against scrollMax.
                int left = getLeft() + moveX;
                int top = getTop();
                int right = getRight() + moveX;
                int bottom = getBottom();
                lastMoveX += moveX;
                // Clamps at fully open: left stops at -scrollMax, such as -200, and lastMoveX is
                // pinned to that value.
                if(left < -scrollMax){
                    left = -scrollMax;
                    lastMoveX = left;
                    right = left + getWidth();
                }
                // Clamps at fully closed: right stops at the width, left at 0, and lastMoveX is
                // capped at scrollMax.
                if(right > getWidth()) {
                    right = getWidth();
                    if(lastMoveX > scrollMax){
                        lastMoveX = scrollMax;
                    }
                    left = 0;
                }
                // Moves the view by setting its bounds directly; the method then returns false, so
                // the children still get the moves.
                layout(left,top,right,bottom);
                break;
            case MotionEvent.ACTION_UP:
                Log.i("testsss","up");
                // A net leftward drag matters only when closed; when already open, the up just
                // clears the drag state and is consumed.
                if(lastMoveX < 0){
                    if(mode == MODE.OPEN){
                        //open mode
                        downX = 0;
                        lastMoveX = 0;
                        moveX = 0;
                        return true;
                    }
                    //close mode
                    if(lastMoveX <= -(scrollMax/2) && lastMoveX >= -scrollMax){
                        // With scrollMax 200, a drag to -120 is past halfway, so it animates the
                        // remaining -80 and ends open; a drag to -60 animates +60 back and ends
                        // closed.
                        startAnimation(initAnimation(0,-scrollMax-lastMoveX,0));
                    }else{
                        startAnimation(initAnimation(0,-lastMoveX,1));
                    }
                }else{
                    if(mode == MODE.CLOSE){
                        //close mode
                        downX = 0;
                        lastMoveX = 0;
                        moveX = 0;
                        return true;
                    }
                    //open mode
                    if(lastMoveX < scrollMax/2){
                        // From open with scrollMax 200, a drag of 60 animates -60 back and stays
                        // open, while a drag of 150 animates the last 50 and ends closed.
                        startAnimation(initAnimation(0,-lastMoveX,2));
                    }else{
                        startAnimation(initAnimation(0,scrollMax-lastMoveX,3));
                    }
                }
                downX = 0;
                lastMoveX = 0;
                moveX = 0;
                isSrolling = false;
                break;
        }
        return false;
    }


    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private Animation initAnimation(int from, int target, final int code){
        // A view animation moves only the drawing and not the bounds, so the handler lays the view
        // out at its final place when the animation ends.
        TranslateAnimation animation = new TranslateAnimation(from, target, getY(), getY());
        animation.setDuration(200);
        animation.setInterpolator(new LinearInterpolator());
        /**
         * code = 0 or 2: ends open, code = 1 or 3: ends closed
         */
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                handler.sendEmptyMessage(code);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        return animation;
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // Open means shifted left by scrollMax with the same width.
                    layout(-scrollMax,getTop(),getWidth()-scrollMax, getBottom());
                    mode = MODE.OPEN;
                    break;
                case 1:
                    layout(0,getTop(),getWidth(), getBottom());
                    mode = MODE.CLOSE;
                    break;
                case 2:
                    layout(-scrollMax,getTop(),getWidth()-scrollMax, getBottom());
                    mode = MODE.OPEN;
                    break;
                case 3:
                    layout(0,getTop(),getWidth(), getBottom());
                    mode = MODE.CLOSE;
                    break;
            }
            isSrolling = false;
        }
    };

    /**
     * Cancels any running slide, snaps closed without animation and clears all drag state.
     */
    public void reset(){
        clearAnimation();
        layout(0,getTop(),getWidth(), getBottom());
        mode = MODE.CLOSE;
        downX = 0;
        lastMoveX = 0;
        moveX = 0;
        isSrolling = false;
    }

    enum MODE{
        OPEN,
        CLOSE
    }
}
