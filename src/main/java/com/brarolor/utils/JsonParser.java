/*
 * Converts JSON text into objects with Gson: getEntity maps one object, and parseJsonF splits an
 * array with org.json and runs each element through getEntity.
 */
package com.brarolor.utils;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonParser {

    private JsonParser(){}

    /**
     * Any Gson failure is swallowed and null returned; the unchecked cast to T means the caller's
     * target type must match clz.
     */
    public static <T> T getEntity(String jsonData, Class<?> clz) {
        Object t = null;
        try {
            t = new Gson().fromJson(jsonData, clz);
        } catch (Exception e) {
        }
        return (T) t;
    }

    /**
     * Returns null when the text is not a valid JSON array, an empty list for "[]", and null
     * entries for elements Gson cannot map.
     */
    public static <T> List<T> parseJsonF(String arraydata,Class<?> clz){
        List<T> list = new ArrayList<T>();
        try {
            JSONArray arrays = new JSONArray(arraydata);
            int j = arrays.length();
            for (int i = 0 ;i < j ; i ++) {
                JSONObject jsonObject = (JSONObject) arrays.opt(i);
                // Each element is turned back into text and parsed again by Gson.
                T t = getEntity(jsonObject.toString(), clz);
                list.add(t);
            }
            return list;
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }


}
