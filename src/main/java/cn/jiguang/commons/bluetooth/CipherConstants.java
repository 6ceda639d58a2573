package cn.jiguang.commons.bluetooth;

/**
 * Cipher names: AES in CBC mode with PKCS#5 padding, as AesCipher's key and IV handling expects.
 */
public class CipherConstants {
    public static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    public static final String ALGORITHM = "AES";
}
