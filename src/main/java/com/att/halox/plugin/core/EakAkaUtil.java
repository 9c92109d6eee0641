package com.att.halox.plugin.core;

import com.att.halox.plugin.utils.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * EAP-AKA helpers: the permanent identity of an IMSI, the EAP-Response/AKA-Challenge (RFC 4187)
 * built from the SIM's answer, and reading a reply body.
 */
public final class EakAkaUtil {

    private EakAkaUtil() {
    }

    /**
     * The EAP-AKA permanent identity: "0" + IMSI at the 3GPP realm of the IMSI's MCC and
     * (three-digit) MNC.
     */
    public static String buildImsiEap(String imsi) {
        if (imsi == null || imsi.length() < 6) {
            return null;
        }
        return "0" + imsi + "@nai.epc.mnc" + imsi.substring(3, 6) + ".mcc" + imsi.substring(0, 3)
                + ".3gppnetwork.org";
    }

    /**
     * Reads the whole stream as UTF-8 text. A read error is passed to netWorkResponse as an
     * "aka_error_start:" message and null is returned.
     */
    public static String streamReader(InputStream is, NetWorkResponse netWorkResponse) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        try {
            int read;
            while ((read = is.read(buffer)) != -1) {
                bos.write(buffer, 0, read);
            }
            return bos.toString("UTF-8");
        } catch (IOException e) {
            LogUtil.LogMe("error in streamReader:" + e.getMessage());
            if (netWorkResponse != null) {
                netWorkResponse.onResponse("aka_error_start:" + e.getMessage(), null);
            }
            return null;
        } finally {
            try {
                is.close();
            } catch (IOException ignore) {
            }
        }
    }

    /**
     * Builds the Base64 EAP-Response/AKA-Challenge from the SIM's Base64 answer (tag 0xDB, then
     * length-prefixed RES, CK and IK) and the identity ims_eap: AT_RES carries RES and AT_MAC the
     * HMAC-SHA1-128 keyed with K_aut, derived from MK = SHA1(identity | IK | CK). The EAP identifier
     * is 0, as the request's identifier is not passed in. Returns null when the SIM reports a
     * failure or the answer cannot be read.
     */
    public static String getSESResponse(String simResponse, String ims_eap) {
        if (simResponse == null || ims_eap == null) {
            return null;
        }
        try {
            byte[] sim = Base64.decode(simResponse);
            if (sim.length < 2 || (sim[0] & 0xff) != 0xDB) {
                LogUtil.LogMe("the SIM answer is not a successful AKA result");
                return null;
            }
            int pos = 1;
            int resLen = sim[pos++] & 0xff;
            byte[] res = copy(sim, pos, resLen);
            pos += resLen;
            int ckLen = sim[pos++] & 0xff;
            byte[] ck = copy(sim, pos, ckLen);
            pos += ckLen;
            int ikLen = sim[pos++] & 0xff;
            byte[] ik = copy(sim, pos, ikLen);

            MessageDigest sha1 = MessageDigest.getInstance("SHA-1");
            sha1.update(ims_eap.getBytes("UTF-8"));
            sha1.update(ik);
            sha1.update(ck);
            byte[] mk = sha1.digest();
            byte[] keys = fips186Prf(mk, 64);
            byte[] kAut = copy(keys, 16, 16);

            int resPadded = (res.length + 3) / 4 * 4;
            int atResLen = 4 + resPadded;
            int length = 8 + atResLen + 20;
            byte[] packet = new byte[length];
            packet[0] = 2; // Response
            packet[1] = 0; // identifier
            packet[2] = (byte) (length >> 8);
            packet[3] = (byte) length;
            packet[4] = 23; // EAP-AKA
            packet[5] = 1; // AKA-Challenge
            int p = 8;
            packet[p] = 3; // AT_RES
            packet[p + 1] = (byte) (atResLen / 4);
            int resBits = res.length * 8;
            packet[p + 2] = (byte) (resBits >> 8);
            packet[p + 3] = (byte) resBits;
            System.arraycopy(res, 0, packet, p + 4, res.length);
            p += atResLen;
            packet[p] = 11; // AT_MAC
            packet[p + 1] = 5;
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(kAut, "HmacSHA1"));
            byte[] macValue = mac.doFinal(packet);
            System.arraycopy(macValue, 0, packet, p + 4, 16);
            return new String(Base64.encode(packet));
        } catch (GeneralSecurityException | IOException | ArrayIndexOutOfBoundsException e) {
            LogUtil.LogMe("error in getSESResponse:" + e.getMessage());
            return null;
        }
    }

    private static byte[] copy(byte[] src, int from, int len) {
        byte[] out = new byte[len];
        System.arraycopy(src, from, out, 0, len);
        return out;
    }

    /**
     * The FIPS 186-2 (change notice 1) pseudo-random function of RFC 4187 appendix A.
     */
    private static byte[] fips186Prf(byte[] seed, int outLen) {
        byte[] xkey = copy(seed, 0, 20);
        byte[] out = new byte[(outLen + 39) / 40 * 40];
        int o = 0;
        while (o < outLen) {
            for (int i = 0; i < 2; i++) {
                byte[] w = sha1Compress(xkey);
                System.arraycopy(w, 0, out, o, 20);
                o += 20;
                int carry = 1;
                for (int k = 19; k >= 0; k--) {
                    int sum = (xkey[k] & 0xff) + (w[k] & 0xff) + carry;
                    xkey[k] = (byte) sum;
                    carry = sum >> 8;
                }
            }
        }
        return copy(out, 0, outLen);
    }

    /**
     * The SHA-1 compression function G(t, c) applied to c padded with zeros to 512 bits.
     */
    private static byte[] sha1Compress(byte[] c) {
        int[] w = new int[80];
        byte[] block = new byte[64];
        System.arraycopy(c, 0, block, 0, c.length);
        for (int i = 0; i < 16; i++) {
            w[i] = ((block[4 * i] & 0xff) << 24) | ((block[4 * i + 1] & 0xff) << 16)
                    | ((block[4 * i + 2] & 0xff) << 8) | (block[4 * i + 3] & 0xff);
        }
        for (int i = 16; i < 80; i++) {
            w[i] = Integer.rotateLeft(w[i - 3] ^ w[i - 8] ^ w[i - 14] ^ w[i - 16], 1);
        }
        int h0 = 0x67452301, h1 = 0xEFCDAB89, h2 = 0x98BADCFE, h3 = 0x10325476, h4 = 0xC3D2E1F0;
        int a = h0, b = h1, cc = h2, d = h3, e = h4;
        for (int i = 0; i < 80; i++) {
            int f;
            int k;
            if (i < 20) {
                f = (b & cc) | (~b & d);
                k = 0x5A827999;
            } else if (i < 40) {
                f = b ^ cc ^ d;
                k = 0x6ED9EBA1;
            } else if (i < 60) {
                f = (b & cc) | (b & d) | (cc & d);
                k = 0x8F1BBCDC;
            } else {
                f = b ^ cc ^ d;
                k = 0xCA62C1D6;
            }
            int temp = Integer.rotateLeft(a, 5) + f + e + k + w[i];
            e = d;
            d = cc;
            cc = Integer.rotateLeft(b, 30);
            b = a;
            a = temp;
        }
        int[] h = {h0 + a, h1 + b, h2 + cc, h3 + d, h4 + e};
        byte[] out = new byte[20];
        for (int i = 0; i < 5; i++) {
            out[4 * i] = (byte) (h[i] >>> 24);
            out[4 * i + 1] = (byte) (h[i] >>> 16);
            out[4 * i + 2] = (byte) (h[i] >>> 8);
            out[4 * i + 3] = (byte) h[i];
        }
        return out;
    }
}
