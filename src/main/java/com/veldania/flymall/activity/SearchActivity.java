/*
 * Search screen with a text box, a list of past searches and a list of hot keywords, only one of
 * the two lists visible at a time. Submitting by button, by the Enter or search key, or by tapping
 * a list item saves the keyword to history, rebuilds the history list and opens the product list
 * with category 0 and that keyword. Hot keywords are cached locally, with an expiry time stored in
 * preferences under "hot_update_time". onCreate uses the cache while that time is still ahead and
 * otherwise asks the server; the answer arrives in hotKeywordsSuccess, which rewrites the cache
 * and moves the expiry one day ahead. The cancel button's tag holds a string resource id that
 * chooses between searching and closing.
 */
package com.veldania.flymall.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.veldania.flymall.adapter.StringListAdapter;
import com.veldania.flymall.api.ApiHelper;
import com.veldania.flymall.api.HotKeywordsResponse;
import com.veldania.flymall.db.HotSearchDao;
import com.veldania.flymall.db.HotSearchService;
import com.veldania.flymall.db.SearchHistoryService;
import com.veldania.flymall.helper.UIHelper;
import com.veldania.flymall.util.StringUtils2;
import com.veldania.flymall237.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

public class SearchActivity extends BaseActivity implements View.OnClickListener,
		View.OnKeyListener, AdapterView.OnItemClickListener {

	private ListView historyList;

	private ListView hotKeywordList;

	private StringListAdapter historyAdapter;
	private StringListAdapter hotKeywordAdapter;

	private EditText searchEditor;

    private SharedPreferences prefs;

	Button cancelButton;

	ImageView clearButton;

	private ApiHelper dataLoader;

	/**
	 * Values are stored as plain text under "flymall", the form in which the readers of these keys
	 * use them.
	 */
	private void putPref(String key, String value) {
        // Reopens the preferences on each call; commit() writes synchronously, and its success
        // flag is ignored.
        prefs = getSharedPreferences("flymall", Context.MODE_PRIVATE);
		SharedPreferences.Editor e = prefs.edit();
		e.putString(key, value);
		e.commit();
	}

	private boolean submitSearch() {
		// The text is trimmed first, so whitespace-only input counts as empty: the box is cleared
		// and focused again, and no search starts.
		String keyword = searchEditor.getText().toString().trim();

		if (StringUtils2.isNotEmpty(keyword)) {
			SearchHistoryService.saveSearchKeyword(keyword);

			// A fresh copy of the stored history is given to the adapter each time, so the saved
			// keyword shows up in the list.
			historyKeywords = new LinkedList<String>(
					SearchHistoryService.getSearchHistory());
			historyAdapter.setTitles(historyKeywords);
			historyAdapter.notifyDataSetChanged();

			UIHelper.showProductListRedirect(this, 0L, keyword);
		} else {
			searchEditor.requestFocus();
			searchEditor.setText("");
		}
		return true;
	}

	private List<String> hotKeywords = new ArrayList<String>();

	private LinkedList<String> historyKeywords = new LinkedList<String>();

	/**
	 * Clears every cached hot keyword and then inserts each fetched one, so a null or empty
	 * response leaves the cache empty. The list is then read back through HotSearchService rather
	 * than shown as fetched.
	 */
	public void hotKeywordsSuccess(HotKeywordsResponse response) {
		this.hotKeywords = response.getKeywords();
		List<String> hotSearchList = hotKeywords;
		HotSearchDao dao = new HotSearchDao();
		dao.open();
		dao.clearHotKeywords();
		if (hotSearchList != null && hotSearchList.size() > 0) {
			for (String s : hotSearchList) {
				dao.insertHotKeyword(s);
			}
		}
		dao.close();
		hotKeywords = HotSearchService.getHotSearch();
        hotKeywordAdapter.setTitles(hotKeywords);
        hotKeywordAdapter.notifyDataSetChanged();
		// The expiry is one calendar day after now, stored as milliseconds. For example, a fetch
		// at 10:00 uses the cache until 10:00 the next day.
		Calendar oneDayLater = Calendar.getInstance();
		oneDayLater.add(Calendar.DATE, 1);
		putPref("hot_update_time", oneDayLater.getTimeInMillis()
				+ "");
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.search_clearwords:
			if (StringUtils2.isNotEmpty(searchEditor.getText())) {
				searchEditor.setText("");
				putPref("last_search_keyword", "");
			}
			break;
		case R.id.search_cancel:
			// The tag is the Integer boxed from a string resource id in onCreate; search_search
			// submits the text and search_cancel closes the screen.
			if (R.string.search_search == ((Integer) view.getTag()).intValue()) {
				submitSearch();
			} else if (R.string.search_cancel == ((Integer) view.getTag()).intValue()) {
				finish();
			}

			break;
		case R.id.search_history:
			historyAdapter.setTitles(historyKeywords);
			historyAdapter.notifyDataSetChanged();
			historyList.setVisibility(View.VISIBLE);
			hotKeywordList.setVisibility(View.GONE);
			break;
		case R.id.search_hot:
			// When StringUtils2 reports the list empty it is replaced by Collections.emptyList(),
			// which cannot be modified.
			if (StringUtils2.isEmpty(hotKeywords)) {
				hotKeywords = Collections.emptyList();
			}
			hotKeywordAdapter.setTitles(hotKeywords);
            hotKeywordAdapter.notifyDataSetChanged();
			hotKeywordList.setVisibility(View.VISIBLE);
			historyList.setVisibility(View.GONE);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_search);

		searchEditor = (EditText) findViewById(R.id.search_editer);

		historyList = (ListView) findViewById(R.id.history_search_list);
		// Starts with the empty list from the field; the stored history is given to it just below
		// through setTitles.
		historyAdapter = new StringListAdapter(this, historyKeywords);
		historyList.setAdapter(historyAdapter);
		historyList.setOnItemClickListener(this);

		hotKeywordList = (ListView) findViewById(R.id.hot_keyword_search_list);
		hotKeywordAdapter = new StringListAdapter(this, hotKeywords);
		hotKeywordList.setAdapter(hotKeywordAdapter);
		hotKeywordList.setOnItemClickListener(this);

		clearButton = (ImageView) findViewById(R.id.search_clearwords);
		clearButton.setOnClickListener(this);
		cancelButton = (Button) findViewById(R.id.search_cancel);
		cancelButton.setOnClickListener(this);

		historyKeywords = new LinkedList<String>(
				SearchHistoryService.getSearchHistory());
		historyAdapter.setTitles(historyKeywords);
		historyAdapter.notifyDataSetChanged();
		prefs = getSharedPreferences(
				"flymall", Context.MODE_PRIVATE);
		// "0" means never fetched. In that case nextUpdate stays equal to now, after() is false,
		// and a fetch runs. The stored time is written and parsed as a plain number.
		String lastUpdate = prefs.getString("hot_update_time", "0");
		Date now = new Date();
		Date nextUpdate = now;

		if (lastUpdate.equals("0")) {

		} else {
			nextUpdate = new Date(Long.parseLong(lastUpdate));
		}

		// 热词未过期时使用本地缓存，否则重新请求
		if (nextUpdate.after(now)) {
			// The adapter is not updated here; the cached words reach it when the hot tab's click
			// handler calls setTitles.
			hotKeywords = HotSearchService.getHotSearch();
		} else {
			// The answer arrives in hotKeywordsSuccess, which refills the cache and sets the next
			// expiry.
			dataLoader = new ApiHelper(this);
			dataLoader.init();
			dataLoader.hotKeyword();
		}

		findViewById(R.id.search_hot).setOnClickListener(this);
		findViewById(R.id.search_history).setOnClickListener(this);
		findViewById(R.id.search_editer).setOnKeyListener(this);

        prefs = getSharedPreferences("flymall", Context.MODE_PRIVATE);
        // Restores the last keyword and puts the cursor after its last character.
        String lastKeyword = prefs.getString("last_search_keyword", "");
		if (!lastKeyword.equals("")) {
			searchEditor.setText(lastKeyword);
			searchEditor.setSelection(lastKeyword.length());
		}

		// The screen starts in the cancel state with the clear button hidden.
		cancelButton.setText(R.string.search_cancel);
		cancelButton.setTag(R.string.search_cancel);
		this.clearButton.setVisibility(View.GONE);

		searchEditor.addTextChangedListener(new SearchTextWatcher(this));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		String keyword = "";
		// The position indexes whichever list is visible: hot keywords when that list is showing
		// and not empty, otherwise history.
		if (this.hotKeywordList.getVisibility() == View.VISIBLE
                && hotKeywords.size() > 0) {
			keyword = hotKeywords.get(position);
            hotKeywordAdapter.setTitles(hotKeywords);
            hotKeywordAdapter.notifyDataSetChanged();
		} else if (historyKeywords.size() > 0)
			keyword = historyKeywords.get(position);

		// Same save, history refresh and redirect as submitSearch, but the tapped keyword is also
		// written into the search box.
		if (StringUtils2.isNotEmpty(keyword)) {
			searchEditor.setText(keyword);

			SearchHistoryService.saveSearchKeyword(keyword);

			historyKeywords = new LinkedList<String>(
					SearchHistoryService.getSearchHistory());
			historyAdapter.setTitles(historyKeywords);
			historyAdapter.notifyDataSetChanged();

			UIHelper.showProductListRedirect(this, 0L, keyword);
		}
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// Only the key-down event submits, so one press starts one search; any other key returns
		// false and is handled as usual.
		if (((keyCode == KeyEvent.KEYCODE_ENTER) || keyCode == KeyEvent.KEYCODE_SEARCH)
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			submitSearch();
			return true;
		}
		return false;
	}
}
