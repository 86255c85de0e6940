/*
 * Converts between hexadecimal and binary strings by parsing into a long. Binary output is
 * zero-padded to four bits per hex digit, but hex output carries no leading zeros.
 */
package com.dorvoro.gps.util;

public class ConvertUtils {

    /**
     * 16进制转成二进制
     */
    public static String string2Binary(String hex) {
        long value = Long.parseLong(hex, 16);
        String binary = Long.toBinaryString(value);
        // Pads with zeros up to four bits per input digit, so "0F" parses to 15, giving "1111",
        // and 4*2-4 leaves 4 zeros to prepend, yielding "00001111".
        int length = 4 * hex.length() - binary.length();
        if (length > 0) {
            StringBuffer stringBuffer = new StringBuffer();
            for (int i = 1; i <= length; i++) {
                stringBuffer.append("0");
            }
            binary = stringBuffer.toString() + binary;
        }

        return binary;

    }

    /**
     * 二进制转换成16进制
     */
    public static String binary2Hex(String binary) {

        // Leading zeros are lost here, so "00001111" becomes "f".
        long value = Long.parseLong(binary, 2);
        return Long.toHexString(value);
    }
}
