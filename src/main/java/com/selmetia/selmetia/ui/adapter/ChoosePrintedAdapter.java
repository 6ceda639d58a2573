/*
 * RecyclerView adapter for picking one entry from a JSON array of orders. Each row shows the
 * customer's avatar cut to a circle, a "<name>的订单" label and a chosen or not-chosen icon. The
 * selected index lives in layoutPosition: a row tap stores the holder's layout position, rebinds
 * every row so only that row shows the chosen icon, then reports the row view and index to the
 * OnChildClickListener.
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
import com.selmetia.selmetia.util.image.ImageUtil;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChoosePrintedAdapter extends RecyclerView.Adapter<ChoosePrintedAdapter.ChoosePrintedHolder> {

    private JSONArray array;
    private Context mContext;
    /**
     * Index of the selected row; it starts at 0, so the first row shows the chosen icon before any
     * tap.
     */
    private int layoutPosition;
    private OnChildClickListener listener;
    /**
     * Holds only the most recently created holder.
     */
    private ChoosePrintedHolder holder;

    /**
     * Must be set before any row can be tapped, because the click handler calls the listener
     * directly.
     */
    public void setOnChildClickListener(OnChildClickListener listener) {
        this.listener = listener;
    }

    public interface OnChildClickListener
    {
        void onChildClick(View v, int position);
    }

    public ChoosePrintedAdapter(Context context, JSONArray array) {
        this.array = array;
        this.mContext = context;
    }



    @Override
    public ChoosePrintedHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.recycler_item_choose_printed, parent, false);
        holder = new ChoosePrintedHolder(itemView);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ChoosePrintedHolder holder, int position) {
        // 附着数据源数据
        if (position >= array.length()) {
            holder.setData(null, position);
        } else {
            final JSONObject object = array.optJSONObject(position);
            holder.setData(object, position);
        }

        // 设置点击事件监听
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read from the holder at tap time instead of using the position
                // captured at bind time.
                layoutPosition = holder.getLayoutPosition();
                // Rebinding every row clears the chosen icon on the old row and sets it on the new
                // one.
                notifyDataSetChanged();
                listener.onChildClick(holder.itemView, layoutPosition);
            }
        });

        if (position == layoutPosition) {
            holder.userIsPrint.setImageDrawable(mContext.getResources().getDrawable(R.drawable.btn_has_choose));
        } else {
            holder.userIsPrint.setImageDrawable(mContext.getResources().getDrawable(R.drawable.btn_non_choose));
        }
    }

    @Override
    public int getItemCount() {
        return array.length();
    }

    public class ChoosePrintedHolder extends RecyclerView.ViewHolder {

        private ImageView ivPicUser;
        private TextView userOrder;
        private ImageView userIsPrint;

        public ChoosePrintedHolder(View itemView) {
            super(itemView);

            ivPicUser = (ImageView) itemView.findViewById(R.id.pic_user);
            userOrder = (TextView) itemView.findViewById(R.id.user_order);
            userIsPrint = (ImageView) itemView.findViewById(R.id.user_isprint);
        }

        public void setData(JSONObject object, int position) {
            // Repeats the adapter's position test: beyond the data, all three views are hidden.
            // Otherwise each entry needs a tb_customer object holding avatar_url and name.
            // userIsPrint is made visible again so a holder that was hidden earlier shows its
            // icon.
            if (position >= array.length()) {
                ivPicUser.setVisibility(View.GONE);
                userOrder.setVisibility(View.GONE);
                userIsPrint.setVisibility(View.GONE);
            } else {
                ImageUtil.loadCutToCircle(object.optJSONObject("tb_customer").optString("avatar_url"), ivPicUser);
                userOrder.setText(object.optJSONObject("tb_customer").optString("name") + "的订单");
                userIsPrint.setVisibility(View.VISIBLE);
            }
        }
    }
}
