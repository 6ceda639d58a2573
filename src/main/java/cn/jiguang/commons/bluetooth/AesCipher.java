/*
 * Encrypts and decrypts bytes and strings with AES through a cipher cached in a thread-local weak
 * reference. doAes does the work and is the only place the cache is read, reset or dropped. The
 * Base64 helpers wrap it using flag 2 (NO_WRAP, so no line breaks), and the String helpers wrap
 * those, passing the key as the IV too and turning every failure into a logged empty string.
 */
package cn.jiguang.commons.bluetooth;

import android.text.TextUtils;
import android.util.Base64;

import cn.jiguang.core.ErrorLog;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Objects;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class AesCipher {
    /**
     * The weak reference lets the holder be reclaimed at any time; doAes then builds a new one, so
     * no caller can rely on the cipher surviving between calls.
     */
    private static final ThreadLocal<WeakReference<CipherHolder>> cipherCache = new CipherHolderFactory();

    public static String encryptToBase64(byte[] source, String key, String iv) throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        if (source != null && key != null && iv != null) {
            return Base64.encodeToString(doAes(source, key, iv, true), 2);
        }
        return null;
    }

    /**
     * Returns null when any argument is null; otherwise returns one doFinal over all of data.
     * Failures reach the caller after this thread's cached holder has been dropped.
     */
    public static byte[] doAes(byte[] data, String key, String iv, boolean encrypt) throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        if (key == null || iv == null || data == null) {
            return null;
        }
        // One cipher is cached per thread and only re-initialised when key, IV or mode change.
        WeakReference<CipherHolder> weakHolder = cipherCache.get();
        CipherHolder holder = weakHolder != null ? weakHolder.get() : null;
        // A missing or reclaimed holder is replaced by one around a fresh Cipher, whose recorded
        // key, IV and mode the checks below compare before the cipher is used.
        if (holder == null || holder.cipher == null) {
            Cipher cipher = Cipher.getInstance(CipherConstants.TRANSFORMATION);
            holder = new CipherHolder(cipher);
            cipherCache.set(new WeakReference(holder));
        }
        Cipher cipher = holder.cipher;
        try {
            // TextUtils.equals and Objects.equals count two nulls as equal, so a null recorded
            // value never matches the non-null arguments and forces init.
            boolean sameKey = TextUtils.equals(holder.lastKey, key);
            boolean sameIv = TextUtils.equals(holder.lastIv, iv);
            boolean sameMode = Objects.equals(holder.lastEncrypt, Boolean.valueOf(encrypt));
            if (!sameKey || !sameIv || !sameMode) {
                // The key bytes are built from the two halves of the key string.
                byte[] realKey = new byte[0];
                // An empty key leaves realKey zero-length, which SecretKeySpec rejects with
                // IllegalArgumentException. Example: a 16-character ASCII key splits at mid 8, and
                // the two 8-byte halves join into a 16-byte AES-128 key.
                if (!TextUtils.isEmpty(key)) {
                    int mid = key.length() / 2;
                    byte[] p1 = key.substring(0, mid).getBytes("UTF-8");
                    byte[] p2 = key.substring(mid).getBytes("UTF-8");
                    realKey = new byte[(p1.length + p2.length)];
                    System.arraycopy(p1, 0, realKey, 0, p1.length);
                    System.arraycopy(p2, 0, realKey, p1.length, p2.length);
                }
                SecretKeySpec keySpec = new SecretKeySpec(realKey, CipherConstants.ALGORITHM);
                IvParameterSpec ivParameterSpec = new IvParameterSpec(iv.getBytes("UTF-8"));
                cipher.init(encrypt ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE, keySpec, ivParameterSpec);
                // These are recorded only after init succeeds, so a failed init leaves nothing
                // that could falsely match on the next call.
                holder.lastKey = key;
                holder.lastIv = iv;
                holder.lastEncrypt = Boolean.valueOf(encrypt);
            }
            // doFinal resets the cipher to its initialised state, which is what lets the next call
            // with the same key, IV and mode skip init.
            return cipher.doFinal(data);
        } catch (Throwable e) {
            // Dropping the holder makes the next call on this thread start from a new Cipher
            // rather than one left mid-operation. The precise rethrow keeps only the declared
            // checked exceptions.
            cipherCache.remove();
            throw e;
        }
    }

    public static byte[] decryptFromBase64(String data, String key, String iv) throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        if (data == null || key == null || iv == null) {
            return null;
        }
        // Base64.decode throws IllegalArgumentException on malformed input before doAes or its
        // cache handling runs.
        return doAes(Base64.decode(data, 2), key, iv, false);
    }

    public static String encryptString(String data, String key) {
        if (data == null || key == null) {
            return "";
        }
        try {
            // The key doubles as the IV, so its UTF-8 bytes must fit both what the key spec and
            // what the IV of the transformation accept.
            return encryptToBase64(data.getBytes("UTF-8"), key, key);
        } catch (Throwable e) {
            ErrorLog.logError(new StringBuilder("failed to aes encrypt: "), e, "SECURE");
            return "";
        }
    }

    public static String decryptString(String data, String key) {
        if (data == null || key == null) {
            return "";
        }
        try {
            // Any failure, including a wrong key or bad padding, gives "", so callers can't tell
            // an empty plaintext from a failed decrypt.
            return new String(decryptFromBase64(data, key, key), "UTF-8");
        } catch (Throwable e) {
            ErrorLog.logError(new StringBuilder("failed to aes decrypt: "), e, "SECURE");
            return "";
        }
    }
}
