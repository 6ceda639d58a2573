package com.selmetia.selmetia.constant;

import com.selmetia.selmetia.R;

public class Constant {

    /** Default avatars for people without one, picked by id or position. */
    public static final int[] avatar = {
            R.drawable.icon_avatar_random_1,
            R.drawable.icon_avatar_random_2,
            R.drawable.icon_avatar_random_3,
            R.drawable.icon_avatar_random_4,
    };

    /**
     * Weather icons by the weather service's image index. The app holds no weather art, so the
     * list is empty and the weather icon stays hidden.
     */
    public static final int[] WEATHER_IMG = {};
}
