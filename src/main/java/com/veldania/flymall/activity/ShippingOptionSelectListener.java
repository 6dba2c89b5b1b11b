package com.veldania.flymall.activity;

import android.content.DialogInterface;

import com.veldania.flymall.model.Freight;
import com.veldania.flymall.util.StringUtils2;

/**
 * Applies the chosen shipping option unless the payment forces pickup.
 */
final class ShippingOptionSelectListener
    implements DialogInterface.OnClickListener
{

    ShippingOptionSelectListener(BetaCheckActivity activity)
    {
        this.activity = activity;
    }

    public final void onClick(DialogInterface dialog, int which)
    {
    	 String paytype = activity.orderForm.getPayt();
         long parsedPayType = 0L;

         // An empty or missing pay type counts as 0; a non-numeric one throws.
         if (StringUtils2.isEmpty(paytype))
             parsedPayType = 0L;
         else
             parsedPayType = Long.valueOf(paytype).longValue();
         
         Freight freight;
         // pay type 1 always uses the pickup freight
         if( 1L == parsedPayType ){
        	freight = activity.pickupFreight;
         }else{
 	        // The dialog index must match the shippingOptions order.
 	        freight = activity.shippingOptions.get(which);
         }
        
		activity.showShipping(freight);
        dialog.dismiss();
    }

    final BetaCheckActivity activity;
}
