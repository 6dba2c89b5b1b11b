/*
 * Handles the buy button of one flash-sale row. On a click it reads the item at its stored
 * position from the adapter's list. It opens that product's page if the remaining number is
 * non-zero and otherwise shows a sold-out toast.
 */
package com.veldania.flymall.adapter;

import android.view.View;

import com.veldania.flymall.helper.UIHelper;

final class SeckillClickListener implements View.OnClickListener {

    final int         position;
    final SeckillAdapter adapter;

    SeckillClickListener(SeckillAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public final void onClick(View v) {
        if (adapter.items.get(position).getNum() != 0L) {
            UIHelper.showProductRedirect(adapter.context, adapter.items.get(position)
                    .getGd_id());
        } else {
            UIHelper.showToastMessage(adapter.context, "该商品已经被抢光。亲，下次要速度哦！");
        }
    }

}
