/*
 * Supplies a fixed page title and a relative URL path as constant strings, with no state and no
 * inputs.
 */
package com.selmetia.selmetia.app.workbench.series;

import io.socket.emitter.Emitter;

public final class ConsultSettingPage extends Emitter {
    @Override
    public final String getTitle() {
        return "咨询提醒设置";
    }

    @Override
    public final String getUrl() {
        return "/vip/v2/setting/consult";
    }
}
