/*
 * Small working replacement of AStickyHeader's SimpleSectionedGridAdapter, which no registry
 * serves. It wraps an item adapter and puts a header cell before each section's first item. The
 * rest of the header's row, and the rest of a section's last row, are filled with empty cells, so
 * that every header starts a row of the grid.
 */
package dev.dworks.libs.astickyheader;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import dev.dworks.libs.astickyheader.ui.PinnedSectionGridView;

import java.util.ArrayList;
import java.util.List;

public class SimpleSectionedGridAdapter extends BaseAdapter {
    private final BaseAdapter mBaseAdapter;
    private final LayoutInflater mInflater;
    private final int mHeaderLayout, mHeaderLayoutId, mHeaderTextId;
    private PinnedSectionGridView mGridView;
    /** For each grid cell, the wrapped item's position, or -1 in a header's row. */
    private final List<Integer> mPositions = new ArrayList<>();
    /** For each grid cell, whether it shows; an empty cell copies its row's height but hides. */
    private final List<Boolean> mShown = new ArrayList<>();
    private final List<CharSequence> mTitles = new ArrayList<>();

    public static class Section {
        int firstPosition;
        CharSequence title;

        public Section(int firstPosition, CharSequence title) {
            this.firstPosition = firstPosition;
            this.title = title;
        }
    }

    public SimpleSectionedGridAdapter(Context context, BaseAdapter baseAdapter, int headerLayout,
                                      int headerLayoutId, int headerTextId) {
        mBaseAdapter = baseAdapter;
        mInflater = LayoutInflater.from(context);
        mHeaderLayout = headerLayout;
        mHeaderLayoutId = headerLayoutId;
        mHeaderTextId = headerTextId;
    }

    public void setGridView(PinnedSectionGridView gridView) {
        mGridView = gridView;
    }

    public void setSections(Section[] sections) {
        int columns = mGridView == null ? 1 : Math.max(1, mGridView.getColumns());
        mPositions.clear();
        mShown.clear();
        mTitles.clear();
        int count = mBaseAdapter.getCount();
        for (int s = 0; s < sections.length; s++) {
            int end = s + 1 < sections.length ? sections[s + 1].firstPosition : count;
            add(-1, true, sections[s].title);
            fill(columns, -1);
            for (int item = sections[s].firstPosition; item < end; item++) {
                add(item, true, null);
            }
            fill(columns, end - 1);
        }
        notifyDataSetChanged();
    }

    private void add(int position, boolean shown, CharSequence title) {
        mPositions.add(position);
        mShown.add(shown);
        mTitles.add(title);
    }

    /** Ends the row with hidden cells like the one at that position (-1: like the header). */
    private void fill(int columns, int position) {
        while (mPositions.size() % columns != 0) {
            add(position, false, null);
        }
    }

    @Override
    public int getCount() {
        return mPositions.size();
    }

    @Override
    public Object getItem(int position) {
        int item = mPositions.get(position);
        return item >= 0 && mShown.get(position) ? mBaseAdapter.getItem(item) : null;
    }

    @Override
    public long getItemId(int position) {
        int item = mPositions.get(position);
        return item >= 0 && mShown.get(position) ? mBaseAdapter.getItemId(item) : -1;
    }

    @Override
    public int getViewTypeCount() {
        return mBaseAdapter.getViewTypeCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        int item = mPositions.get(position);
        return item >= 0 ? mBaseAdapter.getItemViewType(item) : mBaseAdapter.getViewTypeCount();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int item = mPositions.get(position);
        int visibility = mShown.get(position) ? View.VISIBLE : View.INVISIBLE;
        if (item >= 0) {
            View view = mBaseAdapter.getView(item, convertView, parent);
            view.setVisibility(visibility);
            return view;
        }
        View view = convertView != null ? convertView : mInflater.inflate(mHeaderLayout, parent, false);
        ((TextView) view.findViewById(mHeaderTextId)).setText(mTitles.get(position));
        view.findViewById(mHeaderLayoutId).setVisibility(visibility);
        return view;
    }
}
