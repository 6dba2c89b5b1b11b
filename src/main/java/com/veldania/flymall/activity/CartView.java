/*
 * Drives the cart tab of the main activity. The constructor wires the buttons, sets the select-all
 * box and fills the list from CartService's cart list. refreshTitle shows progress and starts
 * CartRefreshThread, which calls the activity's showRetry. refreshView switches between the cart
 * layout and the empty-cart layout, then sends a summary of every item to the API's getCart. If
 * getCart fails, onMethodError recomputes the totals from local data. The static helpers filter
 * the cart to checked items for the listeners.
 */
package com.veldania.flymall.activity;

import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.veldania.flymall237.R;
import com.veldania.flymall.adapter.CartGoodsAdapter;
import com.veldania.flymall.api.ApiHelper;
import com.veldania.flymall.db.CartService;
import com.veldania.flymall.entity.CartItem;
import com.veldania.flymall.helper.UIHelper;
import com.veldania.flymall.model.CartGoods;
import com.veldania.flymall.util.PriceFormatter;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public final class CartView {
  /**
   * Package-visible so that the listeners, dialogs and threads can reach the main activity.
   */
  MainActivity activity;
  private Button promotionsButton;
  private Button delButton;
  private Button checkoutButton;
  private CheckBox selectAllBox;
  private ListView listView;

  private CartGoodsAdapter adapter;

  private TextView titleView;

  public CartView(MainActivity activity){
    this.activity = activity;
    promotionsButton = (Button) this.activity.findViewById(R.id.go_to_the_promotions_btn);
    promotionsButton.setOnClickListener(new CartGoShoppingClickListener(this));
    delButton = (Button) this.activity.findViewById(R.id.cart_del_button);
    delButton.setOnClickListener(new CartDeleteClickListener(this));
    checkoutButton = (Button) this.activity.findViewById(R.id.go_to_the_checkout);
    checkoutButton.setOnClickListener(new CartCheckoutClickListener(this));
    selectAllBox = (CheckBox) this.activity.findViewById(R.id.cart_goods_item_checkbox_all);
    // The box starts checked only when no item is unchecked; an empty cart also starts it checked.
    selectAllBox.setChecked(!hasUnselected());
    selectAllBox.setOnClickListener(new CartSelectAllClickListener(this));
    // The list is read once here. updateList later swaps the adapter's items and notifies the
    // list.
    List<CartItem> cartList = CartService.getCartList();
    listView = (ListView) this.activity.findViewById(R.id.cart_goods_list);
    adapter = new CartGoodsAdapter(this.activity, this, cartList);
    listView.setAdapter(adapter);
    listView.setOnItemClickListener(new CartItemClickListener(this));
  }

  // shows a message and returns false when a selected item's count differs from what is available
  static boolean checkStock(CartView cartView) {
    for (CartItem cart : selectedItems(CartService.getCartList())) {
      int availableNum = CartService.getValidNum(cart);
      if (cart.getNum() != availableNum) {
        UIHelper.showToastMessage(cartView.activity,
            cart.getName() + cartView.activity.getString(R.string.prompt_cart_is_full_stock) + availableNum);
        return false;
      }
    }
    return true;
  }

  /**
   * Returns the cart ids of checked items as Longs, in cart list order.
   */
  static List<Long> selectedCartIds() {
    List<CartItem> selected = selectedItems(CartService.getCartList());
    List<Long> ids = new ArrayList<Long>(selected.size());
    for (CartItem cart : selected) {
      ids.add(Long.valueOf(cart.getCart_id()));
    }
    return ids;
  }

  /**
   * Keeps the input order; an empty list gives an empty list.
   */
  static List<CartItem> selectedItems(List<CartItem> list){
    List<CartItem> selected = new ArrayList<CartItem>(list.size());
    for(CartItem cart : list){
      if(CartService.isChecked(cart)){ selected.add(cart); }
    }
    return selected;
  }

  /**
   * Like selectedCartIds, but it also drops items that CartService.isValid rejects, and returns
   * the ids as strings.
   */
  static List<String> validSelectedCartIds() {
    List<CartItem> selected = selectedItems(CartService.getCartList());
    List<String> ids = new ArrayList<String>(selected.size());
    for (CartItem cart : selected) {
      if (CartService.isValid(cart)) {
        ids.add(String.valueOf(cart.getCart_id()));
      }
    }
    return ids;
  }

  /**
   * Returns true as soon as one unchecked item is found; an empty cart gives false.
   */
  private static boolean hasUnselected() {
    boolean hasUnselected = false;
    for (final CartItem cart : CartService.getCartList()) {
      if (!CartService.isChecked(cart)) {
        hasUnselected = true;
        break;
      }
    }
    return hasUnselected;
  }

  public final void refreshTitle() {
      titleView = (TextView) activity.findViewById(R.id.main_head_title);
      titleView.setText(R.string.cart_title);

      // Progress is shown before the worker thread starts; hiding it is left to the code that
      // thread triggers.
      activity.showProgress();
      new CartRefreshThread(this).start();
      
  }

  /**
   * Only a failed getCart is handled: it computes totals from the local list, hides progress and
   * shows a server error. Other method names are only logged.
   */
  public final void onMethodError(final String methodName) {
    Log.i("methodName", methodName);
    if ("getCart".equals(methodName)) {
      updateTotal(CartService.getCartList());
      activity.hideProgress();
      UIHelper.showToast(activity, R.string.server_exception_error);
    }
  }

  public final void updateList(final List<CartItem> cartList) {
    adapter.setItems(cartList);
    adapter.notifyDataSetChanged();
  }

  public final void refreshView() {
    // Every cart control shares one visibility, and the empty-cart panel takes the opposite one.
    boolean isEmpty = CartService.getCartList().size() == 0;
    boolean hasCartGoods = !isEmpty;
    int cartVisibility = hasCartGoods ? View.VISIBLE : View.GONE;
    int emptyVisibility = hasCartGoods ? View.GONE : View.VISIBLE;
    activity.findViewById(R.id.cart_cart_bar).setVisibility(cartVisibility);
    activity.findViewById(R.id.cart_del_button).setVisibility(cartVisibility);
    activity.findViewById(R.id.cart_goods_item_checkbox_all).setVisibility(cartVisibility);
    activity.findViewById(R.id.cart_goods_count).setVisibility(cartVisibility);
    activity.findViewById(R.id.cart_goods_count_value).setVisibility(cartVisibility);
    activity.findViewById(R.id.cart_amount).setVisibility(cartVisibility);
    activity.findViewById(R.id.cart_amount_value).setVisibility(cartVisibility);
    activity.findViewById(R.id.go_to_the_checkout).setVisibility(cartVisibility);
    activity.findViewById(R.id.cart_goods_list).setVisibility(cartVisibility);
    activity.findViewById(R.id.ll_product_cart_empty).setVisibility(emptyVisibility);
    selectAllBox.setChecked(!hasUnselected());

    // Each CartItem is copied into a CartGoods with its ids, price, stock, invalidation and
    // activity fields, but not its count, and the whole list is sent to getCart.
    ApiHelper http = this.activity.getHttp();
    List<CartItem>  cartList = CartService.getCartList();
    List<CartGoods> goodsList = new ArrayList<CartGoods>(cartList.size());
    for(CartItem item : cartList){
      CartGoods goods = new CartGoods();
      goods.setGd_id(item.getGd_id());
      goods.setArticle_id(item.getArticle_id());
      goods.setPrice(item.getPrice());
      goods.setInvalidation(item.getInvalidation());
      goods.setStock(item.getStock());
      goods.setAct_id(item.getAct_id());
      goods.setAct_type(item.getAct_type());
      goods.setAct_stock(item.getAct_stock());
      goodsList.add(goods);
    }
    http.getCart(goodsList);
  }

  public final void updateTotal(final List<CartItem> cartItemList) {
    // The totals count only items that are both checked and valid.
    final List<CartItem> selectedCartItemList = new ArrayList<CartItem>(cartItemList.size());
    for (final CartItem cart : cartItemList) {
      if (CartService.isChecked(cart) && CartService.isValid(cart)) {
        selectedCartItemList.add(cart);
      }
    }
    BigDecimal totalAmount = new BigDecimal(0);
    int totalCount = 0;
    for (CartItem cartItem : selectedCartItemList) {
      int num = cartItem.getNum();
      totalCount += num;
      // For example, items priced 10 with count 2 and priced 3.5 with count 1 give a count of 3
      // and an amount of 23.5. PriceFormatter does the addition.
      totalAmount = PriceFormatter.add(totalAmount, cartItem.getPrice() * num);
    }
    TextView countValueText = (TextView) activity.findViewById(R.id.cart_goods_count_value);
    countValueText.setText(String.valueOf(totalCount));
    String totalAmountPriceString = PriceFormatter.format(totalAmount);
    TextView amountValueText = (TextView) activity.findViewById(R.id.cart_amount_value);
    // The formatted amount is shown after the RMB string resource.
    amountValueText.setText(activity.getString(R.string.RMB) + totalAmountPriceString);
  }
}
