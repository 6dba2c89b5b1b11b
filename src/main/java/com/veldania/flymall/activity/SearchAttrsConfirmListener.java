/*
 * Turns the adapter's selections, a list of maps from type to AttrItem, into AttrGroup objects
 * merged by type. The category id and those groups are then sent to the screen redirect.
 */
package com.veldania.flymall.activity;

import android.view.View;

import com.veldania.flymall.helper.UIHelper;
import com.veldania.flymall.model.AttrGroup;
import com.veldania.flymall.model.AttrItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

final class SearchAttrsConfirmListener
    implements android.view.View.OnClickListener {

    final SearchAttrsActivity activity;

    SearchAttrsConfirmListener(SearchAttrsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        List selected = activity.adapter.getSelected();
        List groups = new ArrayList();
        // With nothing selected, an empty group list is still sent.
        if (selected.size() != 0) {
            for (Iterator iterator = selected.iterator(); iterator.hasNext();) {
                Map map = (Map) iterator.next();
                Iterator iterator1 = map.keySet().iterator();
                while (iterator1.hasNext()) {
                    Object type = iterator1.next();
                    AttrItem attritem = (AttrItem) map.get(type);
                    // This is a linear search over the groups built so far, and the found flag
                    // decides whether a new group is created.
                    Iterator iterator2 = groups.iterator();
                    boolean found = false;
                    while (iterator2.hasNext()) {
                        AttrGroup attrgroup = (AttrGroup) iterator2.next();
                        // Equal type strings share one group.
                        if (attrgroup.getType().equals(type)) {
                            // Selections {color: red} and {color: blue, size: L} give two groups:
                            // color holding red and blue, and size holding L.
                            attrgroup.getCont().add(attritem);
                            found = true;
                        }
                    }
                    if (!found) {
                        AttrGroup newGroup = new AttrGroup();
                        // The map key is cast to String, so keys must be type strings.
                        newGroup.setType((String) type);
                        List items = new ArrayList();
                        items.add(attritem);
                        newGroup.setCont(items);
                        groups.add(newGroup);
                    }
                }
            }
        }
        UIHelper.showScreenRedirect(activity, activity.cid, groups);
    }
}
