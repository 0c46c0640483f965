/*
 * Turns JSON text into one object or a list with fastjson, returning null in place of any runtime
 * parse error.
 */
package com.belsarel.util;

import com.alibaba.fastjson.JSON;

import java.util.List;

/**
 * JSON 与实体类的转换：字段名即 JSON 的键；解析失败时返回 null
 */
public class JsonUtil {

	public static <T> T Json2T(String json, Class<T> c) {
		try {
			return JSON.parseObject(json, c);
		} catch (RuntimeException e) {
			return null;
		}
	}

	/**
	 * Returns null on a parse error, so callers must check before iterating.
	 */
	public static <T> List<T> Json2Lists(String json, Class<T> c) {
		try {
			return JSON.parseArray(json, c);
		} catch (RuntimeException e) {
			return null;
		}
	}
}
