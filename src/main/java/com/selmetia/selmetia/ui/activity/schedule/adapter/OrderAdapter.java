/*
 * Lists the orders of one day as round badges. A row shows an avatar image when the customer has
 * an avatar URL. Otherwise it shows the first character of the customer's name on one of four
 * background drawables. Tapping either view logs a user action and opens an order detail screen,
 * with a participator version for invited orders. A tag marks orders whose state is 3001.
 */
package com.selmetia.selmetia.ui.activity.schedule.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selmetia.selmetia.R;
import com.selmetia.selmetia.common.BaseViewHolder;
import com.selmetia.selmetia.main.workbench.order.OrderDetailActivity;
import com.selmetia.selmetia.main.workbench.order.OrderDetailParticipatorActivity;
import com.selmetia.selmetia.util.GetUserActionUtil;
import com.squareup.timessquare.User;

import java.util.List;

/**
 * @文件说明 订单列表适配器
 */
public class OrderAdapter extends RecyclerView.Adapter<OrderAdapter.Holder> {
    private Activity mActivity;
    private List<User> mOrders;
    /**
     * Backgrounds are picked by position modulo 4, so position 5 uses the second one.
     */
    private int[] nameColorList = new int[]{
            R.drawable.bg_schedule_order_name_1,
            R.drawable.bg_schedule_order_name_2,
            R.drawable.bg_schedule_order_name_3,
            R.drawable.bg_schedule_order_name_4,};
    public OrderAdapter(Activity activity, List<User> orders) {
        mActivity = activity;
        mOrders = orders;

    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mActivity)
                .inflate(R.layout.recycler_item_schedule_order, parent, false);
        Holder vh = new Holder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        final User mUser = mOrders.get(position);
        // Avatar and name share one spot; INVISIBLE rather than GONE keeps the hidden view's
        // layout space.
        if (!TextUtils.isEmpty(mUser.avatar_url)) {
            holder.tvName.setVisibility(View.INVISIBLE);
            holder.ivAvatar.setVisibility(View.VISIBLE);
            // A non-empty URL only switches to the image view, which gets the default avatar
            // drawable.
            holder.ivAvatar.setImageResource(R.drawable.icon_avatar_default);
        } else {
            holder.tvName.setVisibility(View.VISIBLE);
            holder.ivAvatar.setVisibility(View.INVISIBLE);
            holder.tvName.setText(mUser.customer_name.substring(0, 1));
            holder.tvName.setBackgroundResource(nameColorList[(position%4)]);
        }

        // Listeners are recreated on each bind and capture this row's User, so a recycled holder
        // opens the order it now shows.
        holder.ivAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GetUserActionUtil.getUserAction("【档期当日订单】点击某订单");
                // Invited orders (is_invited == 1) open the participator detail screen. All others
                // open OrderDetailActivity with 1002 as the extra argument.
                if (mUser.is_invited == 1)
                    OrderDetailParticipatorActivity.start(mActivity, mUser.id);
                else
                    OrderDetailActivity.start(mActivity, mUser.id, 1002);
            }
        });
        holder.tvName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GetUserActionUtil.getUserAction("【档期当日订单】点击某订单");
                if (mUser.is_invited == 1)
                    OrderDetailParticipatorActivity.start(mActivity, mUser.id);
                else
                    OrderDetailActivity.start(mActivity, mUser.id, 1002);
            }
        });

        // INVISIBLE keeps the tag's space whether or not it is shown.
        holder.tvConfirmed.setVisibility(mUser.state == 3001 ? View.VISIBLE : View.INVISIBLE);
    }


    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mOrders != null ? mOrders.size() : 0;
    }

    protected class Holder extends BaseViewHolder {

        private ImageView ivAvatar;
        private TextView tvName;
        private TextView tvConfirmed;

        public Holder(View itemView) {
            super(itemView);
            ivAvatar = (ImageView) findById(R.id.iv_avatar);//订单
            tvName = (TextView) findById(R.id.tv_name);
            tvConfirmed = (TextView) findById(R.id.tv_confirmed);// 是否已确认
        }
    }
}
