/*
 * Drives the mall home screen. initViews binds the header views inside the refreshable list, then
 * asks dataLoader for banners, a time-limited sale, hot, rebate and new products, and stores.
 * Results come back through the public Success methods. Each shows or hides its module together
 * with its navigation row, and posts non-empty lists to messageHandler, whose show method fills a
 * fixed number of slots and hides or blanks the rest. Banner results rebuild the indicator row and
 * start loopHandler. initViews must run before initHeader and before any result is handled, since
 * views, imageLoader and headTitle are bound only there; reloadData repeats the requests.
 */
package com.veldania.flymall.activity;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.veldania.flymall.adapter.ProductGridAdapter;
import com.veldania.flymall.api.ApiHelper;
import com.veldania.flymall.api.HttpCallback;
import com.veldania.flymall.manager.ImageLoader;
import com.veldania.flymall.model.CategoryBanner;
import com.veldania.flymall.model.GoodsItem;
import com.veldania.flymall.model.ProductItem;
import com.veldania.flymall.model.Store;
import com.veldania.flymall.util.CountdownTime;
import com.veldania.flymall.util.PriceFormatter;
import com.veldania.flymall.util.StringUtils2;
import com.veldania.flymall.util.TimeFormatter;
import com.veldania.flymall.ui.HomeListView;
import com.veldania.flymall.ui.LoadingView;
import com.veldania.flymall237.R;

import java.util.ArrayList;
import java.util.List;

public final class HomePresenter implements HttpCallback {
	ViewPager adPager; // 广告滚动
    /**
     * Row holding one indicator view per banner; rebuilt when banners arrive and recoloured by
     * updatePointIndicator.
     */
    private LinearLayout pointLayout;
    /**
     * Child index of the highlighted indicator; it starts at 0, matching the first point, which is
     * highlighted when the row is built.
     */
    private int currentPoint = 0;
    /**
     * Number of banners in the latest non-empty banner result; an empty result leaves it
     * unchanged.
     */
    int loopImageCount;
	HomeListView productListView;

    /**
     * Each module container is shown or hidden together with its navigation row by the matching
     * success callback.
     */
    private RelativeLayout timebuyModule,
            timebuyModuleNavi,
            hotProductModuleNavi,
            rebateModuleNavi,
            newProductModuleNavi,
            mendianModuleNavi;

    private LinearLayout hotProductModule,
            rebateProductModule,
            newProductModule,
            mendianModule;

	private TextView headTitle;
    private ImageButton searchButton;

	LoadingView loadingView;

    /**
     * Width of slot 0's image view, re-read at the start of showHotProducts and
     * showRebateProducts; the other slots derive their size from it.
     */
    int goodsImageWidth = 0;
    /**
     * Sort clauses passed to dataLoader; time-limited and hot items share one order, while new
     * products sort by start time.
     */
    private final String killSortOrder = "sellNum desc",
            hotSortOrder = "sellNum desc", newSortOrder = "startTime desc";

    /**
     * Cached slot sizes for new products and stores; 0 means not yet measured, and once a non-zero
     * width is read it is kept for later calls.
     */
    int newGoodsImageSize = 0, mendianImageSize = 0;

	/**
	 * Both handlers use the no-argument Handler constructor during field initialization, so they
	 * are bound to the looper of the thread that constructs the presenter.
	 */
	Handler loopHandler = new BannerAutoScrollHandler(this),
			messageHandler = new HomeMessageHandler(this);

	/**
	 * 加载网图.
	 */
	ImageLoader imageLoader; // 图片加载

	/**
	 * Latest non-empty new-products list; an empty result leaves the previous one in place.
	 */
	List<ProductItem> newProducts;

	/**
	 * Goods from the latest non-empty time-limited sale; only its first item is displayed.
	 */
	List<GoodsItem> killProducts;

	private View headerView;

	String imageDomain;

	MainActivity activity;

	/**
	 * Created in the constructor with this presenter as its HttpCallback; every load method goes
	 * through it.
	 */
	ApiHelper dataLoader;

	/**
	 * Receives the banner items in getLoopImagesSuccess.
	 */
	BannerPagerAdapter loopAdapter;

	/**
	 * 初始化主页
	 */
	public HomePresenter(MainActivity activity) {
		this.activity = activity;
		// No views are bound here; they are looked up in initViews, which must run before any
		// section result is handled.
		this.dataLoader = new ApiHelper(this);
		this.dataLoader.init();
	}
	
	/**
	 * 显示热销商品
	 */
	final void showHotProducts(List<ProductItem> hotProducts) {
		// Read from the laid-out view on each call, so before layout this width is 0 and every
		// slot size below follows from that.
		goodsImageWidth = ((ImageView)activity.findViewById(R.id.hot_goods_image0)).getWidth();
		int length = hotProducts.size();
        // Seven fixed slots: items beyond the seventh are ignored, and a slot without an item
        // keeps only the placeholder image.
        for (int i = 0; i < 7; i++) {
            ProductItem goods = null;
			if (length > i) {
				goods = hotProducts.get(i);
			}

            ImageView ivItem = null;
            switch(i) {
				case 0:
					ivItem = (ImageView) activity.findViewById(R.id.hot_goods_image0);
					break;
				case 1:
					ivItem = (ImageView) activity.findViewById(R.id.hot_goods_image1);
					break;
				case 2:
					ivItem = (ImageView) activity.findViewById(R.id.hot_goods_image2);
					break;
				case 3:
					ivItem = (ImageView) activity.findViewById(R.id.hot_goods_image3);
					break;
				case 4:
					ivItem = (ImageView) activity.findViewById(R.id.hot_goods_image4);
					break;
				case 5:
					ivItem = (ImageView) activity.findViewById(R.id.hot_goods_image5);
					break;
				case 6:
					ivItem = (ImageView) activity.findViewById(R.id.hot_goods_image6);
					break;
			}
            // Slot 0 is as tall as the full width; slots 1 to 6 use half of it minus 6. For
            // example, a width of 300 gives 300 for slot 0 and 144 for the rest.
            int newSize = i == 0 ? goodsImageWidth : (goodsImageWidth / 2 - 6);
			// A missing item passes an empty url, so that slot shows the unscaled placeholder.
			loadImage(goods == null ? "" : goods
					.getImg(), ivItem, newSize, newSize);

			// Only the height is changed; each image's width still comes from the layout.
			ViewGroup.LayoutParams lp = ivItem.getLayoutParams();
			lp.height = newSize;
			ivItem.setLayoutParams(lp);

            TextView tvPrice = null;
            switch(i) {
				case 0:
					tvPrice = (TextView) activity.findViewById(R.id.hot_goods_price0);
					break;
				case 1:
					tvPrice = (TextView) activity.findViewById(R.id.hot_goods_price1);
					break;
				case 2:
					tvPrice = (TextView) activity.findViewById(R.id.hot_goods_price2);
					break;
				case 3:
					tvPrice = (TextView) activity.findViewById(R.id.hot_goods_price3);
					break;
				case 4:
					tvPrice = (TextView) activity.findViewById(R.id.hot_goods_price4);
					break;
				case 5:
					tvPrice = (TextView) activity.findViewById(R.id.hot_goods_price5);
					break;
				case 6:
					tvPrice = (TextView) activity.findViewById(R.id.hot_goods_price6);
					break;
			}
            // The price text's parent must be a LinearLayout. That whole row is shown for a filled
            // slot and removed from the layout for an empty one.
            LinearLayout llMarket = (LinearLayout)tvPrice.getParent();
            if (null != goods) {
                ivItem.setOnClickListener(new ItemClickListener(this, goods));
                llMarket.setVisibility(View.VISIBLE);
                tvPrice.setText(PriceFormatter.format(goods == null ? 0d : goods.getPrice()));
            } else {
				llMarket.setVisibility(View.GONE);
			}
        }
	}
	
	/**
	 * 加载图片
	 * @param url
	 * @param ivItem
	 * @param width
	 * @param height
	 */
	final void loadImage(String url, ImageView ivItem, int width, int height) {
		// The default drawable becomes the placeholder handed to imageLoader together with the
		// url.
		Bitmap bitmap = ImageLoader.decodeResource(activity.getResources(), R.drawable.image_default);
		// A slot not yet measured gives a size of 0 or less, which createScaledBitmap refuses, so
		// its placeholder stays unscaled.
		if (StringUtils2.isValid(url) && width > 0 && height > 0) {
			bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
		}
		this.imageLoader.displayImage(url, ivItem, bitmap, width, height, 0);
	}
	
	/**
	 * 重新加载数据
	 */
	final void reloadData() {
		// Issues the same six requests as initViews, in a different order; each result is handled
		// on its own by its callback.
		loadNewProducts();
		this.dataLoader.getLoopImages(".");
		loadKillProducts();
		loadHotProducts();
		loadRebateProducts();
		loadMendians();

		// The list's refresh state ends as soon as the requests are issued, not from the result
		// callbacks.
		this.productListView.onRefreshComplete();
	}
	
	/**
	 * 更新返利商品
	 */
	final void showRebateProducts(List<ProductItem> rebateProducts) {
		// Same slot logic and sizes as showHotProducts, applied to the rebate slots; a filled slot
		// opens its product through ProductClickListener.
		goodsImageWidth = ((ImageView)activity.findViewById(R.id.rebate_goods_image0)).getWidth();
		int length = rebateProducts.size();
        for (int i = 0; i < 7; i++) {
            ProductItem goods = null;
			if (length > i) {
				goods = rebateProducts.get(i);
			}

            ImageView ivItem = null;
            switch(i) {
				case 0:
					ivItem = (ImageView) activity.findViewById(R.id.rebate_goods_image0);
					break;
				case 1:
					ivItem = (ImageView) activity.findViewById(R.id.rebate_goods_image1);
					break;
				case 2:
					ivItem = (ImageView) activity.findViewById(R.id.rebate_goods_image2);
					break;
				case 3:
					ivItem = (ImageView) activity.findViewById(R.id.rebate_goods_image3);
					break;
				case 4:
					ivItem = (ImageView) activity.findViewById(R.id.rebate_goods_image4);
					break;
				case 5:
					ivItem = (ImageView) activity.findViewById(R.id.rebate_goods_image5);
					break;
				case 6:
					ivItem = (ImageView) activity.findViewById(R.id.rebate_goods_image6);
					break;
			}
            int newSize = i == 0 ? goodsImageWidth : (goodsImageWidth / 2 - 6);
			loadImage(goods == null ? "" : goods
					.getImg(), ivItem, newSize, newSize);

			ViewGroup.LayoutParams lp = ivItem.getLayoutParams();
			lp.height = newSize;
			ivItem.setLayoutParams(lp);

            TextView tvPrice = null;
            switch(i) {
				case 0:
					tvPrice = (TextView) activity.findViewById(R.id.rebate_goods_price0);
					break;
				case 1:
					tvPrice = (TextView) activity.findViewById(R.id.rebate_goods_price1);
					break;
				case 2:
					tvPrice = (TextView) activity.findViewById(R.id.rebate_goods_price2);
					break;
				case 3:
					tvPrice = (TextView) activity.findViewById(R.id.rebate_goods_price3);
					break;
				case 4:
					tvPrice = (TextView) activity.findViewById(R.id.rebate_goods_price4);
					break;
				case 5:
					tvPrice = (TextView) activity.findViewById(R.id.rebate_goods_price5);
					break;
				case 6:
					tvPrice = (TextView) activity.findViewById(R.id.rebate_goods_price6);
					break;
			}
            LinearLayout llMarket = (LinearLayout)tvPrice.getParent();
            if (null != goods) {
                ivItem.setOnClickListener(new ProductClickListener(this, goods));
                llMarket.setVisibility(View.VISIBLE);
                tvPrice.setText(PriceFormatter.format(goods == null ? 0d : goods.getPrice()));
            } else {
				llMarket.setVisibility(View.GONE);
			}
        }
	}
	
	/**
	 * 加载新品数据
	 */
	final void loadNewProducts() {
		// Requests with an empty keyword and newSortOrder; the 3 equals the number of slots
		// showNewProducts fills.
		this.dataLoader.loadLvProductDataByKeyWord("", 3, 1, newSortOrder);
	}
	
	/**
	 * 更新新品列表
	 */
	final void showNewProducts(List<ProductItem> newProducts) {
		int length = newProducts.size();
        // Three slots; a missing product hides its name, price and price title.
        for (int i = 0; i < 3; i++) {

            ProductItem product = null;
			if (length > i) {
				product = newProducts.get(i);
			}

            // Resource ids are picked per slot; the trailing 0 is never reached, because i stays
            // below 3.
            int rlNewGoodsImageResource = i == 0 ? R.id.new_goods_image1 : (i == 1 ? R.id.new_goods_image2 : (i == 2 ? R.id.new_goods_image3 : 0));
            ImageView ivItem = (ImageView) activity.findViewById(rlNewGoodsImageResource);
            // The parent RelativeLayout's width is cached the first time it is non-zero. If the
            // parent is not laid out yet it reads 0, and it is measured again on the next call.
            if (this.newGoodsImageSize == 0) {
                this.newGoodsImageSize = ((RelativeLayout)ivItem.getParent()).getWidth();
            }

            ViewGroup.LayoutParams iItemParmas = ivItem.getLayoutParams();
            int newSize = this.newGoodsImageSize;
            // Width and height are both set, so every new-product image is a square of the cached
            // size.
            iItemParmas.width = iItemParmas.height = newSize;
            ivItem.setLayoutParams(iItemParmas);
			loadImage(product == null ? "" : product
					.getImg(), ivItem, newSize, newSize);

            int tvNewGoodsNameResource = i == 0 ? R.id.new_goods_name1 : (i == 1 ? R.id.new_goods_name2 : (i == 2 ? R.id.new_goods_name3 : 0));
            int tvNewGoodsPriceResource = i == 0 ? R.id.new_goods_price1 : (i == 1 ? R.id.new_goods_price2 : (i == 2 ? R.id.new_goods_price3 : 0));
            int tvNewGoodsPriceTitleResource = i == 0 ? R.id.new_goods_price_title1 : (i == 1 ? R.id.new_goods_price_title2 : (i == 2 ? R.id.new_goods_price_title3 : 0));

            TextView tvNewGoodsName = (TextView) activity.findViewById(tvNewGoodsNameResource),
                    tvNewGoodsPrice = (TextView) activity.findViewById(tvNewGoodsPriceResource),
                    tvNewGoodsPriceTitle = (TextView) activity.findViewById(tvNewGoodsPriceTitleResource);

			if (null != product) {
				tvNewGoodsName.setText(product.getName());
                tvNewGoodsName.setVisibility(View.VISIBLE);
				// The raw price is appended after the yuan sign without PriceFormatter, so a price
				// of 12.5 shows as ￥12.5.
				tvNewGoodsPrice.setText("￥" + product.getPrice());
                tvNewGoodsPrice.setVisibility(View.VISIBLE);
                tvNewGoodsPriceTitle.setVisibility(View.VISIBLE);

				// 商品点击事件
				ivItem.setOnClickListener(new PositionClickListener(this, i, product));
			} else {
                tvNewGoodsName.setVisibility(View.GONE);
                tvNewGoodsPriceTitle.setVisibility(View.GONE);
				tvNewGoodsPrice.setVisibility(View.GONE);
			}
        }
	}
	
	/**
	 * 加载门店列表
	 */
	final void loadMendians() {
		// The 3 equals the number of store slots showMendians fills.
		this.dataLoader.loadMendianData(3, 1);
	}
	
	/**
	 * 更新门店列表
	 */
	final void showMendians(List<Store> mendianProducts) {
		int length = mendianProducts.size();
        // Store slots use the same cached square sizing as new products; an empty slot keeps its
        // views visible, with the placeholder image and an empty name.
        for (int i = 0; i < 3; i++) {

            Store store = null;
			if (length > i) {
				store = mendianProducts.get(i);
			}

            int ivMendianItemResource = i == 0 ? R.id.mendian_image1 : (i == 1 ? R.id.mendian_image2 : (i == 2 ? R.id.mendian_image3 : 0));
            ImageView ivItem = (ImageView) activity.findViewById(ivMendianItemResource);
            if (this.mendianImageSize == 0) {
                this.mendianImageSize = ((RelativeLayout)ivItem.getParent()).getWidth();
            }

            ViewGroup.LayoutParams iItemParmas = ivItem.getLayoutParams();
            int newSize = this.mendianImageSize;
            iItemParmas.width = iItemParmas.height = newSize;
            ivItem.setLayoutParams(iItemParmas);
			loadImage(store == null ? "" : store
					.getImg(), ivItem, newSize, newSize);

			// 门店点击事件
			ivItem.setOnClickListener(new StoreClickListener(this, store));

            int tvMendianItemResource = i == 0 ? R.id.mendian_name1 : (i == 1 ? R.id.mendian_name2 : (i == 2 ? R.id.mendian_name3 : 0));

            TextView tvMendianName = (TextView) activity.findViewById(tvMendianItemResource);
			if (null != store) {
				tvMendianName.setText(store.getName());
			} else {
				tvMendianName.setText("");
			}
        }
	}
	
	/**
	 * 加载限时特购商品
	 */
	final void loadKillProducts() {
		this.dataLoader.getKillProItem("", 1, 1, killSortOrder);
	}
	
	/**
	 * 加载热销商品
	 */
	final void loadHotProducts() {
		// The 7 equals the number of hot slots showHotProducts fills.
		this.dataLoader.getHotProItem("", 7, 1, hotSortOrder);
	}

    /**
     * 加载返利商品
     */
    final void loadRebateProducts() {
        // The 7 equals the number of rebate slots showRebateProducts fills.
        this.dataLoader.getRebateActItem(7, 1);
    }

	public final HomePresenter initViews () {
		// The loading view and its reload listener are set up first, so onHttpError can show an
		// error for any request started below.
		this.loadingView = new LoadingView(activity);
		this.loadingView.setReloadListener(new HomeReloadListener(this));

        this.headTitle = (TextView)activity.findViewById(R.id.main_head_title);
        this.searchButton = (ImageButton)activity.findViewById(R.id.main_head_search);
		this.searchButton.setOnClickListener(new HomeSearchClickListener(this));

		this.imageDomain = activity.getResources().getString(R.string.IMAGE_DOMAIN);
		// imageLoader must exist before any show method runs, since loadImage calls it.
		this.imageLoader = new ImageLoader();

		this.productListView = (HomeListView)activity.findViewById(R.id.lv_new_products_list);
		this.productListView.setVisibility(View.VISIBLE);

		this.headerView = activity.getLayoutInflater().inflate(R.layout.frame_home_headv3, null);

		// The grid adapter starts with an empty list, so the header modules are the list's visible
		// content.
		this.productListView.addHeaderView(this.headerView);
		ArrayList<ProductItem> activityPros = new ArrayList<ProductItem>();
		ProductGridAdapter activityProAdapter = new ProductGridAdapter(activity, activityPros);
		this.productListView.setAdapter(activityProAdapter);
		activityProAdapter.notifyDataSetChanged();
		this.productListView.setonRefreshListener(new HomeRefreshListener(this));

        // Module containers and navigation rows are found in headerView itself, while the show
        // methods later reach their slots through activity.findViewById.
        this.timebuyModule = (RelativeLayout)this.headerView.findViewById(R.id.timebuy_product_module);
        this.hotProductModule = (LinearLayout)this.headerView.findViewById(R.id.hot_product_module);
        this.rebateProductModule = (LinearLayout)this.headerView.findViewById(R.id.rebate_product_module);
        this.newProductModule = (LinearLayout)this.headerView.findViewById(R.id.new_product_module);
        this.mendianModule = (LinearLayout)this.headerView.findViewById(R.id.mendian_module);

        this.timebuyModuleNavi = (RelativeLayout)this.headerView.findViewById(R.id.timebuy_product_module_navi);
        this.hotProductModuleNavi = (RelativeLayout)this.headerView.findViewById(R.id.hot_product_module_navi);
        this.rebateModuleNavi = (RelativeLayout)this.headerView.findViewById(R.id.rebate_product_module_navi);
        this.newProductModuleNavi = (RelativeLayout)this.headerView.findViewById(R.id.new_product_module_navi);
        this.mendianModuleNavi = (RelativeLayout) this.headerView.findViewById(R.id.mendian_module_navi);

        this.adPager = (ViewPager) this.headerView.findViewById(R.id.ad_imgs);
        this.pointLayout = (LinearLayout) this.headerView.findViewById(R.id.point_linear);

        // The pager's adapter is in place before banners are requested, so getLoopImagesSuccess
        // only hands it items.
        this.loopAdapter = new BannerPagerAdapter(this);
        this.adPager.setAdapter(this.loopAdapter);
        this.adPager.setOnPageChangeListener(new BannerPageChangeListener(this));

        //基础数据加载
        this.dataLoader.getLoopImages(".");
        // These requests start only after every view above is bound, since their callbacks write
        // into those views.
        loadKillProducts();
        loadHotProducts();
        loadRebateProducts();
        loadNewProducts();
        loadMendians();

        //查看更多
		this.headerView.findViewById(R.id.tv_kill_pro_more).setOnClickListener(new KillProMoreClickListener(this));
		this.headerView.findViewById(R.id.tv_hot_pro_more).setOnClickListener(new HotProMoreClickListener(this));
		this.headerView.findViewById(R.id.tv_rebate_act_more).setOnClickListener(new RebateProMoreClickListener(this));
		this.headerView.findViewById(R.id.tv_new_pro_more).setOnClickListener(new NewProMoreClickListener(this));
		this.headerView.findViewById(R.id.tv_mendian_more).setOnClickListener(new MendianMoreClickListener(this));

		// Returns this so initHeader can be chained.
		return this;
	}
	/**
	 * Dims the previously highlighted point and highlights newPoint. For example, moving from 0 to
	 * 2 recolours children 0 and 2 and stores 2. If either index has no child, nothing changes and
	 * currentPoint is kept.
	 */
	public final void updatePointIndicator(int newPoint){
		LinearLayout linear = this.pointLayout;
		int currentIndex = newPoint;
		View oldView = linear.getChildAt(currentPoint);

		ImageView oldImageView;
		ImageView newImageView;
		View newView = linear.getChildAt(currentIndex);
		if(oldView != null && newView != null){
			oldImageView = (ImageView) oldView;
			newImageView = (ImageView) newView;
			oldImageView.setBackgroundResource(R.color.text_color_88717d83);
			newImageView.setBackgroundResource(R.color.text_color_3e8ad6);
			currentPoint = currentIndex;
		}
	}

    @Override
	public final void onHttpError(String methodName) {
		// Any failed request, whatever its methodName, puts the loading view into its error state;
		// its reload listener then resets it and requests every section again.
		this.loadingView.showError();
	}

	/**
	 * 初始化顶部栏
	 */
	public final HomePresenter initHeader() {
		// Requires initViews first, which binds headTitle and searchButton.
		this.headTitle.setText(R.string.app_name);
		this.searchButton.setVisibility(View.VISIBLE);
        return this;
	}
	
	/**
	 * 成功获取到热销商品
	 */
	public final void getHotProItemSuccess(List<ProductItem> proList) {
		// A null or empty list hides the hot module and its navigation row. Otherwise the list
		// goes to showHotProducts through messageHandler with code 1, so the slots are filled
		// later on that handler's looper rather than inside this call.
		if (proList != null && proList.size() > 0) {
			this.hotProductModule.setVisibility(View.VISIBLE);
			this.hotProductModuleNavi.setVisibility(View.VISIBLE);

            Message message = new Message();
            message.what = 1;
            message.obj = proList;
            this.messageHandler.sendMessage(message);
		} else {
			this.hotProductModule.setVisibility(View.GONE);
			this.hotProductModuleNavi.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 成功获取到限时特购活动数据
	 */
	public final void getKillProItemSuccess(String response) {
		// An invalid (empty) response hides the module and returns; a valid one is parsed.
		if (!StringUtils2.isValid(response)) {
			this.timebuyModule.setVisibility(View.GONE);
			this.timebuyModuleNavi.setVisibility(View.GONE);
			return;
		}
		JSONObject sale = JSON.parseObject(response);
		List<GoodsItem> proList = JSON.parseArray(sale.getString("actgoods"), GoodsItem.class);
		// The null check covers a missing actgoods key as well as an empty array.
		if (null == proList || proList.size() == 0) {
			this.timebuyModule.setVisibility(View.GONE);
			this.timebuyModuleNavi.setVisibility(View.GONE);
			return;
		}
		
		this.killProducts = proList;
		this.timebuyModule.setVisibility(View.VISIBLE);
		this.timebuyModuleNavi.setVisibility(View.VISIBLE);
		// All three times come from the response itself; getLongValue yields 0 for a missing key.
		long startTime = sale.getLongValue("start_time");
		long endTime = sale.getLongValue("end_time");
		long nowTime = sale.getLongValue("now_time");
		CountdownTime countdown;
		// Before the sale starts, the countdown runs to the start, otherwise to the end. Start
		// 1000 with now 400 gives 600; start 300, end 900 and now 400 gives 500.
		if (startTime > nowTime) {
			countdown = TimeFormatter.format(startTime - nowTime);
		} else {
			countdown = TimeFormatter.format(endTime - nowTime);
		}
		((TextView)activity.findViewById(R.id.timebuy_time_hh)).setText(countdown.getHours());
		((TextView)activity.findViewById(R.id.timebuy_time_mm)).setText(countdown.getMinutes());
		((TextView)activity.findViewById(R.id.timebuy_time_ss)).setText(countdown.getSeconds());
		GoodsItem firstGoods = proList.get(0);
		// 设置图片
		ImageView ivTimgBuyGoodsImg = (ImageView)activity.findViewById(R.id.timebuy_goods_img);// 商品图片
		// The placeholder is scaled to the image view's size from the layout.
		loadImage(firstGoods.getImage(), ivTimgBuyGoodsImg, ivTimgBuyGoodsImg.getLayoutParams().width, ivTimgBuyGoodsImg.getLayoutParams().height);
		ivTimgBuyGoodsImg.setOnClickListener(new GoodsClickListener(this));
		// 商品名称
		TextView tvTimeBuyGoodsName = (TextView)activity.findViewById(R.id.timebuy_goods_name);
		tvTimeBuyGoodsName.setText(firstGoods.getGd_name());
		// 活动价格
		TextView tvTimeBuyActPrice = (TextView)activity.findViewById(R.id.timebuy_act_price);
		tvTimeBuyActPrice.setText(PriceFormatter.format(firstGoods.getPrice()));
		// 市场价
		TextView tvTimeBuyGoodsPrice = (TextView)activity.findViewById(R.id.timebuy_goods_price);
		tvTimeBuyGoodsPrice.setText(PriceFormatter.format(firstGoods.getMarketPrice()));
        // The market price is drawn struck through beside the activity price.
        tvTimeBuyGoodsPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
	}
	
	/**
	 * 成功获取到轮播图
	 */
	public final void getLoopImagesSuccess(List<CategoryBanner> bannerItems) {
		// The loading view is dismissed even when no banners arrive; an empty result then returns
		// and leaves any earlier indicator row and pager items as they were.
		this.loadingView.dismiss();
		if (bannerItems == null || bannerItems.size() <= 0) {
			return;
		}
		
		int size = loopImageCount = bannerItems.size();
		this.pointLayout.removeAllViews();// 如果存在已有的轮播图 就先清除
		// Points split the screen width evenly. With 1080 pixels and 4 banners each gets 270,
		// drawn 267 wide, with a 3-pixel right margin on all but the last.
		int pointWidth = activity.getWindowManager().getDefaultDisplay().getWidth() / size;
		
		for (int i = 0; i < size; i++) {
			ImageView point = new ImageView(activity);
			if (i == 0) {
				point.setBackgroundResource(R.color.text_color_3e8ad6);
			} else {
				point.setBackgroundResource(R.color.text_color_88717d83);
			}
			pointLayout.addView(point);
			LinearLayout.LayoutParams layParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
			if (i < size - 1) {
				layParams.setMargins(0, 0, 3, 0);
			}
			layParams.width = pointWidth - 3;
			layParams.height = 10;
			point.setLayoutParams(layParams);
		}
		loopAdapter.setItems(bannerItems);
		adPager.setCurrentItem(1, false);// 设置当前页。默认显示第2位图片
		// Starts auto-scrolling by sending loopHandler an empty message with what 0 after 2000 ms;
		// each non-empty banner result sends another.
		loopHandler.sendEmptyMessageDelayed(0, 2000);
	}
	
	/**
	 * 成功获取到返利活动中的商品
	 */
	public final void getRebateActItemSuccess(List<ProductItem> proList) {
		// The new-products and store headers are numbered 3F and 4F while the rebate module shows,
		// and 2F and 3F when it is hidden, so the numbering stays consecutive.
		TextView tvAvtivityName3 = (TextView)activity.findViewById(R.id.new_product_module_navi_value);// 第三区域显示
		TextView tvAvtivityName4 = (TextView)activity.findViewById(R.id.mendian_module_navi_value);// 第四区域显示
		if (proList != null && proList.size() > 0) {
			this.rebateProductModule.setVisibility(View.VISIBLE);
			this.rebateModuleNavi.setVisibility(View.VISIBLE);
			tvAvtivityName3.setText("3F");
			tvAvtivityName4.setText("4F");

            // Code 2 routes the list to showRebateProducts.
            Message message = new Message();
            message.what = 2;
            message.obj = proList;
            this.messageHandler.sendMessage(message);
		} else {
			this.rebateProductModule.setVisibility(View.GONE);
			this.rebateModuleNavi.setVisibility(View.GONE);
			tvAvtivityName3.setText("2F");
			tvAvtivityName4.setText("3F");
		}
	}
	
	/**
	 * 成功获取到新品数据
	 */
	public final void loadLvProductDataSuccess(List<ProductItem> activityProducts) {
		// Only a non-empty list replaces newProducts; code 3 routes it to showNewProducts.
		if (activityProducts != null && activityProducts.size() > 0) {
			this.newProducts = activityProducts;
			this.newProductModule.setVisibility(View.VISIBLE);
			this.newProductModuleNavi.setVisibility(View.VISIBLE);

            Message message = new Message();
        	message.what = 3;
        	message.obj = activityProducts;
        	this.messageHandler.sendMessage(message);
		} else {
			this.newProductModule.setVisibility(View.GONE);
			this.newProductModuleNavi.setVisibility(View.GONE);
		}
	}

    /**
     * 成功获取到门店列表
     */
    public final void loadMendianDataSuccess(List<Store> mendians) {
		// Code 4 routes the stores to showMendians; a null or empty list hides the store module
		// and its navigation row.
		if (mendians != null && mendians.size() > 0) {
			this.mendianModule.setVisibility(View.VISIBLE);
			this.mendianModuleNavi.setVisibility(View.VISIBLE);

            Message message = new Message();
            message.what = 4;
            message.obj = mendians;
            this.messageHandler.sendMessage(message);
		} else {
			this.mendianModule.setVisibility(View.GONE);
			this.mendianModuleNavi.setVisibility(View.GONE);
		}
	}
	
}
