/*
 * Holds the picker widgets' compile-time debug switch, which is off, and their log tag.
 */
package com.selmetia.selmetia.ui.widget.androidpicker;

/**
 * app 内部配置文件
 *
 */
public class AppConfig {
	
	/**  是否是调试模式 */
	public final static boolean DEBUG_ENABLE = false;
	public final static String DEBUG_TAG = "pickerdebug";

}
