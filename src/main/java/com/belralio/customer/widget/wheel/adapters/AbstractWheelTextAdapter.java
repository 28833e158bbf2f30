package com.belralio.customer.widget.wheel.adapters;

import com.belralio.customer.widget.wheel.WheelAdapter;

/**
 * Base text adapter of the wheel: item texts plus the text size (sp) and colour the wheel draws them with.
 */
public abstract class AbstractWheelTextAdapter implements WheelAdapter {

    private int textSize = 18;
    private int textColor = 0xFF333333;

    public abstract CharSequence getItemText(int index);

    @Override
    public String getItem(int index) {
        CharSequence text = getItemText(index);
        return text == null ? "" : text.toString();
    }

    @Override
    public int getMaximumLength() {
        int max = 0;
        for (int i = 0; i < getItemsCount(); i++) {
            max = Math.max(max, getItem(i).length());
        }
        return max;
    }

    public int getTextSize() {
        return textSize;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }
}
