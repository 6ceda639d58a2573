package com.qiniu.android.common;

import android.net.Uri;

import androidx.appcompat.app.AppCompatActivity;

import com.permissionx.guolindev.PermissionX;
import com.selmetia.selmetia.tools.network.upload.bean.BeanImage;
import com.selmetia.selmetia.tools.permission.RequestPermissionsListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Four captured values and a kind. Built with a root and four views it is a small layout's
 * binding; kind 23 is the confirm action of the permission dialog (this$0 the activity,
 * val$cacheKey the permissions still missing, val$finalZonesInfo the listener); kind 24 is the
 * image selector's store (this$0 the folder names, val$cacheKey every image by uri,
 * val$completeHandler the images of each folder, val$finalZonesInfo the selected images).
 */
public final class AutoZone$3 implements Runnable {

    public final Object root;
    public final Object this$0;
    public final Object val$cacheKey;
    public final Object val$completeHandler;
    public final Object val$finalZonesInfo;
    public final byte kind;

    public AutoZone$3(Object this$0, Object cacheKey, Object completeHandler, Object finalZonesInfo, byte kind) {
        this.root = null;
        this.this$0 = this$0;
        this.val$cacheKey = cacheKey;
        this.val$completeHandler = completeHandler;
        this.val$finalZonesInfo = finalZonesInfo;
        this.kind = kind;
    }

    /** A binding: the root, then the layout's four views. */
    public AutoZone$3(Object root, Object cacheKey, Object completeHandler, Object finalZonesInfo, Object this$0, byte kind) {
        this.root = root;
        this.this$0 = this$0;
        this.val$cacheKey = cacheKey;
        this.val$completeHandler = completeHandler;
        this.val$finalZonesInfo = finalZonesInfo;
        this.kind = kind;
    }

    /** Kind 23: the user agreed, so the missing permissions are asked for. */
    @Override
    @SuppressWarnings("unchecked")
    public void run() {
        AppCompatActivity activity = (AppCompatActivity) this$0;
        List<String> permissions = (List<String>) val$cacheKey;
        RequestPermissionsListener listener = (RequestPermissionsListener) val$finalZonesInfo;
        PermissionX.init(activity).permissions(permissions).request((allGranted, grantedList, deniedList) -> {
            if (allGranted) {
                listener.onPermissionsGranted();
            } else {
                listener.onPermissionsRefused();
            }
        });
    }

    /**
     * Kind 24: keeps an image once by its uri, and under its folder when one is given (a new
     * folder name joins the list).
     */
    @SuppressWarnings("unchecked")
    public void putImage(BeanImage image, String folder) {
        LinkedHashMap<Uri, BeanImage> all = (LinkedHashMap<Uri, BeanImage>) val$cacheKey;
        Uri key = image.uri != null ? image.uri : Uri.parse(String.valueOf(image.serverPath));
        if (!all.containsKey(key)) {
            all.put(key, image);
        }
        if (folder != null) {
            ArrayList<String> folders = (ArrayList<String>) this$0;
            if (!folders.contains(folder)) {
                folders.add(folder);
            }
            HashMap<String, ArrayList<BeanImage>> byFolder = (HashMap<String, ArrayList<BeanImage>>) val$completeHandler;
            ArrayList<BeanImage> list = byFolder.get(folder);
            if (list == null) {
                list = new ArrayList<>();
                byFolder.put(folder, list);
            }
            if (!list.contains(image)) {
                list.add(image);
            }
        }
    }
}
