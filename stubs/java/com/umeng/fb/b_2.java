// Stand-in for the Umeng feedback SDK: a conversation, parsed from the JSON array of its replies.
package com.umeng.fb;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

public class b_2 {
	/** PureFail when a reply failed, else Normal. */
	public b$a b_3 = b$a.Normal;
	public List<a_2> f = new ArrayList<a_2>();
	/** Preferences key: the first reply's "feedback_id". */
	public String c;

	public b_2(JSONArray replies) throws JSONException {
		for (int i = 0; i < replies.length(); i++) {
			a_2 reply = new a_2(replies.getJSONObject(i));
			f.add(reply);
			if (reply.g_3 == a$a.Fail)
				b_3 = b$a.PureFail;
		}
		c = replies.getJSONObject(0).getString("feedback_id");
	}
}
