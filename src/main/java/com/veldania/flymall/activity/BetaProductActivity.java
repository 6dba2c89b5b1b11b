/*
 * Shows one product's detail screen and switches among four pages in one layout: base info,
 * stock-attribute choice, description and same-category recommendations. Each page's data is
 * fetched through a new ApiHelper with this activity as the HttpCallback, and the matching success
 * method fills the views, then sets a loaded flag so a later visit only re-shows the page.
 * showPage hides every other entry of pageViews, and inSubPage records whether a page other than
 * base info is showing, so back returns to base info before the activity finishes.
 * getProductSuccess clears every loaded flag, so a newly loaded product refetches each sub page.
 */
package com.veldania.flymall.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ZoomButtonsController;

import com.veldania.flymall.AppContext;
import com.veldania.flymall.adapter.AttrAdapter;
import com.veldania.flymall.adapter.GalleryAdapter;
import com.veldania.flymall.adapter.PromotionGridAdapter;
import com.veldania.flymall.api.ApiHelper;
import com.veldania.flymall.api.HttpCallback;
import com.veldania.flymall.db.CartService;
import com.veldania.flymall.entity.CartItem;
import com.veldania.flymall.model.Product;
import com.veldania.flymall.model.ProductAttr;
import com.veldania.flymall.model.ProductItem;
import com.veldania.flymall.util.PriceFormatter;
import com.veldania.flymall.util.StringUtils2;
import com.veldania.flymall237.R;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

public class BetaProductActivity extends BaseActivity implements HttpCallback {

	ImageButton descButton;
	private View baseInfoView;
	ImageButton recommendButton;

	FrameLayout descContainer = null;
	View attrView;
	ListView attrListView;
	GridView productGrid;
	View recommendView;
	LinearLayout recommendEmptyView;

	PromotionGridAdapter recommendAdapter;
	/**
	 * Hiding the progress dialog goes through this handler's message queue rather than a direct
	 * dismiss; see hideLoading.
	 */
	private Handler uiHandler = new DismissDialogHandler(this);
	ProgressDialog progressDialog;
	/**
	 * Assigned only near the end of getProductSuccess, so it stays null until the first product
	 * arrives, which showAttrOrAddToCart checks.
	 */
	Product product;
	/**
	 * Taken from the gd_id extra in onCreate and replaced whenever loadProduct requests a
	 * different product.
	 */
	long productId;
	/**
	 * A new helper is created for each request; only the latest one is kept here.
	 */
	ApiHelper httpClient;
	private  View goodsSplitAttrView;
	private View stockSplitAttr;
	private View orderActView;

	/**
	 * Set true only after getProductSuccess has filled the base page; with productId it lets
	 * loadProduct skip a refetch.
	 */
	private boolean baseInfoLoaded = false;
	boolean descLoaded = false;
	boolean attrLoaded = false;
	boolean recommendLoaded = false;
	/**
	 * True while the attribute, description or recommendation page shows; decides whether back
	 * returns to base info or closes the activity.
	 */
	boolean inSubPage = false;

	/**
	 * Empty until onCreate fills them, so showPage and selectTab hide or deselect nothing before
	 * that.
	 */
	private View[] pageViews = new View[]{};
	ImageButton[] tabButtons= new ImageButton[]{};

	private TextView productNameView;
	private TextView priceView;
	private TextView marketPriceView;
	private TextView splitAttrView;
	private TextView splitValView;
	private TextView stockAttrView;
	private TextView stockValView;
	private TextView orderActTextView;
	private TextView freightView;
	private TextView discountView;
	private Gallery imgGallery;
	private WebView webView;
	private LinearLayout descEmptyView;

	/**
	 * Re-shows the cached base page when this same product is already loaded; otherwise shows the
	 * loading dialog and requests it, with the answer arriving in getProductSuccess or
	 * onHttpError. Both tabs are deselected in either case.
	 */
	void loadProduct(long productId) {

		inSubPage = false;
		if (baseInfoLoaded && this.productId == productId) {

			initTitleBar(R.string.product_base_info, new int[]{R.id.head_back_btn});
			showPage(baseInfoView);


		} else {

			this.productId = productId;
			showLoading(getString(R.string.product_loading));
			httpClient = new ApiHelper(this);
			httpClient.init();
			httpClient.getProduct(productId);

		}

		for (ImageButton b : tabButtons) {
			b.setSelected(false);
		}

	}

	/**
	 * Builds a cart entry for the current product with the given article and price, stores it
	 * through CartService and offers a dialog to open the cart or keep shopping. The first product
	 * image, when there is one, becomes the entry's image.
	 */
	final void addToCart(long articleId, String stockAttrVal, double price) {

		CartItem cart = new CartItem();
		cart.setGd_id(productId);
		cart.setArticle_id(articleId);
		cart.setUser_id(AppContext.getInstance().getLoginUid());


		if (product.getImgs() != null && product.getImgs().size() > 0) {
			cart.setImg_remote(product.getImgs().get(0));
		}

		cart.setPrice(price);
		cart.setName(product.getName());
		if (product.isHasStock()) {
			// The stock attribute is stored as name:value, e.g. Size:XL, only for products with
			// stock and a non-empty chosen value.
			if (stockAttrVal != null && stockAttrVal.length() > 0) {
				cart.setStock_attr(product.getStock_name() + ":" + stockAttrVal);
				// Reached from the attribute page inSubPage is true, so this returns to the cached
				// base page before the confirmation dialog appears.
				goBack();
			}
		}
		cart.setAct_id(product.getAct_id());
		CartService.addCart(cart);
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
		alertDialog.setMessage(R.string.add_to_cart_success);
		alertDialog.setPositiveButton(R.string.go_to_cart, new BetaProductGoToCartListener(this));
		alertDialog.setNegativeButton(R.string.continue_shopping, new BetaProductContinueShoppingListener(this));
		alertDialog.create().show();

	}

	/**
	 * Shows the given page and hides every other non-null entry of pageViews; a null argument
	 * hides them all.
	 */
	void showPage(View showView) {
		if(null!=showView){
			showView.setVisibility(View.VISIBLE);
		}
		for (View view : pageViews) {
			if (null!=view && showView != view ) {
				view.setVisibility(View.GONE);
			}
		}

	}

	/**
	 * Selects one tab and clears the rest; a null argument clears every tab.
	 */
	void selectTab(ImageButton selectedButton) {
		if (selectedButton != null) {
			selectedButton.setSelected(true);
		}
		for (ImageButton button : tabButtons) {
			if (button != null && selectedButton != button) {
				button.setSelected(false);
			}
		}
	}

	/**
	 * From a sub page this reloads base info, which is served from cache for the same product;
	 * otherwise the activity closes.
	 */
	final void goBack() {
		if (inSubPage) {
			loadProduct(productId);
		} else {
			finish();
		}
	}

	/**
	 * The first call requests the description, and getGoodsDescSuccess shows the page; later calls
	 * only re-show it. No loading dialog is shown for this request.
	 */
	void showDesc(long productId) {
		inSubPage = true;
		if (!descLoaded) {
			httpClient = new ApiHelper(this);
			httpClient.init();
			httpClient.getGoodsDesc(productId);
		} else {
			initTitleBar(R.string.product_desc, new int[]{R.id.head_back_btn});
			showPage(descContainer);
		}
	}

	/**
	 * One ProgressDialog is created and then reused with a new message; back cancels it, touching
	 * outside does not.
	 */
	final void showLoading(String message) {
		if(progressDialog==null){
			progressDialog = new ProgressDialog(this);
			progressDialog.setIndeterminate(true);
			progressDialog.setMessage(message);
			progressDialog.setCancelable(true);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.show();
		}else{
			progressDialog.setMessage(message);
			progressDialog.show();
		}
	}

	// Products with stock attributes need an attribute choice first; others go straight to the cart.
	void showAttrOrAddToCart() {
		if (product != null) {
			if (product.isHasStock()) {
				List<ProductAttr> stockVals = product.getStock_vals();
				inSubPage = true;
				// The attribute list, its adapter and click listener are built once; attrLoaded
				// keeps later visits from rebuilding them.
				if (!attrLoaded) {
					initTitleBar(R.string.select_product_base_info, new int[]{R.id.head_back_btn});
					showPage(attrView);
					((TextView) findViewById(R.id.txt_tip_attr))
							.setText(getString(R.string.select) + product.getStock_name() + "：");
					attrListView = (ListView) findViewById(R.id.list_stock_attr);
					attrListView.setOnItemClickListener(new BetaProductItemClickListener(this));
					AttrAdapter attrAdapter = new AttrAdapter(this, stockVals);
					attrListView.setAdapter(attrAdapter);
					attrLoaded = true;
				} else {
					initTitleBar(R.string.select_product_base_info, new int[]{R.id.head_back_btn});
					showPage(attrView);
				}
			} else {
				// Without stock attributes the product's own article id and price go to the cart
				// with no stock value.
				addToCart(product.getArticle_id(), null, product.getPrice());
			}
		}
	}

	/**
	 * The first call wires the grid and requests 10 top-selling items from the same category,
	 * filled in by getSameCateTopSaleSuccess; later calls only re-show the page.
	 */
	void showRecommend() {
		inSubPage = true;
		if (!recommendLoaded) {
			showPage(recommendView);
			initTitleBar(R.string.product_recommend, new int[]{R.id.head_back_btn});
			productGrid = (GridView) findViewById(R.id.gv_product_list);
			recommendEmptyView = (LinearLayout) findViewById(R.id.ll_product_recommend_empty);
			recommendAdapter = new PromotionGridAdapter(this, true);
			productGrid.setAdapter(recommendAdapter);
			productGrid.setOnItemClickListener(new ProductItemClickListener(this));
			showLoading(getString(R.string.product_loading));
			httpClient = new ApiHelper(this);
			httpClient.init();
			httpClient.getSameCateTopSale(productId, 10);
		} else {
			initTitleBar(R.string.product_recommend, new int[]{R.id.head_back_btn});
			showPage(recommendView);
		}
	}

	/**
	 * Sends empty message 0 to uiHandler; what that message does is defined in
	 * DismissDialogHandler.
	 */
	public final void hideLoading() {
		uiHandler.sendEmptyMessage(0);
	}

	/**
	 * Any failed request hides the dialog and calls goBack: from a sub page it returns to base
	 * info, while a failure on the base page closes the activity.
	 */
	@Override
	public final void onHttpError(String msg) {
		hideLoading();
		goBack();
	}

	/**
	 * Clears all loaded flags, so every sub page is refetched for this product, then looks up the
	 * base-page views, wires the header, cart and gallery listeners and fills the fields.
	 */
	public void getProductSuccess(Product product) {

		baseInfoLoaded = false;
		descLoaded = false;
		attrLoaded = false;
		recommendLoaded = false;
		inSubPage = false;

		initTitleBar(R.string.product_base_info, new int[]{R.id.head_back_btn});
		showPage(baseInfoView);

		baseInfoView.setVisibility(View.VISIBLE);

		goodsSplitAttrView=findViewById(R.id.goods_split_attr);
		stockSplitAttr=findViewById(R.id.stock_split_attr);
		orderActView=findViewById(R.id.order_act);
		productNameView = (TextView) findViewById(R.id.txt_product_name);

		priceView = (TextView) findViewById(R.id.txt_product_price);

		marketPriceView = (TextView) findViewById(R.id.txt_product_market_price);

		splitAttrView = (TextView) findViewById(R.id.txt_split_attr);

		splitValView = (TextView) findViewById(R.id.txt_split_val);

		stockAttrView = (TextView) findViewById(R.id.txt_stock_attr);

		stockValView = (TextView) findViewById(R.id.txt_stock_val);

		orderActTextView = (TextView) findViewById(R.id.txt_product_order_act);

		freightView = (TextView) findViewById(R.id.txt_freight);

		discountView = (TextView) findViewById(R.id.txt_product_price_discount);

		imgGallery = (Gallery) findViewById(R.id.img_products);
		Button mBtnLeft = (Button)findViewById(R.id.head_back_btn);
		Button mBtnRight =(Button)findViewById(R.id.head_right_btn_ask_question);
		Button btn_add_cart = (Button) findViewById(R.id.btn_add_cart);

		mBtnLeft.setOnClickListener(new BetaProductBackClickListener(this));
		mBtnRight.setOnClickListener(new NoOpClickListener(this));
		btn_add_cart.setOnClickListener(new ActionClickListener(this));
		imgGallery.setOnItemClickListener(new ProductImgsOpenListener(this));


		// The title is rendered as HTML; the market price is drawn struck through.
		productNameView.setText(Html.fromHtml(product.getTitle()));
		priceView.setText(product.getPriceText());
		marketPriceView.setText(PriceFormatter.format(product.getMarket_price()));
		marketPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

		// The split-attribute, stock-attribute and order-activity rows are hidden when their text
		// is empty, otherwise shown as name：value.
		if (StringUtils2.isEmpty(product.getSplit_name())) {
			goodsSplitAttrView.setVisibility(View.GONE);
		} else {
			splitAttrView.setText(product.getSplit_name()+"：");
			splitValView.setText(product.getSplit_value());
		}
		if (StringUtils2.isEmpty(product.getStock_name())) {
			stockSplitAttr.setVisibility(View.GONE);
		} else {
			stockAttrView.setText(product.getStock_name()+"：");
			stockValView.setText(product.getStockValString());
		}
		if (StringUtils2.isEmpty(product.getOrder_act())) {
			orderActView.setVisibility(View.GONE);
		} else {
			orderActTextView.setText(product.getOrder_act());
		}
		// The label shows when the price is exactly 0 or the discount lies strictly between 0 and
		// 10, e.g. 8.5 shows 8.5折; a discount of 0 or 10 hides it unless the price is 0.
		if (product.getPrice()==0.0
				|| (product.getDiscount() > 0.0F && product.getDiscount() < 10.0F)) {
			discountView.setText(product.getDiscount()+"折");
			discountView.setVisibility(View.VISIBLE);
		} else {
			discountView.setVisibility(View.GONE);
		}
		freightView.setText(product.getFreightStr());
		imgGallery.setAdapter(new GalleryAdapter(this, product.getImgs()));

		// The product is kept only after the views are filled, and baseInfoLoaded is set last.
		this.product = product;
		hideLoading();

		baseInfoLoaded = true;

	}

	/**
	 * Appends the returned items and shows the grid, or shows the empty view when the list is null
	 * or empty; either way the recommendations count as loaded.
	 */
	public void getSameCateTopSaleSuccess(List<ProductItem> products) {
		hideLoading();

		if (products != null && products.size() > 0) {
			recommendEmptyView.setVisibility(View.GONE);
			productGrid.setVisibility(View.VISIBLE);
			recommendAdapter.addItems(products);
		} else {
			recommendEmptyView.setVisibility(View.VISIBLE);
			productGrid.setVisibility(View.GONE);
		}

		recommendAdapter.notifyDataSetChanged();
		recommendLoaded = true;

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.beta_product);

		// A missing gd_id extra yields 0, and that id is still requested.
		productId = getIntent().getLongExtra("gd_id", 0);

		initTitleBar(R.string.product_base_info, new int[]{R.id.head_back_btn});


		baseInfoView = findViewById(R.id.product_base_info);
		descContainer = (FrameLayout) findViewById(R.id.pro_goods_desc);

		recommendView = findViewById(R.id.ll_product_recommend);
		attrView = findViewById(R.id.product_attr);


		// showPage can hide only the views listed here, so any new page view must be added.
		pageViews = new View[]{
				baseInfoView,
				attrView,
				descContainer,
				recommendView
		};

		descButton = (ImageButton) findViewById(R.id.image_button_desc);
		recommendButton = (ImageButton) findViewById(R.id.image_button_recommend);

		tabButtons = new ImageButton[]{
				descButton,
				recommendButton
		};

		descButton.setOnClickListener(new BetaProductDescTabListener(this));

		recommendButton.setOnClickListener(new BetaProductRecommendClickListener(this));

		loadProduct(productId);

	}

	/**
	 * Back on a sub page returns to base info and consumes the key; otherwise default handling
	 * applies.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK && inSubPage) {
			loadProduct(productId);
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

  // Replaces the WebView's zoom controller via reflection with one whose controls are hidden.
  public void setZoomControlGone(View webView) {
      Class<?> classType;
      Field field;
      try {
          classType = WebView.class;
          // If this field is absent, NoSuchFieldException is only printed and the WebView keeps
          // its own controller.
          field = classType.getDeclaredField("mZoomButtonsController");
          field.setAccessible(true);
          ZoomButtonsController mZoomButtonsController = new ZoomButtonsController(webView);
          mZoomButtonsController.getZoomControls().setVisibility(View.GONE);
          try {
              field.set(webView, mZoomButtonsController);
          } catch (IllegalArgumentException e) {
              e.printStackTrace();
          } catch (IllegalAccessException e) {
              e.printStackTrace();
          }
      } catch (SecurityException e) {
          e.printStackTrace();
      } catch (NoSuchFieldException e) {
          e.printStackTrace();
      }
  }

	/**
	 * Enables zoom with hidden controls, then shows the empty view for a null or empty
	 * description; otherwise the description page is fetched by product id rather than rendered
	 * from descStr.
	 */
	public void getGoodsDescSuccess(String descStr) {
		initTitleBar(R.string.product_desc, new int[]{R.id.head_back_btn});
		showPage(descContainer);

		descContainer.setVisibility(View.VISIBLE);

		webView = (WebView) findViewById(R.id.web_goods_desc);

		descEmptyView = (LinearLayout) findViewById(R.id.ll_product_desc_empty);

		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.getSettings().setDefaultTextEncodingName("UTF-8");
		setZoomControlGone(webView);

		if (TextUtils.isEmpty(descStr)) {
			webView.setVisibility(View.GONE);
			descEmptyView.setVisibility(View.VISIBLE);
		} else {
			DisplayMetrics dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);
		    webView.getSettings().setJavaScriptEnabled(true);
			// Screen width in dp, minus the page margins
			BigDecimal bigDecimal = new BigDecimal(dm.widthPixels).divide(new BigDecimal(dm.density), 0, RoundingMode.DOWN);
			int screenWidth = bigDecimal.intValue();
			// Example: 1080 px at density 3.0 gives 360; the margin is 12 dp, so width =
			// 360 − 12 − 5 = 343.
			int width = screenWidth - 12 - 5;

			// The page receives the product id and the computed width as query parameters.
			webView.loadUrl(getString(R.string.WEB_DOMAIN)+"/kp/module/product/showDesc?gd_id="+productId+"&width="+width);
			webView.setVisibility(View.VISIBLE);
			descEmptyView.setVisibility(View.GONE);
		}

		// Set even when the description was empty, so later visits show the empty view without a
		// request.
		descLoaded = true;

	}

}
