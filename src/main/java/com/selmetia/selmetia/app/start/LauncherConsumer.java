/*
 * Receives the Test call's result after phone login: kind 0 stores newUserGuide in the static
 * Test.Group.group, and any other kind logs the Throwable it gets.
 */
package com.selmetia.selmetia.app.start;

import com.selmetia.selmetia.api.server.Test;

import component.utilities.log.LogUtils;

import io.reactivex.functions.Consumer;

public final class LauncherConsumer implements Consumer {
    public final byte kind;

    public LauncherConsumer(byte b) {
        this.kind = b;
    }

    @Override
    public final void accept(Object obj) {
        if (kind != 0) {
            Throwable e = (Throwable) obj;
            LogUtils.exception(e);
            return;
        }
        Test.Group group = (Test.Group) obj;
        Test.Group.group = group.newUserGuide;
    }
}
