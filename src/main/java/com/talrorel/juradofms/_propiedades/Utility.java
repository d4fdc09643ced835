/*
 * Sets a ListView's or GridView's layout height to the total height of all its items, and converts
 * dp values to pixels for the grid case.
 */
package com.talrorel.juradofms._propiedades;

import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;

public class Utility
{

    /**
     * Builds each row with getView and no recycled view, measures it, then adds one divider
     * between each pair of rows: three 40 px rows with 2 px dividers give 120 + 2×2 = 124 px.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView)
    {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null)
        {
            // pre-condition
            return;
        }

        int totalHeight = 0;
        // Uses the list's current width as the upper limit; a list that has not been laid out yet
        // has width 0.
        int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.AT_MOST);
        for (int i = 0; i < listAdapter.getCount(); i++)
        {
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
            totalHeight += listItem.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
        listView.requestLayout();
    }

    /**
     * height is the height of one row in dp. The row count is rounded up: 7 items in 3 columns
     * give 2 rows plus 1 for the remainder, so the grid gets 3×height dp.
     */
    public static void setGridViewHeightBasedOnChildren(GridView gridView, Activity activity, int height)
    {
        int numColumns = gridView.getNumColumns();
        int numFilas = gridView.getAdapter().getCount() / numColumns;
        if ((gridView.getAdapter().getCount() % numColumns) != 0) numFilas++;

        ViewGroup.LayoutParams params = gridView.getLayoutParams();
        params.height = convertDpToPixels((numFilas) * height,activity);
        gridView.setLayoutParams(params);
    }

    public static int convertDpToPixels(float dp, Context context)
    {
        // Scales by the screen density, so 50 dp is 100 px at density 2.0; the cast drops any
        // fractional pixels.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
