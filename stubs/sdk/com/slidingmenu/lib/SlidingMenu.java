/* Stand-in for the SlidingMenu library's SlidingMenu (outside library that can't be had): a small side menu behind the activity's content. */
package com.slidingmenu.lib;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Shows the menu by shifting the content at once, with no slide animation or drag; unlike the
 * SlidingMenu library, its mode, touch-mode, shadow and fade setters do nothing.
 */
public class SlidingMenu extends FrameLayout {
    public static final int LEFT = 0;
    public static final int TOUCHMODE_FULLSCREEN = 1;
    public static final int SLIDING_CONTENT = 1;

    private final FrameLayout behind;
    private View menu;
    private View content;
    private int behindOffset;
    private boolean showing;

    public SlidingMenu(Context context) {
        super(context);
        behind = new FrameLayout(context);
        behind.setVisibility(View.GONE);
        addView(behind, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setMode(int mode) {
    }

    public void setTouchModeAbove(int mode) {
    }

    public void setShadowWidthRes(int resId) {
    }

    public void setShadowDrawable(int resId) {
    }

    public void setFadeDegree(float degree) {
    }

    public void setBehindOffsetRes(int resId) {
        setBehindOffset(getResources().getDimensionPixelSize(resId));
    }

    /** The menu is width pixels wide; the content keeps the rest of the screen in view. */
    public void setBehindWidth(int width) {
        setBehindOffset(getResources().getDisplayMetrics().widthPixels - width);
    }

    private void setBehindOffset(int offset) {
        behindOffset = offset;
        ((LayoutParams) behind.getLayoutParams()).rightMargin = offset;
        behind.requestLayout();
    }

    /** Takes the activity's content out of its parent and puts it above the menu, in its place. */
    public void attachToActivity(Activity activity, int slideStyle) {
        ViewGroup parent = (ViewGroup) activity.findViewById(android.R.id.content);
        content = parent.getChildAt(0);
        parent.removeView(content);
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        parent.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setMenu(int layoutRes) {
        behind.removeAllViews();
        menu = LayoutInflater.from(getContext()).inflate(layoutRes, behind, false);
        behind.addView(menu);
    }

    public View getMenu() {
        return menu;
    }

    public boolean isMenuShowing() {
        return showing;
    }

    public void toggle() {
        if (showing) {
            showContent();
        } else {
            showMenu();
        }
    }

    private void showMenu() {
        int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
        behind.setVisibility(View.VISIBLE);
        if (content != null) {
            content.setTranslationX(width - behindOffset);
        }
        showing = true;
    }

    private void showContent() {
        if (content != null) {
            content.setTranslationX(0);
        }
        behind.setVisibility(View.GONE);
        showing = false;
    }
}
