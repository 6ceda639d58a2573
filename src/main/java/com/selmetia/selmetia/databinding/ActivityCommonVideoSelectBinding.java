package com.selmetia.selmetia.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SwitchCompat;

import com.selmetia.selmetia.view.PBTextView;
import com.selmetia.selmetia.view.VideoPlayer;

/**
 * Holds the child views of one inflated layout. Each final field keeps the argument of the same
 * name and stays fixed for the binding's life.
 */
public final class ActivityCommonVideoSelectBinding {
    public final FrameLayout flWxappLimit;
    public final AppCompatImageView ivCoverBottomGradient;
    public final AppCompatImageView ivCoverCenterIcon;
    public final AppCompatImageView ivCoverPreview;
    public final AppCompatImageView ivCoverTopAction;
    public final AppCompatImageView ivWxappLimit;
    public final LinearLayoutCompat llBitrateTips;
    public final LinearLayoutCompat llCoverCenter;
    public final LinearLayoutCompat llNoVideo;
    public final LinearLayoutCompat llVideoController;
    public final LinearLayoutCompat llVideoEncoding;
    public final LinearLayoutCompat llVideoOption;
    public final LinearLayoutCompat llVideoWarning;
    public final RelativeLayout rlCoverPreview;
    public final SwitchCompat swCover;
    public final PBTextView tvAddVideo;
    public final AppCompatTextView tvBitrateLimit;
    public final AppCompatTextView tvCoverCenterText;
    public final PBTextView tvCoverTips;
    public final PBTextView tvVideoChange;
    public final PBTextView tvVideoCover;
    public final PBTextView tvVideoDelete;
    public final PBTextView tvVideoTips;
    public final AppCompatTextView tvVideoWarning;
    public final AppCompatTextView tvVideoWarningOption;
    public final AppCompatTextView tvWxappClose;
    public final AppCompatTextView tvWxappLimit;
    public final AppCompatTextView tvWxappOption;
    public final View vCoverScrim;
    /**
     * videoPlayer keeps its own VideoPlayer type, so callers reach its methods without a cast;
     * vCoverScrim is a plain View and needs one.
     */
    public final VideoPlayer videoPlayer;

    /**
     * Many parameters share a type: seven AppCompatTextView, six PBTextView, five
     * AppCompatImageView and eight LinearLayoutCompat counting the root. Two swapped arguments of
     * one type still compile and only show up as the wrong view on screen, so keep every call in
     * exactly this order. The root is accepted but not kept, and no argument is null-checked.
     */
    public ActivityCommonVideoSelectBinding(LinearLayoutCompat rootView, FrameLayout flWxappLimit, AppCompatImageView ivCoverBottomGradient, AppCompatImageView ivCoverCenterIcon, AppCompatImageView ivCoverPreview, AppCompatImageView ivCoverTopAction, AppCompatImageView ivWxappLimit, LinearLayoutCompat llBitrateTips, LinearLayoutCompat llCoverCenter, LinearLayoutCompat llNoVideo, LinearLayoutCompat llVideoController, LinearLayoutCompat llVideoEncoding, LinearLayoutCompat llVideoOption, LinearLayoutCompat llVideoWarning, RelativeLayout rlCoverPreview, SwitchCompat swCover, PBTextView tvAddVideo, AppCompatTextView tvBitrateLimit, AppCompatTextView tvCoverCenterText, PBTextView tvCoverTips, PBTextView tvVideoChange, PBTextView tvVideoCover, PBTextView tvVideoDelete, PBTextView tvVideoTips, AppCompatTextView tvVideoWarning, AppCompatTextView tvVideoWarningOption, AppCompatTextView tvWxappClose, AppCompatTextView tvWxappLimit, AppCompatTextView tvWxappOption, View vCoverScrim, VideoPlayer videoPlayer) {
        this.flWxappLimit = flWxappLimit;
        this.ivCoverBottomGradient = ivCoverBottomGradient;
        this.ivCoverCenterIcon = ivCoverCenterIcon;
        this.ivCoverPreview = ivCoverPreview;
        this.ivCoverTopAction = ivCoverTopAction;
        this.ivWxappLimit = ivWxappLimit;
        this.llBitrateTips = llBitrateTips;
        this.llCoverCenter = llCoverCenter;
        this.llNoVideo = llNoVideo;
        this.llVideoController = llVideoController;
        this.llVideoEncoding = llVideoEncoding;
        this.llVideoOption = llVideoOption;
        this.llVideoWarning = llVideoWarning;
        this.rlCoverPreview = rlCoverPreview;
        this.swCover = swCover;
        this.tvAddVideo = tvAddVideo;
        this.tvBitrateLimit = tvBitrateLimit;
        this.tvCoverCenterText = tvCoverCenterText;
        this.tvCoverTips = tvCoverTips;
        this.tvVideoChange = tvVideoChange;
        this.tvVideoCover = tvVideoCover;
        this.tvVideoDelete = tvVideoDelete;
        this.tvVideoTips = tvVideoTips;
        this.tvVideoWarning = tvVideoWarning;
        this.tvVideoWarningOption = tvVideoWarningOption;
        this.tvWxappClose = tvWxappClose;
        this.tvWxappLimit = tvWxappLimit;
        this.tvWxappOption = tvWxappOption;
        this.vCoverScrim = vCoverScrim;
        this.videoPlayer = videoPlayer;
    }
}
