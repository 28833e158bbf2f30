/*
 * A row of five selectable images that works as a rating: tapping the n-th image selects it and
 * every image before it, and getEvaluate then returns n.
 */
package com.belralio.customer.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belralio.customer.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Classname:EvaluateView <br/>
 */
public class EvaluateView extends LinearLayout {
    /**
     * Holds a rating from 1 to 5 and starts at 1 before any tap.
     */
    private int evaluate = 1;
    private List<ImageView> list = new ArrayList<ImageView>();

    public EvaluateView(Context context) {
        super(context);
        initView(context);
    }

    public EvaluateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public int getEvaluate() {
        return evaluate;
    }

    private void initView(Context context) {
        for (int i = 0; i < 5; i++) {
            ImageView button = new ImageView(context);

            button.setFocusable(true);

            LinearLayout.LayoutParams btnParams = new LinearLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);

            button.setPadding(10, 10, 10, 10);
            button.setLayoutParams(btnParams);
            button.setScaleType(ImageView.ScaleType.CENTER);
            button.setImageResource(R.drawable.evaluate_selector);
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tapped image's position in the list gives the rating, so the third image
                    // has index 2 and gives a rating of 3.
                    evaluate = list.indexOf(v) + 1;
                    changeEvaluate(evaluate);
                }
            });
            list.add(button);
            this.addView(button);
        }
    }

    private void changeEvaluate(int index) {
        for (int i = 0; i < list.size(); i++) {
            // Items below index are selected and the rest are cleared, so a rating of 3 selects
            // items 0 to 2 and clears items 3 and 4.
            if (i < index) {
                list.get(i).setSelected(true);
            } else {
                list.get(i).setSelected(false);
            }
        }
    }

}
