/*
 * Holds references to the root LinearLayout of fragment_modify_work and its thirty-five child
 * views. These are the back button, title field, cover, category editor and tag list, a series of
 * group rows each followed by its text, three author images, a content text, five Switch views,
 * and the tip images and texts around them. inflate creates the tree, and bind resolves each child
 * by id in the order the fields are declared, so a returned binding has no null field. The first
 * child that cannot be found ends bind with a NullPointerException naming it.
 */
package com.selmetia.selmetia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.math.MathUtils;
import androidx.recyclerview.widget.RecyclerView;
import com.selmetia.selmetia.R;
import com.selmetia.selmetia.view.PBImageView;
import com.selmetia.selmetia.view.PBTextView;

/**
 * Work settings page: title, cover, categories, privacy, layout, date, customer, watermark, authors, password, the switches and the view type.
 */
public final class FragmentModifyWorkBinding {
    /**
     * Private and exposed through getRoot; it is the view the layout inflates to and must be a
     * LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;
    /**
     * imgBtnBack, etWorkTitle and ivCover are the first three lookups, so an absent back button is
     * reported before any other missing view.
     */
    @NonNull
    public final ImageView imgBtnBack;
    @NonNull
    public final EditText etWorkTitle;
    @NonNull
    public final ImageView ivCover;
    /**
     * Held as a LinearLayoutCompat, unlike the plain LinearLayout group rows below.
     */
    @NonNull
    public final LinearLayoutCompat llCategoryEdit;
    /**
     * Found by id only; this binding sets no adapter or layout manager on it.
     */
    @NonNull
    public final RecyclerView rvCategoryTags;
    /**
     * Each group field from here to groupPwd is a LinearLayout row bound separately from the text
     * field declared after it, so the layout must keep both ids.
     */
    @NonNull
    public final LinearLayout groupPrivacy;
    @NonNull
    public final PBTextView tvPrivacy;
    @NonNull
    public final LinearLayout groupLayout;
    @NonNull
    public final PBTextView tvLayout;
    @NonNull
    public final LinearLayout groupCreateAt;
    @NonNull
    public final PBTextView tvCreateAt;
    @NonNull
    public final LinearLayout groupCustomer;
    @NonNull
    public final PBTextView tvCustomer;
    @NonNull
    public final LinearLayout groupWatermark;
    /**
     * Declared as a plain TextView, while the other group texts above are PBTextView; bind assigns
     * each lookup to the declared type.
     */
    @NonNull
    public final TextView tvWatermark;
    @NonNull
    public final LinearLayout groupAuthor;
    @NonNull
    public final TextView tvAuthorTips;
    /**
     * The three author images have distinct ids, iv_author0 to iv_author2, and each is required,
     * so a layout with fewer than three of them cannot be bound.
     */
    @NonNull
    public final PBImageView ivAuthor0;
    @NonNull
    public final PBImageView ivAuthor1;
    @NonNull
    public final PBImageView ivAuthor2;
    @NonNull
    public final LinearLayout groupPwd;
    @NonNull
    public final PBTextView tvPwd;
    @NonNull
    public final TextView tvContent;
    /**
     * swGift through swShowPv are bound in this order; the binding only holds them and sets no
     * listener or checked state.
     */
    @NonNull
    public final Switch swGift;
    @NonNull
    public final Switch swCanDownload;
    @NonNull
    public final Switch swShowCreate;
    @NonNull
    public final Switch swShowPv;
    /**
     * The pure mode fields are a title, a tip image, a version text and their own Switch, and all
     * four are required.
     */
    @NonNull
    public final TextView tvPureModeTitle;
    @NonNull
    public final ImageView ivPureModeTip;
    @NonNull
    public final TextView tvPureModeVersion;
    @NonNull
    public final Switch swIsPureMode;
    /**
     * The view type fields end the list: a title, a tip image and the two PBTextView fields tvSx
     * and tvTw.
     */
    @NonNull
    public final TextView tvViewTypeTitle;
    @NonNull
    public final ImageView ivViewTypeTip;
    @NonNull
    public final PBTextView tvSx;
    @NonNull
    public final PBTextView tvTw;

    /**
     * Takes the root and thirty-five views by position. The argument order must match this
     * parameter list exactly, and the final call in bind follows it.
     */
    public FragmentModifyWorkBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgBtnBack, @NonNull EditText etWorkTitle, @NonNull ImageView ivCover, @NonNull LinearLayoutCompat llCategoryEdit, @NonNull RecyclerView rvCategoryTags, @NonNull LinearLayout groupPrivacy, @NonNull PBTextView tvPrivacy, @NonNull LinearLayout groupLayout, @NonNull PBTextView tvLayout, @NonNull LinearLayout groupCreateAt, @NonNull PBTextView tvCreateAt, @NonNull LinearLayout groupCustomer, @NonNull PBTextView tvCustomer, @NonNull LinearLayout groupWatermark, @NonNull TextView tvWatermark, @NonNull LinearLayout groupAuthor, @NonNull TextView tvAuthorTips, @NonNull PBImageView ivAuthor0, @NonNull PBImageView ivAuthor1, @NonNull PBImageView ivAuthor2, @NonNull LinearLayout groupPwd, @NonNull PBTextView tvPwd, @NonNull TextView tvContent, @NonNull Switch swGift, @NonNull Switch swCanDownload, @NonNull Switch swShowCreate, @NonNull Switch swShowPv, @NonNull TextView tvPureModeTitle, @NonNull ImageView ivPureModeTip, @NonNull TextView tvPureModeVersion, @NonNull Switch swIsPureMode, @NonNull TextView tvViewTypeTitle, @NonNull ImageView ivViewTypeTip, @NonNull PBTextView tvSx, @NonNull PBTextView tvTw) {
        this.rootView = rootView;
        this.imgBtnBack = imgBtnBack;
        this.etWorkTitle = etWorkTitle;
        this.ivCover = ivCover;
        this.llCategoryEdit = llCategoryEdit;
        this.rvCategoryTags = rvCategoryTags;
        this.groupPrivacy = groupPrivacy;
        this.tvPrivacy = tvPrivacy;
        this.groupLayout = groupLayout;
        this.tvLayout = tvLayout;
        this.groupCreateAt = groupCreateAt;
        this.tvCreateAt = tvCreateAt;
        this.groupCustomer = groupCustomer;
        this.tvCustomer = tvCustomer;
        this.groupWatermark = groupWatermark;
        this.tvWatermark = tvWatermark;
        this.groupAuthor = groupAuthor;
        this.tvAuthorTips = tvAuthorTips;
        this.ivAuthor0 = ivAuthor0;
        this.ivAuthor1 = ivAuthor1;
        this.ivAuthor2 = ivAuthor2;
        this.groupPwd = groupPwd;
        this.tvPwd = tvPwd;
        this.tvContent = tvContent;
        this.swGift = swGift;
        this.swCanDownload = swCanDownload;
        this.swShowCreate = swShowCreate;
        this.swShowPv = swShowPv;
        this.tvPureModeTitle = tvPureModeTitle;
        this.ivPureModeTip = ivPureModeTip;
        this.tvPureModeVersion = tvPureModeVersion;
        this.swIsPureMode = swIsPureMode;
        this.tvViewTypeTitle = tvViewTypeTitle;
        this.ivViewTypeTip = ivViewTypeTip;
        this.tvSx = tvSx;
        this.tvTw = tvTw;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentModifyWorkBinding inflate(@NonNull LayoutInflater inflater) {
        // Detached inflate: null parent and nothing attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentModifyWorkBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach stays false so the layout root is returned rather than the parent. When
        // attachToParent is true, addView runs on parent, which must then be non-null.
        View root = inflater.inflate(R.layout.fragment_modify_work, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The first missing view stops the lookup and is named in the exception.
     */
    @NonNull
    public static FragmentModifyWorkBinding bind(@NonNull View rootView) {
        int id;
        // id is reassigned before every lookup, so when a null result breaks out of this block the
        // throw names exactly that view. For example, with tv_pwd missing, twenty-two views are
        // found, tv_pwd fails, and none after it is looked up.
        missingId: {
            id = R.id.img_btn_back;
            ImageView imgBtnBack = MathUtils.findChildViewById(rootView, id);
            if (imgBtnBack == null) {
                break missingId;
            }
            id = R.id.et_work_title;
            EditText etWorkTitle = MathUtils.findChildViewById(rootView, id);
            if (etWorkTitle == null) {
                break missingId;
            }
            id = R.id.iv_cover;
            ImageView ivCover = MathUtils.findChildViewById(rootView, id);
            if (ivCover == null) {
                break missingId;
            }
            id = R.id.ll_category_edit;
            LinearLayoutCompat llCategoryEdit = MathUtils.findChildViewById(rootView, id);
            if (llCategoryEdit == null) {
                break missingId;
            }
            id = R.id.rv_category_tags;
            RecyclerView rvCategoryTags = MathUtils.findChildViewById(rootView, id);
            if (rvCategoryTags == null) {
                break missingId;
            }
            id = R.id.group_privacy;
            LinearLayout groupPrivacy = MathUtils.findChildViewById(rootView, id);
            if (groupPrivacy == null) {
                break missingId;
            }
            id = R.id.tv_privacy;
            PBTextView tvPrivacy = MathUtils.findChildViewById(rootView, id);
            if (tvPrivacy == null) {
                break missingId;
            }
            id = R.id.group_layout;
            LinearLayout groupLayout = MathUtils.findChildViewById(rootView, id);
            if (groupLayout == null) {
                break missingId;
            }
            id = R.id.tv_layout;
            PBTextView tvLayout = MathUtils.findChildViewById(rootView, id);
            if (tvLayout == null) {
                break missingId;
            }
            id = R.id.group_create_at;
            LinearLayout groupCreateAt = MathUtils.findChildViewById(rootView, id);
            if (groupCreateAt == null) {
                break missingId;
            }
            id = R.id.tv_create_at;
            PBTextView tvCreateAt = MathUtils.findChildViewById(rootView, id);
            if (tvCreateAt == null) {
                break missingId;
            }
            id = R.id.group_customer;
            LinearLayout groupCustomer = MathUtils.findChildViewById(rootView, id);
            if (groupCustomer == null) {
                break missingId;
            }
            id = R.id.tv_customer;
            PBTextView tvCustomer = MathUtils.findChildViewById(rootView, id);
            if (tvCustomer == null) {
                break missingId;
            }
            id = R.id.group_watermark;
            LinearLayout groupWatermark = MathUtils.findChildViewById(rootView, id);
            if (groupWatermark == null) {
                break missingId;
            }
            id = R.id.tv_watermark;
            TextView tvWatermark = MathUtils.findChildViewById(rootView, id);
            if (tvWatermark == null) {
                break missingId;
            }
            id = R.id.group_author;
            LinearLayout groupAuthor = MathUtils.findChildViewById(rootView, id);
            if (groupAuthor == null) {
                break missingId;
            }
            id = R.id.tv_author_tips;
            TextView tvAuthorTips = MathUtils.findChildViewById(rootView, id);
            if (tvAuthorTips == null) {
                break missingId;
            }
            // Author images are checked in index order, so when several are missing the message
            // names the lowest index.
            id = R.id.iv_author0;
            PBImageView ivAuthor0 = MathUtils.findChildViewById(rootView, id);
            if (ivAuthor0 == null) {
                break missingId;
            }
            id = R.id.iv_author1;
            PBImageView ivAuthor1 = MathUtils.findChildViewById(rootView, id);
            if (ivAuthor1 == null) {
                break missingId;
            }
            id = R.id.iv_author2;
            PBImageView ivAuthor2 = MathUtils.findChildViewById(rootView, id);
            if (ivAuthor2 == null) {
                break missingId;
            }
            id = R.id.group_pwd;
            LinearLayout groupPwd = MathUtils.findChildViewById(rootView, id);
            if (groupPwd == null) {
                break missingId;
            }
            id = R.id.tv_pwd;
            PBTextView tvPwd = MathUtils.findChildViewById(rootView, id);
            if (tvPwd == null) {
                break missingId;
            }
            id = R.id.tv_content;
            TextView tvContent = MathUtils.findChildViewById(rootView, id);
            if (tvContent == null) {
                break missingId;
            }
            id = R.id.sw_gift;
            Switch swGift = MathUtils.findChildViewById(rootView, id);
            if (swGift == null) {
                break missingId;
            }
            id = R.id.sw_can_download;
            Switch swCanDownload = MathUtils.findChildViewById(rootView, id);
            if (swCanDownload == null) {
                break missingId;
            }
            id = R.id.sw_show_create;
            Switch swShowCreate = MathUtils.findChildViewById(rootView, id);
            if (swShowCreate == null) {
                break missingId;
            }
            id = R.id.sw_show_pv;
            Switch swShowPv = MathUtils.findChildViewById(rootView, id);
            if (swShowPv == null) {
                break missingId;
            }
            id = R.id.tv_pure_mode_title;
            TextView tvPureModeTitle = MathUtils.findChildViewById(rootView, id);
            if (tvPureModeTitle == null) {
                break missingId;
            }
            id = R.id.iv_pure_mode_tip;
            ImageView ivPureModeTip = MathUtils.findChildViewById(rootView, id);
            if (ivPureModeTip == null) {
                break missingId;
            }
            id = R.id.tv_pure_mode_version;
            TextView tvPureModeVersion = MathUtils.findChildViewById(rootView, id);
            if (tvPureModeVersion == null) {
                break missingId;
            }
            // The pure mode Switch is looked up after its title, tip image and version text, so a
            // missing one of those is reported first.
            id = R.id.sw_is_pure_mode;
            Switch swIsPureMode = MathUtils.findChildViewById(rootView, id);
            if (swIsPureMode == null) {
                break missingId;
            }
            id = R.id.tv_view_type_title;
            TextView tvViewTypeTitle = MathUtils.findChildViewById(rootView, id);
            if (tvViewTypeTitle == null) {
                break missingId;
            }
            id = R.id.iv_view_type_tip;
            ImageView ivViewTypeTip = MathUtils.findChildViewById(rootView, id);
            if (ivViewTypeTip == null) {
                break missingId;
            }
            id = R.id.tv_sx;
            PBTextView tvSx = MathUtils.findChildViewById(rootView, id);
            if (tvSx == null) {
                break missingId;
            }
            id = R.id.tv_tw;
            PBTextView tvTw = MathUtils.findChildViewById(rootView, id);
            if (tvTw == null) {
                break missingId;
            }
            // All thirty-five lookups succeeded at this point. The arguments follow the
            // constructor's parameter order, and the root must be a LinearLayout for the cast.
            return new FragmentModifyWorkBinding((LinearLayout) rootView, imgBtnBack, etWorkTitle, ivCover, llCategoryEdit, rvCategoryTags, groupPrivacy, tvPrivacy, groupLayout, tvLayout, groupCreateAt, tvCreateAt, groupCustomer, tvCustomer, groupWatermark, tvWatermark, groupAuthor, tvAuthorTips, ivAuthor0, ivAuthor1, ivAuthor2, groupPwd, tvPwd, tvContent, swGift, swCanDownload, swShowCreate, swShowPv, tvPureModeTitle, ivPureModeTip, tvPureModeVersion, swIsPureMode, tvViewTypeTitle, ivViewTypeTip, tvSx, tvTw);
        }
        // Reached only through a break. getResourceName gives a package:id/entry name, for example
        // one ending in id/tv_pwd.
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
