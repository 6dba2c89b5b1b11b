/*
 * Runs the order confirmation screen for the cart items whose ids arrive in the launching intent.
 * onCreate loads those items from local storage and asks ApiHelper for an order preview, sending
 * the local goods total and the chosen address id. loadCheckOrderDataSuccess fills the address,
 * payment and shipping views and presets the shared OrderSubmitRequest. The dialog listeners and
 * onActivityResult later change that request, and updateTotal recomputes the amount whenever
 * shipping changes. loadOrderDataSuccess turns the submit status into either the success screen or
 * a message from errorMessages. The progress dialog field is shared, and dismissProgress always
 * clears it.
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
import com.veldania.flymall.adapter.OrderProductAdapter;
import com.veldania.flymall.api.ApiHelper;
import com.veldania.flymall.api.HttpCallback;
import com.veldania.flymall.db.CartService;
import com.veldania.flymall.entity.CartItem;
import com.veldania.flymall.helper.UIHelper;
import com.veldania.flymall.model.Address;
import com.veldania.flymall.model.Freight;
import com.veldania.flymall.model.OrderPayment;
import com.veldania.flymall.model.OrderPreview;
import com.veldania.flymall.model.OrderSubmitRequest;
import com.veldania.flymall.model.PayChannel;
import com.veldania.flymall.util.PriceFormatter;
import com.veldania.flymall.util.StringUtils2;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 确认订单Activity
 */
public class BetaCheckActivity extends BaseActivity implements
        View.OnClickListener, HttpCallback {
    /**
     * Created anew on every preview load, with this activity passed as its callback; init is
     * called before loadCheckOrderData.
     */
    ApiHelper checkOrderPresenter;
    /**
     * Set by loadCheckOrder and cleared by dismissProgress, so the error path, the success path
     * and onPause can all dismiss it in any order.
     */
    ProgressDialog progressDialog;
    /**
     * Starts as an empty preview so showPayDialog, openInvoice and findOnlinePayType have an
     * object to read before the first response; each successful preview replaces it.
     */
    private OrderPreview checkOrderData = new OrderPreview();

    /**
     * The request built up across the screen: token, uid and session, address id, pay id and type,
     * shipping type and amount, invoice fields and total.
     */
    OrderSubmitRequest orderForm = new OrderSubmitRequest();
    /**
     * Loaded once in onCreate; loadCheckOrder and updateTotal both sum price times quantity over
     * it.
     */
    List<CartItem> cartItems = new ArrayList<CartItem>();
    List<String> cartIds = new ArrayList<String>();
    /**
     * Every preview freight except the one whose value is "4", which goes to pickupFreight; both
     * are rebuilt by filterFreight.
     */
    List<Freight> shippingOptions = new ArrayList<Freight>();
    Freight pickupFreight;

    private View addressItem;
    View payItem;
    private View shipItem;
    /**
     * Shown until an invoice with both a title and content comes back; invoiceItem then replaces
     * it.
     */
    View invoiceItemDefault;
    View invoiceItem;

    /**
     * Stays null until the address list returns one; while null, the preview's own addresses
     * decide which one is shown.
     */
    private Address selectedAddress = null;

    private Handler handler;

    private Runnable loadTask = new ResetScrollRunnable(this);

    private ListView productList;

    ScrollView scrollView;

    /**
     * Maps submit status codes to user text; 1 is success and 100 is the local missing-address
     * code from validateOrder. getErrorMessage returns null for any code not listed here.
     */
    public static Map<Integer, String> errorMessages = new LinkedHashMap<Integer, String>();
    static {
        errorMessages.put(1, "提交成功");
        errorMessages.put(100, "请填写收货地址");
        errorMessages.put(2, "收货地址不存在，请重新选择");
        errorMessages.put(3, "优惠券已失效");
        errorMessages.put(4, "请选择支付方式");
        errorMessages.put(5, "订单项错误 ");
        errorMessages.put(6, "发票信息错误");
        errorMessages.put(7, "配送信息错误");
        errorMessages.put(8, "库存不足 ");
        errorMessages.put(9, "价格错误");
        errorMessages.put(10, "总价错误");
        errorMessages.put(11, "数据库插入错误 ");
        errorMessages.put(12, "重复提交");
        errorMessages.put(13, "商品已下架");
        errorMessages.put(14, "商品已删除 ");
        errorMessages.put(15, "活动不存在");
        errorMessages.put(16, "活动已经结束");
        errorMessages.put(17, "活动未开始");
        errorMessages.put(18, "超过可以购买的数量");
        errorMessages.put(19, "订单数据错误");
        errorMessages.put(20, "您选择的优惠券不存在");
        errorMessages.put(21, "您选择的优惠券活动已结束");
    }

    // Returns the error code for a missing address, payment or shipping choice, or 1 when complete.
    static int validateOrder(OrderSubmitRequest request) {
        // The checks run in order address, payment, shipping, so only the first gap is reported:
        // an empty adrid gives 100 even when payt and shipt are also empty.
        return StringUtils2.isEmpty(request.getAdrid()) ? 100
                : StringUtils2.isEmpty(request.getPayt()) ? 4
                : StringUtils2.isEmpty(request.getShipt()) ? 7 : 1;
    }

    public static String getErrorMessage(int errorCode){
        return errorMessages.get(errorCode);
    }

    private Button backButton;
    private OrderProductAdapter productAdapter;
    private Button submitButton;


    /**
     * Matches on both goods id and article id, and adds the stock attribute only when the article
     * id is positive. The trailing full-width comma lets the error text follow directly, and no
     * match yields "", so the message then stands alone.
     */
    private String buildProductName(long gdId, long articleID) {
        for (CartItem i : this.cartItems)
            if ((gdId == i.getGd_id()) && (articleID == i.getArticle_id()))
                return i.getName() + (articleID > 0L ? " " + i.getStock_attr() : "") + "，";

        return "";
    }

    private void dismissProgress() {
        if (this.progressDialog != null) {
            this.progressDialog.dismiss();
            this.progressDialog = null;
        }
    }

    /**
     * Writes the freight value as shipt and its price as the shipa string, then recomputes the
     * total; null clears both, so the total falls back to the goods alone.
     */
    void showShipping(Freight s) {
        TextView shiptText = (TextView) this.shipItem
                .findViewById(R.id.check_order_ship_content);
        if (s != null) {
            shiptText.setText(s.getName() + " ￥" + PriceFormatter.format(s.getPrice()));
            orderForm.setShipt(s.getValue());
            orderForm.setShipa(String.valueOf(s.getPrice()));
        } else {
            shiptText.setText("");
            orderForm.setShipt(null);
            orderForm.setShipa(null);
        }

        updateTotal();
    }

    /**
     * Only platforms 0, 11 and 12 have labels; any other code yields "", which shows as a blank
     * dialog item.
     */
    String getPayPlatformName(int payPlatform) {
        if (payPlatform == 0)
            return getResources().getString(R.string.pay_platform_hdfk);
        if (payPlatform == 11)
            return "网上支付 (" + getResources().getString(R.string.pay_platform_zfb) + ")";
        if (payPlatform == 12)
            return "网上支付 (" + getResources().getString(R.string.pay_platform_yl) + ")";

        return "";
    }

    /**
     * Labels are built in list order, and the listener receives the same list, so item i
     * corresponds to payOptions.get(i); with no channels no dialog opens.
     */
    private void showPayDialog() {
        List<PayChannel> payOptions = this.checkOrderData.getPayType();

        if ((payOptions == null) || (payOptions.size() == 0)) {
            return;
        }

        String[] items = new String[payOptions.size()];
        for (int i = 0; i < payOptions.size(); ++i) {
            items[i] = getPayPlatformName(payOptions.get(i).getPlatform());
        }

        new AlertDialog.Builder(this)
                .setTitle("请选择")
                .setItems(items, new PayOptionSelectListener(this, payOptions))
                .show();
    }

    private void showAlert(String message) {
        new AlertDialog.Builder(this).setTitle("提示").setMessage(message)
                .setPositiveButton("确定", new DialogCloseListener(this))
                .show();
    }

    /**
     * An empty pay type counts as 0. When the pay type parses to 1, only the value "4" freight is
     * offered; any other type lists shippingOptions, which may be empty.
     */
    private void showShipDialog() {
        String payType = this.orderForm.getPayt();
        long parsedPayType = StringUtils2.isEmpty(payType) ? 0L : Long
                .valueOf(payType).longValue();

        String[] items;
        if (1L == parsedPayType) {
            // pickupFreight is set by filterFreight; it stays null when no freight had value "4",
            // and then nothing is offered.
            if (pickupFreight == null) {
                return;
            }
            items = new String[1];
            items[0] = pickupFreight.getName();
        } else {
            items = new String[this.shippingOptions.size()];
            for (int i = 0; i < this.shippingOptions.size(); ++i) {
                items[i] = shippingOptions.get(i).getName();
            }
        }
        new AlertDialog.Builder(this).setTitle("请选择")
                .setItems(items, new ShippingOptionSelectListener(this))
                .show();
    }


    /**
     * Nothing happens while the preview has no invoices. Example: invoices {"A","B"} with "B"
     * currently shown gives curPos 1. Request code 1 is shared with the address list, so
     * onActivityResult tells the two apart by result code instead.
     */
    final void openInvoice() {
        String[] invoices = this.checkOrderData.getInvoices();

        if (checkOrderData.getInvoices() != null) {
            Intent intent = new Intent(this, InvoiceActivity.class);
            intent.putExtra("invoices", invoices);

            TextView belongs = (TextView) this.invoiceItem
                    .findViewById(R.id.check_order_invoice_belongs_content);
            String oldContent = ((TextView) this.invoiceItem
                    .findViewById(R.id.check_order_invoice_content_content))
                    .getText().toString();

            // Preselect the invoice content currently shown, or the first one
            int i = 0;
            for (int e = invoices.length; i < e && !oldContent.equals(invoices[i]); ++i)
                ;
            if (i >= invoices.length)
                i = 0;
            intent.putExtra("curPos", i);

            String text = belongs.getText().toString();
            intent.putExtra("invoiceTitle", text);

            startActivityForResult(intent, 1);
        }
    }

    /**
     * The goods total is computed locally. Example: one item at 12.5 times 2 plus one at 3 times 1
     * sends 28.0. Address id 0 means none is chosen yet. onHttpError dismisses the dialog opened
     * here.
     */
    private void loadCheckOrder() {
        this.progressDialog = ProgressDialog.show(this, null, "正在加载");
        this.checkOrderPresenter = new ApiHelper(this);
        this.checkOrderPresenter.init();
        double totalPrice = 0.0D;
        for (CartItem cartItem : this.cartItems) {
            totalPrice += (cartItem.getPrice() * cartItem.getNum());
        }

        long addressId = this.selectedAddress == null ? 0L : this.selectedAddress
                .getId();

        this.checkOrderPresenter.loadCheckOrderData(addressId, totalPrice);
    }

    /**
     * Example: freight values "1", "4", "2" give shippingOptions [1, 2] and pickupFreight "4";
     * with several "4" entries, the last one wins.
     */
    private void filterFreight() {
        List<Freight> freights = this.checkOrderData.getFreight();
        // Rebuilt from every preview; with a null or empty list both stay empty.
        shippingOptions = new ArrayList<Freight>();
        pickupFreight = null;

        if ((freights == null) || (freights.size() == 0)) {
            return;
        }
        for (Freight freight : freights) {

            if ("4".equals(freight.getValue())) {
                pickupFreight = freight;
            } else {
                shippingOptions.add(freight);
            }
        }
    }

    /**
     * Example: goods 28.0 plus shipa "10.0" gives 38.0. The form total is rounded through the
     * "0.00" pattern, then parsed back, so it is stored as "38.0". The negated comparison also
     * maps NaN to 0, not only negative totals.
     */
    final void updateTotal() {
        double total = 0.0D;
        for (CartItem cartItem : this.cartItems) {
            total += cartItem.getPrice() * cartItem.getNum();
        }
        if (StringUtils2.isNotEmpty(orderForm.getShipa()))
            total += Double.valueOf(this.orderForm.getShipa()).doubleValue();

        if (!(total > 0))
            total = 0;

        TextView totalText = (TextView) findViewById(R.id.check_order_anount);
        totalText.setText("￥" + PriceFormatter.format(total));

        String totalStr = new DecimalFormat("0.00").format(total);
        orderForm.setTotal(String.valueOf(Double.valueOf(totalStr)
                .doubleValue()));
    }

    /**
     * Prefers platform 11, otherwise falls back to the first channel, and returns null only when
     * the preview lists no channels.
     */
    private PayChannel findOnlinePayType() {
        List<PayChannel> payOptions = this.checkOrderData.getPayType();

        if ((payOptions != null) && (payOptions.size() != 0)) {
            for (PayChannel payOption : payOptions) {
                if (payOption.getPlatform() == 11)
                    return payOption;
            }

            return payOptions.get(0);
        }

        return null;
    }

    /**
     * Only logs and closes the dialog; the form and views keep whatever an earlier preview set.
     */
    @Override
    public final void onHttpError(String errorText) {
        Log.i("CheckActivity", " onHttpError::::: comment onHttpError: "
                + errorText);
        dismissProgress();
    }

    /**
     * Stores the preview and its token for submission. An empty pay or freight list only raises a
     * toast, and the rest still runs so those parts end up cleared.
     */
    public void loadCheckOrderDataSuccess(OrderPreview data) {
        this.checkOrderData = data;
        this.orderForm.setToken(this.checkOrderData.getToken());

        List<PayChannel> payOptions = this.checkOrderData.getPayType();
        List<Freight> shippingOptions = this.checkOrderData.getFreight();

        String alert = "";
        if ((payOptions == null) || (payOptions.size() == 0))
            alert = "支付方式为空";
        else if ((shippingOptions == null) || (shippingOptions.size() == 0)) {
            alert = "配送方式为空";
        }

        if (StringUtils2.isNotEmpty(alert)) {
            UIHelper.showToastMessage(this, alert);
        }

        // This local shadows the field, so the field stays null unless the address list set it,
        // and a reload repeats the default choice.
        Address selectedAddress = null;

        if (this.selectedAddress != null) {
            selectedAddress = this.selectedAddress;
        } else {
            List<Address> addresses = this.checkOrderData.getAddress();
            if ((addresses == null) || (addresses.size() == 0)) {
                selectedAddress = null;
            } else if (addresses.size() == 1) {
                selectedAddress = addresses.get(0);
            } else {
                // Example: three addresses where the second is marked default gives the second; if
                // none is marked, the first is used.
                Iterator<Address> iterator = addresses.iterator();
                Address candidate = null;
                while (iterator.hasNext()) {
                    candidate = iterator.next();
                    if (candidate.isDefault()) {
                        selectedAddress = candidate;
                        break;
                    }
                }
                if (selectedAddress == null) {
                    selectedAddress = addresses.get(0);
                }
            }
        }

        if (selectedAddress != null) {
            TextView username = (TextView) this.addressItem
                    .findViewById(R.id.check_order_address_username);
            TextView tel = (TextView) this.addressItem
                    .findViewById(R.id.check_order_address_tel);
            TextView address = (TextView) this.addressItem
                    .findViewById(R.id.check_order_address_address);

            username.setText(selectedAddress.getName());
            tel.setText(selectedAddress.getMobile());
            String addressStr = "";
            if (selectedAddress != null) {
                addressStr = "";
                // Province, city, area and street are joined without separators; empty parts are
                // skipped, except the street.
                if (StringUtils2.isNotEmpty(selectedAddress.getProvince()))
                    addressStr = addressStr + selectedAddress.getProvince();
                if (StringUtils2.isNotEmpty(selectedAddress.getCity()))
                    addressStr = addressStr + selectedAddress.getCity();

                if (StringUtils2.isNotEmpty(selectedAddress.getArea())) {
                    addressStr = addressStr + selectedAddress.getArea();
                }

                addressStr = addressStr + selectedAddress.getAddress();

            }
            address.setText(addressStr);
            // Set only when some address was found, so with none validateOrder reports 100.
            orderForm.setAdrid(String.valueOf(selectedAddress.getId()));
        }

        PayChannel onlinePayType = findOnlinePayType();

        TextView payType = (TextView) this.payItem
                .findViewById(R.id.check_order_pay_content);

        if (onlinePayType != null) {
            payType.setText(getPayPlatformName(onlinePayType.getPlatform()));

            this.orderForm.setPayid(String.valueOf(onlinePayType.getPay_id()));
            this.orderForm.setPayt(String.valueOf(onlinePayType.getPay_type()));
        } else {
            payType.setText("");
            this.orderForm.setPayid(null);
            this.orderForm.setPayt(null);
        }

        List<Freight> shippings = this.checkOrderData.getFreight();

        // Preselects the first freight of the raw list, which may be the value "4" entry, since
        // filterFreight only runs afterwards.
        Freight shippingPay = ((shippings == null) || (shippings.size() == 0)) ? null
                : shippings.get(0);

        // With no freight, null clears the shipping chosen for an earlier preview.
        showShipping(shippingPay);
        // The first load sets no invoice; a reload keeps the invoice the views show.
        if (StringUtils2.isEmpty(this.orderForm.getHasinv()))
            this.orderForm.setHasinv("0");
        filterFreight();
        dismissProgress();
    }

    /**
     * Status 1 starts BetaCartOrderedDeleteThread, hands the result to SuccessActivity and closes
     * this screen. Statuses 18, 8, 13 and 14 show an alert prefixed with the product name, for
     * example "Name Attr，" plus the text. 15 to 17 alert without a name, and every other code
     * shows a toast.
     */
    public void loadOrderDataSuccess(OrderPayment data) {
        dismissProgress();
        int status = data.getStatus();

        if (status == 1) {
            new BetaCartOrderedDeleteThread(this).start();
            Intent intent = new Intent();
            intent.putExtra("orderResult", data);
            intent.setClass(this, SuccessActivity.class);
            startActivity(intent);
            finish();
            return;
        }

        if (status == 18) {
            showAlert(buildProductName(data.getGd_id(), data.getArticle_id())
                    + getErrorMessage(status));
        }
        else {
            boolean productError = false;

            if ((status == 8) || (status == 13) || (status == 14)) {
                productError = true;
            }

            if (productError) {
                showAlert(buildProductName(data.getGd_id(),
                        data.getArticle_id()) + getErrorMessage(status));
            }
            else {
                boolean activityError = false;
                if ((status == 15) || (status == 16) || (status == 17)) {
                    activityError = true;
                }

                if (activityError)
                    showAlert(getErrorMessage(status));
                else
                    UIHelper.showToastMessage(this, getErrorMessage(status));
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A screen that closes without a result (no data) changes nothing.
        if (data == null)
            return;
        // Result code 11 carries an address. The preview reloads only when none was set or the id
        // differs, so picking the address already shown (adrid "7", returned id 7) does nothing.
        if (resultCode == 11) {
            this.selectedAddress = (Address) data.getSerializableExtra("address");
            if ((StringUtils2.isEmpty(this.orderForm.getAdrid()))
                    || (this.selectedAddress.getId() != Integer.valueOf(
                    orderForm.getAdrid()).intValue()))
                loadCheckOrder();
        } else {
            // Any other result is read as an invoice; it is applied only when both title and
            // content are non-empty, and hasinv becomes "1".
            String title = data.getStringExtra("invoiceTitle");
            String content = data.getStringExtra("invoiceContent");

            if ((StringUtils2.isNotEmpty(title)) && (StringUtils2.isNotEmpty(content))) {
                invoiceItemDefault.setVisibility(View.GONE);
                invoiceItem.setVisibility(View.VISIBLE);

                TextView invoiceType = (TextView) invoiceItem
                        .findViewById(R.id.check_order_invoice_type_content);
                TextView invoiceBelongs = (TextView) invoiceItem
                        .findViewById(R.id.check_order_invoice_belongs_content);
                TextView invoiceContent = (TextView) invoiceItem
                        .findViewById(R.id.check_order_invoice_content_content);
                invoiceType.setText(getResources().getString(
                        R.string.check_order_invoice_type_cont));
                invoiceBelongs.setText(title);
                invoiceContent.setText(content);

                this.orderForm.setHasinv("1");
                this.orderForm.setInvt(title);
                this.orderForm.setInvc(content);
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The address list is opened with type 1 under request code 1; its reply arrives in
        // onActivityResult with result code 11.
        if (id == R.id.check_order_address_item) {
            Intent intent = new Intent(this, AddressListActivity.class);
            intent.putExtra("type", 1);
            startActivityForResult(intent, 1);
        } else if (id == R.id.check_order_pay_item) {
            showPayDialog();
        } else if (id == R.id.check_order_ship_item) {
            showShipDialog();
        } else if ((id == R.id.check_order_invoice_item)
                || (id == R.id.check_order_invoice_item_default)) {
            // With an invoice already set, a cancel/edit choice is offered first; otherwise the
            // invoice screen opens directly.
            if ("1".equals(this.orderForm.getHasinv()))
                new AlertDialog.Builder(this)
                        .setTitle("请选择")
                        .setItems(new String[]{"取消发票", "编辑发票"},
                                new InvoiceOptionSelectListener(this)).show();
            else
                openInvoice();

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.beta_check);

        this.scrollView = ((ScrollView) findViewById(R.id.order_info_scrollview));

        this.productList = ((ListView) findViewById(R.id.check_order_product_list));
        this.addressItem = findViewById(R.id.check_order_address_item);
        this.payItem = findViewById(R.id.check_order_pay_item);
        this.shipItem = findViewById(R.id.check_order_ship_item);
        this.invoiceItemDefault = findViewById(R.id.check_order_invoice_item_default);
        this.invoiceItem = findViewById(R.id.check_order_invoice_item);
        this.submitButton = ((Button) findViewById(R.id.check_order_submit));
        this.backButton = ((Button) findViewById(R.id.head_back_btn));

        this.backButton.setVisibility(View.VISIBLE);

        TextView title = (TextView) findViewById(R.id.main_head_title);
        title.setText(getResources().getString(
                R.string.check_order_head_title));
        this.addressItem.setOnClickListener(this);
        this.payItem.setOnClickListener(this);
        this.shipItem.setOnClickListener(this);
        this.invoiceItem.setOnClickListener(this);
        this.invoiceItemDefault.setOnClickListener(this);
        this.backButton.setOnClickListener(new CloseClickListener(this));
        this.submitButton
                .setOnClickListener(new BetaCheckSubmitClickListener(this));
        // The form's uid and session come from AppContext before the preview load, and the same
        // uid is used for the cart lookup.
        cartIds = getIntent().getStringArrayListExtra("cartIds");
        this.orderForm.setUid(String.valueOf(AppContext.getInstance().getLoginUid()));
        this.orderForm.setSession(AppContext.getInstance().getSessionId());

        this.cartItems = CartService.queryCartByIds(this.cartIds, AppContext.getInstance().getLoginUid());
        this.productAdapter = new OrderProductAdapter(this, this.cartItems);
        this.productList.setAdapter(this.productAdapter);
        // Runs after the adapter is set so the list is sized to its rows inside the scroll view.
        UIHelper.fitListViewHeight(this.productList);

        this.handler = new Handler();
        this.handler.post(loadTask);
        // Started after the form identity and cart items are ready, since loadCheckOrder sums
        // cartItems.
        loadCheckOrder();
        // Posted so the scroll to the top runs after layout, once the list height has been fitted.
        this.scrollView.post(new FullScrollTopRunnable(this));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closes the loading dialog while the screen is paused; a later dismissProgress sees null
        // and does nothing.
        dismissProgress();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

}
