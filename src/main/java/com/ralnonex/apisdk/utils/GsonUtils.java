/*
 * Wraps one shared Gson instance for reading and writing JSON, and builds parameterized Type
 * objects so generic targets can be passed to fromJson.
 */
package com.ralnonex.apisdk.utils;

import com.google.gson.Gson;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class GsonUtils {
	public static final Gson gson = new Gson();

	public static <T> T fromJson(String json, Class<T> classOfT) {
		return gson.fromJson(json, classOfT);
	}

	public static <T> T fromJson(String json, Type typeOfT) {
		return gson.fromJson(json, typeOfT);
	}

	public static Gson getInstance() {
		return gson;
	}

	/**
	 * Describes rawType with a single type argument and no owner, so getType(List.class,
	 * String.class) stands for List<String> in fromJson(json, type).
	 */
	public static Type getType(final Class<?> rawType, final Class<?> typeArgument) {
		return new ParameterizedType() {
			@Override
			public Type[] getActualTypeArguments() {
				return new Type[]{typeArgument};
			}

			@Override
			public Type getOwnerType() {
				return null;
			}

			@Override
			public Type getRawType() {
				return rawType;
			}
		};
	}

	public static String toJson(Object object) {
		return gson.toJson(object);
	}
}
