/*
 * MD5 digests as hex strings, from text (optionally salted or repeated), raw bytes or a file's
 * contents. The String overloads feed into the byte[] overload, while the file overload hashes in
 * chunks and formats with BigInteger. Empty text, a path that is not a file, or any failure gives
 * "".
 */
package com.pelbenex.insave.utils.sign;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.FileInputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Util {
    public static String encode(@NonNull String field) {
        if (TextUtils.isEmpty(field)) return "";
        return encode(field, "");
    }

    public static String encode(@NonNull String field, String salt) {
        if (TextUtils.isEmpty(field)) return "";
        // The salt goes after the field, and getBytes() uses the platform default charset.
        String s = field + salt;
        return encode(s.getBytes());
    }

    public static String encode(@NonNull byte[] bytes) {
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            return EncryptUtil.byte2Hex(md5.digest(bytes));
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String encode(@NonNull String field, int number) {
        if (TextUtils.isEmpty(field)) return "";
        String f = field;
        // Each round hashes the previous round's hex output, so number 2 gives md5(md5(field));
        // zero or a negative number returns field unchanged.
        for (int i = 0; i < number; i++) {
            f = encode(f);
        }
        return f;
    }

    public static String encode(@NonNull File file) {
        // Directories and missing paths give "" without opening anything.
        if (!file.isFile()) {
            return "";
        }

        MessageDigest digest = null;
        FileInputStream in = null;
        byte[] buffer = new byte[1024];
        int len;
        try {
            digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            // Reading 1024-byte chunks keeps a large file from being loaded into memory at once.
            while ((len = in.read(buffer, 0, 1024)) != -1) {
                digest.update(buffer, 0, len);
            }
            // BigInteger drops leading zeros, so the hex is padded back to 32 characters.
            BigInteger bigInt = new BigInteger(1, digest.digest());
            return String.format("%032x", bigInt);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        } finally {
            // Runs on success and failure; in is still null if opening the file threw.
            IOUtil.INSTANCE.close(in);
        }
    }
}
