package com.belralio.customer.widget;

import android.content.Context;

/**
 * RecyclerView divider: draws the theme's listDivider between rows (orientation 1 is vertical).
 */
public class DividerItemDecoration extends android.support.v7.widget.DividerItemDecoration {

    public DividerItemDecoration(Context context, int orientation) {
        super(context, orientation);
    }
}
