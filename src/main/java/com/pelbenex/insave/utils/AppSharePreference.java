package com.pelbenex.insave.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.pelbenex.insave.MyApp;
import com.pelbenex.insave.model.AdConfigModel;

/**
 * All values live in the private "app" preferences file. Writers using commit() write
 * synchronously and ignore its result; writers using apply() return before the value reaches disk.
 */
public class AppSharePreference {
    public static void savePraise(boolean isPraise) {
        SharedPreferences prefix = MyApp.getContext().getSharedPreferences("app", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefix.edit();
        editor.putBoolean("app_praise", isPraise);
        editor.commit();
    }

    public static boolean getPraise() {
        SharedPreferences prefix = MyApp.getContext().getSharedPreferences("app", Context.MODE_PRIVATE);
        return prefix.getBoolean("app_praise", false);
    }

    public static void saveLastPraiseTime(long lastPraiseTime) {
        SharedPreferences prefix = MyApp.getContext().getSharedPreferences("app", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefix.edit();
        editor.putLong("last_app_praise_time", lastPraiseTime);
        editor.commit();
    }

    /**
     * Returns 0 when no time has been saved.
     */
    public static long getLastPraiseTime() {
        SharedPreferences prefix = MyApp.getContext().getSharedPreferences("app", Context.MODE_PRIVATE);
        return prefix.getLong("last_app_praise_time", 0);
    }

    /**
     * Only ever stores true; no call in this class clears the flag. saveLoginToFresh and
     * savePressTip follow the same rule.
     */
    public static void saveShowHowToDownload() {
        SharedPreferences prefix = MyApp.getContext().getSharedPreferences("app", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefix.edit();
        editor.putBoolean("show_how_to_download", true);
        editor.apply();
    }

    public static boolean getShowHowToDownload() {
        SharedPreferences prefix = MyApp.getContext().getSharedPreferences("app", Context.MODE_PRIVATE);
        return prefix.getBoolean("show_how_to_download", false);
    }

    /**
     * Defaults to true, so the guide counts as shown until false is stored. open_story, open_mask
     * and show_preview_guide also default to true.
     */
    public static boolean getShowSotryGuide() {
        SharedPreferences prefix = MyApp.getContext().getSharedPreferences("app", Context.MODE_PRIVATE);
        return prefix.getBoolean("show_story_guide", true);
    }

    public static void saveShowSotryGuide(boolean isShow) {
        SharedPreferences prefix = MyApp.getContext().getSharedPreferences("app", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefix.edit();
        editor.putBoolean("show_story_guide", isShow);
        editor.commit();
    }

    public static void savePlayCore(int core) {
        SharedPreferences prefix = MyApp.getContext().getSharedPreferences("app", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefix.edit();
        editor.putInt("playCore", core);
        editor.commit();
    }

    /**
     * Returns 2 when no value has been stored.
     */
    public static int getPlayCore() {
        SharedPreferences prefix = MyApp.getContext().getSharedPreferences("app", Context.MODE_PRIVATE);
        return prefix.getInt("playCore", 2);
    }

    public static void saveQueryHash(String queryHash) {
        SharedPreferences prefix = MyApp.getContext().getSharedPreferences("app", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefix.edit();
        editor.putString("query_hash", queryHash);
        editor.apply();
    }

    public static String getQueryHash() {
        SharedPreferences prefix = MyApp.getContext().getSharedPreferences("app", Context.MODE_PRIVATE);
        return prefix.getString("query_hash", "");
    }

    public static void saveOpenStory(boolean open) {
        SharedPreferences prefix = MyApp.getContext().getSharedPreferences("app", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefix.edit();
        editor.putBoolean("open_story", open);
        editor.commit();
    }

    public static boolean getOpenStory() {
        SharedPreferences prefix = MyApp.getContext().getSharedPreferences("app", Context.MODE_PRIVATE);
        return prefix.getBoolean("open_story", true);
    }

    public static void saveOpenMask(boolean open) {
        SharedPreferences prefix = MyApp.getContext().getSharedPreferences("app", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefix.edit();
        editor.putBoolean("open_mask", open);
        editor.commit();
    }

    public static boolean getOpenMask() {
        SharedPreferences prefix = MyApp.getContext().getSharedPreferences("app", Context.MODE_PRIVATE);
        return prefix.getBoolean("open_mask", true);
    }

    public static void saveShowPreViewGuide(boolean open) {
        SharedPreferences prefix = MyApp.getContext().getSharedPreferences("app", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefix.edit();
        editor.putBoolean("show_preview_guide", open);
        editor.commit();
    }

    public static boolean getPreviewGuide() {
        SharedPreferences prefix = MyApp.getContext().getSharedPreferences("app", Context.MODE_PRIVATE);
        return prefix.getBoolean("show_preview_guide", true);
    }

    public static void saveLoginToFresh() {
        SharedPreferences prefix = MyApp.getContext().getSharedPreferences("app", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefix.edit();
        editor.putBoolean("login_to_refresh", true);
        editor.apply();
    }

    public static boolean getLoginToFresh() {
        SharedPreferences prefix = MyApp.getContext().getSharedPreferences("app", Context.MODE_PRIVATE);
        return prefix.getBoolean("login_to_refresh", false);
    }

    public static void savePressTip() {
        SharedPreferences prefix = MyApp.getContext().getSharedPreferences("app", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefix.edit();
        editor.putBoolean("press_tip", true);
        editor.apply();
    }

    public static boolean getPressTip() {
        SharedPreferences prefix = MyApp.getContext().getSharedPreferences("app", Context.MODE_PRIVATE);
        return prefix.getBoolean("press_tip", false);
    }

    public static void saveVipPopTime(long time) {
        SharedPreferences prefix = MyApp.getContext().getSharedPreferences("app", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefix.edit();
        editor.putLong("vip_pop_show_time", time);
        editor.commit();
    }

    /**
     * Returns 0 when no time has been saved.
     */
    public static long getVipPopTime() {
        SharedPreferences prefix = MyApp.getContext().getSharedPreferences("app", Context.MODE_PRIVATE);
        return prefix.getLong("vip_pop_show_time", 0);
    }

    public static void saveAdConfig(String data) {
        SharedPreferences prefix = MyApp.getContext().getSharedPreferences("app", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefix.edit();
        editor.putString("app_ad_config", data);
        editor.apply();
    }

    /**
     * Returns the parsed model, or null when nothing is stored or parsing throws. Every call also
     * reapplies the stored delay to the delay controller.
     */
    public static AdConfigModel getAdConfig() {
        SharedPreferences prefix = MyApp.getContext().getSharedPreferences("app", Context.MODE_PRIVATE);
        AdConfigModel adConfigModel = null;
        String adConfig = prefix.getString("app_ad_config", null);
        try {
            // delayTime is a string of whole seconds, converted to milliseconds, so "5" gives
            // 5000. A non-numeric value, or a missing data, ad or identity object, throws; the
            // catch leaves the delay unchanged and still returns the parsed model.
            adConfigModel = JSON.parseObject(adConfig, AdConfigModel.class);
            // delayTime is given in seconds
            if (adConfigModel != null && !TextUtils.isEmpty(adConfigModel.data.ad.identity.delayTime))
                MyApp.getDelayController().setDelay(Integer.parseInt(adConfigModel.data.ad.identity.delayTime) * 1000L);
        } catch (Exception e) {
            // Failures are only printed, so a caller gets the same result for a missing config as
            // for an unparsable one.
            e.printStackTrace();
        }
        return adConfigModel;
    }

}
