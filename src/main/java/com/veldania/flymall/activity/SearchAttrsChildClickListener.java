package com.veldania.flymall.activity;

import android.view.View;
import android.widget.ExpandableListView;

/**
 * Calls selectChild only when the tapped child differs from the stored selection.
 */
final class SearchAttrsChildClickListener
    implements android.widget.ExpandableListView.OnChildClickListener {

    final SearchAttrsActivity activity;

    SearchAttrsChildClickListener(SearchAttrsActivity searchattrsactivity) {
        activity = searchattrsactivity;
    }

    @Override
    public final boolean onChildClick(ExpandableListView expandablelistview,
            View view, int i, int j, long l) {
        // Tapping the already selected child changes nothing.
        if (activity.groupIndex != i || activity.childIndex != j) {
            activity.groupIndex = i;
            activity.childIndex = j;
            SearchAttrsActivity.selectChild(activity, i, j);
        }
        // Returns false so the list still applies its default click handling.
        return false;
    }
}
