package com.pelbenex.insave.utils.sign;

import com.google.gson.reflect.TypeToken;

import com.blankj.utilcode.util.GsonUtils;

import java.util.HashMap;

public class QueryUtils {
    public static HashMap<String, Object> jsonToMap(String json) {
        // Gson reads JSON numbers into an Object map as Double, so 1 comes back as 1.0.
        return (HashMap<String, Object>) GsonUtils.getGson().fromJson(json, new TypeToken<HashMap<String, Object>>(){}.getType());
    }

    public static HashMap<String, String> toMap(String queryStr) {
        HashMap<String,String> mapRequest = new HashMap<String,String>(8);
        String[] arrSplit=queryStr.split("[&]");
        // Empty segments are skipped and a segment without "=" is a key with an empty value. For a
        // repeated key, the last value wins.
        for(String strSplit:arrSplit){
            //解析出键值
            if (strSplit.isEmpty()) continue;
            if (!strSplit.contains("=")) {
                mapRequest.put(strSplit, "");
                continue;
            }
            mapRequest.put(strSplit.substring(0, strSplit.indexOf("=")),
                    strSplit.substring(strSplit.indexOf("=") + 1));
        }
        return mapRequest;
    }
}
