package cn.jiguang.commons.bluetooth;

import javax.crypto.Cipher;

/**
 * Per-thread cipher: the cipher and the key, IV and mode it was last set up with.
 */
public class CipherHolder {
    public final Cipher cipher;
    public String lastKey;
    public String lastIv;
    public Boolean lastEncrypt;

    public CipherHolder(Cipher cipher) {
        this.cipher = cipher;
    }
}
