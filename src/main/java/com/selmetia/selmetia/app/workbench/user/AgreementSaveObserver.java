/*
 * Handles a successful agreement save by passing one of two messages to a.show and then closing
 * the editor.
 */
package com.selmetia.selmetia.app.workbench.user;

import com.selmetia.selmetia.api.observer.APIObserver;
import com.selmetia.selmetia.base.application.Session;

import org.dranetix.openid.a;

public final class AgreementSaveObserver extends APIObserver {
    public final AgreementCustomerEditorActivity owner;

    public AgreementSaveObserver(AgreementCustomerEditorActivity owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onSuccess(Object data) {
        // The message depends on the session's cached user_service_agreement.is_open flag: 1
        // selects the first message and any other value selects the second.
        a.show(Session.sSession.getUserInfo().user_service_agreement.is_open == 1 ?
                "\u4fdd\u5b58\u6210\u529f\u5e76\u751f\u6548\uFF01" : "\u4fdd\u5b58\u6210\u529f\uFF0C\u4f46\u5c1a\u672a\u5f00\u542F\uFF01");
        this.owner.finish();
    }
}
