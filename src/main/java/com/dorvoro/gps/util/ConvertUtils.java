package com.dorvoro.gps.util;

public class ConvertUtils {

    /**
     * 16进制转成二进制
     */
    public static String string2Binary(String str) {
        long l = Long.parseLong(str, 16);
        String str1 = Long.toBinaryString(l);
        // Each hex digit is 4 bits, so left-pad with zeros, e.g. "0A" parses to "1010" and pads to
        // "00001010".
        int length = 4 * str.length() - str1.length();
        if (length > 0) {
            StringBuffer stringBuffer = new StringBuffer();
            for (int i = 1; i <= length; i++) {
                stringBuffer.append("0");
            }
            str1 = stringBuffer.toString() + str1;
        }

        return str1;

    }

    /**
     * 二进制转换成16进制
     */
    public static String binary2Hex(String str) {

        long cc = Long.parseLong(str, 2);
        // Leading zeros are dropped, e.g. "00010000" gives "10".
        String ss = Long.toHexString(cc);
        return ss;
    }
}
