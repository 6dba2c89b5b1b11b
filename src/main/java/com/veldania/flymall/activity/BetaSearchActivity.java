/*
 * Runs a keyword search screen with an edit box and a list of past keywords. A search can start
 * from the enter or search key, from the cancel button while its tag holds the search string id,
 * or from a tap on a history row. Each of these saves the keyword through SearchHistoryService,
 * reloads the history into the adapter and opens the product list for that keyword. The last
 * keyword is kept in the "flymall" shared preferences under "last_search_keyword": onCreate
 * restores it, and the clear button blanks both the box and that stored value.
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
import com.veldania.flymall.db.SearchHistoryService;
import com.veldania.flymall.helper.UIHelper;
import com.veldania.flymall.util.StringUtils2;
import com.veldania.flymall237.R;

import java.util.LinkedList;

public class BetaSearchActivity extends BaseActivity implements View.OnClickListener,View.OnKeyListener,AdapterView.OnItemClickListener
{
	private EditText searchEditText;
	private ListView historyList;
	private StringListAdapter historyAdapter;
	private SharedPreferences prefs;
	Button cancelButton;
	ImageView clearButton;
	
	/**
	 * Each refresh replaces this list and passes the new one to the adapter with setTitles, so
	 * onItemClick and the rows on screen index the same list.
	 */
	private LinkedList<String> historyWords = new LinkedList<String>();
	
	/**
	 * Blank or all-space input stores nothing; it only empties the box and focuses it again. The
	 * result is true in both branches.
	 */
	private boolean performSearch()
	{
		String keyword = searchEditText.getText().toString().trim();
		if (StringUtils2.isNotEmpty(keyword))
		{
			SearchHistoryService.saveSearchKeyword(keyword);
			// The history is read back after the save, so the new keyword shows in the list before
			// the product list opens.
			historyWords = new LinkedList<String>(SearchHistoryService.getSearchHistory());
			historyAdapter.setTitles(historyWords);
			historyAdapter.notifyDataSetChanged();
			
			UIHelper.showProductListRedirect(this, 0L, keyword);

		} else
		{
			searchEditText.requestFocus();
			searchEditText.setText("");
		}
		
		return true;
	}
	
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.search_clearwords: // 清空文本框
				
				// The stored last keyword is wiped only when the box held text; a tap on an empty
				// box changes nothing.
				if(StringUtils2.isNotEmpty(searchEditText.getText()))
				{
					searchEditText.setText("");
					
					prefs = getSharedPreferences("flymall", Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = prefs.edit();
					editor.putString("last_search_keyword", "");
					editor.commit();
				}
				break;
				
			case R.id.search_cancel: //按钮点击
				
				// The tag holds a string resource id: the search id runs a search, the cancel id
				// closes the screen, and any other id does nothing.
				if(R.string.search_search == (Integer)v.getTag())
				{			
					performSearch();
				}
				else if(R.string.search_cancel == (Integer)v.getTag())
				{
					finish();
				}
				break;
				
			case R.id.search_history:
				
				// The list is shown again with whatever words are held now, without reading the
				// store.
				historyAdapter.setTitles(historyWords);
				historyAdapter.notifyDataSetChanged();
				historyList.setVisibility(View.VISIBLE);
				
				break;
				
			default:
				break;
		}
	}
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.beta_main_search);
		
		searchEditText = (EditText) findViewById(R.id.search_editer);
		historyList = (ListView) findViewById(R.id.history_search_list);
		// The adapter starts on the initial empty list and gets the stored history further down.
		historyAdapter = new StringListAdapter(this, historyWords);
		historyList.setAdapter(historyAdapter);
		historyList.setOnItemClickListener(this);
		
		clearButton = (ImageView) findViewById(R.id.search_clearwords);
		clearButton.setOnClickListener(this);
		cancelButton = (Button) findViewById(R.id.search_cancel);
		cancelButton.setOnClickListener(this);
		
		historyWords = new LinkedList<String>(SearchHistoryService.getSearchHistory());
		historyAdapter.setTitles(historyWords);
		historyAdapter.notifyDataSetChanged();
		
		prefs = getSharedPreferences("flymall", Context.MODE_PRIVATE);
		findViewById(R.id.search_history).setOnClickListener(this);
		findViewById(R.id.search_editer).setOnKeyListener(this);
		
		prefs = getSharedPreferences("flymall", Context.MODE_PRIVATE);
		// The cursor goes to the end of the restored text; for "shoes" that is position 5.
		String lastKeyword = prefs.getString("last_search_keyword", "");
		if(!lastKeyword.equals(""))
		{			
			searchEditText.setText(lastKeyword);
			searchEditText.setSelection(lastKeyword.length());
		}
		
		// The button starts in cancel mode, and the clear icon starts hidden.
		cancelButton.setText(R.string.search_cancel);
		cancelButton.setTag(R.string.search_cancel);
		clearButton.setVisibility(View.GONE);
		
		searchEditText.addTextChangedListener(new BetaSearchTextWatcher(this));
	}


	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{	
		String str = "";
		// With an empty list, str stays "" and the tap does nothing.
		if(historyWords.size()>0)
		{
			str = historyWords.get(position);
		}
			
		if(StringUtils2.isNotEmpty(str))
		{
			searchEditText.setText(str);
				
			// The tapped keyword is saved again, and the list is read back from the store.
			SearchHistoryService.saveSearchKeyword(str);
			historyWords = new LinkedList<String>(SearchHistoryService.getSearchHistory());
			historyAdapter.setTitles(historyWords);
			historyAdapter.notifyDataSetChanged();
				
			UIHelper.showProductListRedirect(this, 0L, str);
		}
	}
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event)
	{
		// Only ACTION_DOWN is handled, so one press searches once and not again on key-up. Other
		// keys return false, so ordinary typing still reaches the box.
		if ((keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_SEARCH) && event.getAction() == KeyEvent.ACTION_DOWN) 
		{
			performSearch();
			return true;
		}
		
		return false;
	}
	
}
