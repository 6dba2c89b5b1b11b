package com.veldania.flymall.activity;

import android.view.View;

import com.veldania.flymall237.R;
import com.veldania.flymall.db.CartService;
import com.veldania.flymall.entity.CartItem;
import com.veldania.flymall.helper.UIHelper;
import com.veldania.flymall.util.StringUtils2;

/**
 * Confirms a new quantity. An empty entry or 0 asks whether to delete the line, and amounts above
 * the stock are refused.
 */
final class CartUpdatePositiveClickListener implements View.OnClickListener {
  final CartUpdateDialog dialog;
  final MainActivity activity;
  final CartItem cartItem;
    CartUpdatePositiveClickListener(CartUpdateDialog dialog, MainActivity activity, CartItem cartItem) {
        this.dialog = dialog;
        this.activity = activity;
        this.cartItem = cartItem;
    }

  public final void onClick(final View v) {
    final String val = dialog.countEdit.getText().toString();
    // An empty or zero entry opens the delete confirmation instead of setting the count to 0. The
    // tag holds the entry's value, or the last valid count when the entry is not a valid number.
    if(StringUtils2.isEmpty(val) || (Integer) dialog.countEdit.getTag() == 0)
    UIHelper.showConfirmDialog(activity, R.string.cart_dialog_del_title, R.string.cart_dialog_del_message, new CartItemDeleteConfirmListener(this), new CartItemDeleteCancelListener(this));
    else {
    // The tag is used here, so a non-numeric or out-of-range entry submits the last valid count.
    final int count = (Integer) dialog.countEdit.getTag();
    final int availableCount = CartService.clampNum(count, cartItem);
    // When the count exceeds what is available, the toast shows the allowed amount and the dialog
    // stays open.
    if (count != availableCount) {
      UIHelper.showToastMessage(this.activity, cartItem.getName() + this.activity.getString(R.string.prompt_cart_is_full_stock) + availableCount);
      return;
    }
    this.dialog.dismiss();
    this.activity.showProgress();
    // The database update runs off the UI thread, and the progress indicator stays visible until
    // then.
    new CartUpdateThread(this, count).start();
    }
  }
}
