package com.pelbenex.insave.utils.sign;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Decrypts the app backend's answers: AES/CBC/PKCS5Padding, the ciphertext in Base64, the IV the
 * 16 characters the answer starts with. The key is not part of the app: it is the Base64 text of
 * the system property {@value #KEY_PROPERTY}, which the backend (here the stub server) shares.
 */
public class AESUtils {
    public static final String KEY_PROPERTY = "backend.aes.key";

    public static String decrypt(String cipherText, String iv) throws GeneralSecurityException {
        String key = System.getProperty(KEY_PROPERTY);
        if (key == null || key.isEmpty()) {
            throw new GeneralSecurityException("no backend key: the system property " + KEY_PROPERTY + " is unset");
        }
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(Base64.decode(key, Base64.DEFAULT), "AES"),
                new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8)));
        return new String(cipher.doFinal(Base64.decode(cipherText, Base64.DEFAULT)), StandardCharsets.UTF_8);
    }
}
