// Stand-in for the Tencent Weibo SDK: the API client; records each post and answers like the service.
package com.tencent.weibo.a;

import java.util.ArrayList;
import java.util.List;

public class c {
	private static final List<String[]> posted = new ArrayList<String[]>();

	public c(String oauthVersion) {
	}

	/** Posts text with a picture (a local file path, or null for none); a token without access token is refused. */
	public String a(com.tencent.weibo.f.a oauth, String format, String content, String clientIp, String picPath) throws Exception {
		if (oauth == null || oauth.i() == null || oauth.i().length() == 0)
			return "{\"ret\":3,\"errcode\":-1,\"msg\":\"unauthorized\",\"data\":null}";
		synchronized (posted) {
			posted.add(new String[] { content, picPath });
			return "{\"ret\":0,\"errcode\":0,\"msg\":\"ok\",\"data\":{\"id\":\"" + posted.size() + "\",\"time\":"
					+ System.currentTimeMillis() / 1000 + "}}";
		}
	}

	/** Posts text. */
	public String a(com.tencent.weibo.f.a oauth, String format, String content, String clientIp) throws Exception {
		return a(oauth, format, content, clientIp, null);
	}

	/** Shuts the client down. */
	public void a() {
	}

	/** Test hook: each accepted post as {text, picture path or null}, oldest first. */
	public static List<String[]> getPosted() {
		synchronized (posted) {
			return new ArrayList<String[]>(posted);
		}
	}
}
