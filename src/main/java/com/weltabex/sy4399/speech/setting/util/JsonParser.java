/*
 * Turns one dictation result JSON into plain text through the static parseIatResult, which keeps
 * no state between calls.
 */
package com.weltabex.sy4399.speech.setting.util;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reads the text out of the speech service's dictation results.
 */
public class JsonParser {

    /**
     * Joins the first candidate word ("w" of cw[0]) of every entry of "ws", in order. A malformed
     * result gives what was read before the fault.
     */
    public static String parseIatResult(String json) {
        StringBuffer ret = new StringBuffer();
        try {
            // A missing "ws" throws here and gives the empty string; an empty "ws" array gives it
            // too.
            JSONArray words = new JSONObject(json).getJSONArray("ws");
            for (int i = 0; i < words.length(); i++) {
                JSONArray items = words.getJSONObject(i).getJSONArray("cw");
                // cw[0] is the first candidate: cw [{w:今天},{w:金天}] adds 今天 and drops 金天.
                ret.append(items.getJSONObject(0).getString("w"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret.toString();
    }
}
