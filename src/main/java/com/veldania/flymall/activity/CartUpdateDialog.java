/*
 * Builds the dialog used to change a cart item's quantity. The count field's tag holds the current
 * count as an Integer. CartUpdateTextWatcher keeps the tag in step with valid typed values, the
 * plus and minus buttons step from the tag, and the positive button submits the tag's value. The
 * listeners reach countEdit and positiveButton through package-visible fields.
 */
package com.veldania.flymall.activity;

import android.app.Dialog;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.veldania.flymall237.R;
import com.veldania.flymall.entity.CartItem;

public final class CartUpdateDialog {
	
	private Dialog  dialog;
	EditText countEdit;
	private Button subButton;
	private Button addButton;
	Button    positiveButton;
	private Button cancelButton;
	
	/**
	 * The dialog is centred, wraps its content, and uses the cart_dialog layout.
	 */
	public CartUpdateDialog(MainActivity activity, final CartItem cartItem) {
		dialog = new Dialog(activity, R.style.Dialog);
		Window window = dialog.getWindow();
		window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		window.setGravity(Gravity.CENTER);
		window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
		
		dialog.setContentView(R.layout.cart_dialog);
		dialog.setTitle(R.string.cart_dialog_update_count_title);
		dialog.setFeatureDrawableAlpha(Window.FEATURE_OPTIONS_PANEL, 0);
		
		countEdit = (EditText) dialog.findViewById(R.id.cart_dialog_goods_count);
		// The tag is seeded before setText and before the watcher is attached, because this first
		// setText triggers no watcher that could set the tag.
		countEdit.setTag(cartItem.getNum());
		countEdit.setText(String.valueOf(cartItem.getNum()));
		countEdit.setSelection(countEdit.length());
		countEdit.addTextChangedListener(new CartUpdateTextWatcher(this));
		countEdit.setOnEditorActionListener(new CartUpdateEditorActionListener(this));
		
		positiveButton = (Button) dialog.findViewById(R.id.cart_dialog_update_count_positive);
		// Only the positive listener receives the activity and item, since it is the only one that
		// saves or deletes.
		positiveButton.setOnClickListener(new CartUpdatePositiveClickListener(this, activity, cartItem));
		cancelButton = (Button) dialog.findViewById(R.id.cart_dialog_cancle);
		cancelButton.setOnClickListener(new CartUpdateCancelClickListener(this));
		subButton = (Button) dialog.findViewById(R.id.cart_dialog_sub);
		subButton.setOnClickListener(new CartUpdateSubClickListener(this));
		addButton = (Button) dialog.findViewById(R.id.cart_dialog_add);
		addButton.setOnClickListener(new CartUpdateAddClickListener(this));
	}
	
	// keeps the count between 1 and 999
	final void adjustCount(int offset) {
	  // Steps from the tag rather than the text, so an unparsable entry steps from the last valid
	  // count. For example, tag 999 plus 1 gives 999, and tag 1 minus 1 gives 1.
	  int currentCount = (Integer) countEdit.getTag();
	  int newCount = currentCount + offset;
	  int finalCount = 0;
	  if (newCount <= 0) {
	    finalCount = 1;
	  } else if (newCount > 999) {
	    finalCount = 999;
	  } else {
	    finalCount = newCount;
	  }
	  // setText fires the text watcher, which stores finalCount in the tag, so repeated clicks
	  // keep adding up.
	  countEdit.setText(String.valueOf(finalCount));
	  countEdit.setSelection(countEdit.length());
	}
	
	public final void show() {
		dialog.show();
	}
	
	public final void dismiss() {
		dialog.dismiss();
	}	
}
