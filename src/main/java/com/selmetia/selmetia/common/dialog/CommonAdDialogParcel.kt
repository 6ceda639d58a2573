/*
 * Carries the popovers to show; CommonAdDialog expects a MainActivityRequestPopoversState
 * subclass.
 */
package com.selmetia.selmetia.common.dialog

import com.selmetia.selmetia.api.server.Selmetia

abstract class CommonAdDialogParcel(@JvmField val popovers: List<Selmetia.LaunchData.Popover>)
