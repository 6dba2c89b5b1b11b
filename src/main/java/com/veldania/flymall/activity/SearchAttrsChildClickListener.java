/*
 * Records the tapped child's group and child positions on SearchAttrsActivity and calls
 * selectChild, but only when that pair differs from the last one recorded.
 */
package com.veldania.flymall.activity;

import android.view.View;
import android.widget.ExpandableListView;

final class SearchAttrsChildClickListener
    implements android.widget.ExpandableListView.OnChildClickListener {

    final SearchAttrsActivity activity;

    SearchAttrsChildClickListener(SearchAttrsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onChildClick(ExpandableListView parent,
            View view, int groupPosition, int childPosition, long id) {
        // Tapping the same child again does nothing, and after the clear listener sets both to -1,
        // any tap counts as new.
        if (activity.groupIndex != groupPosition || activity.childIndex != childPosition) {
            activity.groupIndex = groupPosition;
            activity.childIndex = childPosition;
            SearchAttrsActivity.selectChild(activity, groupPosition, childPosition);
        }
        // Returning false leaves the click unconsumed.
        return false;
    }
}
