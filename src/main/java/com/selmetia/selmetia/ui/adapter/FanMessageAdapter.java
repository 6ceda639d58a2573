/*
 * Shows social messages as rows with the actor's avatar, name, date and a fixed action line chosen
 * by message type. Type 1 reads as "followed you" and adds a photographer tag to the name; every
 * other type reads as "viewed your WeChat QR code". Each bind resets the avatar, name and date for
 * missing values so recycled rows do not keep old content.
 */
package com.selmetia.selmetia.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selmetia.selmetia.R;
import com.selmetia.selmetia.common.BaseViewHolder;
import com.selmetia.selmetia.entity.SocialMessage;
import com.selmetia.selmetia.util.image.ImageUtil;

import java.util.List;

public class FanMessageAdapter extends RecyclerView.Adapter<FanMessageAdapter.FanMessageHolder> {

    private Context mContext;
    private List<SocialMessage> mMessages;

    public FanMessageAdapter(Context context, List<SocialMessage> messages) {
        mContext = context;
        mMessages = messages;
    }

    @Override
    public FanMessageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.recycler_item_fan_message, parent, false);
        return new FanMessageHolder(itemView);
    }

    @Override
    public void onBindViewHolder(FanMessageHolder holder, int position) {
        SocialMessage message = mMessages.get(position);
        // Only attaches the holder as click listener on the root and avatar; the list and position
        // arguments are not read.
        holder.setData(mMessages,position);
        
        // A null or empty URL clears the image, so a recycled row does not show the previous
        // avatar.
        if (message.actorAvatarUrl != null && !message.actorAvatarUrl.equals("")) {
            ImageUtil.loadCutToCircle(message.actorAvatarUrl, holder.ivUserAvatar);
        } else {
            holder.ivUserAvatar.setImageDrawable(null);
        }
        if (message.actorName != null && !message.actorName.equals("")
                ) {
            // The name falls back to the generic "WeChat user" text when it is null or empty.
            holder.tvUserName.setText(message.type==1? message.actorName+"[摄影师]" : message.actorName);
        } else {
            holder.tvUserName.setText("微信用户");
        }

        String dateString;
        // Keeps the first ten characters, so a value in the form yyyy-MM-ddTHH:mm:ss shows as
        // yyyy-MM-dd; null or shorter values clear the date.
        if (message.createdAt != null && message.createdAt.length() >= 10) {
            dateString = message.createdAt.substring(0, 10);
            holder.tvDate.setText(dateString);
        } else {
            holder.tvDate.setText(null);
        }

        if (message.type ==1){
            holder.tv_content.setText("关注了你");
        }else {
            holder.tv_content.setText("查看了你的微信二维码");
        }
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of throwing.
        return mMessages != null ? mMessages.size() : 0;
    }

    protected class FanMessageHolder extends BaseViewHolder implements View.OnClickListener {

        private ImageView ivUserAvatar;
        private TextView tvUserName, tvDate, tv_content;
        private LinearLayout group_root;

        public FanMessageHolder(View itemView) {
            super(itemView);
            ivUserAvatar = (ImageView) findById(R.id.iv_user_avatar);
            tvUserName = (TextView) findById(R.id.tv_user_name);
            tvDate = (TextView) findById(R.id.tv_date);
            tv_content = (TextView) findById(R.id.tv_content);
            group_root = (LinearLayout) findById(R.id.group_root);

        }

        public void setData(List<SocialMessage> mMessages,int position){
            group_root.setOnClickListener(this);
            ivUserAvatar.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_user_avatar:
                case R.id.group_root:
            }
        }
    }
}
