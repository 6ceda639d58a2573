/*
 * Enumerates six share kinds: MV, H5, two mini program variants, image and nine-photo.
 */
package com.selmetia.selmetia.base.config.share.helper;

public enum ShareMode {

    MV,
    H5,
    MINI_PROGRAM_LITE,
    MINI_PROGRAM_SPECIAL,
    IMAGE,
    NINE_PHOTO

}
