/*
 * Supplies a fixed title and a fixed relative path through two overrides of the emitter base
 * class.
 */
package com.selmetia.selmetia.app.workbench.series;

import io.socket.emitter.Emitter;

public final class SeriesEditorActivity$Content3Holder$4 extends Emitter {

    @Override
    public final java.lang.String getTitle() {
        return "咨询提醒设置";
    }

    @Override
    public final java.lang.String getUrl() {
        return "/vip/v2/setting/consult";
    }
}
