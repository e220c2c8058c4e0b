/*
 * Turns JSON text into objects with Gson, first registering any custom deserializers given as a
 * class-to-deserializer map. Every convertAPIResult variant adds APIResultStatusDeserializer, so
 * status fields are read through it. The generic variants also replace a failed parse with a
 * Failure result whose message tells a malformed body apart from a reply that is not JSON at all.
 */
package com.brivalin.cloudhouse.utils;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.google.gson.reflect.TypeToken;
import com.brivalin.cloudhouse.base.model.APIResult;
import com.brivalin.cloudhouse.base.model.APIResultStatus;
import com.brivalin.cloudhouse.base.model.APIResultStatusDeserializer;
import com.brivalin.cloudhouse.base.model.APIResultWithNoData;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class JsonConverter {
	public static <T> T  convertJson(String jsonStr,Type type) {
		return  convertJson(jsonStr,null,type);
	}
	/**
	 * 将Json格式的数据，转换为实体类
	 *
	 * <p>Function: convertJson</p>
	 * @param jsonStr
	 * @param typeAdaptersMap
				<Class<?>, JsonDeserializer<?>>自定义转换类型 
	 * @param type new TypeToken<T>(){}.getType()
	 */
	public static <T> T  convertJson(String jsonStr,Map<Class<?>, JsonDeserializer<?>> typeAdaptersMap,Type type){
		// Stays null if parsing throws, so callers get null rather than an exception.
		T o = null;
		try {
			System.out.println(new TypeToken<T>() {}.getType());
			GsonBuilder gsonb = new GsonBuilder();
			// With a null map, Gson is built with its default adapters only.
			if (typeAdaptersMap != null) {
				Class<?> keyClass;
				JsonDeserializer<?> deserializer;
				// 属性迭代器
				Iterator<Class<?>> iter = typeAdaptersMap.keySet().iterator();
				while (iter.hasNext()) {
					keyClass = iter.next();
					deserializer = typeAdaptersMap.get(keyClass);
					gsonb.registerTypeAdapter(keyClass, deserializer);
				}
			}
			Gson gson = gsonb.create();

			// The Type must keep its generic arguments, as a TypeToken subclass does, because the
			// T of this method is erased at runtime.
			o = gson.fromJson(jsonStr, type);
		} catch (Exception ex) {
			ex.printStackTrace();
			Log.e("convert json error", ex.getMessage());
		}
		return o;
	}
/**
 * 
 * <p>Function: convertAPIResult</p>
 * @param jsonStr Json字符串
 * @param type new TypeToken<APIResult<T>>( ).getType()
 */
	@SuppressWarnings("unchecked")
	public static <T> APIResult<T> convertAPIResult(String jsonStr,Type type){
		HashMap<Class<?>, JsonDeserializer<?>> typeAdaptersMap = new HashMap<Class<?>, JsonDeserializer<?>>();
		typeAdaptersMap.put(APIResultStatus.class, new APIResultStatusDeserializer());
		return convertAPIResult(jsonStr,typeAdaptersMap,type) ;
	}
	/**
	 * 
	 * <p>Function: convertAPIResult</p>
	 * @param jsonStr
	 * @param typeAdaptersMap
			<Class<?>, JsonDeserializer<?>>自定义转换类型
	 * @param type new TypeToken<APIResult<T>>( ).getType()
	 */
	@SuppressWarnings("unchecked")
	public static <T> APIResult<T> convertAPIResult(String jsonStr,Map<Class<?>, JsonDeserializer<?>> typeAdaptersMap,Type type){
		// This writes into the caller's map, so that same map object gains the status
		// deserializer.
		typeAdaptersMap.put(APIResultStatus.class, new APIResultStatusDeserializer());
		APIResult<T> result = convertJson(jsonStr,typeAdaptersMap,type) ;
		
		// Null means Gson threw, or returned null for empty input. In either case a Failure result
		// is built, so this method does not return null.
		if (result == null) {
			result = new APIResult<T>();
			result.setStatusCode(APIResultStatus.Failure);
			String cleanJson = jsonStr.trim().toLowerCase();
			// Example: "{bad" starts with "{" and reports a parse failure, while an empty reply or
			// an HTML error page reports a network problem.
			if (cleanJson.startsWith("{") || cleanJson.startsWith("[")) {
				result.setMessage("数据解析失败！");
			} else {
				result.setMessage("您的网络连接可能存在问题，请检查！");
			}
		}
		return result;
	}
	
	/**
	 * Unlike the generic versions, this returns null when parsing fails, with no Failure fallback.
	 */
	public static APIResultWithNoData convertAPIResult(String jsonStr){
		HashMap<Class<?>, JsonDeserializer<?>> typeAdaptersMap = new HashMap<Class<?>, JsonDeserializer<?>>();
		typeAdaptersMap.put(APIResultStatus.class, new APIResultStatusDeserializer());
		return convertJson(jsonStr,typeAdaptersMap,new TypeToken<APIResultWithNoData>(){}.getType());
	}
	
}
