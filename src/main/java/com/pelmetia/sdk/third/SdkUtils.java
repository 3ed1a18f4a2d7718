package com.pelmetia.sdk.third;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class SdkUtils {

    /**
     * The order's sign: the lowercase hex MD5, over UTF-8, of the six values joined with "|".
     */
    public static String getCpSign(String paymentKey, String transNo, String ext, String money,
                                   String roleId, String uid) throws Exception {
        String text = paymentKey + "|" + transNo + "|" + ext + "|" + money + "|" + roleId + "|" + uid;
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        StringBuilder sb = new StringBuilder();
        for (byte b : digest) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }
}
