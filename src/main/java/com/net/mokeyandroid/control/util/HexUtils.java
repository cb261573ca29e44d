/*
 * Converts text to a lowercase hex string of its UTF-8 bytes and back again.
 */
package com.net.mokeyandroid.control.util;

import java.nio.charset.Charset;

/**
 * 转换Hex value
 */
public class HexUtils {
    public static String toHex(String arg) {
        String result = "";
        byte[] bytes = arg.getBytes(Charset.forName("UTF-8"));
        for (int i = 0; i < bytes.length; i++) {
            // Two zero-padded hex digits per UTF-8 byte, as fromHex reads them. "A" gives "41".
            String hexChar = String.format("%02x", bytes[i] & 0xff);
            result = result + hexChar;
        }
        return result;
    }

    public static String fromHex(String arg) {
        // Reads two characters per byte, so an odd trailing character is ignored, and a pair that
        // fails to parse leaves its byte 0. For "41" the byte is 65 and the result is "A".
        byte[] baKeyword = new byte[arg.length() / 2];
        for (int i = 0; i < baKeyword.length; i++) {
            try {
                baKeyword[i] = (byte) (0xff & Integer.parseInt(arg.substring(i * 2, i * 2 + 2), 16));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {
            arg = new String(baKeyword, "utf-8");// 使用UTF-8编码
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return arg;
    }
}
