package com.selmetia.selmetia.pages.customer

/**
 * Payload of the level editor when it is opened from the level list: after a save the editor
 * writes the edited level into activity's configMap and refreshes the list. item is the row that
 * was tapped.
 */
class CustomerLevelSettingListener(
    val activity: CustomerLevelSettingActivity,
    val item: CustomerLevelSettingActivity.LevelItem
)
