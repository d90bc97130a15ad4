package com.util;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

public final class JsonUtil {
	private static final Gson GSON = new Gson();

	/** Null when the text is empty or does not parse into the class. */
	public static <T> T parseStringToObject(String jsonString, Class<T> clazz) {
		try {
			return GSON.fromJson(jsonString, clazz);
		} catch (JsonParseException e) {
			return null;
		}
	}
}
