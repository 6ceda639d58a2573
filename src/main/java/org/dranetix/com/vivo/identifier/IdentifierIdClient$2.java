package org.dranetix.com.vivo.identifier;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.Map;

import org.dranetix.openid.a;

/**
 * A main-thread handler; kind 2 gets the Alipay result map (Message.obj) of the pay tool and
 * tells the user how the payment ended.
 */
public final class IdentifierIdClient$2 extends Handler {
    public final byte kind;

    public IdentifierIdClient$2(Looper looper, byte kind) {
        super(looper);
        this.kind = kind;
    }

    @Override
    public void handleMessage(Message msg) {
        Object result = msg.obj;
        String status = result instanceof Map ? String.valueOf(((Map<?, ?>) result).get("resultStatus")) : null;
        if ("9000".equals(status)) {
            a.showSuccess("支付成功");
        } else if ("6001".equals(status)) {
            a.show("支付已取消");
        } else {
            a.showWarn("支付失败");
        }
    }
}
