/*
 * Thin Gson wrappers that create a new Gson on every call, plus mergeJson, which lays one object's
 * serialized fields over another's and converts the result back into the given class.
 */
package com.example.kingnew.util;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.Iterator;

import org.json.JSONObject;

public final class JsonUtil {

    private JsonUtil() {
    }


    public static String toJson2(Object object) {
        return new Gson().toJson(object);
    }

    public static <T> T fromJson2(String json, Type type) {
        return new Gson().fromJson(json, type);
    }

    public static <T> T fromJson3(String jsonString, Class<T> classOfT) {
        return  new Gson().fromJson(jsonString,classOfT);
    }
    /**
     * 前一个对象的字段合并到后一个，若有重复key，保留前一个的值
     */
    public static <T> T mergeJson(Object obj1, T obj2, Class<T> classOfT) {
        try {
            // Example: obj1 serialized as {"a":1} and obj2 as {"a":2,"b":3} merge to
            // {"a":1,"b":3}. Gson leaves null fields out by default, so a null field in obj1 keeps
            // obj2's value.
            JSONObject jsonObject1 = new JSONObject(toJson2(obj1));
            JSONObject jsonObject2 = new JSONObject(toJson2(obj2));
            for(Iterator iterator = jsonObject1.keys(); iterator.hasNext();) {
                String key = (String)iterator.next();
                jsonObject2.put(key, jsonObject1.get(key));
            }
            return fromJson3(jsonObject2.toString(),classOfT);
        }
        catch (Exception e) {
            // On any failure, for example obj1 not serializing to a JSON object, obj2 is returned
            // unchanged.
            e.printStackTrace();
            return obj2;
        }
    }
}
