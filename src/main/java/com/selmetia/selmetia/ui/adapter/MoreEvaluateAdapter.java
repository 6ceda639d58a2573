/*
 * Shows reviews held in a JSONArray, one row each, with a star score, review text, the reviewer's
 * nickname and avatar from the nested "tb_wx_customer" object, and the creation date. Review text
 * is stored as parts joined by "$&", and every part except the last is shown wrapped as #part#.
 * setArray swaps in a new array and redraws everything. getItemCount reads the array directly, so
 * it has to be non-null.
 */
package com.selmetia.selmetia.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selmetia.selmetia.R;
import com.selmetia.selmetia.util.CalendarUtil;
import com.selmetia.selmetia.util.image.ImageUtil;
import com.selmetia.selmetia.utils.DebugUtil;

import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

public class MoreEvaluateAdapter extends RecyclerView.Adapter<MoreEvaluateAdapter.MoreEvaluateHolder> {
    private JSONArray array;
    private Context mContext;
    /**
     * This holds only the most recently created holder. onBindViewHolder works on its own holder
     * parameter instead.
     */
    private MoreEvaluateHolder holder;

    public MoreEvaluateAdapter(Context context, JSONArray array) {
        mContext = context;
        this.array = array;
    }

    public void setArray(JSONArray array) {
        this.array = array;
        notifyDataSetChanged();
    }

    @Override
    public MoreEvaluateHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.recycler_item_more_evaluate, parent, false);
        holder = new MoreEvaluateHolder(itemView);
        return holder;
    }

    @Override
    public void onBindViewHolder(MoreEvaluateHolder holder, int position) {
        // optJSONObject returns null when the entry at this position is not a JSON object.
        JSONObject object = array.optJSONObject(position);
        holder.setStars(object.optInt("score"));
        String evaluatieStr = object.optString("text");
        // Missing or empty text shows the "user entered no comment" message instead.
        if (evaluatieStr != null && !TextUtils.equals(evaluatieStr, "")) {
            try {
                // For example, "Nice$&Friendly$&Great" splits into three parts and becomes "#Nice#
                // #Friendly# Great". split drops trailing empty parts, so "A$&B$&" becomes "#A#
                // B". Text of only "$&" splits to an empty array, and indexing its last part
                // throws, which the catch turns into the fallback message.
                String[] evaluate_array = evaluatieStr.split("\\$\\&");
                String evaluate = "";
                for (int i = 0; i < evaluate_array.length - 1; i++) {
                    evaluate_array[i] = "#" + evaluate_array[i] + "# ";
                    evaluate = evaluate + evaluate_array[i];
                }
                evaluate = evaluate + evaluate_array[evaluate_array.length - 1];
                holder.tvEvaluate.setText(evaluate);
            } catch (Exception e) {
                DebugUtil.log(e);
                holder.tvEvaluate.setText("用户未输入评论");
            }
        } else {
            holder.tvEvaluate.setText("用户未输入评论");
        }
        holder.setStars(object.optInt("score"));
        JSONObject cjObj = object.optJSONObject("tb_wx_customer");
        String userName = cjObj.optString("nickname");
        holder.tvAvatarName.setText(userName);
        // The createdAt string is parsed to a Date and then formatted back for display through
        // CalendarUtil.
        Date date = CalendarUtil.fromStringToChinaDate(object.optString("createdAt"));
        holder.tvEvaluateDate.setText(CalendarUtil.fromDateToStringDate(date));

        // The avatar is loaded as a circle-cropped image only when the customer's avatar_url is
        // non-empty.
        if (object.optJSONObject("tb_wx_customer").optString("avatar_url") != null && !object.optJSONObject("tb_wx_customer").optString("avatar_url").equals("")) {
            ImageUtil.loadCutToCircle(object.optJSONObject("tb_wx_customer").optString("avatar_url"), holder.ivAvatar);
        }
    }

    @Override
    public int getItemCount() {
        return array.length();
    }

    public class MoreEvaluateHolder extends RecyclerView.ViewHolder {

        private ImageView iv_star_1;
        private ImageView iv_star_2;
        private ImageView iv_star_3;
        private ImageView iv_star_4;
        private ImageView iv_star_5;
        private ImageView ivAvatar;
        private TextView tvAvatarName;
        private TextView tvEvaluate;
        private TextView tvEvaluateDate;

        public MoreEvaluateHolder(View itemView) {
            super(itemView);
            iv_star_1 = (ImageView) itemView.findViewById(R.id.iv_star_1);
            iv_star_2 = (ImageView) itemView.findViewById(R.id.iv_star_2);
            iv_star_3 = (ImageView) itemView.findViewById(R.id.iv_star_3);
            iv_star_4 = (ImageView) itemView.findViewById(R.id.iv_star_4);
            iv_star_5 = (ImageView) itemView.findViewById(R.id.iv_star_5);
            ivAvatar = (ImageView) itemView.findViewById(R.id.iv_avatar);
            tvAvatarName = (TextView) itemView.findViewById(R.id.tv_avatar_name);
            tvEvaluate = (TextView) itemView.findViewById(R.id.tv_evaluate);
            tvEvaluateDate = (TextView) itemView.findViewById(R.id.tv_evaluate_date);

        }

        /**
         * All five stars are reset to grey first, because a recycled holder may show a previous
         * score. The first num stars are then filled, so a score of 3 fills stars 1 to 3 and
         * leaves 4 and 5 grey. Any value outside 1 to 5 leaves all five grey.
         */
        private void setStars(int num) {
            iv_star_1.setImageResource(R.drawable.icon_star_empty_grey);
            iv_star_2.setImageResource(R.drawable.icon_star_empty_grey);
            iv_star_3.setImageResource(R.drawable.icon_star_empty_grey);
            iv_star_4.setImageResource(R.drawable.icon_star_empty_grey);
            iv_star_5.setImageResource(R.drawable.icon_star_empty_grey);
            switch (num) {
                case 1:
                    iv_star_1.setImageResource(R.drawable.icon_star_fill);
                    break;
                case 2:
                    iv_star_1.setImageResource(R.drawable.icon_star_fill);
                    iv_star_2.setImageResource(R.drawable.icon_star_fill);
                    break;
                case 3:
                    iv_star_1.setImageResource(R.drawable.icon_star_fill);
                    iv_star_2.setImageResource(R.drawable.icon_star_fill);
                    iv_star_3.setImageResource(R.drawable.icon_star_fill);
                    break;
                case 4:
                    iv_star_1.setImageResource(R.drawable.icon_star_fill);
                    iv_star_2.setImageResource(R.drawable.icon_star_fill);
                    iv_star_3.setImageResource(R.drawable.icon_star_fill);
                    iv_star_4.setImageResource(R.drawable.icon_star_fill);
                    break;
                case 5:
                    iv_star_1.setImageResource(R.drawable.icon_star_fill);
                    iv_star_2.setImageResource(R.drawable.icon_star_fill);
                    iv_star_3.setImageResource(R.drawable.icon_star_fill);
                    iv_star_4.setImageResource(R.drawable.icon_star_fill);
                    iv_star_5.setImageResource(R.drawable.icon_star_fill);
                    break;
            }
        }


    }
}
