package com.qiniu.android.storage;

/**
 * What the upload library's own classes read on a parsed token: the raw token, its access key and
 * whether the policy names a return address. UpToken keeps its roles in fields of the same names
 * (typed Object), so the library's String-typed fields stand here, in its supertype, where the
 * library's reads find them.
 */
public abstract class UpTokenFields {
    public String token;
    public String accessKey;
    String returnUrl;

    /** Sets what parse read from the token; the library's empty token has all three empty. */
    void setParsed(String token, String accessKey, String returnUrl) {
        this.token = token;
        this.accessKey = accessKey;
        this.returnUrl = returnUrl;
    }

    public boolean hasReturnUrl() {
        return !"".equals(returnUrl);
    }
}
