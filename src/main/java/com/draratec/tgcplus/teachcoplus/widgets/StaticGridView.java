/*
 * Grid that derives its column count from the width it is given, with a minimum of 2 to 6 columns
 * set by orientation and screen size. It centers the columns with extra side padding. With a
 * wrap_content height it measures its full height so that every row is shown. The padding from
 * construction is kept so that the centering padding is not added twice across measure passes.
 */
package com.draratec.tgcplus.teachcoplus.widgets;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

public class StaticGridView extends GridView {

    public StaticGridView(Context context) {
        super(context);
        init();
    }

    public StaticGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private int basePaddingLeft;
    private int basePaddingRight;

    private void init() {
        // Base padding is captured once, because onMeasure overwrites the view's padding on each
        // pass.
        basePaddingLeft = getPaddingLeft();
        basePaddingRight = getPaddingRight();
        setStretchMode(STRETCH_COLUMN_WIDTH);
        setClipToPadding(false);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width from the spec less base padding, e.g. 1000 px.
        int availableWidth = MeasureSpec.getSize(widthMeasureSpec) - basePaddingLeft - basePaddingRight;
        int columnWidth = getColumnWidth();
        int horizontalSpacing = getHorizontalSpacing();

        // Columns are recomputed only when a positive column width is known; otherwise the current
        // count and padding stay.
        if (columnWidth > 0 && availableWidth > 0) {
            // Adding one spacing counts the gaps between columns: (1000 + 20) / (200 + 20) = 4
            // columns.
            int calculatedColumns = (availableWidth + horizontalSpacing) / (columnWidth + horizontalSpacing);
            Configuration config = getResources().getConfiguration();
            boolean isLandscape = config.orientation == Configuration.ORIENTATION_LANDSCAPE;
            // A smallest screen width of 600 dp or more counts as a tablet.
            boolean isTablet = config.smallestScreenWidthDp >= 600;

            int minColumns;
            if (isLandscape) {
                minColumns = isTablet ? 6 : 4;
            } else {
                minColumns = isTablet ? 4 : 2;
            }

            // The minimum can exceed what fits; the padding below then falls to 0.
            int numColumns = Math.max(calculatedColumns, minColumns);
            setNumColumns(numColumns);
            // Center the columns by splitting the leftover width into equal side padding.
            int totalWidth = (columnWidth * numColumns) + (horizontalSpacing * (numColumns - 1));
            // With 4 columns of 200 and spacing 20, total is 860 and each side gets (1000 - 860) /
            // 2 = 70.
            int horizontalPadding = Math.max((availableWidth - totalWidth) / 2, 0);
            setPadding(basePaddingLeft + horizontalPadding, getPaddingTop(),
                    basePaddingRight + horizontalPadding, getPaddingBottom());
        }

        // MeasureSpec keeps its mode in the top two bits, so a size shifted right by two is the
        // largest that fits. With AT_MOST, the grid measures all of its rows instead of one
        // screen's worth.
        int heightSpec = getLayoutParams().height == LayoutParams.WRAP_CONTENT
                ? MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST)
                : heightMeasureSpec;

        super.onMeasure(widthMeasureSpec, heightSpec);
    }
}
