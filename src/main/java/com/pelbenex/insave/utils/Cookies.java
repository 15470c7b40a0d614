/*
 * setCook builds a fresh Cookies from the string and only then replaces the shared instance, so an
 * object taken earlier from getInstance keeps its values after later calls.
 */
package com.pelbenex.insave.utils;

/**
 * The named values of the last cookie string handed to {@link #setCook(String)}
 * ("name=value; name2=value2"). A name the string lacks reads null.
 */
public class Cookies {
    private static Cookies instance = new Cookies();

    public String csrftoken;
    public String sessionid;
    public String urlgen;
    public String ds_user_id;
    public String mcd;
    public String mid;

    public static Cookies getInstance() {
        return instance;
    }

    public static void setCook(String cookie) {
        Cookies cookies = new Cookies();
        for (String item : cookie.split(";")) {
            int eq = item.indexOf('=');
            // A piece without '=' is skipped; splitting at the first '=' keeps any later '=' in
            // the value, so "mid=x=y" gives mid "x=y".
            if (eq < 0) continue;
            String value = item.substring(eq + 1).trim();
            // Unknown names are dropped, and a repeated name keeps its last value.
            switch (item.substring(0, eq).trim()) {
                case "csrftoken": cookies.csrftoken = value; break;
                case "sessionid": cookies.sessionid = value; break;
                case "urlgen": cookies.urlgen = value; break;
                case "ds_user_id": cookies.ds_user_id = value; break;
                case "mcd": cookies.mcd = value; break;
                case "mid": cookies.mid = value; break;
            }
        }
        instance = cookies;
    }
}
