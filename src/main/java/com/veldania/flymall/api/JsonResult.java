package com.veldania.flymall.api;

import java.lang.reflect.Type;

import com.alibaba.fastjson.JSON;

/**
 * 解析后的应答内容
 */
public class JsonResult {
	private final Object data;

	public JsonResult(Object data) {
		this.data = data;
	}

	/**
	 * Converts the payload to a callback's parameter type: String gets the JSON text (a bare value
	 * as its text), any other type is bound by fastjson.
	 */
	public Object get(Type type) {
		// A null payload stays null for any type. A String payload asked for as String is returned
		// unchanged, with no quotes added.
		if (data == null || (type == String.class && data instanceof String))
			return data;
		String text = JSON.toJSONString(data);
		return type == String.class ? text : JSON.parseObject(text, type);
	}
}
