/*
 * Turns a raw response body into a JsonResult by decoding the bytes and parsing them with
 * fastjson; on any failure it reports the method and raw text to analytics and returns null
 * instead.
 */
package com.veldania.flymall.api;

import com.alibaba.fastjson.JSON;
import com.net.http.ResponseParser;
import com.umeng.analytics.MobclickAgent;
import com.veldania.flymall.AppContext;

/**
 * json结果解析
 */

public final class JsonResponseParser implements ResponseParser {
	private static JsonResponseParser instance;
	
	private JsonResponseParser(){}

	public static JsonResponseParser getInstance(){		
		if(null==instance)
			instance=new JsonResponseParser();
		
		return instance;
	}
	
	
	@Override
	public <T> T parse(String method, byte[] rawBuffer) {
		String response = null;
        JsonResult result = null;
        try{
            // Decodes with the platform default charset, not an explicit one.
            response = new String(rawBuffer);
            result = new JsonResult(JSON.parse(response));
        }
        catch(Exception e){
        	MobclickAgent.onError(AppContext.getInstance(), method + ",parse json error:"+e.getMessage() + ",response:"+response);
            e.printStackTrace();
            result = null;
        }
        return (T)result;
	}

}
