package com.pelbenex.insave.utils.sign;

/**
 * Byte helpers for the sign utils.
 */
public class EncryptUtil {
    private static final char[] HEX = "0123456789abcdef".toCharArray();

    /** Two lower-case hex digits per byte, leading zeros kept. */
    public static String byte2Hex(byte[] bytes) {
        char[] out = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            out[2 * i] = HEX[(bytes[i] >> 4) & 0xF];
            out[2 * i + 1] = HEX[bytes[i] & 0xF];
        }
        return new String(out);
    }
}
