/*
 * Builds the checkout screen for the cart entries whose ids arrive in the launching Intent: it
 * reads those entries from the local cart store, asks the server for an order preview, and fills
 * an OrderSubmitRequest with address, payment, shipping, coupon, invoice and total as the user
 * picks them. loadCheckOrder starts the preview request behind a progress dialog.
 * loadCheckOrderDataSuccess then replaces checkoutData, picks defaults, calls selectFreight (which
 * runs refreshTotal) and calls splitFreight. loadOrderDataSuccess reacts to an OrderPayment by its
 * status code. Same-package listener classes write back through the static bridge methods, and the
 * address and invoice screens return through onActivityResult, with orderParams as the state every
 * step reads and writes.
 */
package com.veldania.flymall.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.veldania.flymall.AppContext;
import com.veldania.flymall237.R;
import com.veldania.flymall.adapter.CouponAdapter;
import com.veldania.flymall.adapter.OrderProductAdapter;
import com.veldania.flymall.api.ApiHelper;
import com.veldania.flymall.api.HttpCallback;
import com.veldania.flymall.db.CartService;
import com.veldania.flymall.entity.CartItem;
import com.veldania.flymall.helper.UIHelper;
import com.veldania.flymall.model.Address;
import com.veldania.flymall.model.OrderSubmitRequest;
import com.veldania.flymall.model.OrderPreview;
import com.veldania.flymall.model.Coupon;
import com.veldania.flymall.model.Freight;
import com.veldania.flymall.model.OrderPayment;
import com.veldania.flymall.model.PayChannel;
import com.veldania.flymall.util.PriceFormatter;
import com.veldania.flymall.util.StringUtils2;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements HttpCallback and passes itself to ApiHelper in loadCheckOrder, so request failures
 * arrive in onHttpError.
 */
public class CheckActivity extends BaseActivity implements View.OnClickListener,
        HttpCallback {
    ScrollView scrollView;
    private ListView productList;
    private View addressItem;
    View payItem;
    private View shipItem;
    View invoiceItemDefault;
    View invoiceItem;
    View couponItem;
    private Button submitButton;
    private Button backButton;
    private OrderProductAdapter productAdapter;
    /**
     * Replaced whole by each successful preview load; it starts as an empty OrderPreview so the
     * field is not null before the first load ends.
     */
    OrderPreview checkoutData = new OrderPreview();
    /**
     * Collects every field of the order request: uid and session are set once in onCreate, the
     * token on each preview load, and the rest by the selection handlers and refreshTotal.
     */
    OrderSubmitRequest orderParams = new OrderSubmitRequest();
    /**
     * Fixed after onCreate; refreshTotal and loadCheckOrder both sum price times quantity over
     * these items.
     */
    List<CartItem> cartItems = new ArrayList<CartItem>();
    List<String> cartIds = new ArrayList<String>();
    /**
     * The freight choices other than the one whose value is "4", in server order; rebuilt by
     * splitFreight.
     */
    List<Freight> freightOptions = new ArrayList<Freight>();
    /**
     * Set only from the address screen's result; once non-null it wins over the server's address
     * list on reload, and its id is sent with the preview request.
     */
    private Address selectedAddress = null;
    /**
     * When non-null it is kept on reload instead of the server's first coupon; it is set to null
     * when the server rejects the coupon with status 20 or 21.
     */
    Coupon selectedCoupon = null;
    /**
     * The freight whose value is "4", or null when the current preview has none; set only by
     * splitFreight.
     */
    Freight pickupFreight;
    /**
     * Drives the shipping line and the shipt and shipa fields in refreshTotal; null clears all
     * three.
     */
    private Freight selectedFreight = null;
    private Handler handler;
    ApiHelper orderPresenter;
    private Runnable refreshTask = new ScrollResetRunnable(this);
    /**
     * Shown by loadCheckOrder; dismissProgress closes it and sets it to null, so a second dismiss
     * does nothing.
     */
    ProgressDialog progressDialog;

    /**
     * Maps status codes to the text shown to the user, kept in insertion order. Code 100 is also
     * what validateOrderParams returns for a missing address id.
     */
    public static Map<Integer, String> statusMessages = new LinkedHashMap<Integer, String>();

    static {
        statusMessages.put(1, "提交成功");
        statusMessages.put(100, "请填写收货地址");
        statusMessages.put(2, "收货地址不存在，请重新选择");
        statusMessages.put(3, "优惠券已失效");
        statusMessages.put(4, "请选择支付方式");
        statusMessages.put(5, "订单项错误 ");
        statusMessages.put(6, "发票信息错误");
        statusMessages.put(7, "配送信息错误");
        statusMessages.put(8, "库存不足 ");
        statusMessages.put(9, "价格错误");
        statusMessages.put(10, "总价错误");
        statusMessages.put(11, "数据库插入错误 ");
        statusMessages.put(12, "重复提交");
        statusMessages.put(13, "商品已下架");
        statusMessages.put(14, "商品已删除 ");
        statusMessages.put(15, "活动不存在");
        statusMessages.put(16, "活动已经结束");
        statusMessages.put(17, "活动未开始");
        statusMessages.put(18, "超过可以购买的数量");
        statusMessages.put(19, "订单数据错误");
        statusMessages.put(20, "您选择的优惠券不存在");
        statusMessages.put(21, "您选择的优惠券活动已结束");
        statusMessages.put(22, "您参加免邮活动活动已结束");
    }

    /**
     * Returns null for a code not in the table, such as 99.
     */
    public static String getStatusMessage(int status) {
        return statusMessages.get(status);
    }

    // 校验订单参数，返回状态码（1 表示通过）
    static int validateOrderParams(OrderSubmitRequest order) {
        // Checks address id, then pay type, then ship type, and returns the code for the first one
        // found empty. Example: address and pay type set but shipt cleared because no freight is
        // selected gives 7.
        return StringUtils2.isEmpty(order.getAdrid()) ? 100
                : StringUtils2.isEmpty(order.getPayt()) ? 4 : StringUtils2.isEmpty(order.getShipt()) ? 7 : 1;
    }

    // 以下方法供同包的监听器类调用
    static String payNameOf(CheckActivity activity, int platform) {
        return activity.getPayName(platform);
    }

    static String couponLabelOf(Coupon coupon) {
        return getCouponLabel(coupon);
    }

    static void applyFreight(CheckActivity activity, Freight freight) {
        // Goes through selectFreight so the total is recomputed with the new freight's price.
        activity.selectFreight(freight);
    }

    static void openCouponDialog(CheckActivity activity, List<Coupon> coupons) {
        activity.showCouponDialog(coupons);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.check);
        scrollView = (ScrollView) findViewById(R.id.order_info_scrollview);
        productList = (ListView) findViewById(R.id.check_order_product_list);
        addressItem = findViewById(R.id.check_order_address_item);
        payItem = findViewById(R.id.check_order_pay_item);
        shipItem = findViewById(R.id.check_order_ship_item);
        invoiceItemDefault = findViewById(R.id.check_order_invoice_item_default);
        invoiceItem = findViewById(R.id.check_order_invoice_item);
        couponItem = findViewById(R.id.check_order_coupon_item);

        submitButton = (Button) this.findViewById(R.id.check_order_submit);

        backButton = (Button) findViewById(R.id.head_back_btn);
        backButton.setVisibility(View.VISIBLE);
        TextView title = (TextView) this.findViewById(R.id.main_head_title);
        title.setText(getResources().getString(R.string.check_order_head_title));

        addressItem.setOnClickListener(this);
        payItem.setOnClickListener(this);
        shipItem.setOnClickListener(this);
        invoiceItem.setOnClickListener(this);
        invoiceItemDefault.setOnClickListener(this);
        couponItem.setOnClickListener(this);

        backButton.setOnClickListener(new FinishClickListener(this));
        submitButton.setOnClickListener(new CheckSubmitClickListener(this));

        // The caller must supply these ids; they choose which local cart rows belong to this
        // checkout for the logged-in user.
        cartIds = getIntent().getStringArrayListExtra("cartIds");
        orderParams.setUid(String.valueOf(AppContext.getInstance().getLoginUid()));
        orderParams.setSession(AppContext.getInstance().getSessionId());
        cartItems = CartService.queryCartByIds(cartIds, AppContext.getInstance().getLoginUid());

        productAdapter = new OrderProductAdapter(this, cartItems);
        productList.setAdapter(productAdapter);
        UIHelper.fitListViewHeight(productList);

        // The handler is made here, so refreshTask is posted before loadCheckOrder runs;
        // loadCheckOrder needs cartItems loaded above to compute the goods sum it sends.
        handler = new Handler();
        handler.post(refreshTask);
        loadCheckOrder();

        scrollView.post(new ScrollTopRunnable(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Does nothing when the preview carries no invoice list. Otherwise it opens the invoice screen
     * with that list, the index of the content the invoice row now shows and the current title.
     */
    final void openInvoice() {
        if (checkoutData.getInvoices() != null) {
            String[] invoices = checkoutData.getInvoices();
            Intent intent = new Intent(this, InvoiceActivity.class);
            intent.putExtra("invoices", invoices);

            TextView invoiceBelongsText = (TextView) invoiceItem
                    .findViewById(R.id.check_order_invoice_belongs_content);
            String invoiceContent = ((TextView) invoiceItem
                    .findViewById(R.id.check_order_invoice_content_content))
                    .getText().toString();

            // Stays 0 when the shown content matches no entry, so the first entry is preselected.
            int curPos = 0;
            int cc = invoices.length;
            String invoiceString;
            for (int i = 0; i < cc; i++) {
                invoiceString = invoices[i];
                if (invoiceContent.equals(invoiceString)) {
                    curPos = i;
                    break;
                }
            }

            intent.putExtra("curPos", curPos);
            intent.putExtra("invoiceTitle", invoiceBelongsText.getText()
                    .toString());
            // Uses request code 1 like the address screen; onActivityResult tells the two apart by
            // resultCode, not by request code.
            startActivityForResult(intent, 1);
        }
    }

    /**
     * Every freight change recomputes the total, since both the freight price and the
     * free-shipping rule feed into it.
     */
    private void selectFreight(Freight freight) {
        selectedFreight = freight;
        refreshTotal();
    }

    /**
     * Position 0 is preselected whatever coupon is chosen now; CouponChoiceListener receives the
     * same list the adapter shows.
     */
    private void showCouponDialog(List<Coupon> coupons) {
        AlertDialog.Builder builder = new AlertDialog.Builder(CheckActivity.this);
        CouponAdapter adapter = new CouponAdapter(CheckActivity.this, coupons);
        builder.setTitle("请选择").setSingleChoiceItems(adapter, 0,
                new CouponChoiceListener(this, coupons)).show();
    }

    /**
     * Platforms 0, 11 and 12 have labels; any other value gives an empty string, so such a channel
     * shows as a blank entry in the pay dialog.
     */
    private String getPayName(int payType) {
        if (payType == 0) {
            return getResources().getString(R.string.pay_platform_hdfk);
        } else if (payType == 11) {
            return "网上支付 (" + getResources().getString(R.string.pay_platform_zfb)
                    + ")";
        } else if (payType == 12) {
            return "网上支付 (" + getResources().getString(R.string.pay_platform_yl)
                    + ")";
        }
        return "";
    }

    /**
     * Finds the cart line matching both goods id and article id and returns its name, plus its
     * stock attribute when the article id is positive, ending in a full-width comma so a status
     * text can follow. Example: article id 0 gives just the name and comma; no match gives an
     * empty string.
     */
    private String findProductDesc(long gdId, long articleId) {
        for (CartItem cart : cartItems) {
            if (gdId == cart.getGd_id()
                    && articleId == cart.getArticle_id()) {
                return cart.getName()
                        + (articleId > 0 ? " " + cart.getStock_attr() : "")
                        + "，";
            }
        }

        return "";
    }

    /**
     * Formats the coupon's price and minimum spend; a null coupon gives an empty label.
     */
    private static String getCouponLabel(Coupon coupon) {
        return (coupon != null) ? "￥" + PriceFormatter.format(coupon.getPrice()) + "(满"
                + PriceFormatter.format(coupon.getMinAmount()) + "使用)" : "";
    }

    /**
     * Builds one label per pay channel in server order and hands the same list to
     * PayTypeSelectListener; with no channels in the preview the click does nothing.
     */
    private void showPayDialog() {
        List<PayChannel> payTypes = checkoutData.getPayType();

        if (payTypes != null && payTypes.size() != 0) {

            int cc = payTypes.size();
            String[] payTypeLabels = new String[cc];

            for (int i = 0; i < cc; i++) {
                payTypeLabels[i] = getPayName(payTypes.get(i).getPlatform());
            }

            AlertDialog.Builder builder = new AlertDialog.Builder(
                    CheckActivity.this);
            builder.setTitle("请选择").setItems(payTypeLabels,
                    new PayTypeSelectListener(this, payTypes)).show();
        }
    }



    /**
     * Used for the post-submit failures that need acknowledging; its OK button goes to
     * FinishDialogListener.
     */
    private void showAlert(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(CheckActivity.this);
        builder.setTitle("提示")
                .setMessage(message)
                .setPositiveButton("确定",
                        new FinishDialogListener(CheckActivity.this)).show();
    }

    private void showShipDialog() {
        long payType = 1;
        String payt = orderParams.getPayt();
        // An unset pay type counts as 0, which falls to the full freight list below.
        if (StringUtils2.isEmpty(payt)) {
            payt = "0";
        }
        payType = Long.valueOf(payt);
        String[] freightValues;
        // A pay type of 1 limits shipping to the single freight whose value is "4"; pickupFreight
        // is only set by splitFreight, so it is null if the list held no such entry, and then
        // nothing is offered.
        if (payType == 1) {
            if (pickupFreight == null) {
                return;
            }
            freightValues = new String[1];
            freightValues[0] = pickupFreight.getName();
        } else {
            // 去除4
            freightValues = new String[freightOptions.size()];
            // freightOptions already lacks the value "4" entry, so every other freight is listed
            // here in server order.
            for (int i = 0; i < freightOptions.size(); i++) {
                freightValues[i] = freightOptions.get(i).getName();
            }
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(CheckActivity.this);
        builder.setTitle("请选择")
                .setItems(freightValues,
                        new FreightSelectListener(CheckActivity.this))
                .show();
    }

    @Override
    protected void onPause() {
        // Closes the progress dialog so it does not outlive the visible screen; a later callback's
        // dismissProgress then does nothing.
        super.onPause();
        dismissProgress();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.check_order_address_item) {
            Intent intent = new Intent(this, AddressListActivity.class);
            // The address list opens with type 1; onActivityResult expects the picked address back
            // under resultCode 11.
            intent.putExtra("type", 1);
            startActivityForResult(intent, 1);
        } else if (id == R.id.check_order_pay_item) {
            showPayDialog();
        } else if (id == R.id.check_order_ship_item) {
            showShipDialog();
        } else if (id == R.id.check_order_invoice_item
                || id == R.id.check_order_invoice_item_default) {
            // Hasinv "1" means an invoice is already set, so the user first chooses to cancel or
            // edit it; otherwise the invoice screen opens directly.
            if ("1".equals(orderParams.getHasinv())) {
                AlertDialog.Builder builder = new AlertDialog.Builder(
                        CheckActivity.this);
                String[] strs = { "取消发票", "编辑发票" };
                builder.setTitle("请选择").setItems(strs,
                        new InvoiceSelectListener(CheckActivity.this)).show();
            } else {
                openInvoice();
            }
        } else if (id == R.id.check_order_coupon_item) {
            // The coupon row does nothing when the preview offers no coupons.
            List<Coupon> coupons = checkoutData.getCoupons();
            if (coupons != null&& coupons.size() != 0 ) {
                //已经选中优惠券
                if(StringUtils2.isNotEmpty(orderParams.getCouid())){
                    String[] strs = { "取消选择", "修改选择" };
                    AlertDialog.Builder builder = new AlertDialog.Builder(
                            CheckActivity.this);
                    builder.setTitle("请选择").setItems(strs,
                            new CouponSelectListener(CheckActivity.this, coupons)).show();
                }else{
                    showCouponDialog(coupons);
                }
            }
        }
    }

    /**
     * Splits the preview's freight list: an entry with value "4" becomes pickupFreight (the last
     * one wins if several match) and every other entry goes into freightOptions in order. Both are
     * reset first so choices from an earlier load do not survive an empty or missing list.
     */
    private void splitFreight() {
        List<Freight> freightList = checkoutData.getFreight();
        freightOptions = new ArrayList<Freight>();
        pickupFreight = null;
        if (freightList != null && freightList.size() != 0) {
            for (Freight f : freightList) {
                if ("4".equals(f.getValue())) {
                    pickupFreight = f;
                } else {
                    freightOptions.add(f);
                }
            }
        }
    }

    /**
     * Total is goods sum minus coupon amount plus shipping, floored at 0 and stored to two
     * decimals. Example: goods 100, coupon 20, freight 10 with no free-shipping rule gives 90; the
     * screen shows 90 and total becomes "90.0".
     */
    final void refreshTotal() {
        double amount = 0;

        for (CartItem item : cartItems) {
            amount += item.getPrice() * item.getNum();
        }

        if (StringUtils2.isNotEmpty(orderParams.getCoupon_amount())) {
            amount -= Double.valueOf(orderParams.getCoupon_amount());
        }

        TextView shipItemContentV = (TextView) shipItem.findViewById(R.id.check_order_ship_content);
        TextView shipItemFreeV = (TextView) shipItem.findViewById(R.id.check_order_ship_free_content);

        if (selectedFreight != null) {
            double shipAmount = 0;
            boolean isFree = false;
            // The threshold is compared with goods minus coupon, not the raw sum. Example: goods
            // 100, coupon 5, threshold 90 gives 95, which reaches 90, so shipping is free.
            if (checkoutData.isFreeFreight()
                    && amount >= checkoutData
                            .getFreight_act_amount()) {
                isFree = true;
            }
            if (!isFree) {
                shipAmount = selectedFreight.getPrice();
            }
            // The freight promotion id goes with the order only when this rule makes shipping free.
            // Example: threshold 90, goods 85, shipping 10 gives 0.
            orderParams.setFreight_act_id(isFree ? checkoutData.getFreight_act_id() : 0L);
            shipItemContentV.setText(selectedFreight.getName() + " ￥" + PriceFormatter.format(shipAmount));
            if (isFree) {
                shipItemFreeV.setText("(满"
                        + PriceFormatter.format(checkoutData.getFreight_act_amount())
                        + "免邮)");
                shipItemFreeV.setVisibility(View.VISIBLE);
            } else {
                shipItemFreeV.setVisibility(View.GONE);
            }
            // Shipt and shipa are written here and read by validateOrderParams and by the addition
            // below.
            orderParams.setShipt(selectedFreight.getValue());
            orderParams.setShipa(String.valueOf(shipAmount));
        } else {
            shipItemContentV.setText("");
            orderParams.setShipt(null);
            orderParams.setShipa(null);
        }
        // Shipping is added back from the shipa string just written, so a cleared freight adds
        // nothing.
        if (StringUtils2.isNotEmpty(orderParams.getShipa())) {
            amount += Double.valueOf(orderParams.getShipa());
        }
        // A coupon larger than goods plus shipping would make the total negative; it is shown and
        // sent as 0.
        if (amount <= 0) {
            amount = 0;
        }
        ((TextView) findViewById(R.id.check_order_anount)).setText("￥"
                + PriceFormatter.format(amount));
        DecimalFormat df = new DecimalFormat("0.00");
        // Formatting to 0.00 and parsing back keeps two decimals; String.valueOf then prints the
        // double, so 80.456 becomes "80.46" and 80 becomes "80.0".
        orderParams.setTotal(String.valueOf(Double.valueOf(df.format(amount))));
    }

    /**
     * Called from onCreate and again when a different address comes back; each call opens a new
     * progress dialog and builds a new ApiHelper bound to this activity.
     */
    final void loadCheckOrder() {
        progressDialog = ProgressDialog.show(this, null, "正在加载");
        orderPresenter = new ApiHelper(this);
        orderPresenter.init();

        double price = 0;

        for (CartItem item : cartItems) {
            price += item.getPrice() * item.getNum();
        }
        // Sends the chosen address id, or 0 before one is picked, with the goods sum before coupon
        // or shipping.
        orderPresenter.loadCheckOrderData(selectedAddress == null ? 0L
                : selectedAddress.getId(), price);
    }

    @Override
    public final void onHttpError(String msg) {
        // Only logs and closes the progress dialog; no message is shown and orderParams stays as
        // it was.
        Log.i("CheckActivity", " onHttpError::::: comment onHttpError: " + msg);
        dismissProgress();
    }

    public void loadCheckOrderDataSuccess(OrderPreview data) {
        this.checkoutData = data;
        // The token is copied on every load, so a submit carries the latest preview's token.
        orderParams.setToken(this.checkoutData.getToken());

        List<PayChannel> payTypes = this.checkoutData.getPayType();
        List<Freight> freightOptions = this.checkoutData.getFreight();
        String msg = "";
        // Empty pay or freight lists only raise a toast and loading goes on; when both are empty,
        // the pay message is the one shown.
        if (payTypes == null || payTypes.size() == 0) {
            msg = "支付方式为空";
        } else if (freightOptions == null || freightOptions.size() == 0) {
            msg = "配送方式为空";
        }
        if (StringUtils2.isNotEmpty(msg)) {
            UIHelper.showToastMessage(this, msg);
        }

        // Address order of preference: the one the user picked, else the only address, else the
        // first marked default, else the first in the list. With an empty list adrid keeps its
        // earlier value.
        Address selectedAddress = null;

        if (this.selectedAddress != null) {
            selectedAddress = this.selectedAddress;
        } else {
            List<Address> addresses = this.checkoutData.getAddress();
            if (addresses == null || addresses.size() == 0) {

            } else if (addresses.size() == 1) {
                selectedAddress = addresses.get(0);
            } else {
                for (Address address : addresses) {
                    if (address.isDefault()) {
                        selectedAddress = address;
                        break;
                    }
                }
                if (selectedAddress == null) {
                    selectedAddress = addresses.get(0);
                }
            }
        }

        if (selectedAddress != null) {
            TextView username = (TextView) addressItem.findViewById(R.id.check_order_address_username);
            TextView tel = (TextView) addressItem.findViewById(R.id.check_order_address_tel);
            TextView address = (TextView) addressItem.findViewById(R.id.check_order_address_address);
            username.setText(selectedAddress.getName());
            tel.setText(selectedAddress.getMobile());
            StringBuffer addressTotal = new StringBuffer();
            if (selectedAddress != null) {
                if (StringUtils2.isNotEmpty(selectedAddress.getProvince())) {
                    addressTotal
                            .append(selectedAddress.getProvince());
                }
                if (StringUtils2.isNotEmpty(selectedAddress.getCity())) {
                    addressTotal.append(selectedAddress.getCity());
                }
                if (StringUtils2.isNotEmpty(selectedAddress.getArea())) {
                    addressTotal.append(selectedAddress.getArea());
                }
                addressTotal.append(selectedAddress.getAddress());
            }
            address.setText(addressTotal.toString());
            // Adrid is what validateOrderParams checks and what onActivityResult compares a newly
            // picked address against.
            orderParams.setAdrid(String.valueOf(selectedAddress.getId()));
        }

        // Pay choice resets to the default on every load, and with no channels payid and payt are
        // cleared so validation returns 4.
        PayChannel selectedPayType = findDefaultPayType();
        TextView payContent = (TextView) payItem
                .findViewById(R.id.check_order_pay_content);
        if (selectedPayType != null) {
            payContent.setText(getPayName(selectedPayType
                    .getPlatform()));
            orderParams.setPayid(String.valueOf(selectedPayType
                    .getPay_id()));
            orderParams.setPayt(String.valueOf(selectedPayType.getPay_type()));
        } else {
            payContent.setText("");
            orderParams.setPayid(null);
            orderParams.setPayt(null);
        }

        // A coupon already chosen is kept; otherwise the first offered coupon is applied. With no
        // coupon at all, couid and coupon_amount are left untouched.
        Coupon selectedCoupon = null;
        if (this.selectedCoupon != null) {
            selectedCoupon = this.selectedCoupon;
        } else {
            List<Coupon> coupons = this.checkoutData.getCoupons();
            if (coupons != null
                    && coupons.size() != 0) {
                selectedCoupon = coupons.get(0);
            }
        }
        if (selectedCoupon != null) {
            TextView content = (TextView) couponItem.findViewById(R.id.check_order_coupon_content);
            content.setText(getCouponLabel(selectedCoupon));
            orderParams.setCouid(String.valueOf(selectedCoupon.getId()));
            orderParams.setCoupon_amount(String.valueOf(selectedCoupon.getPrice()));
        }

        List<Freight> freightList = this.checkoutData.getFreight();
        // Shipping resets to the first freight on each load; selectFreight runs refreshTotal,
        // which reads the coupon amount set above, so the coupon must be applied first.
        selectFreight((freightList != null && freightList.size() != 0) ? freightList.get(0) : null);
        // The first load sets no invoice; a reload keeps the invoice the views show.
        if (StringUtils2.isEmpty(orderParams.getHasinv())) {
            orderParams.setHasinv("0");
        }

        // splitFreight must run after checkoutData is replaced; pickupFreight and freightOptions
        // are rebuilt from the new freight list, and are empty when it is.
        splitFreight();

        dismissProgress();
    }

    public void loadOrderDataSuccess(OrderPayment result) {
        dismissProgress();
        String msg = "";
        int status = result.getStatus();
        boolean needDialog = false;

        if (status == 1) {
            // On status 1 a CartOrderedDeleteThread is started, the result goes to
            // SuccessActivity, and this screen finishes.
            new CartOrderedDeleteThread(this).start();

            Intent intent = new Intent();
            intent.putExtra("orderResult", result);
            intent.setClass(CheckActivity.this, SuccessActivity.class);
            startActivity(intent);
            finish();

        } else if (status == 20
                || status == 21) {
            // Statuses 20 and 21 reject the chosen coupon: it is removed by id from the preview's
            // list so it is not offered again, and the total is recomputed without it.
            List<Coupon> coupons = checkoutData
                    .getCoupons();
            int cc = coupons.size();
            for (int i = 0; i < cc; i++) {
                Coupon coupon = coupons.get(i);
                if (coupon.getId() == Long.valueOf(orderParams
                        .getCouid())) {
                    coupons.remove(i);
                    break;
                }
            }
            // The rejected coupon leaves the order too, as choosing no coupon does.
            selectedCoupon = null;
            ((TextView) couponItem.findViewById(R.id.check_order_coupon_content)).setText("无");
            orderParams.setCouid("");
            orderParams.setCoupon_amount("0");
            refreshTotal();
            msg = getStatusMessage(status);
            UIHelper.showToastMessage(this, msg);
        } else {

            // Statuses 18, 8, 13 and 14 prefix the text with the product named by the result's
            // goods and article ids; 15 to 17 use the table text alone; all of these end in
            // showAlert.
            if (status == 18) {
                msg = findProductDesc(result.getGd_id(),
                        result.getArticle_id()) + getStatusMessage(status);
                needDialog = true;
            } else if (status == 15
                    || status == 16
                    || status == 17) {
                msg = getStatusMessage(status);
                needDialog = true;
            } else if (status == 8
                    || status == 13
                    || status == 14) {
                msg = findProductDesc(result.getGd_id(),
                        result.getArticle_id()) + getStatusMessage(status);
                needDialog = true;
            } else if (status == 22) {
                msg = getStatusMessage(status);
                new AlertDialog.Builder(CheckActivity.this)
                        .setTitle("提示")
                        .setMessage(msg)
                        .setPositiveButton("确定",
                                new RetryDialogListener(CheckActivity.this))
                        .show();
            } else {
                // Any other status, including codes missing from the table, is shown only as a
                // toast.
                msg = getStatusMessage(status);
                UIHelper.showToastMessage(this, msg);
            }

            if (needDialog) {
                showAlert(msg);
            }

        }

    }

    /**
     * Prefers the first channel with platform 11, else the first channel listed; returns null when
     * the preview has none.
     */
    private PayChannel findDefaultPayType() {
        PayChannel selectedPayType = null;
        List<PayChannel> payTypes = checkoutData.getPayType();
        if (payTypes != null && payTypes.size() != 0) {
            for (PayChannel payType : payTypes) {
                if (payType.getPlatform() == 11) {
                    selectedPayType = payType;
                    break;
                }
            }
            if (selectedPayType == null) {
                selectedPayType = payTypes.get(0);
            }
        }
        return selectedPayType;
    }

    private void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 返回时未带数据（如按返回键）则不处理
        if (data == null) {
            return;
        }

        // ResultCode 11 marks an address result; any other code that carries data is handled as an
        // invoice result, whatever the request code.
        if (resultCode == 11) {
            selectedAddress = (Address) data
                    .getSerializableExtra("address");
            // The preview is reloaded only when no address id is set yet or the picked id differs,
            // since the server preview depends on the address; picking the same address again does
            // nothing more.
            if (StringUtils2.isEmpty(orderParams.getAdrid())
                    || selectedAddress.getId() != Integer
                    .valueOf(orderParams.getAdrid())) {
                loadCheckOrder();
            }
        } else {
            String invoiceBelongs = data.getStringExtra("invoiceTitle");
            String invoiceContext = data.getStringExtra("invoiceContent");
            // Both title and content must be non-empty; otherwise the invoice state stays as it
            // was.
            if (StringUtils2.isNotEmpty(invoiceBelongs)
                    && StringUtils2.isNotEmpty(invoiceContext)) {
                invoiceItemDefault.setVisibility(View.GONE);
                invoiceItem.setVisibility(View.VISIBLE);

                TextView typeText = (TextView) invoiceItem.findViewById(R.id.check_order_invoice_type_content);
                TextView belongsText = (TextView) invoiceItem
                        .findViewById(R.id.check_order_invoice_belongs_content);
                TextView contentText = (TextView) invoiceItem
                        .findViewById(R.id.check_order_invoice_content_content);

                typeText.setText(getResources().getString(
                        R.string.check_order_invoice_type_cont));
                belongsText.setText(invoiceBelongs);
                contentText.setText(invoiceContext);

                // Hasinv "1" switches the invoice row's click to the cancel-or-edit menu, and
                // later preview loads keep it.
                orderParams.setHasinv("1");
                orderParams.setInvt(invoiceBelongs);
                orderParams.setInvc(invoiceContext);
            }
        }
    }

}
