/*
 * Builds the recognised dictation text from one result JSON by appending the first candidate word
 * of each segment, in order.
 */
package com.pelnetro.quanzhouparking.utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 讯飞听写结果解析
 */
public class JsonParser {

    /**
     * {"ws":[{"cw":[{"w":"词"}]}, ...]}：取每个 ws 的第一个候选词拼接
     */
    public static String parseIatResult(String json) {
        StringBuilder ret = new StringBuilder();
        // If the JSON is malformed or a segment lacks cw or w, the exception is printed and the
        // words appended before it are returned, which may be an empty string.
        try {
            JSONArray words = new JSONObject(json).getJSONArray("ws");
            for (int i = 0; i < words.length(); i++) {
                JSONArray items = words.getJSONObject(i).getJSONArray("cw");
                ret.append(items.getJSONObject(0).getString("w"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ret.toString();
    }
}
