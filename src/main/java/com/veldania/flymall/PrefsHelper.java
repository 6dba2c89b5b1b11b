/*
 * Keeps settings in a private properties file named config inside the app's config directory. Each
 * read loads the whole file, and each write loads, changes and stores it again. Only the access
 * token is cached: it is built from three keys on first request or set by saveAccessToken.
 * getInstance shares one instance bound to the first context it receives.
 */
package com.veldania.flymall;

import android.content.Context;

import com.veldania.flymall.model.OauthToken;
import com.veldania.flymall.util.StringUtils2;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Properties;

/**
 * 配置文件读取类
 * 
 */
public final class PrefsHelper {

	/**
	 * Created on the first getInstance call, after which later calls ignore their context
	 * argument.
	 */
	private static PrefsHelper instance;

	private OauthToken accessToken = null;

	private Context context;

	public static PrefsHelper getInstance(Context context) {
		if (instance == null) {
			instance = new PrefsHelper();
			instance.context = context;
		}
		return instance;
	}

	/**
	 * Returns an empty Properties when the file is missing or unreadable, because every exception
	 * is swallowed.
	 */
	private Properties loadProperties() {
		FileInputStream fis = null;
		Properties props = new Properties();
		try {
			// 读取config目录下的config文件
			File dirConf = context.getDir("config", Context.MODE_PRIVATE);
			fis = new FileInputStream(dirConf.getPath() + File.separator + "config");

			props.load(fis);
		} catch (Exception e) {
		} finally {
			try {
				// fis is still null if opening failed, and the resulting exception is swallowed as
				// well.
				fis.close();
			} catch (Exception e) {
			}
		}
		return props;
	}

	private void saveProperties(Properties props) {
		FileOutputStream fos = null;
		try {
			File dirConf = context.getDir("config", Context.MODE_PRIVATE);
			File conf = new File(dirConf, "config");
			fos = new FileOutputStream(conf);

			// Rewrites the whole file from the given properties.
			props.store(fos, null);
			fos.flush();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				fos.close();
			} catch (Exception e) {
			}
		}
	}

	// 从配置中读取访问令牌
	public final OauthToken getAccessToken() {
		if (accessToken == null) {
			// A missing or blank accessToken key leaves the token null, so null is returned and
			// the check runs again on the next call.
			if (!StringUtils2.isBlank(getProperty("accessToken"))) {
				accessToken = new OauthToken();
				accessToken.setAccessToken(getProperty("accessToken"));
				accessToken.setAccessSecret(getProperty("accessSecret"));
				accessToken.setExpiresIn(StringUtils2.toLong(getProperty("expiresIn")));
			}
		}
		return accessToken;
	}

	public final String getProperty(String key) {
		Properties props = loadProperties();
		return (props != null) ? props.getProperty(key) : null;
	}

	public final void setProperty(String key, String value) {
		Properties props = loadProperties();
		// Properties rejects null values, so a null value throws NullPointerException here.
		props.setProperty(key, value);
		saveProperties(props);
	}

	public final void saveAccessToken(String access_token, String access_secret, long expires_in) {
		if (accessToken == null) {
			accessToken = new OauthToken();
		}
		accessToken.setAccessToken(access_token);
		accessToken.setAccessSecret(access_secret);
		accessToken.setExpiresIn(expires_in);

		// A null token or secret throws here, after the cached token has already been updated.
		setProperty("accessToken", access_token);
		setProperty("accessSecret", access_secret);
		// Each key does its own load and store, so saving a token rewrites the file three times.
		setProperty("expiresIn", String.valueOf(expires_in));
	}

	public final void putProperties(Properties ps) {
		Properties props = loadProperties();
		props.putAll(ps);
		saveProperties(props);
	}

	public final void removeProperties(String... keys) {
		Properties props = loadProperties();
		// Absent keys are ignored, but the file is rewritten anyway.
		for (String key : keys)
			props.remove(key);
		saveProperties(props);
	}

}
