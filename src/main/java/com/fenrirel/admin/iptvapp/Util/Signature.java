/*
 * Builds request signatures by joining request fields with the seret constant and hashing the
 * result into a lowercase hex MD5 string; getSignature and getThirdPartySignature join the same
 * fields in the same order, while getBuySignature also adds price and card code.
 */
package com.fenrirel.admin.iptvapp.Util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class Signature
{

    public final static String seret = "YOUR_SIGNATURE_SECRET";

    public static final String encrypt(String text) {
        try {
            final MessageDigest md = MessageDigest.getInstance("MD5");
            // getBytes() uses the platform default charset, so non-ASCII input can hash
            // differently between JVMs.
            md.update(text.getBytes());
            byte[] digest = md.digest();
            final StringBuffer sb = new StringBuffer();
            for (int i = 0; i < digest.length; i++) {
                // Masking turns the signed byte into 0–255, so byte -1 becomes "ff" rather than
                // "ffffffff".
                String code = Integer.toHexString(digest[i] & 0xFF);
                // Pads one-digit values, e.g. 0x0a gives "0a", keeping every result 32 characters.
                while (code.length() < 2)
                    code = "0" + code;
                sb.append(code);
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException ex) {
            ex.printStackTrace();
        }
        // Reached only when MD5 is unavailable, yielding an empty signature.
        return "";
    }

    public static final String getSignature(String msisdn, String timestamp, String channelCode, String regionCode)
    {
        String reqStr = msisdn+timestamp+channelCode+regionCode+seret;
        return encrypt(reqStr);
    }

    public static final String getThirdPartySignature(String msisdn, String timestamp, String channelCode, String regionCode)
    {
        String reqStr = msisdn+timestamp+channelCode+regionCode+seret;
        return encrypt(reqStr);
    }

    public static final String getBuySignature(String msisdn, String cardPrice, String timestamp, String channelCode, String regionCode, String cardCode)
    {
        // Field order matters; swapping any two fields changes the hash.
        String reqStr = msisdn+cardPrice+timestamp+channelCode+regionCode+cardCode+seret;
        return encrypt(reqStr);
    }
}
