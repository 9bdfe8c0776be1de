/*
 * Stand-in for AStickyHeader's PinnedSectionGridView, which no registry serves: a plain GridView
 * that layouts can hold. Headers scroll with the grid instead of staying pinned.
 */
package dev.dworks.libs.astickyheader.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class PinnedSectionGridView extends GridView {
    /** The column count that the layout asks for; GridView tells its own only after a layout. */
    private int columns;

    public PinnedSectionGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setNumColumns(int numColumns) {
        super.setNumColumns(numColumns);
        columns = numColumns;
    }

    public int getColumns() {
        return columns;
    }
}
