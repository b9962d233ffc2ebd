/*
 * Holds the embedded RSA public key and the client-side signing and encryption helpers. signParams
 * wraps its input in a fixed prefix and suffix and hashes it with md5 to a 32-character hex
 * string; PacketUtils.buildAuthPayload puts that string in its signature field. encrypt parses the
 * key on every call and RSA-encrypts the UTF-8 text in 100-byte pieces. It returns the
 * concatenated cipher blocks as one Base64 string.
 */
package com.dravevia.libros_books.net;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class RsaCipher {
    public static String lineBreak = "\r";
    private static RsaCipher instance;
    /**
     * Base64 text of an X.509-encoded key, split into segments joined by lineBreak, and handed to
     * parsePublicKey as one string.
     */
    public static String publicKey = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDCS4Fijt4qO8V3apzA6uxwtu1v" + lineBreak +
            "F0CDxSYqJPVYuKdJeCv/2iyy/xr9I2MWmO0eZx+FS+Mi/LsfQvokY2gGCzvV3jUu" + lineBreak +
            "mlw/bz0GumBaE0Gs9QaMrFZ/kFKL/ecrlIs+HW+Pvn22ZOrTd4ioV/QuiLGgh+Jm" + lineBreak +
            "8JiSnyzGvO+ch0jd6wIDAQAB";


    public static String md5(String s) {
        StringBuffer stringBuilder = null;
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.update(s.getBytes("UTF-8"));
            byte[] digest = messageDigest.digest();
            stringBuilder = new StringBuffer(digest.length * 2);
            for (int i = 0; i < digest.length; i++) {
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

        /**
         * Creates the instance on the first call and returns the same one afterwards; encrypt is
         * the only instance method.
         */
        public static RsaCipher getInstance() {
            if(instance==null){
                instance = new RsaCipher();
            }
            return instance;
        }
    public static PublicKey parsePublicKey(String pubKeyString) throws NoSuchAlgorithmException, InvalidKeySpecException {
        // Decodes the Base64 text to bytes and builds an RSA PublicKey from them; a malformed key
        // throws InvalidKeySpecException.
        byte[] keyBytes = Base64.decode(pubKeyString, Base64.DEFAULT);
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(keyBytes);
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        return keyFactory.generatePublic(keySpec);
    }
    public static String signParams(String s) {
        return md5("t1v587-" + s + "-v587");
    }
    /**
     * Returns "" on any failure. It also returns "" for empty input, since no piece is read and
     * the Base64 of no bytes is empty.
     */
    public String encrypt(String src) {
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            PublicKey pubKey = parsePublicKey(publicKey);
            cipher.init(Cipher.ENCRYPT_MODE, pubKey);
            byte[] bytes = src.getBytes("UTF-8");
            int inputLen;
            InputStream  Read = new ByteArrayInputStream (bytes);
            // Each 100-byte piece is encrypted as its own PKCS#1 block, so 250 input bytes give
            // three blocks, from pieces of 100, 100 and 50 bytes.
            byte[] buf = new byte[100];
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            //循环分段加密，每段最多100字节
            while((inputLen = Read.read(buf))!=-1){

                byte[] block;
                if (100 == inputLen) {
                    // A full buffer is passed as is; doFinal consumes it before the next read
                    // refills buf.
                    block = buf;
                } else {
                    //需要抽取结尾没有充满整个块的加密
                    byte[] finalBuf = new byte[inputLen];
                    // The last, shorter piece is copied so only the bytes just read are encrypted,
                    // not bytes left over from the previous piece.
                    for (int i = 0; i < inputLen; i++) {
                        finalBuf[i] = buf[i];
                    }
                    block = finalBuf;
                }

                bos.write(cipher.doFinal(block));
            }
            byte[] dec = bos.toByteArray();
            // NO_WRAP keeps the whole result on one line.
            return new String(Base64.encode(dec, Base64.NO_WRAP));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

}
