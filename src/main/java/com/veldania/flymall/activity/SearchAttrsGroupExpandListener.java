/*
 * Expanding a group collapses every other group index, so one group stays open afterwards.
 */
package com.veldania.flymall.activity;

import android.widget.ExpandableListView;

final class SearchAttrsGroupExpandListener
    implements android.widget.ExpandableListView.OnGroupExpandListener {

    final SearchAttrsActivity activity;

    SearchAttrsGroupExpandListener(SearchAttrsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onGroupExpand(int groupPosition) {
        // Every index except the expanded one is collapsed, whether it was open or not.
        for (int i = 0; i < activity.adapter.getGroupCount(); i++) {
            if (groupPosition != i) {
                activity.attrsListView.collapseGroup(i);
            }
        }
    }
}
