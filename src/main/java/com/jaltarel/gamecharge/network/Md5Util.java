/*
 * Computes MD5 digests as 32-character lowercase hex strings: one overload hashes text encoded as
 * UTF-8, the other hashes raw bytes. They differ only in what they return on failure.
 */
package com.jaltarel.gamecharge.network;

import java.security.MessageDigest;

public final class Md5Util {
    /**
     * On any exception the stack trace is printed and an empty string is returned.
     */
    public final static String md5(String s) {
        String md5Str = "";
        try {
            MessageDigest digest = java.security.MessageDigest.getInstance("MD5");
            digest.update(s.getBytes("utf8"));
            byte messageDigest[] = digest.digest();

            // Create Hex String
            StringBuffer hexString = new StringBuffer("");
            for (int i = 0; i < messageDigest.length; i++) {
                // Java bytes are signed, so adding 256 maps -1 to 255. Values below 16 get a
                // leading '0' so every byte yields two digits, for example 10 becomes "0a".
                int c = ((int) messageDigest[i]);
                if (c < 0) {
                    c = 256 + c;
                }
                if (c < 16) {
                    hexString.append("0");
                }
                hexString.append(Integer.toHexString(c));
            }

            md5Str = hexString.toString();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return md5Str;
    }

    private static final char[] hexDigits = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e','f' };

    /**
     * Returns null rather than an empty string if the digest cannot be computed.
     */
    public final static String md5(byte[] btInput) {
        try {
            MessageDigest mdInst = MessageDigest.getInstance("MD5");
            mdInst.update(btInput);
            byte[] md = mdInst.digest();
            int j = md.length;
            char str[] = new char[j * 2];
            int k = 0;
            for (int i = 0; i < j; i++) {
                byte byte0 = md[i];
                // The byte is sign-extended to int before the shift, and & 0xf keeps only the high
                // nibble. For example, byte -1 gives hexDigits[15] twice, "ff".
                str[k++] = hexDigits[byte0 >>> 4 & 0xf];
                str[k++] = hexDigits[byte0 & 0xf];
            }
            return new String(str);
        } catch (Exception e) {
            return null;
        }
    }
}
