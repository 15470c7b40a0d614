/*
 * Builds request signatures from parameter maps. Keys are sorted, kept entries are joined as
 * "k=v&", and "key=" plus the secret is appended. The result is then signed with HMAC-SHA256 (the
 * secret also serves as the HMAC key) or MD5, and both outputs are uppercase hex. The excluded-key
 * list is shared static state, filled on first use.
 */
package com.pelbenex.insave.utils.sign;

import android.text.TextUtils;
import android.util.Log;

import com.blankj.utilcode.util.EncryptUtils;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.SortedMap;
import java.util.TreeMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class SignUtils {
    private static List<String> excludedKeys = new ArrayList<>();

    /**
     * Turns each byte into two uppercase hex digits.
     */
    public static String bytesToHexString(byte[] src) {
        StringBuilder stringBuilder = new StringBuilder(src.length);
        for (byte aSrc : src) {
            // Masking gives 0..255, so byte -1 becomes "FF" rather than a sign-extended
            // "ffffffff"; 0x0A gets a leading 0 and becomes "0A".
            int v = aSrc & 0xFF;
            String hv = Integer.toHexString(v);
            if (hv.length() < 2) {
                stringBuilder.append(0);
            }
            stringBuilder.append(hv.toUpperCase());
        }
        return stringBuilder.toString();
    }

    /**
     * Any failure returns null.
     */
    public static String createHmacSha256Sign(String content, String key) {
        try {
            Mac sHA256_HMAC = Mac.getInstance("HmacSHA256");
            SecretKeySpec secretKeySpec = new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256");
            sHA256_HMAC.init(secretKeySpec);
            byte[] array = sHA256_HMAC.doFinal(content.getBytes(StandardCharsets.UTF_8));
            return bytesToHexString(array);
        } catch (Exception e) {
            Log.e("signUtils", e.getMessage());
            return null;
        }
    }

    public static String createSign(HashMap<String, String> param, String signType, String key) {
        // TreeMap orders keys naturally, so {b=2, a=1} with secret k always yields
        // "a=1&b=2&key=k", whatever the HashMap order; a null key throws here.
        SortedMap<String, Object> sortedMap = new TreeMap<>(param);
        StringBuilder builder = new StringBuilder();
        for (String entry : sortedMap.keySet()) {
            String value = param.get(entry);
            // Null or empty values and excluded keys are left out entirely, not written as "k=".
            if (!TextUtils.isEmpty(value) && !getExcludedKeys().contains(entry)) {
                builder.append(entry).append("=").append(value).append("&");
            }
        }
        builder.append("key=").append(key);
        // Any other signType, null included, falls through to MD5.
        if ("HMAC_SHA256".equals(signType)) {
            return createHmacSha256Sign(builder.toString(), key);
        } else {
            return EncryptUtils.encryptMD5ToString(builder.toString()).toUpperCase();
        }
    }

    public static String createSignObj(HashMap<String, Object> param, String signType, String key) {
        SortedMap<String, Object> sortedMap = new TreeMap<>(param);
        StringBuilder builder = new StringBuilder();
        for (String entry : sortedMap.keySet()) {
            Object value = param.get(entry);
            // Unlike createSign, only null is skipped here: an empty string is kept, and other
            // values are written through their toString().
            if (value != null && !getExcludedKeys().contains(entry)) {
                builder.append(entry).append("=").append(value).append("&");
            }
        }
        builder.append("key=").append(key);
        if ("HMAC_SHA256".equals(signType)) {
            return createHmacSha256Sign(builder.toString(), key);
        } else {
            return EncryptUtils.encryptMD5ToString(builder.toString()).toUpperCase();
        }
    }

    /**
     * Synchronized so that two first calls cannot both fill the list; after the first call the
     * same filled list is returned every time.
     */
    private static synchronized List<String> getExcludedKeys() {
        if (excludedKeys.isEmpty()) {
            excludedKeys.add("signSecretKey");
            excludedKeys.add("key");
            excludedKeys.add("xmlString");
            excludedKeys.add("xmlDoc");
            excludedKeys.add("couponList");
        }
        return excludedKeys;
    }
}
