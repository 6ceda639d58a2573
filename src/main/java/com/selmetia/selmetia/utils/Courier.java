/*
 * Passes an object between screens in memory through a static field rather than in the Intent. The
 * object therefore need not be Parcelable, but it is lost if the process dies.
 */
package com.selmetia.selmetia.utils;

import android.content.Context;
import android.content.Intent;

/**
 * 给下一个页面或弹窗带一个对象(parcel)：post时存下，目标创建后用extract取走并交给
 * Listener.onParcelDelivery。一次只存一个，后post的覆盖先post的，取走后清空。
 */
public class Courier {

    private static Object sParcel;

    /**
     * 存下parcel并返回打开target的Intent
     */
    public static Intent post(Context context, Class<?> target, Object parcel) {
        sParcel = parcel;
        return new Intent(context, target);
    }

    /**
     * 存下parcel，原样返回recipient，便于接着show
     */
    public static <T> T post(T recipient, Object parcel) {
        sParcel = parcel;
        return recipient;
    }

    @SuppressWarnings("unchecked")
    public static <T> T extract() {
        Object parcel = sParcel;
        sParcel = null;
        // Unchecked: a wrong T shows up as a ClassCastException where the caller assigns the
        // result, and a second extract returns null.
        return (T) parcel;
    }

    public interface Listener<T> {
        void onParcelDelivery(T parcel);
    }

}
