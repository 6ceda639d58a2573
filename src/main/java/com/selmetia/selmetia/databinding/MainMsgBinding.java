/*
 * Holds references to views of one layout as public final fields, all filled by a single
 * constructor call. Nothing here inflates or looks views up. The caller must find every child
 * itself and pass it in the constructor's positional order; the holder then only exposes them.
 */
package com.selmetia.selmetia.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.selmetia.selmetia.view.PBTextView;

/**
 * The class is final and all its fields are final, so an instance never changes after
 * construction; a rebuilt view tree needs a new holder.
 */
public final class MainMsgBinding{
  /**
   * The nine ConstraintLayout fields come first, then the image views, the LinearLayoutCompat
   * rows, the text views and the plain View dividers. The constructor takes its arguments in this
   * same order.
   */
  public final ConstraintLayout clDebug;

  public final ConstraintLayout clHelp;

  public final ConstraintLayout clInvite;

  public final ConstraintLayout clNotice;

  public final ConstraintLayout clStorage;

  public final ConstraintLayout clTop;

  public final ConstraintLayout clVip;

  public final ConstraintLayout clVisitor;

  public final ConstraintLayout clWechatBind;

  public final AppCompatImageView ivPcMode;

  public final AppCompatImageView ivSetting;

  public final AppCompatImageView ivStorageStatus;

  public final AppCompatImageView ivTopBac;

  public final AppCompatImageView ivZixunKefu;

  public final LinearLayoutCompat llTask;

  public final LinearLayoutCompat llZixunCustomer;

  public final LinearLayoutCompat llZixunOrder;

  public final LinearLayoutCompat llZixunSystem;

  /**
   * Text fields are in alphabetical order of name and mix AppCompatTextView with PBTextView. The
   * unread-count fields, the two action fields and tvOpen are the PBTextView ones, so only those
   * give PBTextView methods without a cast.
   */
  public final AppCompatTextView tvContent;

  public final AppCompatTextView tvHelp;

  public final AppCompatTextView tvHelpDesc;

  public final AppCompatTextView tvHelpTime;

  public final PBTextView tvHelpUnreadCount;

  public final AppCompatTextView tvInvite;

  public final PBTextView tvInviteAction;

  public final AppCompatTextView tvInviteDesc;

  public final AppCompatTextView tvNotice;

  public final AppCompatTextView tvNoticeDesc;

  public final AppCompatTextView tvNoticeTime;

  public final PBTextView tvNoticeUnreadCount;

  public final PBTextView tvOpen;

  public final AppCompatTextView tvStorage;

  public final AppCompatTextView tvStorageDesc;

  public final AppCompatTextView tvTitle;

  public final AppCompatTextView tvVisitor;

  public final AppCompatTextView tvVisitorDesc;

  public final AppCompatTextView tvVisitorTime;

  public final PBTextView tvVisitorUnreadCount;

  public final AppCompatTextView tvWechatBind;

  public final PBTextView tvWechatBindAction;

  public final AppCompatTextView tvWechatBindDesc;

  /**
   * The four divider fields are declared as plain View, so only View methods are available on them
   * without a cast.
   */
  public final View vDividerNotice;

  public final View vDividerStorage;

  public final View vDividerVisitor;

  public final View vDividerWechatBind;

  public MainMsgBinding(@NonNull LinearLayoutCompat rootView, @NonNull ConstraintLayout clDebug,
      @NonNull ConstraintLayout clHelp, @NonNull ConstraintLayout clInvite,
      @NonNull ConstraintLayout clNotice, @NonNull ConstraintLayout clStorage,
      @NonNull ConstraintLayout clTop, @NonNull ConstraintLayout clVip,
      @NonNull ConstraintLayout clVisitor, @NonNull ConstraintLayout clWechatBind,
      @NonNull AppCompatImageView ivPcMode, @NonNull AppCompatImageView ivSetting,
      @NonNull AppCompatImageView ivStorageStatus, @NonNull AppCompatImageView ivTopBac,
      @NonNull AppCompatImageView ivZixunKefu, @NonNull LinearLayoutCompat llTask,
      @NonNull LinearLayoutCompat llZixunCustomer, @NonNull LinearLayoutCompat llZixunOrder,
      @NonNull LinearLayoutCompat llZixunSystem, @NonNull AppCompatTextView tvContent,
      @NonNull AppCompatTextView tvHelp, @NonNull AppCompatTextView tvHelpDesc,
      @NonNull AppCompatTextView tvHelpTime, @NonNull PBTextView tvHelpUnreadCount,
      @NonNull AppCompatTextView tvInvite, @NonNull PBTextView tvInviteAction,
      @NonNull AppCompatTextView tvInviteDesc, @NonNull AppCompatTextView tvNotice,
      @NonNull AppCompatTextView tvNoticeDesc, @NonNull AppCompatTextView tvNoticeTime,
      @NonNull PBTextView tvNoticeUnreadCount, @NonNull PBTextView tvOpen,
      @NonNull AppCompatTextView tvStorage, @NonNull AppCompatTextView tvStorageDesc,
      @NonNull AppCompatTextView tvTitle, @NonNull AppCompatTextView tvVisitor,
      @NonNull AppCompatTextView tvVisitorDesc, @NonNull AppCompatTextView tvVisitorTime,
      @NonNull PBTextView tvVisitorUnreadCount, @NonNull AppCompatTextView tvWechatBind,
      @NonNull PBTextView tvWechatBindAction, @NonNull AppCompatTextView tvWechatBindDesc,
      @NonNull View vDividerNotice, @NonNull View vDividerStorage, @NonNull View vDividerVisitor,
      @NonNull View vDividerWechatBind) {
    // Each assignment copies the argument of the same name. None reads another field, so the order
    // of the assignments has no effect.
    this.clDebug = clDebug;
    this.clHelp = clHelp;
    this.clInvite = clInvite;
    this.clNotice = clNotice;
    this.clStorage = clStorage;
    this.clTop = clTop;
    this.clVip = clVip;
    this.clVisitor = clVisitor;
    this.clWechatBind = clWechatBind;
    this.ivPcMode = ivPcMode;
    this.ivSetting = ivSetting;
    this.ivStorageStatus = ivStorageStatus;
    this.ivTopBac = ivTopBac;
    this.ivZixunKefu = ivZixunKefu;
    this.llTask = llTask;
    this.llZixunCustomer = llZixunCustomer;
    this.llZixunOrder = llZixunOrder;
    this.llZixunSystem = llZixunSystem;
    this.tvContent = tvContent;
    this.tvHelp = tvHelp;
    this.tvHelpDesc = tvHelpDesc;
    this.tvHelpTime = tvHelpTime;
    this.tvHelpUnreadCount = tvHelpUnreadCount;
    this.tvInvite = tvInvite;
    this.tvInviteAction = tvInviteAction;
    this.tvInviteDesc = tvInviteDesc;
    this.tvNotice = tvNotice;
    this.tvNoticeDesc = tvNoticeDesc;
    this.tvNoticeTime = tvNoticeTime;
    this.tvNoticeUnreadCount = tvNoticeUnreadCount;
    this.tvOpen = tvOpen;
    this.tvStorage = tvStorage;
    this.tvStorageDesc = tvStorageDesc;
    this.tvTitle = tvTitle;
    this.tvVisitor = tvVisitor;
    this.tvVisitorDesc = tvVisitorDesc;
    this.tvVisitorTime = tvVisitorTime;
    this.tvVisitorUnreadCount = tvVisitorUnreadCount;
    this.tvWechatBind = tvWechatBind;
    this.tvWechatBindAction = tvWechatBindAction;
    this.tvWechatBindDesc = tvWechatBindDesc;
    this.vDividerNotice = vDividerNotice;
    this.vDividerStorage = vDividerStorage;
    this.vDividerVisitor = vDividerVisitor;
    this.vDividerWechatBind = vDividerWechatBind;
  }

}
