// Stand-in for the Umeng feedback SDK: one reply of a conversation, kept as its JSON object.
package com.umeng.fb;

import org.json.JSONException;
import org.json.JSONObject;

public class a_2 {
	/** State, from the object's "state". */
	public a$a g_3;
	public JSONObject h;

	public a_2(JSONObject h) throws JSONException {
		this.h = h;
		this.g_3 = a$a.valueOf(h.getString("state"));
	}
}
