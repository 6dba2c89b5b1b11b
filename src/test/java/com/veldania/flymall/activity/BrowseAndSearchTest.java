/*
 * Drives the category tab, both search screens, both product lists and the attribute filter in
 * Robolectric against the MallServer fixture. addPhones puts extra phones into category 11 so that
 * a list spans more than one page. Most taps are followed by a short settle so that posted work
 * and replies can run before the next assertion. The filter runs as its own activity: its result
 * is handed back to the list with receiveResult, and the list then reloads. Assertions compare
 * product ids and the texts of rendered rows against the seeded catalogue.
 */
package com.veldania.flymall.activity;

import static com.veldania.flymall.AppDriver.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.veldania.flymall.AppDriver;
import com.veldania.flymall.model.ProductItem;
import com.veldania.flymall.server.MallServer;
import com.veldania.flymall237.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Categories, search, product lists and the attribute filter, as a user drives them.
 */
@RunWith(RobolectricTestRunner.class)
public class BrowseAndSearchTest {

	/**
	 * Each test starts from the fixture's seeded catalogue, categories and hot words.
	 */
	@Rule
	public final TestRule app = AppDriver.fixture();

	/** Adds n phones to category 11 on the server: "测试机i" of brand "品牌i", sold i times. */
	private static void addPhones(int n) {
		JSONArray products = MallServer.data().getJSONArray("products");
		// Product 0 is serialised once and parsed again for each clone, so editing a clone changes
		// neither product 0 nor any other clone.
		String model = products.getJSONObject(0).toJSONString();
		for (int i = 1; i <= n; i++) {
			JSONObject g = JSON.parseObject(model);
			// Ids run from 2001 upward; for example, addPhones(12) adds ids 2001 to 2012, named
			// 测试机1 to 测试机12.
			g.put("id", 2000 + i);
			g.put("cid", 11);
			g.put("name", "测试机" + i);
			g.put("brand", "品牌" + i);
			g.put("sellNum", i);
			products.add(g);
		}
	}

	/** The extras UIHelper.showProductListRedirect gives a category list. */
	private static Intent category(long id) {
		return new Intent().putExtra("cate_id", id);
	}

	private static Intent keyword(String k) {
		// "k" is the extra that both product lists and the search screens use for a keyword
		// search.
		return new Intent().putExtra("k", k);
	}

	private static List<Long> ids(List<ProductItem> products) {
		List<Long> ids = new ArrayList<Long>();
		for (ProductItem p : products)
			ids.add(p.getId());
		return ids;
	}

	private static List<String> items(ListView list) {
		List<String> out = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			out.add((String) list.getAdapter().getItem(i));
		return out;
	}

	private static void click(View view) {
		view.performClick();
		// The 400 ms settle lets work posted by the click, such as a reply or a list refresh,
		// finish before the caller asserts.
		AppDriver.settle(400);
	}

	/** Scrolls a product list towards its end until it grows (at most ten drags); the footer's text after each drag. */
	private static List<String> scrollToEnd(ListView list, List<ProductItem> products, TextView footer) {
		List<String> footers = new ArrayList<String>();
		// The size is captured once, so the loop stops at the first drag that makes the list grow,
		// or after ten drags.
		for (int size = products.size(), i = 0; i < 10 && products.size() == size; i++) {
			AppDriver.dragUp(list);
			// The footer is read right after the drag and before settling, which is when a request
			// in flight shows "加载中…".
			footers.add(footer.getText().toString());
			AppDriver.settle(300);
		}
		return footers;
	}

	/** Waits until the list's first page (or its empty text) has come: the footer's loading bar hides. */
	private static ProductListActivity loaded(ProductListActivity list) {
		// A hidden footer progress bar means the first request has finished, whether it brought
		// products or nothing.
		assertTrue(AppDriver.waitFor(() -> list.footerProgress.getVisibility() == View.GONE, 5000));
		return list;
	}

	/** Taps the visible row of a list that shows the given text. */
	private static void tapRow(ListView list, String text) {
		for (int i = 0; i < list.getChildCount(); i++) {
			View row = list.getChildAt(i);
			if (AppDriver.texts(row).contains(text)) {
				// The child index is offset by the first visible position; for example, the third
				// child with the first visible row at 5 is adapter position 7.
				int position = list.getFirstVisiblePosition() + i;
				list.performItemClick(row, position, list.getItemIdAtPosition(position));
				AppDriver.settle(400);
				return;
			}
		}
		// The failure message lists the rows that were visible, to show what the tap could see.
		throw new AssertionError(text + " not shown in " + AppDriver.texts(list));
	}

	private static boolean checked(ExpandableListView list, String text) {
		for (int i = 0; i < list.getChildCount(); i++)
			if (AppDriver.texts(list.getChildAt(i)).contains(text))
				return ((RadioButton) list.getChildAt(i).findViewById(R.id.itemattrs_id)).isChecked();
		throw new AssertionError(text + " not shown");
	}

	/** Opens the filter screen from a category list. */
	private static SearchAttrsActivity openFilter(ProductListActivity list) {
		list.findViewById(R.id.head_right_btn).performClick();
		SearchAttrsActivity filter = AppDriver.next(list);
		// Waits for the attribute groups to arrive, then settles so their rows are laid out before
		// any tap.
		AppDriver.waitFor(() -> filter.adapter.getGroupCount() > 0, 5000);
		AppDriver.settle(200);
		return filter;
	}

	/** Confirms the filter and hands its result back to the list, as the system does, letting the list reload. */
	private static void confirmFilter(SearchAttrsActivity filter, ProductListActivity list) {
		filter.findViewById(R.id.head_right_btn).performClick();
		assertTrue(filter.isFinishing());
		// Robolectric does not deliver a finished activity's result to its caller, so the filter's
		// code and intent are passed to the list by hand.
		shadowOf(list).receiveResult(new Intent(filter, SearchAttrsActivity.class), shadowOf(filter).getResultCode(),
				shadowOf(filter).getResultIntent());
		// A filter that matches no products would time out here, so the filters these tests choose
		// each match at least one product.
		assertTrue(AppDriver.waitFor(() -> !list.products.isEmpty(), 5000));
	}

	@Test
	public void categoryTabDrillsDownStepsBackAndOpensALeafsProducts() {
		MainActivity main = AppDriver.launch();
		ListView list = (ListView) main.findViewById(R.id.category_listView);
		View back = main.findViewById(R.id.head_cate_back_btn);
		click(main.findViewById(R.id.main_footbar_category));
		assertEquals(Arrays.asList("数码家电", "服饰鞋包", "食品饮料", "美妆个护"), AppDriver.texts(list));
		// At the top level there is no back button.
		assertEquals(View.GONE, back.getVisibility());

		tapRow(list, "数码家电");
		assertEquals(Arrays.asList("手机通讯", "电脑办公", "生活电器"), AppDriver.texts(list));
		assertEquals("数码家电", text(main, R.id.main_head_title));
		assertEquals(View.VISIBLE, back.getVisibility());

		// The main screen's Back key returns a level, as the header's back button does.
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AppDriver.settle(400);
		// After Back the top-level rows return and the header reverts to "分类".
		assertEquals("数码家电", AppDriver.texts(list).get(0));
		assertEquals("分类", text(main, R.id.main_head_title));
		assertEquals(View.GONE, back.getVisibility());
		tapRow(list, "食品饮料");
		click(back);
		// The header's back button also returns to the four top-level rows.
		assertEquals(4, AppDriver.texts(list).size());

		tapRow(list, "食品饮料");
		tapRow(list, "茶叶冲饮");
		ProductListActivity products = AppDriver.next(main);
		// The leaf's category id travels as the "cate_id" extra.
		assertEquals(32L, products.getIntent().getLongExtra("cate_id", 0));
		loaded(products);
		assertEquals(Arrays.asList(1021L, 1020L), ids(products.products));
	}

	@Test
	public void searchKeepsHistoryOffersHotWordsAndOpensTheResults() {
		MainActivity main = AppDriver.launch();
		// The search key on the main screen opens the search screen.
		main.onKeyDown(KeyEvent.KEYCODE_SEARCH, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SEARCH));
		SearchActivity search = AppDriver.next(main);
		AppDriver.settle(500);
		EditText box = (EditText) search.findViewById(R.id.search_editer);
		Button button = (Button) search.findViewById(R.id.search_cancel);
		View clear = search.findViewById(R.id.search_clearwords);
		assertEquals("取消", button.getText().toString());

		// Typing turns Cancel into Search; the clear button empties the box again.
		box.setText("坚果");
		assertEquals("搜索", button.getText().toString());
		click(clear);
		assertEquals("", box.getText().toString());
		assertEquals("取消", button.getText().toString());
		assertEquals(View.GONE, clear.getVisibility());

		// A blank keyword is refused: the box is emptied and nothing opens.
		box.setText("   ");
		box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		// No activity was started for the blank keyword.
		assertNull(shadowOf(search).getNextStartedActivity());
		assertEquals("", box.getText().toString());

		box.setText("坚果");
		box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		ProductListActivity results = AppDriver.next(search);
		assertEquals("坚果", results.getIntent().getStringExtra("k"));
		AppDriver.waitFor(() -> !results.products.isEmpty(), 5000);
		assertEquals(Arrays.asList(1017L), ids(results.products));

		click(search.findViewById(R.id.search_hot));
		ListView hot = (ListView) search.findViewById(R.id.hot_keyword_search_list);
		assertEquals(View.VISIBLE, hot.getVisibility());
		// Hot words are compared as sets, so their display order is not asserted.
		assertEquals(new HashSet<Object>(MallServer.data().getJSONArray("hotKeywords")), new HashSet<String>(items(hot)));
		String word = AppDriver.texts(hot.getChildAt(0)).get(0);
		// A word other than "坚果" is taken so that the history holds two distinct entries.
		if (word.equals("坚果"))
			word = AppDriver.texts(hot.getChildAt(1)).get(0);
		tapRow(hot, word);
		assertEquals(word, AppDriver.<ProductListActivity>next(search).getIntent().getStringExtra("k"));

		click(search.findViewById(R.id.search_history));
		ListView history = (ListView) search.findViewById(R.id.history_search_list);
		// The history lists the newest search first.
		assertEquals(Arrays.asList(word, "坚果"), items(history));
		tapRow(history, "坚果");
		assertEquals("坚果", AppDriver.<ProductListActivity>next(search).getIntent().getStringExtra("k"));
		// Searching an old entry again moves it to the front without adding a duplicate.
		assertEquals(Arrays.asList("坚果", word), items(history));

		box.setText("");
		// With an empty box the button reads Cancel, and tapping it closes the screen.
		click(button);
		assertTrue(search.isFinishing());
	}

	@Test
	public void hotWordsAreFetchedOnceADay() {
		AppDriver.start(SearchActivity.class, new Intent());
		AppDriver.settle(800);
		// The number of words from the first fetch.
		int fetched = MallServer.data().getJSONArray("hotKeywords").size();
		JSONArray words = new JSONArray();
		words.add("新词");
		// The server's words are replaced before the second launch on the same day.
		MallServer.data().put("hotKeywords", words);

		SearchActivity again = AppDriver.start(SearchActivity.class, new Intent());
		AppDriver.settle(800);
		click(again.findViewById(R.id.search_hot));
		// The same day's launch still shows the first fetch's count, so it did not show the
		// server's replacement words.
		assertEquals(fetched, items((ListView) again.findViewById(R.id.hot_keyword_search_list)).size());

		// A day later the stored refresh time has passed, and the tab shows the server's new words.
		RuntimeEnvironment.getApplication().getSharedPreferences("flymall", 0).edit()
				.putString("hot_update_time", String.valueOf(System.currentTimeMillis() - 1000)).commit();
		SearchActivity nextDay = AppDriver.start(SearchActivity.class, new Intent());
		AppDriver.settle(800);
		click(nextDay.findViewById(R.id.search_hot));
		assertEquals(Arrays.asList("新词"), items((ListView) nextDay.findViewById(R.id.hot_keyword_search_list)));
	}

	@Test
	public void betaSearchKeepsHistoryAndOpensTheResultsAlike() {
		BetaSearchActivity search = AppDriver.start(BetaSearchActivity.class, new Intent());
		EditText box = (EditText) search.findViewById(R.id.search_editer);
		Button button = (Button) search.findViewById(R.id.search_cancel);
		for (String keyword : new String[] { "坚果", "龙井" }) {
			box.setText(keyword);
			assertEquals("搜索", button.getText().toString());
			click(button);
			// Each search starts a list with the keyword in the "k" extra.
			assertEquals(keyword, shadowOf(search).getNextStartedActivity().getStringExtra("k"));
		}
		box.setText(" ");
		box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		assertNull(shadowOf(search).getNextStartedActivity());

		ListView history = (ListView) search.findViewById(R.id.history_search_list);
		// The newest search comes first, and the blank one was not recorded.
		assertEquals(Arrays.asList("龙井", "坚果"), items(history));
		tapRow(history, "坚果");
		assertEquals("坚果", shadowOf(search).getNextStartedActivity().getStringExtra("k"));
		assertEquals(Arrays.asList("坚果", "龙井"), items(history));
	}

	@Test
	public void productListSortsBySalesPriceAndTimeAndOpensAProduct() {
		ProductListActivity list = loaded(AppDriver.start(ProductListActivity.class, category(13)));
		// The default order is by sales; the three products fit in one page, so the footer already
		// reads "已加载全部".
		assertEquals(Arrays.asList(1007L, 1009L, 1008L), ids(list.products));
		assertEquals("已加载全部", list.footerText.getText().toString());
		assertEquals(View.VISIBLE, list.findViewById(R.id.head_right_btn).getVisibility());

		click(list.timeTab);
		assertEquals(Arrays.asList(1009L, 1008L, 1007L), ids(list.products));
		// The up arrow only shows for the ascending price sort.
		assertEquals(View.GONE, list.priceArrowUp.getVisibility());
		click(list.priceTab);
		assertEquals(Arrays.asList(1007L, 1008L, 1009L), ids(list.products));
		assertEquals(View.VISIBLE, list.priceArrowUp.getVisibility());
		// A second tap on the price tab reverses the order.
		click(list.priceTab);
		assertEquals(Arrays.asList(1009L, 1008L, 1007L), ids(list.products));
		click(list.salesTab);
		assertEquals(Arrays.asList(1007L, 1009L, 1008L), ids(list.products));

		tapRow(list.productListView, "九阳 破壁豆浆机 DJ13B");
		Intent product = shadowOf(list).getNextStartedActivity();
		assertEquals(ProductActivity.class.getName(), product.getComponent().getClassName());
		// The product screen receives the tapped product's id as "gd_id".
		assertEquals(1008L, product.getLongExtra("gd_id", 0));

		// A keyword list has no filter button; one that finds nothing says so.
		ProductListActivity none = loaded(AppDriver.start(ProductListActivity.class, keyword("没有这种商品")));
		assertEquals(View.GONE, none.findViewById(R.id.head_right_btn).getVisibility());
		assertEquals("暂无数据", none.footerText.getText().toString());
	}

	@Test
	public void theNextPageLoadsAtTheEndUntilAShortPageArrives() {
		addPhones(12);
		ProductListActivity list = loaded(AppDriver.start(ProductListActivity.class, category(11)));
		// Category 11 holds 15 phones (three seeded and 12 added); the first page brings 10 of
		// them.
		assertEquals(10, list.products.size());
		assertEquals("加载更多", list.footerText.getText().toString());

		List<String> footers = scrollToEnd(list.productListView, list.products, list.footerText);
		assertTrue(footers.toString(), footers.contains("加载中…"));
		// The second page brings the last 5; because it is short, the footer reads "已加载全部".
		assertEquals(15, list.products.size());
		// The set size shows that no product came twice across the pages.
		assertEquals(15, new HashSet<Long>(ids(list.products)).size());
		assertEquals("已加载全部", list.footerText.getText().toString());

		// After the short page, reaching the end asks for nothing more.
		scrollToEnd(list.productListView, list.products, list.footerText);
		assertEquals(15, list.products.size());
		assertEquals("已加载全部", list.footerText.getText().toString());
	}

	@Test
	public void betaProductListSortsPagesAndOpensAProductAlike() {
		addPhones(12);
		BetaProductListActivity list = AppDriver.start(BetaProductListActivity.class, category(11));
		assertTrue(AppDriver.waitFor(() -> list.footerProgress.getVisibility() == View.GONE, 5000));
		assertEquals(Arrays.asList(1001L, 1002L, 1003L), ids(list.products).subList(0, 3));
		// Two taps on the price sort put 1003 first.
		click(list.priceLayout);
		click(list.priceLayout);
		assertEquals(1003L, (long) list.products.get(0).getId());
		tapRow(list.listView, "荣耀 X50 5G手机 12GB+256GB");
		assertEquals(1003L, shadowOf(list).getNextStartedActivity().getLongExtra("gd_id", 0));

		// The beta list also pages through all 15 phones without duplicates.
		scrollToEnd(list.listView, list.products, list.footerText);
		assertEquals(15, new HashSet<Long>(ids(list.products)).size());
		assertEquals("已加载全部", list.footerText.getText().toString());

		BetaProductListActivity byWord = AppDriver.start(BetaProductListActivity.class, keyword("坚果"));
		// The first page lands before the sort is tapped.
		assertTrue(AppDriver.waitFor(() -> byWord.footerProgress.getVisibility() == View.GONE, 5000));
		// The keyword list finds only product 1017 under the time sort.
		click(byWord.timeRadio);
		assertEquals(Arrays.asList(1017L), ids(byWord.products));
	}

	@Test
	public void filterTakesOneValuePerGroupAndReloadsTheListFromPageOne() {
		ProductListActivity list = loaded(AppDriver.start(ProductListActivity.class, category(11)));
		SearchAttrsActivity filter = openFilter(list);
		ExpandableListView groups = filter.attrsListView;
		assertEquals(Arrays.asList("品牌", "价格", "颜色"), AppDriver.texts(groups));

		tapRow(groups, "品牌");
		// Within one group only one value stays chosen, so 荣耀 replaces 华为.
		tapRow(groups, "华为");
		tapRow(groups, "荣耀");
		assertTrue(checked(groups, "荣耀"));
		assertTrue(!checked(groups, "华为"));
		tapRow(groups, "价格");
		tapRow(groups, "1000元以上");
		// One choice from each of two groups.
		assertEquals(2, filter.adapter.getSelected().size());
		confirmFilter(filter, list);
		assertEquals(Arrays.asList(1003L), ids(list.products));
		assertEquals("已加载全部", list.footerText.getText().toString());

		// Clearing the choice brings back the whole category.
		filter = openFilter(list);
		// The filter's back button clears all choices; confirming then lists the whole category
		// again.
		click(filter.findViewById(R.id.head_back_btn));
		confirmFilter(filter, list);
		assertEquals(Arrays.asList(1001L, 1002L, 1003L), ids(list.products));
	}

	@Test
	public void aNewChoiceReplacesTheGroupsScrolledOffChoiceAndKeepsOtherGroups() {
		ProductListActivity list = loaded(AppDriver.start(ProductListActivity.class, category(21)));
		SearchAttrsActivity filter = openFilter(list);
		tapRow(filter.attrsListView, "尺码");
		// The drag scrolls the size group's values so that 180/96A comes into view.
		AppDriver.dragUp(filter.attrsListView);
		AppDriver.settle(500);
		tapRow(filter.attrsListView, "180/96A");
		confirmFilter(filter, list);
		assertEquals(Arrays.asList(1012L), ids(list.products));

		// Back at the top, M replaces 180/96A, which is scrolled off now; the brand chosen before it stays.
		SearchAttrsActivity again = openFilter(list);
		tapRow(again.attrsListView, "品牌");
		tapRow(again.attrsListView, "海澜之家");
		tapRow(again.attrsListView, "尺码");
		// setSelection(0) scrolls back to the top, where M is visible and 180/96A is off screen.
		again.attrsListView.setSelection(0);
		AppDriver.settle(200);
		tapRow(again.attrsListView, "M");
		assertEquals(2, again.adapter.getSelected().size());
		// getSelected holds one map per chosen group, keyed by the group's key: "brand" for the
		// brand group and "stock:尺码" for the size group.
		assertEquals("海澜之家", again.adapter.getSelected().get(0).get("brand").getName());
		assertEquals("M", again.adapter.getSelected().get(1).get("stock:尺码").getName());
		confirmFilter(again, list);
		assertEquals(Arrays.asList(1010L), ids(list.products));
	}

	@Test
	public void filterChoiceIsTheTappedValueAfterScrolling() {
		addPhones(12);
		ProductListActivity list = loaded(AppDriver.start(ProductListActivity.class, category(11)));
		SearchAttrsActivity filter = openFilter(list);
		ExpandableListView groups = filter.attrsListView;
		tapRow(groups, "品牌");
		AppDriver.dragUp(groups);
		AppDriver.settle(500);
		// The list must really be scrolled, so the visible child index differs from the adapter
		// position.
		assertTrue(groups.getFirstVisiblePosition() > 0);

		// The tapped row, not the one at its index among the visible rows, is checked and filtered on.
		String brand = null;
		// Takes the last visible added brand, a value only reachable after scrolling.
		for (int i = 0; i < groups.getChildCount(); i++)
			if (AppDriver.texts(groups.getChildAt(i)).get(0).matches("品牌\\d+"))
				brand = AppDriver.texts(groups.getChildAt(i)).get(0);
		tapRow(groups, brand);
		assertTrue(checked(groups, brand));
		assertEquals(brand, filter.adapter.getSelected().get(0).get("brand").getName());
		confirmFilter(filter, list);
		assertEquals(1, list.products.size());
		// substring(2) drops the two-character "品牌", so for example "品牌7" expects the phone
		// "测试机7".
		assertEquals("测试机" + brand.substring(2), list.products.get(0).getName());
	}

	@Test
	public void aFailedCategoryRequestHidesTheProgressAndSaysSo() {
		MainActivity main = AppDriver.launch();
		click(main.findViewById(R.id.main_footbar_category));
		// With the server stopped, the category request fails.
		MallServer.stop();
		tapRow((ListView) main.findViewById(R.id.category_listView), "数码家电");
		assertTrue(AppDriver.waitFor(() -> main.getString(R.string.load_error).equals(ShadowToast.getTextOfLatestToast()), 5000));
		// The failure both shows the load error toast and closes the progress dialog.
		assertFalse(main.progressDialog.isShowing());
	}

	@Test
	public void aClearedChoiceCanBeTappedAgain() {
		ProductListActivity list = loaded(AppDriver.start(ProductListActivity.class, category(11)));
		SearchAttrsActivity filter = openFilter(list);
		tapRow(filter.attrsListView, "品牌");
		tapRow(filter.attrsListView, "华为");
		// Clearing the choices must leave 华为 selectable, and tapping it again checks it and
		// filters on it.
		click(filter.findViewById(R.id.head_back_btn));
		tapRow(filter.attrsListView, "品牌");
		tapRow(filter.attrsListView, "华为");
		assertTrue(checked(filter.attrsListView, "华为"));
		confirmFilter(filter, list);
		assertEquals(Arrays.asList(1002L), ids(list.products));
	}
}
