/*
 * Sums the measured height of every adapter row plus the dividers between them; without an adapter
 * it returns 0. Three rows of 40 px with 2 px dividers give 120 + 2×2 = 124.
 */
package com.mc.sdk.utils;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

public class HeightUtil {
    public static int getListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return 0;
        }
        int totalHeight = 0;
        for (int i = 0; i < listAdapter.getCount(); i++) {
            View listItem = listAdapter.getView(i, null, listView);

            // measure(0, 0) passes UNSPECIFIED specs, so each row reports its natural height.
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }
        // With an empty adapter, count - 1 is -1, so the result is minus one divider height.
        totalHeight += listView.getDividerHeight() * (listAdapter.getCount() - 1); // 加上分割线的高度
        return totalHeight;
    }
}
