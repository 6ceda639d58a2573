/*
 * Holds a weather report: date and city fields at the top level, with the nested Weather and Wind
 * objects carrying the readings. Fields without an annotation, such as dataUptime and moon, are
 * matched by their Java names, while city_code and city_name map through SerializedName.
 */
package com.selmetia.selmetia.entity;

import com.google.gson.annotations.SerializedName;
import com.selmetia.selmetia.common.BaseEntity;

public class WeatherForecast extends BaseEntity {
    public String date;// 日期
    public String moon;
    public int dataUptime;
    public String time;
    @SerializedName("city_code")
    public int cityCode;//城市码
    @SerializedName("city_name")
    public String cityName;//城市名

    @SerializedName("weather")
    public Weather weather;// 天气
    @SerializedName("wind")
    public Wind wind;// 风力


    public static class Weather {
        public int temperature;// 温度
        public int img;// 天气码
        public int maxTemperature;// 最大温度
        public int minTemperature;// 最小温度
        public int humidity;// 湿度
        public String info;
    }

    public static class Wind {
        /**
         * Every wind value is kept as the string sent, unlike the int readings in Weather.
         */
        public String direct;// 风向
        public String offset;// 风向斜度
        public String power;// 风级
        public String windspeed;// 风速
    }


}
