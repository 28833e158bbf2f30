package com.belralio.customer.widget.wheel;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.belralio.customer.widget.wheel.adapters.AbstractWheelTextAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Wheel picker: draws the adapter's items in rows around the current one and scrolls them by
 * vertical drags; on release the nearest row snaps to the centre.
 */
public class WheelView extends View {

	private static final int VISIBLE_ITEMS = 5;

	private WheelAdapter adapter;
	private int currentItem;
	private boolean isCyclic;
	private boolean isShow;// 是否显示中间选中框
	private float offset;// 拖动偏移, >0 表示向下
	private float lastY;
	private ValueAnimator snap;
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setTextAlign(Paint.Align.CENTER);
	}

	public void setIsShow(boolean isShow) {
		this.isShow = isShow;
		invalidate();
	}

	public void setCyclic(boolean isCyclic) {
		this.isCyclic = isCyclic;
		invalidate();
	}

	public WheelAdapter getViewAdapter() {
		return adapter;
	}

	public void setViewAdapter(WheelAdapter adapter) {
		this.adapter = adapter;
		requestLayout();
		invalidate();
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/** 越界时循环滑轮取模, 否则忽略 */
	public void setCurrentItem(int index) {
		int count = getCount();
		if (count > 0) {
			if (isCyclic) {
				index = (index % count + count) % count;
			}
			if (index >= 0 && index < count && index != currentItem) {
				int old = currentItem;
				currentItem = index;
				for (OnWheelChangedListener listener : changingListeners) {
					listener.onChanged(this, old, index);
				}
			}
		}
		offset = 0;
		invalidate();
	}

	private int getCount() {
		return adapter == null ? 0 : adapter.getItemsCount();
	}

	private void applyTextStyle() {
		int size = 18, color = 0xFF333333;
		if (adapter instanceof AbstractWheelTextAdapter) {
			size = ((AbstractWheelTextAdapter) adapter).getTextSize();
			color = ((AbstractWheelTextAdapter) adapter).getTextColor();
		}
		paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics()));
		paint.setColor(color);
	}

	private int getItemHeight() {
		applyTextStyle();
		return (int) (paint.getTextSize() * 2);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int itemHeight = getItemHeight();
		int width = (adapter == null ? 0 : adapter.getMaximumLength() + 2) * (int) paint.getTextSize();
		setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
				resolveSize(itemHeight * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int count = getCount();
		int itemHeight = getItemHeight();
		float centerY = getHeight() / 2f;
		if (isShow) {
			canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, paint);
			canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, paint);
		}
		int rows = getHeight() / itemHeight / 2 + 1;
		Paint.FontMetrics fm = paint.getFontMetrics();
		for (int i = -rows; i <= rows && count > 0; i++) {
			int index = currentItem + i;
			if (isCyclic) {
				index = (index % count + count) % count;
			} else if (index < 0 || index >= count) {
				continue;
			}
			// 离中间越远越淡
			paint.setAlpha(i == 0 ? 255 : Math.max(40, 160 - 50 * Math.abs(i)));
			float y = centerY + i * itemHeight + offset - (fm.ascent + fm.descent) / 2;
			canvas.drawText(adapter.getItem(index), getWidth() / 2f, y, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled() || getCount() == 0) {
			return false;
		}
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				if (snap != null) {
					snap.cancel();
				}
				lastY = event.getY();
				getParent().requestDisallowInterceptTouchEvent(true);
				break;
			case MotionEvent.ACTION_MOVE:
				drag(event.getY() - lastY);
				lastY = event.getY();
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				snap = ValueAnimator.ofFloat(offset, 0);
				snap.setDuration(150);
				snap.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
					@Override
					public void onAnimationUpdate(ValueAnimator animation) {
						offset = (Float) animation.getAnimatedValue();
						invalidate();
					}
				});
				snap.start();
				break;
		}
		return true;
	}

	/** Drag: whole rows moved past the centre change the current item */
	private void drag(float dy) {
		int count = getCount(), itemHeight = getItemHeight();
		offset += dy;
		int target = currentItem - Math.round(offset / itemHeight);
		if (isCyclic) {
			target = (target % count + count) % count;
			offset -= Math.round(offset / itemHeight) * itemHeight;
		} else {
			target = Math.max(0, Math.min(count - 1, target));
			offset -= (currentItem - target) * itemHeight;
			offset = Math.max(-itemHeight / 2f, Math.min(itemHeight / 2f, offset));
		}
		float keep = offset;
		setCurrentItem(target);
		offset = keep;
		invalidate();
	}
}
