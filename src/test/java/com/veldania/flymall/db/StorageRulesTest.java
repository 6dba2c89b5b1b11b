/*
 * Checks the local storage rules for the cart, the favourites and the search history by calling
 * the static services directly, with no app fixture. User id 0 is the guest, whose cart rows are
 * handed to the real user when a login is saved through AppContext. Each test builds its own rows,
 * so no test depends on another's order.
 */
package com.veldania.flymall.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.veldania.flymall.AppContext;
import com.veldania.flymall.entity.CartItem;
import com.veldania.flymall.model.UserInfo;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The local storage rules the cart, favourites, login and search rest on, through the services.
 */
@RunWith(RobolectricTestRunner.class)
public class StorageRulesTest {

	/**
	 * Only the user, the product and the quantity vary between tests; the article id is fixed at
	 * 20, so rows for the same user and product are duplicates of each other.
	 */
	private static CartItem cartItem(long userId, long gdId, int num) {
		CartItem item = new CartItem();
		item.setUser_id(userId);
		item.setGd_id(gdId);
		item.setArticle_id(20);
		item.setNum(num);
		return item;
	}

	@Test
	public void addingAProductAlreadyInTheCartAddsToItsQuantity() {
		// The second add for guest 0 and product 1 merges into the first row: 2 + 3 gives one row
		// with quantity 5.
		CartService.addCart(cartItem(0, 1, 2));
		CartService.addCart(cartItem(0, 1, 3));

		List<CartItem> cart = CartService.getCartByUser(0);
		assertEquals(1, cart.size());
		assertEquals(5, cart.get(0).getNum());
	}

	@Test
	public void guestCartRowsMoveToTheUserAtLogin() {
		// User 7 already holds product 1 (quantity 1); the guest holds product 1 (2) and product 2
		// (4).
		CartService.addCart(cartItem(7, 1, 1));
		CartService.addCart(cartItem(0, 1, 2));
		CartService.addCart(cartItem(0, 2, 4));

		UserInfo user = new UserInfo();
		user.setUid(7);
		user.setUsername("u@example.com");
		user.setUname("u");
		user.setSession("s");
		user.setLevel("1");
		user.setPoint("0");
		AppContext.getInstance().saveLoginInfo(user);

		// Saving the login empties the guest cart and merges it into user 7's: product 1 becomes 1
		// + 2 = 3, and product 2 arrives as a new row with 4.
		assertTrue(CartService.getCartByUser(0).isEmpty());
		List<CartItem> cart = CartService.getCartByUser(7);
		assertEquals(2, cart.size());
		for (CartItem item : cart) {
			assertEquals(item.getGd_id() == 1 ? 3 : 4, item.getNum());
		}
	}

	@Test
	public void favouritesAreStoredForTheGuestOnce() {
		// The first call creates the guest favourite for product 5; later calls return the same
		// positive id instead of adding a second row.
		long id = FavoriteService.ensureFavoriteId(5);

		assertTrue(id > 0);
		assertEquals(id, FavoriteService.ensureFavoriteId(5));
		assertEquals(id, FavoriteService.findFavorite(5).getFavorite_id());
		assertEquals(1, FavoriteService.getFavorites().size());
	}

	@Test
	public void searchHistoryIsNewestFirstAndKeepsTen() throws InterruptedException {
		// Twelve keywords k0 to k11 never push the list past 10, so the oldest, k0 and k1, drop
		// out and k2 to k11 remain.
		for (int i = 0; i < 12; i++) {
			SearchHistoryService.saveSearchKeyword("k" + i);
			assertTrue(SearchHistoryService.getSearchHistory().size() <= 10);
			// Pauses two milliseconds between saves so that each keyword is saved later than the
			// one before it.
			Thread.sleep(2);
		}
		// The padded " k3 " is trimmed and moved to the front without a duplicate, giving k3, k11,
		// k10 … k4, k2, which is still ten entries.
		SearchHistoryService.saveSearchKeyword(" k3 ");

		List<String> history = SearchHistoryService.getSearchHistory();
		assertEquals(10, history.size());
		assertEquals("k3", history.get(0));
		assertEquals("k11", history.get(1));
		assertFalse(history.contains("k1"));
	}
}
