package com.veldania.flymall.activity;

import android.view.View;

import com.veldania.flymall.helper.UIHelper;
import com.veldania.flymall.model.AttrGroup;
import com.veldania.flymall.model.AttrItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Turns the selected attribute maps into one AttrGroup per type and opens the results screen.
 */
final class SearchAttrsConfirmListener
    implements android.view.View.OnClickListener {

    final SearchAttrsActivity activity;

    SearchAttrsConfirmListener(SearchAttrsActivity searchattrsactivity) {
        activity = searchattrsactivity;
    }

    @Override
    public final void onClick(View view) {
        List list = activity.adapter.getSelected();
        List list1 = new ArrayList();
        // No selection still opens the screen, with an empty group list.
        if (list.size() != 0) {
            for (Iterator iterator = list.iterator(); iterator.hasNext();) {
                Map map = (Map) iterator.next();
                Iterator iterator1 = map.keySet().iterator();
                while (iterator1.hasNext()) {
                    Object obj = iterator1.next();
                    AttrItem attritem = (AttrItem) map.get(obj);
                    Iterator iterator2 = list1.iterator();
                    boolean flag = false;
                    while (iterator2.hasNext()) {
                        AttrGroup attrgroup = (AttrGroup) iterator2.next();
                        // Equal type strings share one group.
                        if (attrgroup.getType().equals(obj)) {
                            attrgroup.getCont().add(attritem);
                            flag = true;
                        }
                    }
                    // No group matched this type, so a new one is created with this item.
                    if (!flag) {
                        AttrGroup attrgroup1 = new AttrGroup();
                        attrgroup1.setType((String) obj);
                        List list2 = new ArrayList();
                        list2.add(attritem);
                        attrgroup1.setCont(list2);
                        list1.add(attrgroup1);
                    }
                }
            }
        }
        // cid is passed with the grouped selection.
        UIHelper.showScreenRedirect(activity, activity.cid, list1);
    }
}
