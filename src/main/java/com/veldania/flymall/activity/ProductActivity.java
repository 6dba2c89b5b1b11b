/*
 * Shows one product's detail screen as a set of page views in a single layout: base info,
 * stock-attribute choice, description, same-category best sellers, reviews, questions and a
 * question form. showPageView keeps at most one page of pageViews visible. Each sub-page is built
 * and fetched through the shared ApiHelper the first time it opens, then only re-shown while its
 * loaded flag stays set. Responses come back through the *Success callbacks, which fill the views,
 * set the flags and dismiss the progress dialog through the handler. subPageShown decides whether
 * back returns to base info or closes the screen, and the static entryMode picks the starting
 * page.
 */
package com.veldania.flymall.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ZoomButtonsController;

import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.veldania.flymall.AppContext;
import com.veldania.flymall.adapter.AttrAdapter;
import com.veldania.flymall.adapter.DiscussAdapter;
import com.veldania.flymall.adapter.GalleryAdapter;
import com.veldania.flymall.adapter.ProductConsultAdapter;
import com.veldania.flymall.adapter.PromotionGridAdapter;
import com.veldania.flymall.api.ApiHelper;
import com.veldania.flymall.api.HttpCallback;
import com.veldania.flymall.db.CartService;
import com.veldania.flymall.db.FavoriteService;
import com.veldania.flymall.entity.CartItem;
import com.veldania.flymall.entity.Favorite;
import com.veldania.flymall.helper.UIHelper;
import com.veldania.flymall.model.Product;
import com.veldania.flymall.model.ProductItem;
import com.veldania.flymall.model.QuestionAnswer;
import com.veldania.flymall.model.Evaluation;
import com.veldania.flymall.model.ShareChannel;
import com.veldania.flymall.model.ShareInfo;
import com.veldania.flymall.model.ProductAttr;
import com.veldania.flymall.util.FileUtils;
import com.veldania.flymall.util.PriceFormatter;
import com.veldania.flymall.util.StringUtils2;
import com.veldania.flymall237.R;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

public class ProductActivity extends BaseActivity implements IWXAPIEventHandler, HttpCallback {
	/**
	 * Value that addQuestionSuccess compares the parsed server reply against; it is static and not
	 * final, so every instance shares it.
	 */
	public static int successCode=1;
	/**
	 * Read in onCreate: 0 loads base info, 3 opens the question list and 5 opens the question
	 * form. Both 3 and 5 are reset to 0 so the next launch starts normally, and any other value
	 * loads no page at all.
	 */
	public static int entryMode = 0; 											//首次进入模式

	/**
	 * Each list gets its own footer inflated in onCreate, because a view can have only one parent
	 * at a time.
	 */
	View loadMoreFooter, discussMoreFooter;										//加载更多布局（咨询、评论各一个）
	private TextView loadMoreText, discussMoreText;								//加载更多文本

	FrameLayout descContainer = null;
	private View baseInfoView, splitAttrView, stockAttrView, orderActView;

	TextView nameText;
	private TextView priceText, marketPriceText, splitAttrText, splitValueText, stockAttrText, stockValText, orderActText, freightText, discountText;
	private WebView descWebView;												//描述WebView
	private LinearLayout descEmptyView;

	Button favoriteButton;      											//收藏
	private Button shareButton;													//分享

	/**
	 * Together with productId, lets loadProduct re-show the base page without a second fetch.
	 */
	private boolean baseInfoLoaded = false;
	boolean descLoaded = false;													//商品描述
	boolean discussLoaded = false;												//商品评论
	private boolean consultLoaded = false;										//商品咨询
	boolean stockAttrLoaded = false;											//库存属性
	boolean recommendLoaded = false;											//同级分类热销商品

	/**
	 * True while any page other than base info is shown; goBack and onKeyDown read it to choose
	 * between returning to base info and finishing.
	 */
	boolean subPageShown = false;

	/**
	 * Starts empty, so showPageView hides nothing until onCreate fills it with every page.
	 */
	private View[] pageViews = new View[] {};									//所有页面View

	View attrView;																//选择属性View
	private View consultView;															//商品咨询
	private View consultAddView;														//添加提问
	private Button consultAddButton;
	private Button consultSubmitButton;													//提交提问
	private ListView consultList;												//咨询
	private List<QuestionAnswer> consultItems;											//咨询列表
	ProductConsultAdapter consultAdapter;										//咨询Adapter
	private LinearLayout consultEmptyView;												//咨询空布局
	ImageButton descTabButton, discussTabButton, consultTabButton, recommendTabButton;//描述、评论、咨询、推荐页签
	/**
	 * Empty until onCreate fills it; selectTab and loadProduct walk this array.
	 */
	private ImageButton[] tabButtons = new ImageButton[] {};					//页签集合

	View recommendView;															//同类型推荐View
	GridView productGrid;														//同类型推荐列表
	PromotionGridAdapter recommendAdapter;										//同类型推荐Adapter
	LinearLayout recommendEmptyView;											//同类型推荐空布局

	View discussView;															//评论View
	ListView discussList;														//评论列表
	DiscussAdapter discussAdapter;												//评论Adapter
	LinearLayout discussEmptyView;												//评论空布局
	List<Evaluation> discussItems;												//评论集合

	/**
	 * Created on first use and reused afterwards; it is closed through handler message 0, not
	 * directly.
	 */
	ProgressDialog loadingDialog;												//进度条
	long productId;																//商品ID
	/**
	 * Created in a field initializer, so it runs on the thread that builds the activity.
	 * dismissLoading sends it message 0, and the delayed load-more tasks are posted to it.
	 */
	private Handler handler = new ProductDismissHandler(this);				//封装的handle
	
	/**
	 * Both page numbers start at 1, move on only when a full page of 10 or more arrives, and are
	 * reset to 1 in getProductSuccess. The question page is also reset after a question is added.
	 */
	int discussPage = 1;														//评论页码
	int consultPage = 1;														//咨询页码
	/**
	 * These four values feed setSelection(last - visible + 1) after a page is appended. For
	 * example, with the last visible item at 19 and 8 items visible, the list scrolls to item 12.
	 */
	int discussVisibleCount = 0;												//评论列表可见项数
	int consultVisibleCount = 0;												//咨询列表可见项数
	int discussLastVisible;														//评论列表最后可见项
	int consultLastVisible;														//咨询列表最后可见项
	
	
	
	List<ShareChannel> shareInfos = new ArrayList<ShareChannel>();				//分享集
	ShareInfo shareInfo = new ShareInfo();
	
	Product product;															//商品
	ListView stockAttrList;														//库存属性列表
	Gallery imageGallery;														//图片列表
	String remoteImageUrl;														//网络图片
	String localImagePath;														//本地图片
	/**
	 * Static, set only in loadShareInfoSuccess and never cleared in this class, so it stays on for
	 * later instances in the same process.
	 */
	private static boolean shareEnabled = false;								//是否分享
	/**
	 * Reassigned from getHttp before each first request, so the paging calls in loadDiscussPage
	 * and loadConsultPage use whichever client was assigned last.
	 */
	ApiHelper httpClient;

	/**
	 * On the first call this builds the grid, its adapter and click listener, then asks for 10 top
	 * sellers of the same category. recommendLoaded is set only in getSameCateTopSaleSuccess, so a
	 * second call made before the reply builds the grid again.
	 */
	void showRecommend() {
		subPageShown = true;
		if (!recommendLoaded) {
			showPageView(this.recommendView);
			initTitleBar(R.string.product_recommend, R.id.head_back_btn);
			productGrid = (GridView) findViewById(R.id.gv_product_list);
			recommendEmptyView = (LinearLayout) findViewById(R.id.ll_product_recommend_empty);
			recommendAdapter = new PromotionGridAdapter(this, true);
			productGrid.setAdapter(recommendAdapter);
			productGrid.setOnItemClickListener(new ProductRecommendGridListener(this));
			showLoading(getString(R.string.product_loading));
			httpClient = getHttp();
			httpClient.init();
			httpClient.getSameCateTopSale(productId, 10);
		} else {
			initTitleBar(R.string.product_recommend, R.id.head_back_btn);
			showPageView(this.recommendView);
		}
	}

	/**
	 * A null argument hides every page. The header buttons are looked up on first use: favorite
	 * shows only on the base page, and share shows only on the base page once shareEnabled is set.
	 */
	private void showPageView(View pageToShow) {
		if (pageToShow != null) {
			pageToShow.setVisibility(View.VISIBLE);
			if (favoriteButton == null) {
				this.favoriteButton = (Button) findViewById(R.id.head_right_btn_favorite);
			}
			if (shareButton == null) {
				shareButton = (Button) findViewById(R.id.head_right_btn_share);
			}
			favoriteButton.setVisibility(pageToShow == baseInfoView ? View.VISIBLE : View.GONE);
			shareButton.setVisibility(pageToShow == baseInfoView && shareEnabled ? View.VISIBLE : View.GONE);
		}

		for (View pageView : pageViews) {
			if (pageView != null && pageToShow != pageView) {
				pageView.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Marks one tab selected and clears the rest; passing null clears all of them.
	 */
	void selectTab(ImageButton tabToShow) {
		if (tabToShow != null) tabToShow.setSelected(true);

		for (ImageButton tabButton : tabButtons) {
			if (tabButton != null && tabToShow != tabButton) {
				tabButton.setSelected(false);
			}
		}
	}
	
	/**
	 * Needs httpClient to be set already; showDiscuss sets it before the first call. Both id and
	 * page are sent as strings, and the reply arrives in getProductDiscussSuccess.
	 */
	void loadDiscussPage(int page) {
		Log.v("Korvan", "Pno:"+page);
		httpClient.getProductDiscuss(ProductActivity.this.productId + "", page+"");
	}

	/**
	 * Needs a loaded product. The first product image, if any, becomes the cart image, and the
	 * price passed in is used rather than the product price, so a chosen stock value can carry its
	 * own price.
	 */
	final void addToCart(long goodsAttrId, String attrValue, double attrPrice) {
		CartItem cart = new CartItem();
		cart.setGd_id(productId);
		cart.setArticle_id(goodsAttrId);
		cart.setUser_id(AppContext.getInstance().getLoginUid());
		
		if (product.getImgs() != null && product.getImgs().size() > 0) {
			cart.setImg_remote(product.getImgs().get(0));
		}
		cart.setPrice(attrPrice);
		cart.setName(product.getName());
		
		// The attribute is stored as "name:value", so stock name Size with value L gives "Size:L".
		// A null or empty value leaves it unset.
		if (product.isHasStock() && attrValue != null && attrValue.length() > 0) {
			cart.setStock_attr(product.getStock_name() + ":" + attrValue);
			goBack();
		}
		cart.setAct_id(product.getAct_id());
		// The item is saved before the dialog opens, so it stays in the cart whichever dialog
		// button is pressed.
		CartService.addCart(cart);
		
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(R.string.add_to_cart_success);
		builder.setPositiveButton(R.string.go_to_cart, new GoToCartDialogListener(this));
		builder.setNegativeButton(R.string.continue_shopping, new ContinueShoppingListener(this));
		builder.create().show();
	}

	/**
	 * Same pattern as loadDiscussPage; the reply arrives in getProductConsultSuccess.
	 */
	void loadConsultPage(int page) {
		Log.v("Korvan", "Pno:"+page);
		httpClient.getProductConsult(ProductActivity.this.productId + "", page+"");
	}
	
	/**
	 * Calling this again with the already loaded product only re-shows base info. A new id is
	 * stored first, so later requests and goBack use it. The detail request sends the login uid so
	 * the reply can carry the favorite state.
	 */
	void loadProduct(long productId) {
		subPageShown = false;

		if (baseInfoLoaded && this.productId == productId) {
			initTitleBar(R.string.product_base_info, R.id.head_back_btn);

			showPageView(this.baseInfoView);
		} else {
			this.productId = productId;
			showLoading(getString(R.string.product_loading));

			// Both requests go through the shared client from getHttp and init; httpClient ends up
			// pointing at the share request.
			httpClient = getHttp();
			httpClient.init();
			httpClient.getProductPro(productId, AppContext.getInstance().getLoginUid());
			Log.v("loadShareInfo", "loadShareInfo");
			httpClient = getHttp();
			httpClient.init();
			httpClient.loadShareInfo();
		}

		// Base info is not a tab, so every tab is deselected. This loop assumes onCreate has
		// filled tabButtons.
		for (ImageButton tabButton : tabButtons) {
			tabButton.setSelected(false);
		}
	}

	/**
	 * Opens no progress dialog; the page appears only when getGoodsDescSuccess runs, and
	 * descLoaded stays false until then.
	 */
	void showDesc(long goodsId) {
		subPageShown = true;
		if (!descLoaded) {
			httpClient = getHttp();
			httpClient.init();
			httpClient.getGoodsDesc(goodsId);
		} else {
			initTitleBar(R.string.product_desc, R.id.head_back_btn);
			showPageView(this.descContainer);
		}
	}

	/**
	 * The dialog is built once; later calls only swap the message and show it again. Back can
	 * cancel it, but a touch outside cannot.
	 */
	private void showLoading(String message) {
		if (loadingDialog == null) {
			loadingDialog = new ProgressDialog(this);
			loadingDialog.setIndeterminate(true);
			loadingDialog.setMessage(message);
			loadingDialog.setCancelable(true);
			loadingDialog.setCanceledOnTouchOutside(false);
			loadingDialog.show();
		} else {
			loadingDialog.setMessage(message);
			loadingDialog.show();
		}
	}

	/**有库存属性时显示属性选择，否则直接加入购物车*/
	void showStockAttr() {
		if (product != null) {
			if (product.isHasStock()) {
				List<ProductAttr> stockValues = product.getStock_vals();
				subPageShown = true;
				// The list and adapter are built once per product; getProductSuccess clears
				// stockAttrLoaded, so a new product rebuilds them with its own values.
				if (!stockAttrLoaded) {
					initTitleBar(R.string.select_product_base_info, R.id.head_back_btn);
					showPageView(this.attrView);
					((TextView) findViewById(R.id.txt_tip_attr)).setText(getString(R.string.select) + product.getStock_name() + "：");
					stockAttrList = (ListView) findViewById(R.id.list_stock_attr);
					stockAttrList.setOnItemClickListener(new ProductArticleClickListener(this));
					AttrAdapter attrAdapter = new AttrAdapter(this, stockValues);
					stockAttrList.setAdapter(attrAdapter);
					stockAttrLoaded = true;
				} else {
					initTitleBar(R.string.select_product_base_info, R.id.head_back_btn);
					showPageView(this.attrView);
				}
			} else {
				// With no stock choice, the product's own article id and price go to the cart and
				// no attribute text is stored.
				addToCart(product.getArticle_id(), null, product.getPrice());
			}
		}
	}

	/**
	 * Static, so it is shared by all instances; both favorite success callbacks clear it.
	 */
	static boolean favoriteInFlight = false;
	/**
	 * A positive id means the product is a favorite; 0 or a negative id means it is not.
	 */
	static boolean hasFavoriteId(long id) {
		return id > 0;
	}
	
	/**
	 * The first call builds the list, its footer, the adapter and the add button, then requests
	 * page consultPage. Later calls only re-show the page until consultLoaded is cleared.
	 */
	final void showConsult() {
		subPageShown = true;
		if (!consultLoaded) {
			// The initTitleBar override first hides both question buttons, so only the add button
			// passed here can remain.
			initTitleBar(R.string.product_consult, R.id.head_back_btn,R.id.consult_add_btn);
			showPageView(this.consultView);
			consultView.setVisibility(View.VISIBLE);
			
			
			
			httpClient = getHttp();
			httpClient.init();
			consultList = (ListView) findViewById(R.id.lv_product_consult_list);
			consultEmptyView = (LinearLayout) findViewById(R.id.ll_product_consult_empty);
			//绑定滚动监听
			consultList.setOnScrollListener(new ProductActivityLoadScrollListener(this));
			consultList.setOnItemClickListener(new ProductActivityFooterClickListener(this));
			consultList.setOnItemClickListener(new ProductActivityFooterItemListener(this));
			// The load-more footer is added before setAdapter, so it is part of the list from the
			// start; one left from an earlier build is taken off first, so the list holds it once.
			consultList.removeFooterView(loadMoreFooter);
			consultList.addFooterView(loadMoreFooter);
			consultItems = new ArrayList<QuestionAnswer>();
			consultAdapter = new ProductConsultAdapter(this, consultItems);
			// Kept hidden until getProductConsultSuccess decides between the list and the empty
			// view.
			consultList.setVisibility(View.GONE);
			consultList.setAdapter(consultAdapter);
			
			consultAddButton = (Button) findViewById(R.id.consult_add_btn);
			consultAddButton.setOnClickListener(new ProductConsultAddListener(this));
			
			showLoading(getString(R.string.product_consult_loading));
			loadConsultPage(consultPage);
		} else {
			initTitleBar(R.string.product_consult, R.id.head_back_btn,R.id.consult_add_btn);
			
			showPageView(this.consultView);
		}
	}

	/**
	 * Runs on every call: the question text is cleared and the submit listener is attached again.
	 * Nothing is sent until submit is pressed.
	 */
	final void showConsultAdd() {
		subPageShown = true;
		
		initTitleBar(R.string.product_consult, R.id.head_back_btn,R.id.consult_submit_btn);
		showPageView(this.consultAddView);
		consultAddView.setVisibility(View.VISIBLE);
		((EditText)findViewById(R.id.question_add_content)).setText("");
		consultSubmitButton = (Button) findViewById(R.id.consult_submit_btn);
		consultSubmitButton.setOnClickListener(new QuestionSubmitListener(this));
	}

	
	/**
	 * From a sub-page this goes to loadProduct, which only re-shows base info when that product is
	 * already loaded; from base info it closes the activity.
	 */
	final void goBack() {
		if (subPageShown) {
			loadProduct(this.productId);
		} else {
			ProductActivity.this.finish();
		}
	}
	
	/**
	 * Uses the focused view's window token; with no focused view nothing happens.
	 */
	final void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);  
		View v = getCurrentFocus();
		if(v != null){
			imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/**
	 * The discussion list mirrors the consult page: built once, paged by discussPage, with its
	 * own load-more footer.
	 */
	void showDiscuss() {
		subPageShown = true;
		if (!discussLoaded) {
			initTitleBar(R.string.product_discuss, R.id.head_back_btn);
			showPageView(this.discussView);
			discussView.setVisibility(View.VISIBLE);
			httpClient = getHttp();
			httpClient.init();
			discussList = (ListView) findViewById(R.id.lv_product_discuss_list);
			discussEmptyView = (LinearLayout) findViewById(R.id.ll_product_discuss_empty);
			discussList.setOnScrollListener(new ProductActivityScrollListener(this));
			discussList.setOnItemClickListener(new ProductActivityItemClickListener(this));
			discussList.removeFooterView(discussMoreFooter);
			discussList.addFooterView(discussMoreFooter);
			discussItems = new ArrayList<Evaluation>();
			discussAdapter = new DiscussAdapter(this, discussItems);
			// Hidden until getProductDiscussSuccess chooses between the list and the empty view.
			discussList.setVisibility(View.GONE);
			discussList.setAdapter(discussAdapter);
			showLoading(getString(R.string.product_discuss_loading));
			loadDiscussPage(discussPage);
		} else {
			initTitleBar(R.string.product_discuss, R.id.head_back_btn);
			showPageView(this.discussView);
		}
	}

	/**
	 * 加载更多
	 */
	protected final void loadNextDiscussPage() {
		discussMoreText.setText(R.string.loading);
		handler.postDelayed(new ProductDiscussLoadTask(this), 1000);
	}

	@Override
	/**请求失败回调*/
	public final void onHttpError(String body) {
		dismissLoading();
		
		this.goBack();
	}

	/**
	 * The reply is parsed as an integer. Null or empty becomes 0, which does not match
	 * successCode, and non-numeric text throws NumberFormatException. On success the question
	 * state is reset so showConsult rebuilds the list from page 1 with the new question.
	 */
	public void addQuestionSuccess(String addQuestionRs) {
		int questionAddCode = 0;
		if (addQuestionRs != null && !"".equals(addQuestionRs)) {
			questionAddCode = Integer.parseInt(addQuestionRs);
		}
		
		if(questionAddCode == successCode){
			
			hideKeyboard();
			
			UIHelper.showToast(ProductActivity.this, R.string.question_add_success);
			consultLoaded = false;
			consultPage = 1;
			showConsult();
			this.selectTab(consultTabButton);
		}else{
			UIHelper.showToast(ProductActivity.this, R.string.question_add_fail);
		}
	}

	/**
	 * The button tag holds the favorite id; the reply is parsed with Long.valueOf, which throws on
	 * non-numeric text.
	 */
	public void addUserFavoriteSuccess(String errorCode) {
		favoriteButton.setTag(Long.valueOf(errorCode));
		favoriteInFlight = false;
	}
	
	/**加载更多*/
	protected final void loadNextConsultPage() {
		loadMoreText.setText(R.string.loading);
		handler.postDelayed(new ProductConsultLoadTask(this), 1000);
	}

	/**隐藏进度条*/
	public final void dismissLoading() {
		handler.sendEmptyMessage(0);
	}

	/**
	 * A tag of 0 means the product is no longer a favorite by the hasFavoriteId rule.
	 */
	public void delUserFavoriteSuccess(String errorCode) {
		favoriteButton.setTag(Long.valueOf(0));
		favoriteInFlight = false;
	}

	/**
	 * The description text only decides between the web view and the empty view. The page itself
	 * is loaded from WEB_DOMAIN by product id and width, and zoom is enabled while
	 * setZoomControlGone hides the zoom buttons.
	 */
	public void getGoodsDescSuccess(String goodsDesc) {
		this.initTitleBar(R.string.product_desc, R.id.head_back_btn);
		this.showPageView(this.descContainer);
		descContainer.setVisibility(View.VISIBLE);
		descWebView = (WebView) findViewById(R.id.web_goods_desc);
		descEmptyView = (LinearLayout) findViewById(R.id.ll_product_desc_empty);
		descWebView.getSettings().setSupportZoom(true);
		descWebView.getSettings().setBuiltInZoomControls(true);
		descWebView.getSettings().setDefaultTextEncodingName("UTF-8");
		setZoomControlGone(descWebView);
		if (TextUtils.isEmpty(goodsDesc)) {
			descWebView.setVisibility(View.GONE);
			descEmptyView.setVisibility(View.VISIBLE);
		} else {
			int webPaddingWidth = 12;
		    DisplayMetrics dm = new DisplayMetrics();
		    getWindowManager().getDefaultDisplay().getMetrics(dm);

			descWebView.getSettings().setJavaScriptEnabled(true);
			// Width passed to the page: screen width in dp, minus the 12 dp padding, minus 5. For
			// example, 720 px at density 2 gives 360 − 12 − 5 = 343.
			int webViewWidth = new BigDecimal(dm.widthPixels).divide(new BigDecimal(dm.density), 0, RoundingMode.DOWN).intValue()
					- webPaddingWidth - 5 ;
			descWebView.loadUrl(this.getString(R.string.WEB_DOMAIN)+"/kp/module/product/showDesc?gd_id="+this.productId+"&width="+webViewWidth);
			descWebView.setVisibility(View.VISIBLE);
			descEmptyView.setVisibility(View.GONE);
		}
		descLoaded = true;
	}

	/**
	 * A reply with fewer than 10 items is treated as the last page, and the footer is removed. A
	 * reply of 10 or more advances consultPage for the next load. Items are appended to the
	 * adapter, not swapped in.
	 */
	public void getProductConsultSuccess(List<QuestionAnswer> proConsultList) {
		// A null list is logged as 0 and handled as an empty one below.
		Log.v("Korvan", "consultList.size():"+(proConsultList == null ? 0 : proConsultList.size()));
		dismissLoading();
		
		if (proConsultList != null && proConsultList.size() != 0) {
			consultList.setVisibility(View.VISIBLE);
			consultEmptyView.setVisibility(View.GONE);
			if (proConsultList.size() < 10) {
				consultList.removeFooterView(loadMoreFooter);
			} else {
				consultPage++;
			}
			consultItems = proConsultList;
			for (QuestionAnswer item : proConsultList) {
				consultAdapter.addConsult(item);
			}
			consultList.setSelection(consultLastVisible - consultVisibleCount +1);
			consultAdapter.notifyDataSetChanged();
		} else {
			// An empty reply removes the footer but keeps earlier pages; the empty view shows only
			// when the adapter holds nothing.
			consultList.removeFooterView(loadMoreFooter);
			if (consultAdapter.getCount() == 0) {
				consultList.setVisibility(View.GONE);
				consultEmptyView.setVisibility(View.VISIBLE);
			}
			Log.v("Korvan", "proConsultList.size():"+consultItems.size());
		}

		// Restores the footer text that loadNextConsultPage changed to loading.
		loadMoreText.setText(R.string.main_navigation_more);
		this.consultLoaded = true;
		
	}

	/**
	 * Same paging rules as getProductConsultSuccess, applied to discussPage and the review footer.
	 */
	public void getProductDiscussSuccess(List<Evaluation> proDisList) {
		dismissLoading();
		
		if (proDisList != null && proDisList.size() != 0) {
			discussList.setVisibility(View.VISIBLE);
			discussEmptyView.setVisibility(View.GONE);
			if (proDisList.size() < 10) {
				discussList.removeFooterView(discussMoreFooter);
			} else {
				discussPage++;
			}
			discussItems = proDisList;
			for (Evaluation item : proDisList) {
				discussAdapter.add(item);
			}
			discussList.setSelection(discussLastVisible - discussVisibleCount +1);
			discussAdapter.notifyDataSetChanged();
		} else {
			Log.v("Korvan", "proDisList.size():"+discussItems.size());
			discussList.removeFooterView(discussMoreFooter);
			if (discussAdapter.getCount() == 0) {
				discussList.setVisibility(View.GONE);
				discussEmptyView.setVisibility(View.VISIBLE);
			}
		}

		discussMoreText.setText(R.string.main_navigation_more);
		this.discussLoaded = true;
	}

	
	/**
	 * When logged in, the server's favorite_id is used. Otherwise the local favorite store is
	 * checked by product id, giving 0 when there is no entry. The star drawable is set only for a
	 * positive id and is never reset here.
	 */
	public void getProductProSuccess(Product proInfo) {
		getProductSuccess(proInfo);
		
		long favoriteId = proInfo.getFavorite_id();
		long product_id = proInfo.getGd_id();
		if (this.favoriteButton == null) {
			this.favoriteButton = (Button) findViewById(R.id.head_right_btn_favorite);
			this.favoriteButton.setVisibility(View.VISIBLE);
		}
		if (!AppContext.getInstance().isLoggedIn()) {
			favoriteId = 0;
			Favorite f = FavoriteService.findFavorite(product_id);
			if (f != null) {
				favoriteId = f.getFavorite_id();
			}
		}
		if (hasFavoriteId(favoriteId)) {
			favoriteButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.star2, 0, 0, 0);
		}
		// The tag carries the current favorite id for later clicks; the favorite callbacks update
		// it.
		favoriteButton.setTag(Long.valueOf(favoriteId));
		favoriteButton.setOnClickListener(new ProductFavoriteClickListener(this,product_id));
	}

	/**
	 * A new product clears every per-page loaded flag and page number, so each sub-page is
	 * rebuilt for it from its first page.
	 */
	public void getProductSuccess(Product proDetail) {
		this.baseInfoLoaded = false;
		this.descLoaded = false;
		this.discussLoaded = false;
		this.consultLoaded = false;
		this.stockAttrLoaded = false;
		this.recommendLoaded = false;
		this.subPageShown = false;
		this.discussPage = 1;
		this.consultPage = 1;

		this.initTitleBar(R.string.product_base_info, R.id.head_back_btn);
		this.showPageView(this.baseInfoView);
		
		baseInfoView.setVisibility(View.VISIBLE);
		
		splitAttrView = findViewById(R.id.goods_split_attr);
		stockAttrView = findViewById(R.id.stock_split_attr);
		orderActView =  findViewById(R.id.order_act);
		
		nameText = (TextView) findViewById(R.id.txt_product_name);
		priceText = (TextView) findViewById(R.id.txt_product_price);
		marketPriceText = (TextView) findViewById(R.id.txt_product_market_price);
		splitAttrText = (TextView) findViewById(R.id.txt_split_attr);
		splitValueText = (TextView) findViewById(R.id.txt_split_val);
		stockAttrText = (TextView) findViewById(R.id.txt_stock_attr);
		stockValText = (TextView) findViewById(R.id.txt_stock_val);
		orderActText = (TextView) findViewById(R.id.txt_product_order_act);
		freightText = (TextView) findViewById(R.id.txt_freight);
		discountText = (TextView) findViewById(R.id.txt_product_price_discount);
		
		imageGallery = (Gallery) this.findViewById(R.id.img_products);
		imageGallery.setOnItemClickListener(new ProductImageClickListener(this));
		
		// The title is rendered as HTML, so markup in it is styled rather than shown as text.
		nameText.setText(Html.fromHtml(proDetail.getTitle()));
		priceText.setText(proDetail.getPriceText());
		marketPriceText.setText(PriceFormatter.format(proDetail.getMarket_price()));
		// Strikes through the market price so it reads as the former price.
		marketPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); 
		
		// Each optional row, whether split attribute, stock or order activity, is hidden when its
		// name is empty.
		if(StringUtils2.isEmpty(proDetail.getSplit_name())){
			splitAttrView.setVisibility(View.GONE);
		}else{
			splitAttrText.setText(proDetail.getSplit_name()+"：");
			splitValueText.setText(proDetail.getSplit_value());
		}
		
		if(StringUtils2.isEmpty(proDetail.getStock_name())){
			stockAttrView.setVisibility(View.GONE);
		}else{
			stockAttrText.setText(proDetail.getStock_name()+"：");
			stockValText.setText(proDetail.getStockValString());
		}
		
		if(StringUtils2.isEmpty(proDetail.getOrder_act())){
			orderActView.setVisibility(View.GONE);
		}else{
			orderActText.setText(proDetail.getOrder_act());
		}
		// The badge shows when the price is 0, or when the discount is strictly between 0 and 10.
		// A discount of 8 shows "8折", while 10 hides the badge.
		if(proDetail.getPrice() == 0.0 || (proDetail.getDiscount() > 0 && proDetail.getDiscount() < 10)){
			discountText.setText(proDetail.getDiscount()+"折");
			discountText.setVisibility(View.VISIBLE);
		}else{
			discountText.setVisibility(View.GONE);
		}
		
		freightText.setText(proDetail.getFreightStr());
		imageGallery.setAdapter(new GalleryAdapter(this
				,proDetail.getImgs()));
	
		product = proDetail;
		dismissLoading();
		this.baseInfoLoaded = true;
		if (proDetail.getImgs().isEmpty()) {
			// Without images there is no picture to share.
			this.remoteImageUrl = this.localImagePath = null;
			return;
		}
		String imageUrl = this.getString(R.string.IMAGE_DOMAIN);
		if(!imageUrl.startsWith("http://")){
			this.remoteImageUrl = "http://"+imageUrl;
		}else{
			this.remoteImageUrl = imageUrl;
		}
		
		if(!imageUrl.endsWith("/")){
			this.remoteImageUrl +="/";
		}
		this.remoteImageUrl+=proDetail.getImgs().get(0);

        // The local path is the external storage root, then PIC_TEMP_PATH, then the image file
        // name with its extension changed to .jpg, so b.png becomes b.jpg. It is null when
        // external storage is not mounted.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
        {
        	localImagePath =Environment.getExternalStorageDirectory() 
        			+ AppContext.getInstance().getString(R.string.PIC_TEMP_PATH)
        			+ FileUtils.getFileName(proDetail.getImgs().get(0));
        			
        	localImagePath = localImagePath.substring(0, localImagePath.lastIndexOf("."))+".jpg";
        }else{
        	 localImagePath = null;
        }
	}

	/**
	 * Items are added to the adapter; an empty or null reply shows the empty view. Either way
	 * recommendLoaded is set, so the request is not repeated.
	 */
	public void getSameCateTopSaleSuccess(List<ProductItem> proDetailList) {
		dismissLoading();
		
		if (proDetailList != null && proDetailList.size() > 0) {
			recommendEmptyView.setVisibility(View.GONE);
			productGrid.setVisibility(View.VISIBLE);
			recommendAdapter.addItems(proDetailList);
		} else {
			recommendEmptyView.setVisibility(View.VISIBLE);
			productGrid.setVisibility(View.GONE);
		}
		
		recommendAdapter.notifyDataSetChanged();

		this.recommendLoaded = true;
		
	}

	/**
	 * Both question buttons are hidden first, so a page that does not pass them never shows them.
	 */
	@Override
	public void initTitleBar(int titleId, int... buttonIds) {
		findViewById(R.id.consult_add_btn).setVisibility(View.GONE);
		findViewById(R.id.consult_submit_btn).setVisibility(View.GONE);
		super.initTitleBar(titleId, buttonIds);
	}
	
	/**分享信息*/
	public void loadShareInfoSuccess(ShareInfo shareJsonResult) {
		if(shareJsonResult!=null){
			shareInfo = shareJsonResult;
			shareInfos = shareInfo.getShareInfoBeanList();
			if(shareInfos!=null && shareInfos.size()>0){
				//平台2与平台3使用同一个appkey及secret
				if(shareInfos!=null){
					for(ShareChannel info:shareInfos){
						if(info.getPlatform() == 2 && info.isTurnOnStatus()){
							//为平台3添加一个分享信息
							ShareChannel tempInfo = new ShareChannel();
							tempInfo.setAppkey(info.getAppkey());
							tempInfo.setSecret(info.getSecret());
							tempInfo.setPlatform(3);
							tempInfo.setTurnOnStatus(true);
							shareInfos.add(tempInfo);
							// Stops the loop right after the add; iterating further over a list
							// changed this way would throw ConcurrentModificationException.
							break;
						}
					}
				}
				
				shareButton = (Button)findViewById(R.id.head_right_btn_share);
				shareButton.setVisibility(View.VISIBLE);
				//标记客户端分享可用
				shareEnabled = true;
				shareButton.setOnClickListener(new ShareClickListener(this));
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.product);

		Intent intent = this.getIntent();
		this.productId = intent.getLongExtra("gd_id", 0);

		this.initTitleBar(R.string.product_base_info, R.id.head_back_btn,R.id.head_right_btn_favorite);

		//加载更多
		loadMoreFooter = getLayoutInflater().inflate(R.layout.load_more, null);
		loadMoreText = (TextView) loadMoreFooter.findViewById(R.id.btn_load_more);
		discussMoreFooter = getLayoutInflater().inflate(R.layout.load_more, null);
		discussMoreText = (TextView) discussMoreFooter.findViewById(R.id.btn_load_more);
		
		this.baseInfoView = this.findViewById(R.id.product_base_info);
		
		this.descContainer = (FrameLayout) this.findViewById(R.id.pro_goods_desc);
		this.recommendView = findViewById(R.id.ll_product_recommend);
		this.attrView = findViewById(R.id.product_attr);
		this.discussView = findViewById(R.id.product_discuss);
		this.consultView = findViewById(R.id.product_consult);
		this.consultAddView = findViewById(R.id.product_consult_add);
		
		// Any page left out of this array is never hidden when another page is shown.
		this.pageViews = new View[] { this.baseInfoView, this.attrView, descContainer, this.recommendView, this.discussView, this.consultView, this.consultAddView };
		
		this.findViewById(R.id.head_back_btn).setOnClickListener(new ProductBackClickListener(this));
		this.findViewById(R.id.head_right_btn_ask_question).setOnClickListener(new EmptyClickListener(this));

		this.findViewById(R.id.btn_add_cart).setOnClickListener(new ProductActivityButtonListener(this));
		
		descTabButton = (ImageButton) this.findViewById(R.id.image_button_desc);
		discussTabButton = (ImageButton) this.findViewById(R.id.image_button_discuss);
		consultTabButton = (ImageButton) this.findViewById(R.id.image_button_consult);
		recommendTabButton = (ImageButton) this.findViewById(R.id.image_button_recommend);
		tabButtons = new ImageButton[] { descTabButton, discussTabButton, consultTabButton, recommendTabButton };
		descTabButton.setOnClickListener(new ProductDescTabListener(this));
		discussTabButton.setOnClickListener(new ProductDiscussTabListener(this));
		consultTabButton.setOnClickListener(new ProductConsultTabListener(this));
		recommendTabButton.setOnClickListener(new ProductRecommendTabListener(this));
		
		// Entry modes 3 and 5 skip loadProduct, so product stays null until base info is loaded
		// later.
		if (entryMode == 0) {
			this.loadProduct(this.productId);
		} else if(entryMode == 3){
			entryMode = 0;
			this.showConsult();
			this.selectTab(consultTabButton);
		} else if (entryMode == 5) {
			entryMode = 0;
			this.showConsultAdd();
			this.selectTab(consultTabButton);
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK) && subPageShown) {
			this.loadProduct(this.productId);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Incoming requests from the share SDK are ignored.
	 */
	@Override
	public void onReq(BaseReq req) {
		
	}

	@Override
	public void onResp(BaseResp resp) {
		int result = 0;

		switch (resp.errCode) {
		case 0:
			result = R.string.errcode_success;
			break;
		case -2:
			result = R.string.errcode_cancel;
			break;
		case -4:
			result = R.string.errcode_deny;
			break;
		default:
			result = R.string.errcode_unknown;
			break;
		}
		
		Toast.makeText(this, result, Toast.LENGTH_LONG).show();
	}
	
	  /**
	   * Through reflection, this swaps the WebView's private mZoomButtonsController for one whose
	   * controls are hidden. If the field is missing, access is refused or view is not a WebView,
	   * the exception is printed and the zoom controls are left unchanged.
	   */
	  public void setZoomControlGone(View view)
	  {
	    try
	    {
	      Field field = WebView.class.getDeclaredField("mZoomButtonsController");
	      field.setAccessible(true);
	      ZoomButtonsController zoomController = new ZoomButtonsController(view);
	      zoomController.getZoomControls().setVisibility(View.GONE);
	      try
	      {
	        field.set(view, zoomController);
	      }
	      catch (IllegalArgumentException e)
	      {
	        e.printStackTrace();
	      }
	      catch (IllegalAccessException e)
	      {
	        e.printStackTrace();
	      }
	    }
	    catch (SecurityException e)
	    {
	      e.printStackTrace();
	    }
	    catch (NoSuchFieldException e)
	    {
	      e.printStackTrace();
	    }
	  }
}
