/*
 * Lists social messages about followed users, reusing the fan message row layout. Each row shows
 * the avatar, a verified badge, the name and the first ten characters of createdAt, and hides the
 * layout's content line. Tapping a row opens HomeActivity for that message's userId. Unlike the
 * fan list, the row count reads the list directly, so the list given to the constructor must be
 * non-null.
 */
package com.selmetia.selmetia.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selmetia.selmetia.R;
import com.selmetia.selmetia.common.BaseViewHolder;
import com.selmetia.selmetia.entity.SocialMessage;
import com.selmetia.selmetia.main.my.home.HomeActivity;
import com.selmetia.selmetia.util.image.ImageUtil;

import java.util.List;

public class FollowMessageAdapter extends RecyclerView.Adapter<FollowMessageAdapter.FollowMessageHolder> {

    private Context mContext;
    private List<SocialMessage> mMessages;

    public FollowMessageAdapter(Context context, List<SocialMessage> messages) {
        mContext = context;
        mMessages = messages;
    }

    @Override
    public FollowMessageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.recycler_item_fan_message, parent, false);
        return new FollowMessageHolder(itemView);
    }

    @Override
    public void onBindViewHolder(FollowMessageHolder holder, int position) {
        final SocialMessage message = mMessages.get(position);
        // Attaches the holder as click listener on root and avatar; the arguments are not read.
        holder.setData(mMessages,position);

        if (message.actorAvatarUrl != null && !message.actorAvatarUrl.equals("")) {
            ImageUtil.loadCutToCircle(message.actorAvatarUrl, holder.ivUserAvatar);
            // The verified badge is only shown when an avatar URL is present, and userInfo must
            // then be non-null.
            if (message.userInfo.isV ==1){
                holder.ivV.setVisibility(View.VISIBLE);
            }else {
                holder.ivV.setVisibility(View.GONE);
            }
        } else {
            holder.ivUserAvatar.setImageDrawable(null);
            holder.ivV.setVisibility(View.GONE);
        }
        if (message.actorName != null && !message.actorName.equals("")
                ) {
            // Both branches of the type check give the bare name, so no suffix is added for any
            // type.
            holder.tvUserName.setText(message.type==1? message.actorName : message.actorName);
        } else {
            holder.tvUserName.setText("微信用户");
        }

        String dateString;
        // Null or shorter than ten characters clears the date so a recycled row does not show a
        // stale one.
        if (message.createdAt != null && message.createdAt.length() >= 10) {
            dateString = message.createdAt.substring(0, 10);
            holder.tvDate.setText(dateString);
        } else {
            holder.tvDate.setText(null);
        }
        // The shared layout's action line is hidden because this list has no action text.
        holder.tv_content.setVisibility(View.GONE);
        // Set on every bind; the captured final message makes each row open the user it was last
        // bound to.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HomeActivity.start(mContext,message.userId);
            }
        });

    }

    @Override
    public int getItemCount() {
        return mMessages.size();
    }

    protected class FollowMessageHolder extends BaseViewHolder implements View.OnClickListener {

        private ImageView ivUserAvatar, ivV;
        private TextView tvUserName, tvDate, tv_content;
        private ViewGroup group_root;

        public FollowMessageHolder(View itemView) {
            super(itemView);
            ivUserAvatar = (ImageView) findById(R.id.iv_user_avatar);
            ivV = (ImageView) findById(R.id.iv_is_v);
            tvUserName = (TextView) findById(R.id.tv_user_name);
            tvDate = (TextView) findById(R.id.tv_date);
            tv_content = (TextView) findById(R.id.tv_content);
            group_root = (ViewGroup) findById(R.id.group_root);
        }

        public void setData(List<SocialMessage> mMessages, int position){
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
