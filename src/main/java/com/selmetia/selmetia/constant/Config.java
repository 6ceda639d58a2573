package com.selmetia.selmetia.constant;

import android.os.Environment;

/**
 * 旧版页面的配置
 */
public class Config {

    /**
     * 文件位置
     */
    public static class File {

        /**
         * 临时文件目录(裁剪、二维码、分享图)，以"/"结尾
         */
        public static final String TEMP_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/selmetia/temp/";
    }
}
