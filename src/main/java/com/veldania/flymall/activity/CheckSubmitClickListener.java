/*
 * Submits the order from the check screen. It copies each cart item into an OrderArticle, turning
 * each of its five fields into a string, and sets them on the order parameters. After refreshing
 * the totals it validates. It then either shows the validation message or opens a progress dialog
 * and sends the parameters through a new ApiHelper.
 */
package com.veldania.flymall.activity;

import android.app.ProgressDialog;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.veldania.flymall.entity.CartItem;
import com.veldania.flymall.api.ApiHelper;
import com.veldania.flymall.helper.UIHelper;
import com.veldania.flymall.model.OrderArticle;

import java.util.ArrayList;
import java.util.List;

final class CheckSubmitClickListener implements android.view.View.OnClickListener {

    CheckSubmitClickListener(CheckActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        List<OrderArticle> orderItems = new ArrayList();
        for (CartItem item : activity.cartItems) {
            OrderArticle orderArt = new OrderArticle();
            orderArt.setArtid(String.valueOf(item.getArticle_id()));
            orderArt.setCount(String.valueOf(item.getNum()));
            orderArt.setPrice(String.valueOf(item.getPrice()));
            orderArt.setGdid(String.valueOf(item.getGd_id()));
            orderArt.setActid(String.valueOf(item.getAct_id()));
            orderItems.add(orderArt);
        }

        activity.orderParams.setArtis(orderItems);
        // The total is refreshed before validation, so the check sees current figures. It also sets
        // the freight promotion id, judged on the same amount as free shipping (goods minus coupon).
        activity.refreshTotal();
        // 1 means the order parameters are complete
        int status = CheckActivity.validateOrderParams(activity.orderParams);
        if (status != 1) {
            UIHelper.showToastMessage(activity, CheckActivity.getStatusMessage(status));
        } else {
            activity.progressDialog = ProgressDialog.show(activity, null, "正在提交...");
            System.out.println(JSON.toJSONString(activity.orderParams));
            // A fresh ApiHelper, stored on the activity as orderPresenter, is made for each
            // submission with the activity as its callback.
            activity.orderPresenter = new ApiHelper(activity);
            activity.orderPresenter.init();
            // The parameters are serialised to JSON text and parsed back into a generic JSON
            // object, which is the form loadOrderData takes here.
            activity.orderPresenter.loadOrderData(JSON.parseObject(JSON.toJSONString(activity.orderParams)));
        }
    }

    final CheckActivity activity;
}
