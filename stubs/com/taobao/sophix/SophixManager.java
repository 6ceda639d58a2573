// Stand-in for the Sophix hot-fix SDK (com.taobao.sophix.SophixManager): there are no patches;
// a query reports "no new patch".
package com.taobao.sophix;

import android.app.Application;
import android.os.Process;

import com.taobao.sophix.listener.PatchLoadStatusListener;

/**
 * setContext, setAppVersion, setEnableDebug and setSecretMetaData ignore their arguments,
 * initialize does nothing, and a query answers the listener at once on the calling thread instead
 * of asking a server.
 */
public class SophixManager {
    // Status code for "no patch to load".
    private static final int CODE_REQ_NOUPDATE = 6;
    private static final SophixManager INSTANCE = new SophixManager();

    private PatchLoadStatusListener listener;

    public static SophixManager getInstance() {
        return INSTANCE;
    }

    public Initializer setContext(Application application) {
        return new Initializer(this);
    }

    public void queryAndLoadNewPatch() {
        if (listener != null) listener.onLoad(0, CODE_REQ_NOUPDATE, "no patch", 0);
    }

    public void killProcessSafely() {
        Process.killProcess(Process.myPid());
    }

    public static final class Initializer {
        private final SophixManager manager;

        Initializer(SophixManager manager) {
            this.manager = manager;
        }

        public Initializer setAppVersion(String version) {
            return this;
        }

        public Initializer setEnableDebug(boolean debug) {
            return this;
        }

        public Initializer setSecretMetaData(String idSecret, String appSecret, String rsaSecret) {
            return this;
        }

        public Initializer setPatchLoadStatusStub(PatchLoadStatusListener listener) {
            manager.listener = listener;
            return this;
        }

        public void initialize() {
        }
    }
}
