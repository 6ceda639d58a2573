/*
 * Shows a list of evaluations below a summary header in a RecyclerView. Position 0 is always the
 * header; when the list has entries, positions 1 to n bind mEvaluates.get(position - 1), and
 * otherwise a single empty placeholder row follows the header. The header reads feedback_rate from
 * the JSON object, while content rows draw stars, the reviewer, the text, the date and up to six
 * pictures. Taps change no data here; they post EventManager events, 200 for a row's more button
 * and 201 for the sort menu. setData swaps both the list and the JSON and redraws everything.
 */
package com.selmetia.selmetia.ui.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selmetia.selmetia.R;
import com.selmetia.selmetia.common.BaseViewHolder;
import com.selmetia.selmetia.common.MyApplication;
import com.selmetia.selmetia.entity.Evaluate;
import com.selmetia.selmetia.entity.UserDetails;
import com.selmetia.selmetia.event.EventManager;
import com.selmetia.selmetia.util.CalendarUtil;
import com.selmetia.selmetia.util.image.ImageUtil;
import com.selmetia.selmetia.utils.DebugUtil;

import java.util.List;

import org.json.JSONObject;

public class EvaluateAdapter extends RecyclerView.Adapter<BaseViewHolder>{

    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder; any code
     * other than TYPE_CONTENT or TYPE_HEADER gets the empty holder.
     */
    private final static int TYPE_HEADER = 0;
    private final static int TYPE_CONTENT = 1;
    private final static int TYPE_EMPTY = 2;
    public static final int HAS_STICKY_VIEW = 1;
    public static final int NONE_STICKY_VIEW = 2;
    private Context mContext;
    private List<Evaluate> mEvaluates;
    /**
     * Summary JSON read only by the header; feedback_rate is treated as a fraction and multiplied
     * by 100 for display. When this is null the header's texts, stars and sort click are left
     * unset.
     */
    private JSONObject object;

    public EvaluateAdapter(Context context, List<Evaluate> evaluates, JSONObject object) {
        mContext = context;
        mEvaluates = evaluates;
        this.object = object;
    }


    /**
     * Keeps the given references rather than copying them, then notifyDataSetChanged makes
     * getItemCount and getItemViewType run again, so a list that becomes empty turns the rows into
     * header plus placeholder.
     */
    public void setData(List<Evaluate> evaluates, JSONObject object){
        mEvaluates = evaluates;
        this.object = object;
        notifyDataSetChanged();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder = null;
        // The final else also catches TYPE_EMPTY, so an unknown view type falls back to the empty
        // layout.
        if (viewType == TYPE_CONTENT) {
            View contentView = LayoutInflater.from(mContext).inflate(R.layout.recycler_item_evaluate, parent, false);
            holder = new ContentHolder(contentView);
        }else if (viewType == TYPE_HEADER){
            View headView = LayoutInflater.from(mContext).inflate(R.layout.recycler_item_evaluate_header, parent, false);
            holder = new HeaderHolder(headView);
        }else {
            View emptyView = LayoutInflater.from(mContext).inflate(R.layout.recycler_item_empty_evaluate, parent, false);
            holder = new EmptyHolder(emptyView);
        }
        return holder;

    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // The tag depends only on position, not on the view type: the row at position 0 gets 1 and
        // every later row gets 2.
        if (position==0) {
            holder.itemView.setTag(TYPE_CONTENT);
        }else{
            holder.itemView.setTag(TYPE_EMPTY);
        }

        if (holder instanceof ContentHolder){
            // Subtract one because the header takes position 0; a ContentHolder is only created
            // while the list is non-empty, so position 1 maps to index 0.
            final Evaluate evaluate = mEvaluates.get(position-1);
            if (evaluate !=null){
                ContentHolder contentHolder = (ContentHolder) holder;
                //显示微信评分星级的
                for (int i = 0; i < contentHolder.ivStars.length; i++) {
                    // A star is filled while its index is below score; for example score 3 fills
                    // stars 0 to 2 and greys stars 3 and 4, a score of 5 or more fills all five,
                    // and 0 or less fills none.
                    if (i < evaluate.score ) {
                        contentHolder.ivStars[i].setImageResource(R.drawable.icon_star_fill);
                    } else {
                        contentHolder.ivStars[i].setImageResource(R.drawable.icon_star_empty_grey);
                    }
                }

                //设置用户头像和名称
                if (evaluate.tbWxCustomer !=null) {
                    // Avatar and name are only set when the customer object exists; otherwise the
                    // views keep whatever a recycled holder showed before.
                    ImageUtil.loadCutToCircle(evaluate.tbWxCustomer.avatarUrl, contentHolder.ivAvatar);
                    contentHolder.tvUserName.setText(evaluate.tbWxCustomer.nickname);
                }

                //记录当前的评价是哪来的
                if (evaluate.orderId != null){
                    // The "come from" label is shown for any evaluation that carries an orderId.
                    contentHolder.showComeFrom.setVisibility(View.VISIBLE);
                }else {
                    contentHolder.showComeFrom.setVisibility(View.GONE);
                }

                //是否为主页评价
                if (evaluate.isIndex ==1){
                    // The top label appears only when isIndex equals 1.
                    contentHolder.tvIsTop.setVisibility(View.VISIBLE);
                }else {
                    contentHolder.tvIsTop.setVisibility(View.GONE);
                }

                //显示微信评论的
                String evaluatieStr = evaluate.text;
                if (evaluatieStr != null && !TextUtils.equals(evaluatieStr,"")) {
                    try {
                        // The text is split on the literal two-character separator "$&". Every
                        // piece except the last is wrapped as "#piece# " and the last is appended
                        // as is, so "a$&b$&c" becomes "#a# #b# c". A text made only of separators
                        // splits to an empty array, so the last-index read throws and the catch
                        // shows the placeholder.
                        String [] evaluates = evaluatieStr.split("\\$\\&");
                        String evaluateString = "";
                        for (int i=0; i<evaluates.length-1; i++){
                            evaluates[i] = "#"+evaluates[i] + "# ";
                            evaluateString = evaluateString + evaluates[i];
                        }
                        evaluateString = evaluateString + evaluates[evaluates.length-1];
                        contentHolder.tvEvaluate.setText(evaluateString);
                    }catch (Exception e){
                        DebugUtil.log(e);
                        contentHolder.tvEvaluate.setText("用户未输入评论");
                    }
                } else {
                    contentHolder.tvEvaluate.setText("用户未输入评论");
                }

                //显示日期的
                String dateString = CalendarUtil.convertString(CalendarUtil.fromString(evaluate.createdAt),
                        "yyyy-MM-dd");//表示评价的日期
                // CalendarUtil reports a failed conversion with the string "ErrorResult"; in that
                // case the date view is not updated.
                if (!TextUtils.equals(dateString,"ErrorResult")){
                    contentHolder.tvDate.setText(dateString);
                }

                //显示照片的
                for (ImageView ivPic : contentHolder.ivPics) {
                    // All six picture slots are hidden first so a recycled holder does not keep
                    // the previous row's images; then image i is loaded into slot i and shown.
                    ivPic.setVisibility(View.GONE);
                }
                if (evaluate.images.size() !=0){
                    for (int i=0; i<evaluate.images.size(); i++){
                        ImageUtil.load(evaluate.images.get(i).url,contentHolder.ivPics[i]);
                        contentHolder.ivPics[i].setVisibility(View.VISIBLE);
                    }
                }

                //处理点击显示弹窗要做的处理
                contentHolder.ivDoMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The click only posts event 200 with the row's id and isIndex; whoever
                        // handles it does the actual work. The listener captures the evaluation
                        // bound at bind time, and rebinding replaces it.
                        Bundle args = new Bundle();
                        args.putInt("id",evaluate.getId());
                        args.putInt("isIndex",evaluate.isIndex);
                        EventManager.getInstance().post(200,args);
                    }
                });
            }
        } else if (holder instanceof HeaderHolder){
            // The header refreshes its totals and avatar on every bind, so setData with new JSON
            // is enough to update it.
            HeaderHolder headerHolder = (HeaderHolder)holder;
            //评价的总数和好评率的处理
            headerHolder.loadEvaluateTotal();
            //加载用户头像的
            headerHolder.loadUserDetails();
        }
    }

    /**
     * With n evaluations there are n + 1 rows (header plus content); a null or empty list still
     * gives 2 rows, header plus placeholder. For example 3 evaluations give 4 rows.
     */
    @Override
    public int getItemCount() {
        // 大于0说明有数据
        return (mEvaluates != null && mEvaluates.size() > 0) ? mEvaluates.size()+1 : 2;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_HEADER;
        }
        // Positions past the header are content only while the list is non-empty; otherwise
        // position 1 is the placeholder.
        return ( position != 0 && mEvaluates != null &&mEvaluates.size()>0) ? TYPE_CONTENT : TYPE_EMPTY;
    }

    /**
     * Holds the five star views and six picture views in fixed arrays whose order is the index
     * used for score stars and image slots.
     */
    private class ContentHolder extends BaseViewHolder {
        private ImageView ivAvatar, ivDoMore;
        private TextView tvUserName, tvEvaluate, tvDate, showComeFrom, tvIsTop;
        private ImageView [] ivStars, ivPics;

        public ContentHolder(View itemView) {
            super(itemView);
            ivAvatar = (ImageView) findById(R.id.iv_auth_avatar_top);
            tvUserName = (TextView) findById(R.id.tv_user_name);
            tvEvaluate = (TextView) findById(R.id.tv_evaluate);
            tvDate = (TextView) findById(R.id.tv_date);
            ivStars = new ImageView[]{
                    (ImageView) findById(R.id.iv_star_1),
                    (ImageView) findById(R.id.iv_star_2),
                    (ImageView) findById(R.id.iv_star_3),
                    (ImageView) findById(R.id.iv_star_4),
                    (ImageView) findById(R.id.iv_star_5)
            };
            ivPics = new ImageView[]{
                    (ImageView) findById(R.id.iv_pic0),
                    (ImageView) findById(R.id.iv_pic1),
                    (ImageView) findById(R.id.iv_pic2),
                    (ImageView) findById(R.id.iv_pic3),
                    (ImageView) findById(R.id.iv_pic4),
                    (ImageView) findById(R.id.iv_pic5)
            };
            showComeFrom = (TextView) findById(R.id.show_come_from);
            ivDoMore = (ImageView) findById(R.id.iv_do_more);
            tvIsTop = (TextView) findById(R.id.tv_is_top);
        }
    }

    /**
     * Header views: the current user's avatar, five summary stars, the good-rating percentage, the
     * evaluation count and the sort selector.
     */
    private class HeaderHolder extends BaseViewHolder {

        private ImageView ivAvatar;
        private ImageView[] ivStars;
        private TextView tvHighEvaluateRate, tvEvaluateNum, tvSort;
        private RelativeLayout rlSort;

        public HeaderHolder(View itemView) {
            super(itemView);
            ivAvatar = (ImageView) findById(R.id.iv_auth_avatar_top);
            ivStars = new ImageView[]{
                    (ImageView) findById(R.id.iv_star_1),
                    (ImageView) findById(R.id.iv_star_2),
                    (ImageView) findById(R.id.iv_star_3),
                    (ImageView) findById(R.id.iv_star_4),
                    (ImageView) findById(R.id.iv_star_5)
            };
            tvHighEvaluateRate = (TextView) findById(R.id.tv_high_evaluate_rate);
            tvEvaluateNum = (TextView) findById(R.id.tv_evaluate_num);
            tvSort = (TextView) findById(R.id.tv_sort);
            rlSort = (RelativeLayout) findById(R.id.rl_sort);
        }

        //加载用户头像
        private void loadUserDetails() {
            // Uses the signed-in user's details from the application, not any evaluation; when
            // they are null the avatar view is left untouched.
            UserDetails userDetails =  MyApplication.getUserDetails();
            if (userDetails !=null) {
                ImageUtil.loadCutToCircle(userDetails.avatarUrl, ivAvatar);
            }
        }

        /**
         * Rate 0.87 gives 87.0, shown as "87%", and 87 / 20 = 4.35 rounds to 4 filled stars; 0.95
         * gives 4.75, which rounds to 5. A missing key makes optDouble return NaN, and
         * Math.round(NaN) is 0, giving "0%" and no filled stars. The count text uses the loaded
         * list size, not a total from the JSON.
         */
        private void loadEvaluateTotal() {
            if (object != null){
                    double  highEvaluateRate = object.optDouble("feedback_rate")*100;
                String evaluateNumString = (mEvaluates != null ? mEvaluates.size() : 0)+"条评价";
                    tvEvaluateNum.setText(evaluateNumString);
                String  highEvaluateRateString = Math.round(highEvaluateRate) + "%好评率";
                tvHighEvaluateRate.setText(highEvaluateRateString);
                for (int i = 0; i < ivStars.length; i++) {
                    if (i < Math.round(highEvaluateRate / 20)) {
                        ivStars[i].setImageResource(R.drawable.icon_star_fill);
                    } else {
                        ivStars[i].setImageResource(R.drawable.icon_star_empty_white);
                    }
                }
                // The listener is set again on each header bind; a new PopupMenu anchored at the
                // sort label is built on every click.
                rlSort.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PopupMenu popupMenu = new PopupMenu(mContext,tvSort);
                        popupMenu.getMenuInflater().inflate(R.menu.evaluate_popup_menu,popupMenu.getMenu());
                        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                            @Override
                            public boolean onMenuItemClick(MenuItem item) {
                                // Each known menu item relabels the sort text and posts event 201
                                // with select 1 to 5 (latest, highest score, lowest score, order
                                // evaluations, homepage evaluations); any other item returns
                                // false, so the click is reported as unhandled.
                                boolean resultCode = true;
                                switch (item.getItemId()){
                                    case R.id.last_evaluate:
                                        tvSort.setText("最新评论");
                                        Bundle args = new Bundle();
                                        args.putInt("select",1);
                                        EventManager.getInstance().post(201,args);
                                        break;
                                    case R.id.high_score:
                                        tvSort.setText("评分最高");
                                        Bundle args1 = new Bundle();
                                        args1.putInt("select",2);
                                        EventManager.getInstance().post(201,args1);
                                        break;
                                    case R.id.low_score:
                                        tvSort.setText("评分最低");
                                        Bundle args2 = new Bundle();
                                        args2.putInt("select",3);
                                        EventManager.getInstance().post(201,args2);
                                        break;
                                    case R.id.order_evaluate:
                                        tvSort.setText("订单评价");
                                        Bundle args3 = new Bundle();
                                        args3.putInt("select",4);
                                        EventManager.getInstance().post(201,args3);
                                        break;
                                    case R.id.home_evaluate:
                                        tvSort.setText("主页评价");
                                        Bundle args4 = new Bundle();
                                        args4.putInt("select",5);
                                        EventManager.getInstance().post(201,args4);
                                        break;
                                    default:
                                        resultCode = false;
                                }
                                return resultCode;
                            }
                        });
                        popupMenu.show();
                    }
                });

            }
        }
    }

    /**
     * Placeholder row with nothing to bind; its layout carries the empty-state content.
     */
    private class EmptyHolder extends BaseViewHolder {

        public EmptyHolder(View itemView) {
            super(itemView);
        }

    }
}
