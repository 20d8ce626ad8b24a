package com.peldavik.utility;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

/**
 * DES加密
 * <p>
 * 采用DES加密数据
 *
 */
public final class DesCipher {

    /**
     * DES加密器模式<br/>
     * Description: 模式：加密数据块，填充内容<br/>
     *
     * @see javax.crypto.spec.SecretKeySpec 加密组件
     * @see  javax.crypto.Cipher 加密模式，填充模式
     */
    public static final String DES_TRANSFORMATION = "DES/ECB/PKCS5Padding";

    /**
     * DES加密<br/>
     * Description:DES加密入口<br/>
     *
     * @param aInput 待加密的报文
     * @param aKey 协商所得的密钥
     * @return 加密后的二进制字符转为Base64编码的加密字符串
     * @exception javax.crypto.NoSuchPaddingException 加密方式不存在时抛出异常
     * @exception java.security.InvalidKeyException 密钥无效异常
     * @exception java.security.NoSuchAlgorithmException 无此加密算法异常
     * @exception javax.crypto.BadPaddingException 数据块异常
     * @exception javax.crypto.IllegalBlockSizeException 非法数据块大小异常
     * @see Base64Codec#base64Encode(byte[])
     */
    @SuppressWarnings("unused")
    private static String desEncrypt(String aInput, String aKey)
            throws InvalidKeyException,
            NoSuchAlgorithmException,
            BadPaddingException,
            IllegalBlockSizeException,
            NoSuchPaddingException {
        // The key bytes come from the platform default charset, as do the plaintext bytes below.
        SecretKeySpec key = new SecretKeySpec(aKey.getBytes(), "DES");
        // ECB encrypts each 8-byte block on its own with no IV, so init takes only the key.
        Cipher cipher = Cipher.getInstance(DES_TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, key);
        // PKCS5 padding makes the ciphertext a multiple of 8 bytes. For example, a 5-byte input
        // gives 8 bytes, which is 12 Base64 characters.
        return Base64Codec.base64Encode(cipher.doFinal(aInput.getBytes()));
    }

    /**
     * DES解密<br/>
     * Description:解密入口<br/>
     *
     * @param aInput 加密后转码后的数据（Base64编码）
     * @param aKey 协商所得的密钥
     * @return 解密后的字符串
     * @exception javax.crypto.NoSuchPaddingException 加密方式不存在时抛出异常
     * @exception java.security.InvalidKeyException 密钥无效异常
     * @exception java.security.NoSuchAlgorithmException 无此加密算法异常
     * @exception javax.crypto.BadPaddingException 数据块异常
     * @exception javax.crypto.IllegalBlockSizeException 非法数据块大小异常
     * @see Base64Codec#base64Decode(String)
     */
    @SuppressWarnings("unused")
    private static String desDecrypt(String aInput, String aKey)
            throws InvalidKeyException,
            NoSuchAlgorithmException,
            BadPaddingException,
            IllegalBlockSizeException,
            NoSuchPaddingException {
        // Characters outside the Base64 alphabet raise a RuntimeException here, before decryption.
        // The result is decoded with the default charset.
        byte[] src =  Base64Codec.base64Decode(aInput);
        SecretKeySpec key = new SecretKeySpec(aKey.getBytes(), "DES");
        Cipher cipher = Cipher.getInstance(DES_TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, key);
        return new String(cipher.doFinal(src));
    }
}
