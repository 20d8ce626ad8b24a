/*
 * Converts bytes to standard Base64 text with '=' padding, and back again. The encoder packs each
 * 3 bytes into a 24-bit int and emits four 6-bit indices into BASE64_ALPHABET. The decoder
 * reverses this through base64Value, writing into a ByteArrayOutputStream that base64Decode
 * returns as an array.
 */
package com.peldavik.utility;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * base64编码或解码
 */
public final class Base64Codec {

    /**
     * base64编码
     *
     * @param msg 待编码的数据
     * @return Base64编码的数据
     */
    public static String base64Encode(byte[] msg) {
        int blocklen = 3;
        int needlen = msg.length;
        // Only a starting capacity: real output is 4 characters per 3 bytes (for example 6 bytes
        // give 8 chars), so the buffer grows when the estimate is short.
        StringBuffer buffer = new StringBuffer(msg.length * 3 / 2);

        int index = 0;
        // Whole 3-byte blocks are taken while at least three bytes remain. For length 5 only index
        // 0 is processed, which leaves index 3 equal to length-2 for the two-byte tail.
        while (index <= needlen - blocklen) {

            int abuffer = ((msg[index] & 0xff) << 16) | ((msg[index + 1] & 0xff) << 8) | (msg[index + 2] & 0xff);

            buffer.append(BASE64_ALPHABET[((abuffer >> 18) & 0x3f)]);
            buffer.append(BASE64_ALPHABET[((abuffer >> 12) & 0x3f)]);
            buffer.append(BASE64_ALPHABET[((abuffer >> 6) & 0x3f)]);
            buffer.append(BASE64_ALPHABET[(abuffer & 0x3f)]);
            index += blocklen;
        }

        // Two leftover bytes give 16 bits, enough for three characters plus one '='. One leftover
        // byte gives two characters plus "==". An empty array matches neither branch and returns
        // "".
        if (index == (needlen - 2)) {

            int abuffer = ((msg[index] & 0xff) << 16) | ((msg[index + 1] & 0xff) << 8);

            buffer.append(BASE64_ALPHABET[((abuffer >> 18) & 0x3f)]);
            buffer.append(BASE64_ALPHABET[((abuffer >> 12) & 0x3f)]);

            buffer.append(BASE64_ALPHABET[((abuffer >> 6) & 0x3f)]);
            buffer.append("=");

        } else if (index == (needlen - 1)) {

            int abuffer = ((msg[index] & 0xff) << 16);

            buffer.append(BASE64_ALPHABET[((abuffer >> 18) & 0x3f)]);
            buffer.append(BASE64_ALPHABET[((abuffer >> 12) & 0x3f)]);
            buffer.append("==");
        }
        return buffer.toString();
    }

    /**
     * 解析BASE64编码字符转成二进制
     *
     * @param str  待解码的数据，编码方式为base64
     * @param stop 解码后数据存入该输出流
     * @exception IOException IO異常
     */
    private static void decodeBase64To(String str, OutputStream stop)
            throws IOException {
        int i = 0, len = str.length();
        while (true) {
            // Characters at or below space, such as spaces and line breaks, are skipped only
            // before each 4-character group. A group split by whitespace or cut short fails, with
            // charAt throwing StringIndexOutOfBoundsException.
            while (i < len && str.charAt(i) <= ' ') {
                i++;
            }
            if (i == len) {
                return;
            }
            int tri = (base64Value(str.charAt(i)) << 18)
                    + (base64Value(str.charAt(i + 1)) << 12)
                    + (base64Value(str.charAt(i + 2)) << 6)
                    + (base64Value(str.charAt(i + 3)));
            stop.write((tri >> 16) & 0xff);
            // '=' decodes to 0, so the checks here cut output to 1 byte for "xx==" or 2 bytes for
            // "xxx=". Anything after a padded group is ignored.
            if (str.charAt(i + 2) == '=') {
                break;
            }
            stop.write((tri >> 8) & 0xff);
            if (str.charAt(i + 3) == '=') {
                break;
            }
            stop.write(tri & 0xff);
            i = i + 4;
        }
    }

    /**
     * 解码
     *
     * @param msg Base64编码的数据
     * @return 字节数组
     */
    public static byte[] base64Decode(String msg) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            decodeBase64To(msg, bos);
        } catch (IOException e) {
            // The target is in memory, so this wrapping is for the checked signature. Invalid
            // characters already surface as RuntimeException from base64Value.
            throw new RuntimeException();
        }
        byte[] buff = bos.toByteArray();
        //close the stream
        try {
            bos.close();
        } catch (IOException e) {
            System.err.println("Error while decoding BASE64: " + e.toString());
        }

        return buff;
    }

    /**
     * 返回字符位值
     *
     * @param c 待转码的字符
     * @return c对应的位值
     */
    private static int base64Value(char c) {

        // Ranges map to 0-25, 26-51 and 52-61. For example 'c' gives 2+26=28 and '5' gives
        // 5+52=57.
        if (c >= 'A' && c <= 'Z') {
            return (c - 'A');
        } else
            if (c >= 'a' && c <= 'z') {
                return ((c - 'a') + 26);
            } else {
                if (c >= '0' && c <= '9') {
                    return ((c - '0') + 26 + 26);
                } else {
                    switch (c) {
                        case '+':
                            return 62;
                        case '/':
                            return 63;
                        case '=':
                            return 0;
                        default:
                            break;
                    }
                    throw new RuntimeException("unexpected code: " + c);
                }

            }
    }

    /**
     * BASE64编码用的字符表
     */
    private static final char[] BASE64_ALPHABET =
            "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".
                    toCharArray();
}
