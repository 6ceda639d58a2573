/*
 * An observer for invite info whose onSuccess converts the returned uid with Integer.valueOf and
 * stores it in the given NumBackground's mAlphaColor; no other field of the response is used.
 */
package com.selmetia.selmetia.tools.builtin;

import com.necer.painter.NumBackground;
import com.selmetia.selmetia.api.observer.APIObserver;
import com.selmetia.selmetia.api.server.Selmetia;

public final class InviteInfoObserver extends APIObserver<Selmetia.InviteInfo> {
    public final NumBackground background;

    public InviteInfoObserver(NumBackground background) {
        super();
        this.background = background;
    }

    @Override
    public void onSuccess(Selmetia.InviteInfo inviteInfo) {
        this.background.mAlphaColor = Integer.valueOf(inviteInfo.uid);
    }
}
