/*
 * Submit handler for the checkout screen: it copies every cart item into an OrderArticle, stores
 * the list on the order form, refreshes the total and validates the form. A result other than 1
 * shows the matching error toast. A result of 1 shows a progress dialog and sends the form through
 * a new ApiHelper kept on the activity.
 */
package com.veldania.flymall.activity;

import android.app.ProgressDialog;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.veldania.flymall.api.ApiHelper;
import com.veldania.flymall.entity.CartItem;
import com.veldania.flymall.helper.UIHelper;
import com.veldania.flymall.model.OrderArticle;

import java.util.ArrayList;
import java.util.List;

final class BetaCheckSubmitClickListener implements View.OnClickListener
{

	BetaCheckSubmitClickListener(BetaCheckActivity activity)
    {
        this.activity = activity;
    }

    public final void onClick(View view)
    {
        List<OrderArticle> list = new ArrayList<OrderArticle>();
        for (CartItem item : activity.cartItems)
        {
            OrderArticle article = new OrderArticle();
            // Each field is sent as text, so a count of 3 becomes "3".
            article.setArtid(String.valueOf(item.getArticle_id()));
            article.setCount(String.valueOf(item.getNum()));
            article.setPrice(String.valueOf(item.getPrice()));
            article.setGdid(String.valueOf(item.getGd_id()));
            article.setActid(String.valueOf(item.getAct_id()));
            list.add(article);
        }

        // The articles are stored before validation, so validateOrder checks a form that already
        // includes them.
        activity.orderForm.setArtis(list);
        activity.updateTotal();
        int validResult = BetaCheckActivity
                .validateOrder(activity.orderForm);

        if(validResult!=1){
        	UIHelper.showToastMessage(activity, BetaCheckActivity.getErrorMessage(validResult));
        }else{
        	activity.progressDialog = ProgressDialog.show(activity, null,
                    "正在提交...");
        	System.out.println(JSON.toJSONString(activity.orderForm));
        	activity.checkOrderPresenter = new ApiHelper( activity);
        	// init is called on the new ApiHelper before loadOrderData.
        	activity.checkOrderPresenter.init();
        	// The order form is serialized with JSON.toJSONString, and that text is parsed back into
        	// a JSONObject before sending.
        	activity.checkOrderPresenter.loadOrderData( JSON.parseObject(JSON.toJSONString(activity.orderForm)));
        }
    }

    final BetaCheckActivity activity;
}
