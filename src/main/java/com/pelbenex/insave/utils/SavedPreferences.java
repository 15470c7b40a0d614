package com.pelbenex.insave.utils;

import com.pelbenex.insave.db.bean.AccountBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the logged-in user from the service's user-info answer.
 */
public class SavedPreferences {
    /**
     * The account for {"user":{"username","full_name","profile_pic_url"}}; the caller adds the
     * session values.
     */
    public AccountBean parsingInstaUserModel(JSONObject response) throws JSONException {
        JSONObject user = response.getJSONObject("user");
        AccountBean bean = new AccountBean();
        bean.username = user.getString("username");
        bean.name = user.optString("full_name");
        bean.image_url = user.optString("profile_pic_url");
        return bean;
    }
}
