/*
 * Holds one error log entry as public fields and turns it into an org.json object by serializing
 * it with the shared Gson and parsing the text back.
 */
package com.aq.sdk.base.model;

import com.aq.sdk.base.utils.gson.GsonFactory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 一条错误日志，tags："ck" 崩溃，"paoyou" 游戏上报
 */
public class EventRequestData {
    public String errorClassName;
    public int errorLineNumber;
    public String errorMethodName;
    public String content;
    public String exceptionClassName;
    public String tags;
    public String lastAction;

    /**
     * Null fields are left out because the shared Gson does not serialize nulls; a parse failure
     * gives an empty object, never null.
     */
    public JSONObject getJsonObject() {
        try {
            return new JSONObject(GsonFactory.getSingletonGson().toJson(this));
        } catch (JSONException e) {
            return new JSONObject();
        }
    }
}
