/*
 * Compound button that inflates the image_text_btn layout into itself and exposes its text and
 * image children through two setters. Both constructors inflate before calling initView, so the
 * two fields are bound before any setter can run.
 */
package com.belralio.customer.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belralio.customer.R;

public class ImageTextButton extends LinearLayout {
	private ImageView img_top_right;
	private TextView tv_top_right;

	public ImageTextButton(Context context) {
		super(context);
		// Because this is passed as the root, the layout's children attach to this LinearLayout
		// and inflate returns this view itself.
		View v = LayoutInflater.from(context).inflate(R.layout.image_text_btn, this);
		initView(v);
	}

	public ImageTextButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		View v = LayoutInflater.from(context).inflate(R.layout.image_text_btn, this);
		initView(v);
	}

	/**
	 * Both fields come from v, this layout with image_text_btn inflated into it.
	 */
	private void initView(View v) {
		tv_top_right = (TextView) v.findViewById(R.id.tv_top_right);
		img_top_right = (ImageView) v.findViewById(R.id.img_top_right);
	}

	/*
	 * 设置文字
	 */
	public void setText(String text) {
		// A null text leaves the current label as it is instead of clearing it.
		if (text != null) {
			tv_top_right.setText(text);
		}
	}
	
	/*
	 * 设置图片
	 */
	public void setImage(int resId) {
		img_top_right.setImageResource(resId);
	}
}
