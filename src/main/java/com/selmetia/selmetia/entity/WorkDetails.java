/*
 * Holds a work's full details decoded from JSON and carries them between Android components as a
 * Parcelable. writeToParcel first writes the class name, then every non-static field that class
 * declares; createFromParcel reads the name back, creates that class and fills the same fields in
 * the same order. The two walks must see the same field list in the same order, or values land in
 * the wrong fields. Fields inherited from BaseEntity are not part of either walk. Any exception
 * while reading is logged, and the creator then returns null.
 */
package com.selmetia.selmetia.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.selmetia.selmetia.common.BaseEntity;
import com.selmetia.selmetia.util.LogUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * 作品详情
 *
 */
public class WorkDetails extends BaseEntity implements Parcelable {

    private static final String TAG = "WorkDetails";

    private int id;

    @SerializedName("bg_music_url")
    public String bgMusicUrl;

    @SerializedName("bg_music_id")
    public int bgmusicId;

    @SerializedName("effect_type")
    public int effectType;

    @SerializedName("category_id")
    public int categoryId;

    @SerializedName("text_temp_id")
    public int textTempId;

    //修图师id
    @SerializedName("user_id")
    public String userId;

    //作品标题
    public String title;

    //作品描述
    public String description;

    public String location;

    //创建时间
    public String createdAt;

    //作品创建来源 1:创建作品 2:一键试用 3.作品道具
    public int source;

    public String music_name;
    public String video_url;
    public Integer netease_id;

    //是否转向
    @SerializedName("is_rotate")
    public int isRotate;

    //未读礼物个数
    @SerializedName("unread_gift_count")
    public int unreadGiftCount;

    public float sort;

    //作品封面地址
    @SerializedName("cover_url")
    public String coverUrl;

    @SerializedName("favor_count")
    public int favorCount;

    //作品的播放模式
    @SerializedName("play_mode")
    public int playMode;

    public int state;

    @SerializedName("app_share_count")
    public int appShareCount;

    @SerializedName("h5_share_count")
    public int h5ShareCount;

    //是否支持礼物投递
    @SerializedName("show_gift")
    public int showGift;

    @SerializedName("user_set_category")
    public int userSetCategory;

    @SerializedName("index_weight")
    public float indexWeight;

    @SerializedName("read_count")
    public int readCount;

    @SerializedName("view_auth")
    public int view_Auth;

    public int show_waterfall_flow;

    @SerializedName(value = "photographer", alternate = "author")
    public WorkAuthor photographer;

    @SerializedName("is_top")
    public int isTop = 0;

    public List<WorkContent> content;

    @SerializedName("is_read_statistics")
    public int isReadStatistics;

    public int getId() {
        return id;
    }

    @SerializedName("play_adaptive_screen")
    public int playAdaptiveScreen;


    @Override
    public int describeContents() {
        // Returning 0 declares that the parcel holds no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The reader passes this name to Class.forName, which expects a binary name; for a
        // top-level class like this one the canonical and binary names are the same.
        dest.writeString(this.getClass().getCanonicalName());
        //获取类所有的成员属性
        for (Field field : this.getClass().getDeclaredFields()) {
            // Static members such as TAG and CREATOR belong to the class, not the instance, so
            // they are skipped on both sides.
            if (Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            // Needed to read private fields such as id.
            field.setAccessible(true);
            try {
                // Only a field declared exactly as List, such as content, goes through writeList,
                // which writes its size and then each element as a value.
                if (field.getType().equals(List.class)) {
                    dest.writeList((List) field.get(this));
                } else {
                    // writeValue puts a type tag before each value, so readValue can bring ints
                    // and floats back boxed and a null string back as null.
                    dest.writeValue(field.get(this));
                }
            } catch (IllegalAccessException e) {
                // The loop goes on to the next field after logging.
                LogUtil.w(TAG, e.toString());
            }
        }
    }

    /**
     * Android looks up this public static CREATOR field to rebuild instances from a parcel.
     */
    public static final Parcelable.Creator<WorkDetails> CREATOR = new Parcelable.Creator<WorkDetails>() {
        @Override
        public WorkDetails createFromParcel(Parcel source) {
            // Stays null unless every step below succeeds, so any failure leads to a null return.
            WorkDetails details = null;
            try {
                // Reads back the class name written first, then calls Class.newInstance, which
                // needs a no-arg constructor it can access.
                Object temp = Class.forName(source.readString()).newInstance();

                //获取类所有的成员属性
                for (Field field : temp.getClass().getDeclaredFields()) {
                    if (Modifier.isStatic(field.getModifiers())) {
                        continue;
                    }
                    field.setAccessible(true);
                    if (field.getType().equals(List.class)) {
                        List list = new ArrayList<>();
                        // A fresh ArrayList is filled, using the declaring class's loader to
                        // resolve the element classes.
                        source.readList(list, Class.forName(field.getDeclaringClass().getName()).getClassLoader());

                        field.set(temp, list);
                    } else {
                        // For int favorCount, readValue returns an Integer and field.set unwraps
                        // it into the int; a primitive type has no class loader, so null is passed
                        // for it.
                        field.set(temp, source.readValue(field.getType().getClassLoader()));
                    }
                }

                // The instance was built from the name this class wrote, so it is cast back to
                // WorkDetails.
                details = (WorkDetails) temp;
            } catch (Exception e) {
                // A missing class, a failed constructor or a rejected field.set all end here, and
                // the method returns null.
                LogUtil.w(TAG, e.toString());
            }

            return details;
        }

        @Override
        public WorkDetails[] newArray(int size) {
            return new WorkDetails[size];
        }
    };
}
