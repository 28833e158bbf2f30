package com.belralio.customer.widget.wheel.adapters;

import android.content.Context;

/**
 * Numeric wheel adapter: the whole numbers minValue..maxValue (none when maxValue < minValue).
 */
public class NumericWheelAdapter extends AbstractWheelTextAdapter {

    private int minValue, maxValue;

    public NumericWheelAdapter(Context context, int minValue, int maxValue) {
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    @Override
    public CharSequence getItemText(int index) {
        return index >= 0 && index < getItemsCount() ? Integer.toString(minValue + index) : null;
    }

    @Override
    public int getItemsCount() {
        return Math.max(0, maxValue - minValue + 1);
    }
}
