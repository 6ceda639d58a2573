/*
 * Adapts a list of LiveImageBean to either a two-column waterfall or a plain grid, chosen by
 * classId. When classId is 0, rows use item_photo_live with a height scaled from each image's
 * size. Any other value gives item_photo_live_react rows that keep their layout size. Both kinds
 * load the thumbnail URL and attach a WorkPosterTemplate$ClickHandler built from this adapter, the
 * holder and 1 or 2 depending on the kind. The list is read on every bind and count, so a replaced
 * list shows once RecyclerView is notified.
 */
package com.selmetia.selmetia.app.workbench.work.live;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.selmetia.selmetia.R;
import com.selmetia.selmetia.api.bean.mine.LiveImageBean;
import com.selmetia.selmetia.app.poster.work.template.WorkPosterTemplate$ClickHandler;
import com.selmetia.selmetia.tools.image.ImageRequest;

import component.utilities.android.DisplayUtils;

import java.util.List;

// classId 为 0 时是瀑布流列表，其余为普通网格列表
public final class PhotoLiveLazyFragment$FallAdapter extends RecyclerView.Adapter {
   /**
    * Elements are cast to LiveImageBean on every bind, so the list must hold only those.
    */
   public List list;
   public final Context context;
   public final LayoutInflater inflater;
   public final PhotoLiveLazyFragment fragment;
   public final byte classId;

   public PhotoLiveLazyFragment$FallAdapter(PhotoLiveLazyFragment fragment, List list, FragmentActivity context, byte classId) {
      this.classId = classId;
      // Both branches set the same four fields; classId only matters in the later switches, which
      // test for 0.
      switch(classId) {
      case 1:
         this.fragment = fragment;
         this.context = context;
         this.list = list;
         this.inflater = LayoutInflater.from(context);
         break;
      default:
         this.fragment = fragment;
         this.list = list;
         this.context = context;
         this.inflater = LayoutInflater.from(context);
      }

   }

   @Override
   public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      byte classId = this.classId;
      LayoutInflater inflater = this.inflater;
      RecyclerView.ViewHolder holder;
      View root;
      switch(classId) {
      case 0:
         // classId 0 pairs item_photo_live with the FallAdapter holder, and onBindViewHolder casts
         // to the same holder type under the same test, so the two switches must stay in step.
         holder = new PhotoLiveLazyFragment$FallAdapter$Holder(root = inflater.inflate(R.layout.item_photo_live, parent, false));
         ((PhotoLiveLazyFragment$FallAdapter$Holder) holder).ivLivePhoto = (ImageView) root.findViewById(R.id.iv_live_photo);
         break;
      default:
         holder = new PhotoLiveLazyFragment$NormalAdapter$Holder(root = inflater.inflate(R.layout.item_photo_live_react, parent, false));
         ((PhotoLiveLazyFragment$NormalAdapter$Holder) holder).mIvLivePhotoReact = (ImageView) root.findViewById(R.id.iv_live_photo_react);
      }

      return holder;
   }

   @Override
   public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
      byte classId = this.classId;
      Context context = this.context;
      switch(classId) {
      case 0:
         PhotoLiveLazyFragment$FallAdapter$Holder fallHolder = (PhotoLiveLazyFragment$FallAdapter$Holder) viewHolder;
         //获取适用的高度
         ViewGroup.LayoutParams layoutParams = fallHolder.ivLivePhoto.getLayoutParams();
         // Width is half the screen in whole pixels and height keeps the image ratio: on a
         // 1080-pixel screen an 800x1200 image gets 540 by 540 / 800 * 1200 = 810.
         layoutParams.width = DisplayUtils.width / 2;
         layoutParams.height = (int) ((float) DisplayUtils.width / 2.0F / ((LiveImageBean) this.list.get(position)).getWidth() * ((LiveImageBean) this.list.get(position)).getHeight());
         ImageView ivLivePhoto = fallHolder.ivLivePhoto;
         ivLivePhoto.setLayoutParams(layoutParams);
         //加载缩略图
         RequestManager fallManager = Glide.with(context);
         (new ImageRequest(fallManager.load(((LiveImageBean) this.list.get(position)).getUrl() + "-liveImageThumb"))).into(ivLivePhoto);
         // A new listener is set on every bind, replacing the one left from the view's previous
         // position.
         ivLivePhoto.setOnClickListener(new WorkPosterTemplate$ClickHandler(this, fallHolder, (byte) 1));
         break;
      default:
         PhotoLiveLazyFragment$NormalAdapter$Holder normalHolder = (PhotoLiveLazyFragment$NormalAdapter$Holder) viewHolder;
         // Grid cells keep the layout's own size; only the thumbnail and the listener are set.
         RequestManager normalManager = Glide.with(context);
         (new ImageRequest(normalManager.load(((LiveImageBean) this.list.get(position)).getUrl() + "-liveImageThumb"))).into(normalHolder.mIvLivePhotoReact);
         normalHolder.mIvLivePhotoReact.setOnClickListener(new WorkPosterTemplate$ClickHandler(this, normalHolder, (byte) 2));
      }

   }

   @Override
   public int getItemCount() {
      // Both cases return the current list size, so an empty list shows no rows.
      switch(this.classId) {
      case 0:
         return this.list.size();
      default:
         return this.list.size();
      }
   }
}
