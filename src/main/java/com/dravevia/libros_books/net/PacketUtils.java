/*
 * Encodes and decodes the fixed-width string fields of a binary protocol over DataOutputStream and
 * DataInputStream, and builds the signed authentication block. Each string field is a big-endian
 * length prefix (int or short), then UTF-8 bytes, then zero padding, so the field takes prefix
 * plus len bytes whatever the text. The readers skip the same padding, so writer and reader must
 * use the same len for the stream to stay aligned. buildAuthPayload takes the current session's
 * account and token, adds a signature from RsaCipher.signParams, and lays all three out with
 * writeShortPaddedString.
 */
package com.dravevia.libros_books.net;

import com.dravevia.libros_books.account.AppPrefs;
import com.dravevia.libros_books.account.UserSession;
import com.dravevia.libros_books.bean.UserBean;
import com.dravevia.libros_books.util.DeviceInfo;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class PacketUtils {
    /**
     * Hashes the UTF-8 bytes of s and renders the 16-byte digest as 32 lowercase hex characters,
     * two per byte.
     */
    public static String md5(String s) {
        StringBuffer stringBuilder = null;
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.update(s.getBytes(StandardCharsets.UTF_8));
            byte[] digest = messageDigest.digest();
            stringBuilder = new StringBuffer(digest.length * 2);
            for (int i = 0; i < digest.length; i++) {
                // Long.toHexString drops leading zeros, so a byte such as 0x0a would give just
                // "a"; the extra "0" keeps it at two characters, "0a".
                if ((digest[i] & 0xff) < 0x10) {
                    stringBuilder.append("0");
                }
                stringBuilder.append(Long.toHexString(digest[i] & 0xff));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }

    // Reads an int-length-prefixed UTF-8 string, then skips the padding up to len bytes
    public static String readIntPaddedString(DataInputStream dis, int len) {
        String s = "";
        try {
            // The field takes 4 + len bytes: with len 48 and a prefix of 5, five bytes are decoded
            // and 43 padding bytes skipped, 52 in all.
            int l = dis.readInt();
            // A negative or over-long prefix aborts the read; the catch below turns that into an
            // empty string, and the stream is left just past the prefix.
            if (l < 0 || l > len) {
                throw new IOException("Invalid string length: " + l);
            }
            byte[] bytes = new byte[l];
            dis.read(bytes);
            s = new String(bytes, StandardCharsets.UTF_8);

            for (int i = 0; i < len - l; i++) {
                dis.readByte();
            }

        } catch (IOException ignored) {
        }
        // Returns "" when the prefix cannot be read or is rejected; if only the padding skip
        // fails, the already decoded text is still returned.
        return s;
    }

    /**
     * Passing len -1 turns off both the upper bound and the padding skip, so exactly 2 + prefix
     * bytes are consumed.
     */
    public static String readShortString(DataInputStream dis) {
        return readShortPaddedString(dis, -1);
    }

    // Reads a short-length-prefixed UTF-8 string; skips the padding up to len bytes when len > 0
    public static String readShortPaddedString(DataInputStream dis, int len) {
        String s = "";
        try {
            short l = dis.readShort();
            // With len 0 or below only the sign is checked, so any length from 0 to 32767 is
            // accepted.
            if (l < 0 || (len > 0 && l > len)) {
                throw new IOException("Invalid string length: " + l);
            }
            byte[] bytes = new byte[l];
            dis.read(bytes);
            s = new String(bytes, StandardCharsets.UTF_8);
            // A padded field takes 2 + len bytes; for example, len 64 with 10 bytes of text skips
            // 54 padding bytes.
            if (len > 0) {
                for (int i = 0; i < len - l; i++) {
                    dis.readByte();
                }
            }
        } catch (IOException ignored) {
        }
        return s;
    }

    /**
     * Builds a 118-byte block: the account in 2+48 bytes, the signature in 2+32 and the token in
     * 2+32. The signature is signParams over the account, token, app version and device id joined
     * with "-". It is a 32-character hex digest, so it fills its field exactly. Returns null if
     * writing throws.
     */
    public static byte[] buildAuthPayload()  {
        byte[] bytes = null;
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(bos);
            UserBean currentUser = UserSession.getCurrentUser();
            String account = currentUser.getAccount();
            String token = currentUser.getToken();
            String sign = RsaCipher.signParams(account + "-" + token + "-" + DeviceInfo.getAppVersion() + "-" + AppPrefs.getDeviceId());
            PacketUtils.writeShortPaddedString(dos, account, 48);
            PacketUtils.writeShortPaddedString(dos, sign, 32);
            PacketUtils.writeShortPaddedString(dos, token, 32);
            bytes = bos.toByteArray();
            dos.close();
            bos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bytes;
    }

    // Writes an int-length-prefixed UTF-8 string, cut to whole characters within len bytes and zero-padded to len
    public static void writeIntPaddedString(DataOutputStream dos, String s, int len) {
        try {
            // Only text whose UTF-8 form exceeds len is shortened; shorter text is left whole and
            // padded below.
            if (s.getBytes(StandardCharsets.UTF_8).length > len) {
                String nS = "";
                int tLen = 0;
                // Adds one char at a time while the running byte count stays within len, so no
                // multi-byte character is cut: "aé" (3 bytes) with len 2 becomes "a".
                for (int i = 0; i < s.length(); i++) {
                    String currt = s.substring(i, i + 1);
                    tLen += currt.getBytes(StandardCharsets.UTF_8).length;
                    if (tLen > len) {
                        break;
                    }
                    nS += currt;
                }
                s = nS;
            }

            byte[] bytes = s.getBytes(StandardCharsets.UTF_8);
            dos.writeInt(bytes.length);
            dos.write(bytes);
            // Zero bytes fill the rest, so the field is always 4 + len bytes; for "a" with len 2
            // that is prefix 1, the byte 'a' and one zero.
            for (int j = 0; j < len - bytes.length; j++) {
                dos.writeByte(0);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    // Writes a short-length-prefixed UTF-8 string, cut to whole characters within len bytes and zero-padded to len
    public static void writeShortPaddedString(DataOutputStream dos, String s, int len) {
        try {
            // Same cut as writeIntPaddedString but with a 2-byte length prefix, so the field is
            // always 2 + len bytes.
            if (s.getBytes(StandardCharsets.UTF_8).length > len) {
                String nS = "";
                int tLen = 0;
                for (int i = 0; i < s.length(); i++) {
                    String currt = s.substring(i, i + 1);
                    tLen += currt.getBytes(StandardCharsets.UTF_8).length;
                    if (tLen > len) {
                        break;
                    }
                    nS += currt;
                }
                s = nS;
            }

            byte[] bytes = s.getBytes(StandardCharsets.UTF_8);
            // writeShort keeps only the low 16 bits of the length; the cut above keeps it within
            // len.
            dos.writeShort(bytes.length);
            dos.write(bytes);
            for (int j = 0; j < len - bytes.length; j++) {
                dos.writeByte(0);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
