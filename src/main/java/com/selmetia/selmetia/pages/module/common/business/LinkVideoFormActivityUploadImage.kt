package com.selmetia.selmetia.pages.module.common.business

/**
 * The upload callback of the form's cropped cover, under the name the crop result listener
 * (OnBackPressedEventInputLambda) uses; it is CoverUploadCallback.
 */
typealias LinkVideoFormActivityUploadImage = CoverUploadCallback
