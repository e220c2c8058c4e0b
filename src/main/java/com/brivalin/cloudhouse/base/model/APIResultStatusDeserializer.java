/*
 * Gson deserializer that reads a status JSON primitive as an int and maps it through
 * APIResultStatus.valueOf(int), so unknown codes become Failure.
 */
package com.brivalin.cloudhouse.base.model;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

/**
 * API结果状态反序列化器，将int或String 类型转换为APIResultStatus类型
 */
public class APIResultStatusDeserializer implements
        JsonDeserializer<APIResultStatus> {
    @Override
    public APIResultStatus deserialize(JsonElement json, Type typeOfT,
                                       JsonDeserializationContext context) throws JsonParseException {
        // Gson's getAsInt also parses numeric strings such as "3002"; a non-numeric string or a
        // non-primitive element throws.
        int value = json.getAsJsonPrimitive().getAsInt();
        return APIResultStatus.valueOf(value);
    }

}
