/*
 * Callback that receives a rotation angle delta plus two more float values.
 */
package com.selmetia.selmetia.gihub.com.bm.library;

/**
 * 旋转角度接口
 *
 */
interface OnRotateListener {

	void onRotate(float deltaAngle, float px, float py);

}
