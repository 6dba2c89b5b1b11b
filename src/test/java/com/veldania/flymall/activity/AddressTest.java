/*
 * Drives the address screens in Robolectric against the in-process MallServer. Each test checks
 * what the screens show and what the server's "addresses" array holds afterwards. The helpers open
 * the list from a logged-in main screen and wait for its progress dialog to close. They then lay
 * out the rows and tap fields and menu rows. The tapping goes through choose, which asserts that a
 * new AlertDialog opened before it clicks the named entry. The tests start from two stored
 * addresses, so the first address a test adds is expected under id 3 and label "地址3".
 */
package com.veldania.flymall.activity;

import static com.veldania.flymall.AppDriver.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.veldania.flymall.AppDriver;
import com.veldania.flymall.db.BaseDao;
import com.veldania.flymall.model.Address;
import com.veldania.flymall.server.MallServer;
import com.veldania.flymall237.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Addresses: the list from the member centre and in checkout's select mode, adding, editing, deleting and
 * the default, the form's checks and the municipality branch of the area pickers.
 */
@RunWith(RobolectricTestRunner.class)
public class AddressTest {

	/**
	 * Each test runs under this fixture; the server data and AREAS rows the assertions name come
	 * from it.
	 */
	@Rule
	public final TestRule app = AppDriver.fixture();

	/** The member centre's address row opens the list, which loads the user's addresses (launching fills AREAS). */
	private static AddressListActivity openList() {
		MainActivity main = AppDriver.launchLoggedIn();
		main.findViewById(R.id.user_address_tablerow).performClick();
		AddressListActivity list = AppDriver.next(main);
		loaded(list);
		return list;
	}

	private static void loaded(AddressListActivity list) {
		// The null check comes first: it keeps isShowing from being called on a dialog that does
		// not exist yet, and it stops the wait from passing before any load has begun; the wait
		// gives up after 5000 ms.
		assertTrue(AppDriver.waitFor(() -> list.progressDialog != null && !list.progressDialog.isShowing(), 5000));
		// Robolectric does not lay out a ListView's rows by itself; populateItems creates the
		// child views that row() reads with getChildAt.
		shadowOf(listView(list)).populateItems();
	}

	/** Comes back to the list from a screen it opened: it reloads on resume. */
	private static void back(AddressListActivity list) {
		// The list reloads in onResume, so a pause and resume cycle stands in for coming back from
		// the add or edit screen, and loaded then waits for that reload.
		AppDriver.controller(list).pause().resume();
		loaded(list);
	}

	private static ListView listView(AddressListActivity list) {
		return (ListView) list.findViewById(R.id.address_listView);
	}

	private static List<String> row(AddressListActivity list, int position) {
		// The position is a child index among the populated rows, so this gives the texts of one
		// rendered row in layout order.
		return AppDriver.texts(listView(list).getChildAt(position));
	}

	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	private static List<String> items(AlertDialog dialog) {
		List<String> out = new ArrayList<String>();
		for (int i = 0; i < dialog.getListView().getCount(); i++)
			out.add(String.valueOf(dialog.getListView().getAdapter().getItem(i)));
		return out;
	}

	/** Taps a field and picks the given entry of the dialog it opens; returns the entries it offered. */
	private static List<String> pick(View tapped, String entry) {
		return choose(tapped::performClick, entry);
	}

	/** Taps a row of the list and picks the given entry of its menu; returns the entries it offered. */
	private static List<String> menu(AddressListActivity list, int position, String entry) {
		return choose(() -> shadowOf(listView(list)).performItemClick(position), entry);
	}

	private static List<String> choose(Runnable tap, String entry) {
		// The dialog from before the tap is kept so the next assertion proves that the tap opened
		// a fresh dialog rather than finding one left from an earlier step.
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		tap.run();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog != before);
		List<String> offered = items(dialog);
		// The entry must be one of the offered items; the whole offered list is returned so
		// callers can assert the menu or picker contents as well.
		shadowOf(dialog).clickOnItem(offered.indexOf(entry));
		return offered;
	}

	/** Taps "add" and fills in the name, mobile and post code. */
	private static AddressAddActivity addForm(AddressListActivity list, String code) {
		list.findViewById(R.id.address_add_btn).performClick();
		AddressAddActivity add = AppDriver.next(list);
		type(add, R.id.address_add_name, "李四");
		type(add, R.id.address_add_mobile, "13912345678");
		type(add, R.id.address_add_code, code);
		return add;
	}

	/** Taps a view and returns the toast it gave. */
	private static String toastOf(View tapped) {
		// Resetting first means the returned text can only come from this tap, not from a toast
		// left by an earlier step.
		ShadowToast.reset();
		tapped.performClick();
		return ShadowToast.getTextOfLatestToast();
	}

	private static void save(Activity screen) {
		screen.findViewById(R.id.address_save_btn).performClick();
		// Polls up to 5000 ms for the screen to finish; a refused form stays open, so the wait
		// fails there before the success toast is checked.
		assertTrue(AppDriver.waitFor(screen::isFinishing, 5000));
		assertEquals("操作成功！", ShadowToast.getTextOfLatestToast());
	}

	private static JSONObject stored(long id) {
		// A linear scan of the server's live array; it returns null when no entry has the id, so
		// callers that dereference the result expect the id to exist.
		for (Object o : MallServer.data().getJSONArray("addresses"))
			if (((JSONObject) o).getLongValue("id") == id)
				return (JSONObject) o;
		return null;
	}

	@Test
	public void theMemberCentreListsTheUsersAddressesWithTheDefaultMarked() {
		AddressListActivity list = openList();

		assertEquals("收货地址", text(list, R.id.main_head_title));
		assertEquals(2, listView(list).getCount());
		// Row 0 is the default, and its "默认" badge text sits between the label and the name.
		assertEquals(Arrays.asList("地址1", "默认", "张三", "13800138000", "浙江省杭州市西湖区文三路478号华星时代广场A座1201室"), row(list, 0));
		assertFalse(row(list, 1).contains("默认"));
	}

	@Test
	public void addingAnAddressSendsItAndTheListShowsItOnReturn() {
		AddressListActivity list = openList();
		AddressAddActivity add = addForm(list, "518057");
		// The picker order follows the area data, and each later picker offers only the children
		// of the level picked above it.
		assertEquals(Arrays.asList("北京", "上海", "浙江省", "广东省"), pick(add.findViewById(R.id.address_add_province), "广东省"));
		assertEquals(Arrays.asList("广州市", "深圳市"), pick(add.findViewById(R.id.address_add_city), "深圳市"));
		assertEquals(Arrays.asList("罗湖区", "福田区", "南山区"), pick(add.findViewById(R.id.address_add_area), "南山区"));
		type(add, R.id.address_add_address, "科技园1号");
		save(add);

		// With two seeded addresses, the new one is expected to be stored as id 3 for the
		// logged-in user 10001.
		JSONObject sent = stored(3);
		assertEquals(10001, sent.getLongValue("uid"));
		assertEquals("深圳市", sent.getString("city"));
		// The third row only appears after the reload on resume.
		back(list);
		assertEquals(Arrays.asList("地址3", "李四", "13912345678", "广东省深圳市南山区科技园1号"), row(list, 2));
	}

	@Test
	public void editingAnAddressChecksItsFieldsSendsTheChangesAndCloses() {
		AddressListActivity list = openList();
		// The default address's menu has no "set default".
		assertEquals(Arrays.asList("编辑", "删除"), menu(list, 0, "编辑"));
		AddressEditActivity edit = AppDriver.next(list);
		assertEquals("编辑收货地址", text(edit, R.id.main_head_title));
		assertEquals("浙江省", text(edit, R.id.address_add_province));
		assertEquals("杭州市", text(edit, R.id.address_add_city));
		assertEquals("西湖区", text(edit, R.id.address_add_area));

		// A ten-digit number is refused with the mobile toast, and the screen stays open.
		type(edit, R.id.address_add_mobile, "1380013800");
		assertEquals("请填写手机号码！", toastOf(edit.findViewById(R.id.address_save_btn)));
		assertFalse(edit.isFinishing());

		type(edit, R.id.address_add_mobile, "13800138001");
		// The area picker knows the stored city from the AREAS table.
		assertEquals(Arrays.asList("上城区", "西湖区", "滨江区"), pick(edit.findViewById(R.id.address_add_area), "滨江区"));
		save(edit);

		JSONObject sent = stored(1);
		assertEquals("13800138001", sent.getString("mobile"));
		assertEquals("滨江区", sent.getString("area"));
		// Saving an edit keeps the address's default flag.
		assertTrue(sent.getBooleanValue("isDefault"));
	}

	@Test
	public void editingAnAddressWhoseDistrictNameRecursElsewhereOffersItsOwnCitysAreas() {
		// The seeded address 2 is rewritten before the list loads, so the edit screen receives the
		// Jilin values.
		stored(2).fluentPut("province", "吉林省").fluentPut("city", "长春市").fluentPut("area", "朝阳区");
		AddressListActivity list = openList();
		// Changchun has a 朝阳区 too, as Beijing has.
		BaseDao areas = new BaseDao();
		// The Jilin rows go into AREAS before the edit screen opens, so its pickers can read them.
		areas.getWritableDatabase().execSQL("INSERT INTO AREAS VALUES (220000, '吉林省', 0, '', 220000, '吉林省'), "
				+ "(220100, '长春市', 220100, '长春市', 220000, '吉林省'), (220102, '南关区', 220100, '长春市', 220000, '吉林省'), "
				+ "(220104, '朝阳区', 220100, '长春市', 220000, '吉林省')");
		areas.close();
		menu(list, 1, "编辑");
		AddressEditActivity edit = AppDriver.next(list);
		// Only Changchun's districts are offered, not Beijing's, although both cities have a 朝阳区.
		assertEquals(Arrays.asList("南关区", "朝阳区"), pick(edit.findViewById(R.id.address_add_area), "朝阳区"));
	}

	@Test
	public void aRowsMenuMakesItDefaultOrDeletesIt() {
		AddressListActivity list = openList();

		// A non-default row's menu adds "设为默认" before edit and delete.
		assertEquals(Arrays.asList("设为默认", "编辑", "删除"), menu(list, 1, "设为默认"));
		// Every menu action reloads the list, so each one is followed by a wait for the reload.
		loaded(list);
		assertEquals("操作成功！", ShadowToast.getTextOfLatestToast());
		// The badge moves from address 1 to address 2.
		assertFalse(row(list, 0).contains("默认"));
		assertTrue(row(list, 1).contains("默认"));

		menu(list, 0, "删除");
		loaded(list);
		assertEquals(1, listView(list).getCount());
		// Row 0 was address 1, so address 2 is left, with its stored street unchanged.
		assertEquals("张杨路500号时代广场18楼", stored(2).getString("address"));

		// Deleting the last (default) address leaves the empty view.
		menu(list, 0, "删除");
		loaded(list);
		assertEquals(View.GONE, listView(list).getVisibility());
		assertEquals(View.VISIBLE, list.findViewById(R.id.address_empty_list).getVisibility());
		assertTrue(MallServer.data().getJSONArray("addresses").isEmpty());
	}

	@Test
	public void inSelectModeThePickedAddressGoesBackToTheCaller() {
		AppDriver.launchLoggedIn();
		AddressListActivity list = AppDriver.start(AddressListActivity.class,
				new Intent().putExtra("type", 1));
		loaded(list);

		shadowOf(listView(list)).performItemClick(1);
		assertTrue(list.isFinishing());
		// The picked address comes back with result code 11; row 1 is address 2.
		assertEquals(11, shadowOf(list).getResultCode());
		Address chosen = (Address) shadowOf(list).getResultIntent().getSerializableExtra("address");
		assertEquals(2, chosen.getId());
		assertEquals("浦东新区", chosen.getArea());
	}

	@Test
	public void eachEmptyOrWrongFieldGivesItsToastInFormOrder() {
		AddressListActivity list = openList();
		list.findViewById(R.id.address_add_btn).performClick();
		AddressAddActivity add = AppDriver.next(list);
		View save = add.findViewById(R.id.address_save_btn);

		assertEquals("请填写收货人姓名！", toastOf(save));
		type(add, R.id.address_add_name, "王五");
		// Eleven digits are not enough; a number starting with 2 is still refused with the mobile
		// toast.
		type(add, R.id.address_add_mobile, "23912345678");
		assertEquals("请填写手机号码！", toastOf(save));
		type(add, R.id.address_add_mobile, "13912345678");
		// A five-digit post code is refused.
		type(add, R.id.address_add_code, "31001");
		assertEquals("请填写邮政编码！", toastOf(save));
		type(add, R.id.address_add_code, "310012");
		assertEquals("请选择所在省份！", toastOf(save));

		// The city and area pickers wait for the level above them.
		assertEquals("请先选择省份", toastOf(add.findViewById(R.id.address_add_city)));
		pick(add.findViewById(R.id.address_add_province), "浙江省");
		assertEquals("请选择所在城市！", toastOf(save));
		assertEquals("请先选择城市", toastOf(add.findViewById(R.id.address_add_area)));
		pick(add.findViewById(R.id.address_add_city), "宁波市");
		assertEquals("请选择所在地区！", toastOf(save));
		pick(add.findViewById(R.id.address_add_area), "海曙区");
		assertEquals("请填写详细地址！", toastOf(save));

		// Another province clears the city and area picked under the earlier one.
		pick(add.findViewById(R.id.address_add_province), "广东省");
		assertEquals("", text(add, R.id.address_add_city));
		assertEquals("", text(add, R.id.address_add_area));
		assertFalse(add.isFinishing());
		// No refused save reached the server, so the two seeded addresses are all that exist.
		assertEquals(2, MallServer.data().getJSONArray("addresses").size());
	}

	@Test
	public void aMunicipalityGetsItsSyntheticCityAndEditsBackIntoIt() {
		AddressListActivity list = openList();
		AddressAddActivity add = addForm(list, "100020");
		pick(add.findViewById(R.id.address_add_province), "北京");
		// A municipality offers one city entry, "北京市", whose name differs from the province "北京".
		assertEquals(Arrays.asList("北京市"), pick(add.findViewById(R.id.address_add_city), "北京市"));
		assertEquals(Arrays.asList("东城区", "西城区", "朝阳区", "海淀区"), pick(add.findViewById(R.id.address_add_area), "朝阳区"));
		type(add, R.id.address_add_address, "建国路1号");
		save(add);
		back(list);
		// The row joins the province and the area without the city name.
		assertEquals(Arrays.asList("地址3", "李四", "13912345678", "北京朝阳区建国路1号"), row(list, 2));

		menu(list, 2, "编辑");
		AddressEditActivity edit = AppDriver.next(list);
		assertEquals("北京", text(edit, R.id.address_add_province));
		assertEquals("北京市", text(edit, R.id.address_add_city));
		assertEquals("朝阳区", text(edit, R.id.address_add_area));
		assertEquals(Arrays.asList("北京市"), pick(edit.findViewById(R.id.address_add_city), "北京市"));
		pick(edit.findViewById(R.id.address_add_area), "海淀区");
		save(edit);
		// After this edit, the test expects the picked district in the stored city field.
		assertEquals("海淀区", stored(3).getString("city"));
	}
}
