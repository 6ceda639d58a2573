/*
 * Binds the activity_common_video_select layout: inflate builds the view tree with no parent and
 * passes it to bind, which looks up thirty child views by id in a fixed order and hands them, with
 * the root, to the constructor. The first lookup that returns null stops the chain, and the shared
 * throw at the end names that id. The resulting instance is a set of final references; it holds no
 * other state and does not touch the views.
 */
package com.selmetia.selmetia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.math.MathUtils;

import com.selmetia.selmetia.R;

import com.selmetia.selmetia.view.PBTextView;
import com.selmetia.selmetia.view.VideoPlayer;

/**
 * An instance made through inflate has every field non-null, because bind returns only once all
 * thirty lookups succeed; an instance built by calling the public constructor directly carries
 * whatever it was given.
 */
public final class ActivityCommonVideoSelectBinding {
    /**
     * Root of the inflated tree and the one view bind does not search for; bind casts it to
     * LinearLayoutCompat, so a layout with another root class fails with ClassCastException.
     */
    public final LinearLayoutCompat root;
    /**
     * First id bind tries, so when several views are missing the error names this one before any
     * other.
     */
    public final FrameLayout flWxappLimit;
    /**
     * ivCoverBottomGradient through ivWxappLimit are the five AppCompatImageView fields, found
     * second to sixth in bind.
     */
    public final AppCompatImageView ivCoverBottomGradient;
    public final AppCompatImageView ivCoverCenterIcon;
    public final AppCompatImageView ivCoverPreview;
    public final AppCompatImageView ivCoverTopAction;
    public final AppCompatImageView ivWxappLimit;
    /**
     * llBitrateTips through llVideoWarning are the seven LinearLayoutCompat children, found
     * seventh to thirteenth in bind.
     */
    public final LinearLayoutCompat llBitrateTips;
    public final LinearLayoutCompat llCoverCenter;
    public final LinearLayoutCompat llNoVideo;
    public final LinearLayoutCompat llVideoController;
    public final LinearLayoutCompat llVideoEncoding;
    public final LinearLayoutCompat llVideoOption;
    public final LinearLayoutCompat llVideoWarning;
    /**
     * The only RelativeLayout here; a rl_cover_preview of another class fails with
     * ClassCastException at its assignment in bind, not with the NullPointerException used for
     * missing ids.
     */
    public final RelativeLayout rlCoverPreview;
    /**
     * The only SwitchCompat; this class never reads or sets its checked state.
     */
    public final SwitchCompat swCover;
    /**
     * PBTextView is the app's own view class; six fields use it, mixed with AppCompatTextView
     * fields in alphabetical order, so a field's class can't be assumed from its tv prefix.
     */
    public final PBTextView tvAddVideo;
    public final AppCompatTextView tvBitrateLimit;
    public final AppCompatTextView tvCoverCenterText;
    public final PBTextView tvCoverTips;
    /**
     * tvVideoChange, tvVideoCover, tvVideoDelete and tvVideoTips are PBTextView, but
     * tvVideoWarning below is AppCompatTextView.
     */
    public final PBTextView tvVideoChange;
    public final PBTextView tvVideoCover;
    public final PBTextView tvVideoDelete;
    public final PBTextView tvVideoTips;
    public final AppCompatTextView tvVideoWarning;
    public final AppCompatTextView tvVideoWarningOption;
    /**
     * tvWxappClose, tvWxappLimit and tvWxappOption share a class and sit side by side in the
     * constructor, found twenty-sixth to twenty-eighth in bind.
     */
    public final AppCompatTextView tvWxappClose;
    public final AppCompatTextView tvWxappLimit;
    public final AppCompatTextView tvWxappOption;
    /**
     * Typed as plain View, so v_cover_scrim is the one lookup that accepts any view class.
     */
    public final View vCoverScrim;
    /**
     * VideoPlayer is the app's own view class and the last lookup in bind, reached only after the
     * other twenty-nine ids are found.
     */
    public final VideoPlayer videoPlayer;

    /**
     * Many parameters share a type: seven AppCompatTextView, six PBTextView, five
     * AppCompatImageView and eight LinearLayoutCompat counting the root. Two swapped arguments of
     * one type still compile and only show up as the wrong view on screen, so keep every call in
     * exactly this order. No argument is null-checked.
     */
    public ActivityCommonVideoSelectBinding(LinearLayoutCompat rootView, FrameLayout flWxappLimit, AppCompatImageView ivCoverBottomGradient, AppCompatImageView ivCoverCenterIcon, AppCompatImageView ivCoverPreview, AppCompatImageView ivCoverTopAction, AppCompatImageView ivWxappLimit, LinearLayoutCompat llBitrateTips, LinearLayoutCompat llCoverCenter, LinearLayoutCompat llNoVideo, LinearLayoutCompat llVideoController, LinearLayoutCompat llVideoEncoding, LinearLayoutCompat llVideoOption, LinearLayoutCompat llVideoWarning, RelativeLayout rlCoverPreview, SwitchCompat swCover, PBTextView tvAddVideo, AppCompatTextView tvBitrateLimit, AppCompatTextView tvCoverCenterText, PBTextView tvCoverTips, PBTextView tvVideoChange, PBTextView tvVideoCover, PBTextView tvVideoDelete, PBTextView tvVideoTips, AppCompatTextView tvVideoWarning, AppCompatTextView tvVideoWarningOption, AppCompatTextView tvWxappClose, AppCompatTextView tvWxappLimit, AppCompatTextView tvWxappOption, View vCoverScrim, VideoPlayer videoPlayer) {
        // Field order, constructor parameter order and the lookup order in bind are the same for
        // all thirty child views, which makes a misplaced argument easy to spot by position.
        this.root = rootView;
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
        // Last assignment; nothing runs after it, so no view is configured here.
        this.videoPlayer = videoPlayer;
    }

    /**
     * Inflates with a null parent and no attaching, so the inflater creates no layout params for
     * the root; whoever adds the root to a container sets them there.
     */
    public static ActivityCommonVideoSelectBinding inflate(LayoutInflater inflater) {
        // bind is private, so this is the only route in this class to a binding whose views were
        // all checked.
        return bind(inflater.inflate(R.layout.activity_common_video_select, null, false));
    }

    /**
     * Each lookup is nested inside the success branch of the one before, giving thirty levels; any
     * null skips every inner level and falls through to the throw, so later ids are never
     * searched.
     */
    private static ActivityCommonVideoSelectBinding bind(View root) {
        // Set to each id just before its lookup and left alone on failure, so it holds the id that
        // came back null whenever the throw runs.
        int id;
        // Ids are tried in alphabetical order of their names, fl_ first and video_player last;
        // changing that order changes which id the error names when several are missing.
        id = R.id.fl_wxapp_limit;
        // No cast is written, so the lookup's result class is checked at this assignment; a view
        // found under the id but of another class throws ClassCastException here.
        FrameLayout flWxappLimit = MathUtils.findChildViewById(root, id);
        // Each null check guards exactly one lookup and has no else side, so a failure leaves
        // through the closing braces to the throw rather than to any return.
        if (flWxappLimit != null) {
            id = R.id.iv_cover_bottom_gradient;
            AppCompatImageView ivCoverBottomGradient = MathUtils.findChildViewById(root, id);
            if (ivCoverBottomGradient != null) {
                id = R.id.iv_cover_center_icon;
                AppCompatImageView ivCoverCenterIcon = MathUtils.findChildViewById(root, id);
                if (ivCoverCenterIcon != null) {
                    id = R.id.iv_cover_preview;
                    AppCompatImageView ivCoverPreview = MathUtils.findChildViewById(root, id);
                    if (ivCoverPreview != null) {
                        id = R.id.iv_cover_top_action;
                        AppCompatImageView ivCoverTopAction = MathUtils.findChildViewById(root, id);
                        if (ivCoverTopAction != null) {
                            id = R.id.iv_wxapp_limit;
                            AppCompatImageView ivWxappLimit = MathUtils.findChildViewById(root, id);
                            if (ivWxappLimit != null) {
                                id = R.id.ll_bitrate_tips;
                                LinearLayoutCompat llBitrateTips = MathUtils.findChildViewById(root, id);
                                if (llBitrateTips != null) {
                                    id = R.id.ll_cover_center;
                                    LinearLayoutCompat llCoverCenter = MathUtils.findChildViewById(root, id);
                                    if (llCoverCenter != null) {
                                        id = R.id.ll_no_video;
                                        // Example: if ll_no_video is absent, the eight earlier
                                        // lookups succeed, this one returns null, id stays
                                        // R.id.ll_no_video, and the throw reports that name with
                                        // none of the later twenty-one ids searched.
                                        LinearLayoutCompat llNoVideo = MathUtils.findChildViewById(root, id);
                                        if (llNoVideo != null) {
                                            id = R.id.ll_video_controller;
                                            LinearLayoutCompat llVideoController = MathUtils.findChildViewById(root, id);
                                            if (llVideoController != null) {
                                                id = R.id.ll_video_encoding;
                                                LinearLayoutCompat llVideoEncoding = MathUtils.findChildViewById(root, id);
                                                if (llVideoEncoding != null) {
                                                    id = R.id.ll_video_option;
                                                    LinearLayoutCompat llVideoOption = MathUtils.findChildViewById(root, id);
                                                    if (llVideoOption != null) {
                                                        id = R.id.ll_video_warning;
                                                        LinearLayoutCompat llVideoWarning = MathUtils.findChildViewById(root, id);
                                                        if (llVideoWarning != null) {
                                                            id = R.id.rl_cover_preview;
                                                            RelativeLayout rlCoverPreview = MathUtils.findChildViewById(root, id);
                                                            if (rlCoverPreview != null) {
                                                                id = R.id.sw_cover;
                                                                SwitchCompat swCover = MathUtils.findChildViewById(root, id);
                                                                if (swCover != null) {
                                                                    id = R.id.tv_add_video;
                                                                    // From here on PBTextView and AppCompatTextView
                                                                    // lookups alternate irregularly; each local's
                                                                    // declared class is what the found view must be.
                                                                    PBTextView tvAddVideo = MathUtils.findChildViewById(root, id);
                                                                    if (tvAddVideo != null) {
                                                                        id = R.id.tv_bitrate_limit;
                                                                        AppCompatTextView tvBitrateLimit = MathUtils.findChildViewById(root, id);
                                                                        if (tvBitrateLimit != null) {
                                                                            id = R.id.tv_cover_center_text;
                                                                            AppCompatTextView tvCoverCenterText = MathUtils.findChildViewById(root, id);
                                                                            if (tvCoverCenterText != null) {
                                                                                id = R.id.tv_cover_tips;
                                                                                PBTextView tvCoverTips = MathUtils.findChildViewById(root, id);
                                                                                if (tvCoverTips != null) {
                                                                                    id = R.id.tv_video_change;
                                                                                    PBTextView tvVideoChange = MathUtils.findChildViewById(root, id);
                                                                                    if (tvVideoChange != null) {
                                                                                        id = R.id.tv_video_cover;
                                                                                        PBTextView tvVideoCover = MathUtils.findChildViewById(root, id);
                                                                                        if (tvVideoCover != null) {
                                                                                            id = R.id.tv_video_delete;
                                                                                            PBTextView tvVideoDelete = MathUtils.findChildViewById(root, id);
                                                                                            if (tvVideoDelete != null) {
                                                                                                id = R.id.tv_video_tips;
                                                                                                PBTextView tvVideoTips = MathUtils.findChildViewById(root, id);
                                                                                                if (tvVideoTips != null) {
                                                                                                    id = R.id.tv_video_warning;
                                                                                                    // tv_video_warning and tv_video_warning_option are
                                                                                                    // separate ids looked up one after the other; a
                                                                                                    // found warning text with a missing option still
                                                                                                    // ends in the throw.
                                                                                                    AppCompatTextView tvVideoWarning = MathUtils.findChildViewById(root, id);
                                                                                                    if (tvVideoWarning != null) {
                                                                                                        id = R.id.tv_video_warning_option;
                                                                                                        AppCompatTextView tvVideoWarningOption = MathUtils.findChildViewById(root, id);
                                                                                                        if (tvVideoWarningOption != null) {
                                                                                                            id = R.id.tv_wxapp_close;
                                                                                                            AppCompatTextView tvWxappClose = MathUtils.findChildViewById(root, id);
                                                                                                            if (tvWxappClose != null) {
                                                                                                                id = R.id.tv_wxapp_limit;
                                                                                                                AppCompatTextView tvWxappLimit = MathUtils.findChildViewById(root, id);
                                                                                                                if (tvWxappLimit != null) {
                                                                                                                    id = R.id.tv_wxapp_option;
                                                                                                                    AppCompatTextView tvWxappOption = MathUtils.findChildViewById(root, id);
                                                                                                                    if (tvWxappOption != null) {
                                                                                                                        id = R.id.v_cover_scrim;
                                                                                                                        // Declared as View, this lookup fails only when
                                                                                                                        // v_cover_scrim is absent, never on class.
                                                                                                                        View vCoverScrim = MathUtils.findChildViewById(root, id);
                                                                                                                        if (vCoverScrim != null) {
                                                                                                                            id = R.id.video_player;
                                                                                                                            // Thirtieth and last lookup; its failure is the
                                                                                                                            // deepest fall-through, leaving id at
                                                                                                                            // R.id.video_player.
                                                                                                                            VideoPlayer videoPlayer = MathUtils.findChildViewById(root, id);
                                                                                                                            if (videoPlayer != null) {
                                                                                                                                // Reached only when all thirty lookups returned
                                                                                                                                // non-null; the root cast happens here, last, so a
                                                                                                                                // wrong root class surfaces only after every child
                                                                                                                                // was found.
                                                                                                                                return new ActivityCommonVideoSelectBinding((LinearLayoutCompat) root, flWxappLimit, ivCoverBottomGradient, ivCoverCenterIcon, ivCoverPreview, ivCoverTopAction, ivWxappLimit, llBitrateTips, llCoverCenter, llNoVideo, llVideoController, llVideoEncoding, llVideoOption, llVideoWarning, rlCoverPreview, swCover, tvAddVideo, tvBitrateLimit, tvCoverCenterText, tvCoverTips, tvVideoChange, tvVideoCover, tvVideoDelete, tvVideoTips, tvVideoWarning, tvVideoWarningOption, tvWxappClose, tvWxappLimit, tvWxappOption, vCoverScrim, videoPlayer);
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the integer id into its full name, in package:type/entry form, for
        // the message; the NullPointerException reports a missing view, not a null argument.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
}
