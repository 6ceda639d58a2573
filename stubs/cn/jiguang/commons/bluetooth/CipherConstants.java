// Stand-in for the JCore SDK's cipher names (cn.jiguang.commons.bluetooth.CipherConstants): AES in
// CBC mode with PKCS#5 padding, as AesCipher's key and IV handling expects.
package cn.jiguang.commons.bluetooth;

public class CipherConstants {
    public static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    public static final String ALGORITHM = "AES";
}
