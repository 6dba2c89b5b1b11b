package com.veldania.flymall.api;

import java.util.ArrayList;
import java.util.List;

/**
 * 热门搜索词
 */
public class HotKeywordsResponse {
	// fastjson fills the list through the getter.
	private final List<String> keywords = new ArrayList<String>();

	/**
	 * Returns the same list every time, never null, so changes made through it stay in this
	 * response.
	 */
	public List<String> getKeywords() {
		return keywords;
	}
}
