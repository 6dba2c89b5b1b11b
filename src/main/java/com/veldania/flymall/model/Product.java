/*
 * Holds the detail of one goods item, including activity data, and builds display text from it.
 * Prices are formatted through PriceFormatter, the freight and stock-spec lists are flattened into
 * single strings, and getTitle wraps name and pword in HTML spans. The constructor fills the
 * strings with "" and the stock and image lists with empty lists, so these builders work on a
 * fresh instance.
 */
package com.veldania.flymall.model;

import com.veldania.flymall.base.BaseModel;
import com.veldania.flymall.util.PriceFormatter;
import java.util.ArrayList;
import java.util.List;

/**
 * 活动商品详情
 * 
 * 
 */
public class Product extends BaseModel {

	private String splitName;// 询价属性名
	private String splitValue;// 询价属性值
	private String stockName;
	private String orderAct;
	private boolean hasStock;

	public final boolean isHasStock() {
		return hasStock;
	}

	private String name;
	private double marketPrice;
	private long favoriteId;

	public long getAct_id() {
		return actId;
	}

	public int getAct_type() {
		return actType;
	}

	public long getArticle_id() {
		return articleId;
	}

	public float getDiscount() {
		return discount;
	}

	public long getFavorite_id() {
		return favoriteId;
	}

	/**
	 * Returns the stored list itself, which is null on a new product because the constructor
	 * leaves freight unset.
	 */
	public List<Freight> getFreight() {
		return freight;
	}
	/**
	 * Appends name, formatted price and a space for each Freight, so the result keeps a trailing
	 * space; a null or empty list gives "". For options A and B the text is A's name and price, a
	 * space, then B's name and price and a space.
	 */
	public String getFreightStr(){
		StringBuilder result = new StringBuilder();
		if(freight != null && freight.size() > 0){
			for (Freight item : freight) {
				result.append(item.getName()).append(PriceFormatter.format(item.getPrice())).append(" ");
			}
		}
		return result.toString();
	}

	public long getGd_id() {
		return gdId;
	}

	public List<String> getImgs() {
		return imgs;
	}

	public String getMarketPriceText() {
		return PriceFormatter.format(marketPrice);
	}

	public double getMarket_price() {
		return marketPrice;
	}

	public double getMax_price() {
		return maxPrice;
	}

	public String getName() {
		return name;
	}

	public String getOrder_act() {
		return orderAct;
	}

	public double getPrice() {
		return price;
	}

	public String getPriceText() {
		String priceRegion;
		// Exact double comparison: a single value shows only when price and maxPrice are
		// identical, as on a fresh instance where both are 0. With price 9.9 and maxPrice 19.9 the
		// text is format(9.9) + "~" + format(19.9).
		if (price == maxPrice) { // 没有价格区间
			priceRegion = PriceFormatter.format(price);
		} else {
			priceRegion = PriceFormatter.format(price) + "~"
					+ PriceFormatter.format(maxPrice);
		}

		return priceRegion;
	}

	public String getPword() {
		return pword;
	}

	public String getSplit_name() {
		return splitName;
	}

	public String getSplit_value() {
		return splitValue;
	}

	public String getStockValString() {
		String result = "";

		StringBuilder stockValString = new StringBuilder();
		if (stockVals != null && stockVals.size() != 0) {
			for (int i = 0; i < stockVals.size(); i++) {
				String stockAttr = stockVals.get(i).getAttr_val(); // Red/S
				stockValString.append(stockAttr);
				// The separator goes only between values, so ["Red", "S"] becomes "Red、S" and a
				// single value gets none; a null or empty list returns "".
				if (i + 1 < stockVals.size()) {
					stockValString.append("、");
				}
			}

			result = stockValString.toString();
		}

		return result;
	}

	public String getStock_name() {
		return stockName;
	}

	public List<ProductAttr> getStock_vals() {
		return stockVals;
	}

	/**
	 * 商品简介
	 * 
	 * @return
	 */
	public String getTitle() {
		// Builds <span>name</span><span><font color="red">pword</font></span>, inserting both
		// values verbatim, so a null set later prints as "null".
		StringBuilder result = new StringBuilder();
			result.append("<span>").append(name).append("</span>");
			result.append("<span>");
			result.append("<font color=\"red\">").append(pword)
					.append("</font>");
			result.append("</span>");

		return result.toString();
	}

	public void setAct_id(long actId) {
		this.actId = actId;
	}

	public void setAct_type(int actType) {
		this.actType = actType;
	}

	public void setArticle_id(long articleId) {
		this.articleId = articleId;
	}

	public void setDiscount(float discount) {
		this.discount = discount;
	}

	public void setFavorite_id(long favoriteId) {
		this.favoriteId = favoriteId;
	}

	public void setFreight(List<Freight> freight) {
		this.freight = freight;
	}

	public void setGd_id(long gdId) {
		this.gdId = gdId;
	}

	public void setHasStock(boolean hasStock) {
		this.hasStock = hasStock;
	}

	public void setImgs(List<String> imgs) {
		this.imgs = imgs;
	}

	public void setMarket_price(double marketPrice) {
		this.marketPrice = marketPrice;
	}

	public void setMax_price(double maxPrice) {
		this.maxPrice = maxPrice;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setOrder_act(String orderAct) {
		this.orderAct = orderAct;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public void setPword(String pword) {
		this.pword = pword;
	}

	public void setSplit_name(String splitName) {
		this.splitName = splitName;
	}

	public void setSplit_value(String splitValue) {
		this.splitValue = splitValue;
	}

	public void setStock_name(String stockName) {
		this.stockName = stockName;
	}

	public void setStock_vals(List<ProductAttr> stockVals) {
		this.stockVals = stockVals;
	}
	/**
	 * These fields are declared below the accessors; discount and actId are not touched in the
	 * constructor and start at 0.
	 */
	private double maxPrice;
	private long actId;
	private long articleId;
	private float discount;
	private String pword;
	 
	private double price;
	private List<Freight> freight;
	 
	private long gdId;
	private int actType;
	private List<String> imgs = new ArrayList<String>(6);
	private List<ProductAttr> stockVals;

	/**
	 * Resets prices and ids to 0 and text fields to "" so getTitle and the price text never see
	 * null on a new product; imgs and stockVals become empty lists.
	 */
	public Product() {
		price = 0;
		maxPrice = 0;
		marketPrice = 0;
		name = "";
		pword = "";
		splitName = "";
		splitValue = "";
		orderAct = "";
		stockName = "";
		hasStock = false;
		gdId = 0;
		actType = 0;
		imgs = new ArrayList<String>(6);
		favoriteId = 0;
		articleId = 0;
		stockVals = new ArrayList<ProductAttr>();
	}
}
