/*
 * Gathers the item ids of every attribute group on the product list into a map keyed by type
 * string. That map is passed, with the category id and the raw groups, to the search-attributes
 * screen.
 */
package com.veldania.flymall.activity;

import android.view.View;

import com.veldania.flymall.helper.UIHelper;
import com.veldania.flymall.model.AttrGroup;
import com.veldania.flymall.model.AttrItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

final class ProductListFilterClickListener
    implements android.view.View.OnClickListener {

    final ProductListActivity activity;

    ProductListFilterClickListener(ProductListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Map idsByType = new HashMap();
        // With no groups the map stays empty, but the redirect still happens.
        if (activity.attributes == null
            || activity.attributes.size() == 0) {
            UIHelper.showSearchAttrsRedirect(activity, activity.cateId, idsByType, activity.attributes);
            return;
        }
        for (Iterator iterator = activity.attributes.iterator(); iterator.hasNext();) {
            AttrGroup attrgroup = (AttrGroup) iterator.next();
            String type = attrgroup.getType();
            ArrayList arraylist;
            // Several groups may share a type, and their ids are then appended to one list; two
            // color groups with ids 1,2 and 3 give color -> [1,2,3].
            if (idsByType.containsKey(type)) {
                arraylist = (ArrayList) idsByType.get(type);
                Iterator iterator1 = attrgroup.getCont().iterator();
                while (iterator1.hasNext()) {
                    arraylist.add(((AttrItem) iterator1.next()).getId());
                }
            } else {
                arraylist = new ArrayList();
                for (Iterator iterator2 = attrgroup.getCont().iterator(); iterator2
                    .hasNext(); arraylist.add(((AttrItem) iterator2.next()).getId())) {
                }
            }
            // For a type already present this puts back the same list, so the put only changes the
            // map for a new type.
            idsByType.put(type, arraylist);
        }
        UIHelper.showSearchAttrsRedirect(activity, activity.cateId, idsByType, activity.attributes);
    }
}
