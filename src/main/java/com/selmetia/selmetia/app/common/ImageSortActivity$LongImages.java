/*
 * Data handed to the sort screen: a work and its images.
 */
package com.selmetia.selmetia.app.common;

import com.selmetia.selmetia.api.bean.WorkInfo;

import java.util.ArrayList;

public final class ImageSortActivity$LongImages {
    public WorkInfo workInfo;
    public ArrayList images;
}
