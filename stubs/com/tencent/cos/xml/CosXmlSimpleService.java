// Stand-in for the Tencent COS SDK's service (com.tencent.cos.xml.CosXmlSimpleService): holds the
// context and the settings the transfers use.
package com.tencent.cos.xml;

import android.content.Context;

public class CosXmlSimpleService {
    private final Context context;
    private final CosXmlServiceConfig config;

    public CosXmlSimpleService(Context context, CosXmlServiceConfig config) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.config = config;
    }

    public Context getContext() {
        return context;
    }

    public CosXmlServiceConfig getConfig() {
        return config;
    }
}
