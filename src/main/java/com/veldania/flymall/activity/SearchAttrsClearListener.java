/*
 * Handles the clear button by undoing every selection on the search-attributes screen and folding
 * the list back into collapsed groups.
 */
package com.veldania.flymall.activity;

import android.view.View;

import com.veldania.flymall.model.AttrGroup;
import com.veldania.flymall.model.AttrItem;

import java.util.Iterator;

final class SearchAttrsClearListener
    implements android.view.View.OnClickListener {

    final SearchAttrsActivity activity;

    SearchAttrsClearListener(SearchAttrsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The adapter's selection list, the items' checked flags and the last tapped child are
        // cleared separately; all must be reset.
        activity.adapter.getSelected().clear();
        // -1 matches no real position, so the next child tap always passes the child listener's
        // change check.
        activity.groupIndex = -1;
        activity.childIndex = -1;
        AttrGroup attrgroup;
        for (Iterator iterator = activity.groups.iterator(); iterator.hasNext();) {
            attrgroup = (AttrGroup) iterator.next();
            for (Iterator iterator1 = attrgroup.getCont().iterator(); iterator1
                    .hasNext(); ((AttrItem) iterator1.next()).setChecked(false)) {
            }
        }
        // The group count comes from the adapter, so every displayed group is collapsed.
        for (int i = 0; i < activity.adapter.getGroupCount(); i++) {
            activity.attrsListView.collapseGroup(i);
        }
    }
}
