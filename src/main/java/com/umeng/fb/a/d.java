/*
 * Background thread that retries stored feedback messages which failed to send. It reads every
 * entry in the "feedback" shared preferences and parses those whose JSON mentions "fail" into b_2
 * objects. For each reply whose state is Fail, it rewrites that reply as Resending in storage and
 * then submits an f task to the shared pool. If at least one task was queued, it broadcasts
 * "postFeedbackFinished".
 */
package com.umeng.fb.a;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.umeng.common.b.g;
import com.umeng.fb.a$a;
import com.umeng.fb.a_2;
import com.umeng.fb.b$a;
import com.umeng.fb.b_2;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;

public class d extends Thread {
	private Context a_3;
	/**
	 * Static, so every d instance shares it and at most three resend tasks run at once.
	 */
	private static ExecutorService b_3 = Executors.newFixedThreadPool(3);
	
	public d(Context context) {
		this.a_3 = context;
	}
	
	@Override
	public void run() {
		boolean needPost = false;
		List<b_2> needPostFeedbackList = new ArrayList<b_2>();
		SharedPreferences sp = a_3.getSharedPreferences("feedback", Context.MODE_PRIVATE);
		Set<String> keySet = sp.getAll().keySet();
		for(String key : keySet) {
			String contentJson = sp.getString(key, null);
			// The substring test is only a cheap prefilter; entries that fail to parse are skipped
			// silently.
			if(!g.c(contentJson) && contentJson.indexOf("fail") != -1) { // 如果消息中含有fail则尝试重发
				try {
					JSONArray feedbackArray = new JSONArray(contentJson);
					b_2 feedback = new b_2(feedbackArray);
					needPostFeedbackList.add(feedback);
				} catch (Exception e) {
				}
			}
		}
		
		for(b_2 feedback : needPostFeedbackList) {
			if(!(feedback.b_3 == b$a.Normal || feedback.b_3 == b$a.PureSending)) {
				// Starts at -1 so the first increment yields 0; it counts every reply, not just
				// failed ones, so it matches the reply's position in the stored array.
				int postIndex = -1;
				List<a_2> userReplies = feedback.f;
				for(a_2 reply : userReplies) {
					postIndex++;
					if(reply.g_3 == a$a.Fail) {
						// post fail, resend
						String contentJson = sp.getString(feedback.c, null);
						try {
							JSONArray feedbackArray = new JSONArray(contentJson);
							feedbackArray.put(postIndex, reply.h.put("state", a$a.Resending));
							sp.edit().putString(feedback.c, feedbackArray.toString()).commit();
						} catch (JSONException e) {
							// A JSON error skips this reply without submitting a task for it.
							continue;
						}
						f sendReplyTask = new f(reply.h, a_3);
						b_3.submit(sendReplyTask);
						needPost = true;
					}
				}
			}
		}
		
		// Sent as soon as the tasks are submitted, not when they finish.
		if(needPost) {
			// 发送广播通知
			Intent intent = new Intent().setAction("postFeedbackFinished");
			a_3.sendBroadcast(intent);
		}
    }
}
