/*
 * Marks uploaders meant for video; it adds nothing to AbsUploader.
 */
package com.selmetia.selmetia.tools.network.upload;

public abstract class AbsVideoUploader extends AbsUploader {
}
