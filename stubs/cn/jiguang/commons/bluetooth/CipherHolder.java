// Stand-in for the JCore SDK's per-thread cipher (cn.jiguang.commons.bluetooth.CipherHolder): the
// cipher and the key, IV and mode it was last set up with.
package cn.jiguang.commons.bluetooth;

import javax.crypto.Cipher;

public class CipherHolder {
    public final Cipher cipher;
    public String lastKey;
    public String lastIv;
    public Boolean lastEncrypt;

    public CipherHolder(Cipher cipher) {
        this.cipher = cipher;
    }
}
