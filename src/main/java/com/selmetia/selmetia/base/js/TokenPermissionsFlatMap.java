package com.selmetia.selmetia.base.js;

import com.selmetia.selmetia.base.application.Session;

import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

/**
 * kind 1: at start, once the team account's permissions are read, the saved token logs in again
 * (as a team login does after its permissions).
 */
public final class TokenPermissionsFlatMap implements Function<Object, ObservableSource<Object>> {
    public final String token;
    public final byte kind;

    public TokenPermissionsFlatMap(String token, byte kind) {
        this.token = token;
        this.kind = kind;
    }

    @Override
    @SuppressWarnings("unchecked")
    public ObservableSource<Object> apply(Object permissions) {
        return Session.sSession.loginByToken(token);
    }
}
