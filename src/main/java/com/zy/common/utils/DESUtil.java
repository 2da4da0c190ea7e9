/*
 * Turns a URL-encoded, Base64-encoded DES/CBC ciphertext back into text. decodeCBCOfBase64 trims
 * the key, URL-decodes, Base64-decodes and then calls decrypt, and any failure surfaces as a
 * checked Exception.
 */
package com.zy.common.utils;

import android.util.Base64;

import java.net.URLDecoder;
import java.util.Objects;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class DESUtil {

    //DES/CBC解密，密钥同时用作IV
    private static byte[] decrypt(String deskey,byte[] src) throws Exception {
        try {
            // 从原始密钥数据创建DESKeySpec对象
            DESKeySpec dks = new DESKeySpec(deskey.getBytes());

            // 创建一个密匙工厂，然后用它把DESKeySpec转换成
            // 一个SecretKey对象
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
            SecretKey key = keyFactory.generateSecret(dks);

            // 解密
            Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            // The key bytes also serve as the IV, so the key must encode to exactly 8 bytes for
            // CBC, while DESKeySpec itself only needs at least 8.
            IvParameterSpec iv = new IvParameterSpec(deskey.getBytes());
            //用密匙初始化Cipher对象
            cipher.init(Cipher.DECRYPT_MODE, key, iv);

            return cipher.doFinal(src);
        }catch (Exception e){
            throw new Exception(e);
        }
    }

    //URL解码、Base64解码后DES解密
    public static String decodeCBCOfBase64(String desKey, String data) throws Exception
    {
        //截取密钥
        if (!Objects.isNull(desKey)) {
            // Keys of 9 or more characters are cut to characters 1 through 8, so "xabcdefghz"
            // becomes "abcdefgh"; shorter keys are used unchanged.
            if (desKey.length() >= 9) {
                desKey = desKey.substring(1, 9);
            }
        }

        //decode url
        String orgBase = URLDecoder.decode(data, "UTF-8");

        //base64解码
        byte[] bytes = Base64.decode(orgBase.getBytes(), Base64.DEFAULT);

        //des解密
        bytes = decrypt(desKey, bytes);

        // The plaintext bytes are decoded with the platform default charset.
        return new String(bytes);
    }
}
