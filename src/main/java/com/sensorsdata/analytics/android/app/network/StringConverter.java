/*
 * A Gson adapter for String fields that reads any JSON primitive as text and maps a null source
 * string to an empty-string primitive.
 */
package com.sensorsdata.analytics.android.app.network;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class StringConverter implements JsonDeserializer<String>, JsonSerializer<String> {

    // 将 JSON 元素读取为字符串
    @Override
    public String deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        // A number such as 42 becomes the text 42, and a boolean becomes true or false; an object
        // or array makes getAsJsonPrimitive throw.
        return json.getAsJsonPrimitive().getAsString();
    }

    // null 序列化为空字符串
    @Override
    public JsonElement serialize(String src, Type typeOfSrc, JsonSerializationContext context) {
        if (src == null) {
            return new JsonPrimitive("");
        }
        return new JsonPrimitive(src);
    }
}
