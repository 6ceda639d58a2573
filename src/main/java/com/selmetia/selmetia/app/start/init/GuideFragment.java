/*
 * One page of the welcome pager, chosen by the position argument that newInstance stores.
 * onViewCreated finds the views and fills the title, subtitle and image for positions 1 to 3.
 * Position 0 instead gathers eleven small images into mLogos. onResume plays the page's entry
 * animation and onPause hides it again, so each time the page becomes current the animation starts
 * from hidden. Both lifecycle methods depend on mView, mPosition and mLogos, which are set while
 * the view is created.
 */
package com.selmetia.selmetia.app.start.init;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.provider.CallbackWrapper$2;
import androidx.fragment.app.Fragment;

import com.selmetia.selmetia.R;

public class GuideFragment extends Fragment {
   public ConstraintLayout mClTemp;
   public ImageView mIvInitImg;
   /**
    * This is filled only for position 0 and stays null on other pages. hideLogos checks for null,
    * and onResume reads it only when mPosition is 0.
    */
   public ImageView[] mLogos;
   public ImageView mIvTemp1;
   public ImageView mIvTemp2;
   public ImageView mIvTemp3;
   public ImageView mIvTemp4;
   public ImageView mIvTemp5;
   public ImageView mIvTemp6;
   public ImageView mIvTemp7;
   public ImageView mIvTemp8;
   public ImageView mIvTemp9;
   public ImageView mIvTemp10;
   public ImageView mIvTemp11;
   public TextView mTvInitTitle;
   public TextView mTvInitSubTitle;
   public View mView;
   /**
    * Holds -1 until a position argument is read. A page still at -1 is not 0, so it takes the
    * image branch in onPause and onResume.
    */
   public int mPosition = -1;
   /**
    * Start delay in milliseconds for each logo, spaced 120 ms apart. onResume indexes this array
    * and mLogos with the same i, so both must keep 11 entries. The last logo starts at 1200 ms
    * and, with its 240 ms animation, ends at 1440 ms.
    */
   public volatile int[] starDelay = new int[]{
      0,
      120,
      240,
      360,
      480,
      600,
      720,
      840,
      960,
      1080,
      1200
   };
   
   public static GuideFragment newInstance(int position) {
      Bundle arg = new Bundle();
      arg.putInt("position", position);
      GuideFragment fragment = new GuideFragment();
      fragment.setArguments(arg);
      return fragment;
   }
   
   public void hideLogos() {
      // The container is hidden, and each logo is scaled toward zero so that the next onResume can
      // grow it back from 0 to 1.
      mClTemp.setVisibility(View.GONE);
      ImageView[] logos = this.mLogos;
      if (logos != null) {
         for (ImageView logo : logos) {
            // The loop stops at the first null instead of skipping it, so any logo after a missing
            // view keeps its scale and visibility.
            if (logo == null) {
               break;
            }
            
            logo.animate()
               .scaleX(0.0F)
               .scaleY(0.0F)
               .start();
            // The logo is made GONE right after the shrink starts, so it disappears at once
            // instead of after the shrink.
            logo.setVisibility(View.GONE);
         }
      }
   }
   
   @Nullable
   @Override
   public View onCreateView(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState
   ) {
      // The view is kept in mView so onPause and onResume can tell whether it exists before they
      // touch the child views.
      mView = inflater.inflate(R.layout.layout_init_guide, container, false);
      return mView;
   }
   
   @Override
   public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      mTvInitTitle = (TextView) view.findViewById(R.id.tv_init_title);
      mTvInitSubTitle = (TextView) view.findViewById(R.id.tv_init_sub_title);
      mIvInitImg = (ImageView) view.findViewById(R.id.iv_init_img);
      mIvTemp1 = (ImageView) view.findViewById(R.id.iv_temp_1);
      mIvTemp2 = (ImageView) view.findViewById(R.id.iv_temp_2);
      mIvTemp3 = (ImageView) view.findViewById(R.id.iv_temp_3);
      mIvTemp4 = (ImageView) view.findViewById(R.id.iv_temp_4);
      mIvTemp5 = (ImageView) view.findViewById(R.id.iv_temp_5);
      mIvTemp6 = (ImageView) view.findViewById(R.id.iv_temp_6);
      mIvTemp7 = (ImageView) view.findViewById(R.id.iv_temp_7);
      mIvTemp8 = (ImageView) view.findViewById(R.id.iv_temp_8);
      mIvTemp9 = (ImageView) view.findViewById(R.id.iv_temp_9);
      mIvTemp10 = (ImageView) view.findViewById(R.id.iv_temp_10);
      mIvTemp11 = (ImageView) view.findViewById(R.id.iv_temp_11);
      mClTemp = (ConstraintLayout) view.findViewById(R.id.cl_temp);
      Bundle argument = getArguments();
      if (argument != null) {
         int position = argument.getInt("position", -1);
         this.mPosition = position;
         // Any other position, including -1, leaves the layout's default texts and image.
         switch (position) {
            case 0:
               this.mTvInitTitle.setText("晨星相册，一站式影像工作空间");
               this.mTvInitSubTitle.setText("80000+ 影像工作室的共同选择");
               this.mLogos =
                  new ImageView[]{
                     this.mIvTemp1,
                     this.mIvTemp2,
                     this.mIvTemp3,
                     this.mIvTemp4,
                     this.mIvTemp5,
                     this.mIvTemp6,
                     this.mIvTemp7,
                     this.mIvTemp8,
                     this.mIvTemp9,
                     this.mIvTemp10,
                     this.mIvTemp11
                  };
               break;
            case 1:
               this.mTvInitTitle.setText("网站、小程序、微主页");
               this.mTvInitSubTitle.setText("1分钟打造整套独立的工作室品牌");
               this.mIvInitImg.setImageResource(R.drawable.img_init_guide_1);
               break;
            case 2:
               this.mTvInitTitle.setText("档期记录、客户管理");
               this.mTvInitSubTitle.setText("同时管理线上线下订单和客户信息");
               this.mIvInitImg.setImageResource(R.drawable.img_init_guide_2);
               break;
            case 3:
               this.mTvInitTitle.setText("传播、预约、营销一体化");
               this.mTvInitSubTitle.setText("提高客户二次传播的转换效率");
               this.mIvInitImg.setImageResource(R.drawable.img_init_guide_3);
         }
      }
   }
   
   @Override
   public void onPause() {
      super.onPause();
      if (this.mView == null) {
         return;
      }
      
      // Position 0 hides its logos. Every other page hides its single image so that the next
      // onResume can grow it from zero.
      if (this.mPosition == 0) {
         hideLogos();
      } else {
         this.mIvInitImg.setVisibility(View.GONE);
      }
   }
   
   @Override
   public void onResume() {
      super.onResume();
      if (this.mView == null) {
         return;
      }
      
      if (this.mPosition == 0) {
         // hideLogos first sends every logo toward scale zero, then the container is shown so that
         // the staggered grow starts from nothing.
         this.hideLogos();
         this.mClTemp.setVisibility(View.VISIBLE);
         // pop the logos in one after another
         for (int i = 0; i < this.mLogos.length; i++) {
            ImageView logo = this.mLogos[i];
            // Each logo gets a posted runnable at the same delay as its scale animation.
            // CallbackWrapper$2 receives this fragment and the index i.
            logo.postDelayed(new CallbackWrapper$2(this, i, (byte) 2), (long) this.starDelay[i]);
            
            // Example: logo i=3 waits 360 ms, then scales from 0 to 1 over 240 ms and ends at 600
            // ms, the moment logo i=5 starts.
            this.mLogos[i].animate()
               .scaleY(1.0F)
               .scaleX(1.0F)
               .setDuration(240L)
               .setStartDelay((long) this.starDelay[i])
               .start();
         }
      } else {
         // The image is hidden while the animators are built and shown after start. Both scale
         // animators run together from 0 to 1 over 240 ms.
         this.mIvInitImg.setVisibility(View.GONE);
         ObjectAnimator animator0 = ObjectAnimator.ofFloat(this.mIvInitImg, "scaleX", new float[]{0.0F, 1.0F});
         ObjectAnimator animator1 = ObjectAnimator.ofFloat(this.mIvInitImg, "scaleY", new float[]{0.0F, 1.0F});
         AnimatorSet animatorSet = new AnimatorSet();
         animatorSet.setDuration(240L).playTogether(animator0, animator1);
         animatorSet.start();
         this.mIvInitImg.setVisibility(View.VISIBLE);
      }
   }
}
