/*
 * Subclasses the JPush JCommonService without adding or overriding any behaviour.
 */
package com.selmetia.selmetia.base.config.push.impl.jpush;

import cn.jpush.android.service.JCommonService;

public class CommonService extends JCommonService {
}
