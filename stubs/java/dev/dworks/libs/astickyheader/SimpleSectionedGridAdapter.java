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
    private static final int HEADER = -1;
    private static final int EMPTY = -2;

    private final BaseAdapter mBaseAdapter;
    private final LayoutInflater mInflater;
    private final int mHeaderLayout, mHeaderLayoutId, mHeaderTextId;
    private PinnedSectionGridView mGridView;
    /** For each grid position, the wrapped item's position, or HEADER or EMPTY. */
    private final List<Integer> mPositions = new ArrayList<>();
    /** For each grid position, the title of the section that it lies in. */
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
        mTitles.clear();
        int count = mBaseAdapter.getCount();
        for (int s = 0; s < sections.length; s++) {
            int end = s + 1 < sections.length ? sections[s + 1].firstPosition : count;
            add(HEADER, sections[s].title);
            fill(columns, sections[s].title);
            for (int item = sections[s].firstPosition; item < end; item++) {
                add(item, sections[s].title);
            }
            fill(columns, sections[s].title);
        }
        notifyDataSetChanged();
    }

    private void add(int position, CharSequence title) {
        mPositions.add(position);
        mTitles.add(title);
    }

    private void fill(int columns, CharSequence title) {
        while (mPositions.size() % columns != 0) {
            add(EMPTY, title);
        }
    }

    @Override
    public int getCount() {
        return mPositions.size();
    }

    @Override
    public Object getItem(int position) {
        int item = mPositions.get(position);
        return item >= 0 ? mBaseAdapter.getItem(item) : null;
    }

    @Override
    public long getItemId(int position) {
        int item = mPositions.get(position);
        return item >= 0 ? mBaseAdapter.getItemId(item) : item;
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
        if (item >= 0) {
            return mBaseAdapter.getView(item, convertView, parent);
        }
        View view = convertView != null ? convertView : mInflater.inflate(mHeaderLayout, parent, false);
        ((TextView) view.findViewById(mHeaderTextId)).setText(item == HEADER ? mTitles.get(position) : "");
        view.findViewById(mHeaderLayoutId).setVisibility(item == HEADER ? View.VISIBLE : View.INVISIBLE);
        return view;
    }
}
