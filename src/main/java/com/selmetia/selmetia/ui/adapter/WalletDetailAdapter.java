/*
 * Builds a two-level expandable list from a JSON array of groups, each holding a "trades" array.
 * The constructor only stores the raw array, so nothing shows until setArray copies the groups
 * with at least one trade into arrayNotNull. Every count and view method reads arrayNotNull. Group
 * rows show the group name and its online and offline sums, and the type given at construction
 * picks which sum rows are visible. Child rows show one trade: its time split into date and time,
 * customer, state, a signed amount and a title chosen from trade_type and income_type. A child row
 * opens the order detail screen when it has a nonzero order_id.
 */
package com.selmetia.selmetia.ui.adapter;

import android.app.Activity;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selmetia.selmetia.R;
import com.selmetia.selmetia.main.workbench.order.OrderDetailActivity;
import com.selmetia.selmetia.util.CalendarUtil;
import com.selmetia.selmetia.utils.DebugUtil;

import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

public class WalletDetailAdapter extends BaseExpandableListAdapter {

    /**
     * Keeps the last raw input. No view or count method reads it; they all read arrayNotNull.
     */
    JSONArray array;

    /**
     * Holds only the groups whose "trades" array is non-empty, in input order, so group positions
     * count from 0 over those groups alone.
     */
    JSONArray arrayNotNull=new JSONArray();

    /**
     * Read only in getGroupView, where 0, 1 and 2 are the handled values. Any other value leaves
     * both sum rows as the layout or a recycled view last had them.
     */
    int type;

    Activity context;

    /**
     * Does not fill arrayNotNull, so getGroupCount is 0 until setArray is called.
     */
    public WalletDetailAdapter(Activity context, JSONArray array,int type) {
        this.array = array;
        this.context = context;
        this.type=type;
    }

    /**
     * Each element must be a JSONObject with a "trades" array, or optJSONArray returns null and
     * length() throws. For example, trades lengths [2, 0, 3] copy the first and third groups,
     * which become group positions 0 and 1.
     */
    public void setArray(JSONArray array) {
        this.array = array;
        for (int i=0;i<array.length();i++){
            if (array.optJSONObject(i).optJSONArray("trades").length()>0){
                arrayNotNull.put(array.optJSONObject(i));
            }
        }
    }

    /**
     * Returns the adapter's own instance, so changes a caller makes to it show up in the rows.
     */
    public JSONArray getArrayNotNull() {
        return arrayNotNull;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {

    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {

    }

    /**
     * Row counts come from the filtered groups, so groups with no trades never appear.
     */
    @Override
    public int getGroupCount() {
        return arrayNotNull.length();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Gives the length of the "trades" array of the filtered group at groupPosition, or 0
        // while no group has been added.
        return arrayNotNull.length()==0||arrayNotNull==null?0:arrayNotNull.optJSONObject(groupPosition).optJSONArray("trades").length();
    }

    /**
     * Group and child objects and ids are not used. The view methods build rows straight from
     * arrayNotNull by position.
     */
    @Override
    public Object getGroup(int groupPosition) {
        return null;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A recycled convertView keeps its old texts, so every field below is set again on each
        // bind.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.expandable_item_wallet_detail_parent, parent, false);
        }

        JSONObject objectTitle = arrayNotNull.optJSONObject(groupPosition);
        LinearLayout llOnlineIncome= (LinearLayout) convertView.findViewById(R.id.ll_online_income);
        LinearLayout llUnderlineIncome= (LinearLayout) convertView.findViewById(R.id.ll_underline_income);
        TextView tv_date= (TextView) convertView.findViewById(R.id.tv_date);
        TextView tv_online_income= (TextView) convertView.findViewById(R.id.tv_online_income);
        TextView tv_underline_income= (TextView) convertView.findViewById(R.id.tv_underline_income);

        // Type 0 shows only the online sum row, type 1 only the offline one, and type 2 both.
        switch (type){
            case 0:
                llOnlineIncome.setVisibility(View.VISIBLE);
                llUnderlineIncome.setVisibility(View.GONE);
                break;
                case 1:
                    llOnlineIncome.setVisibility(View.GONE);
                    llUnderlineIncome.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    llOnlineIncome.setVisibility(View.VISIBLE);
                    llUnderlineIncome.setVisibility(View.VISIBLE);
        }
        tv_date.setText(objectTitle.optString("name"));

        // optInt reads the sum as an int, and the float cast makes the text end in ".0". For
        // example, 1250 shows as "1250.0".
        tv_online_income.setText((float) objectTitle.optInt("online_sum")+"");
        tv_underline_income.setText((float) objectTitle.optInt("offline_sum")+"");

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.expandable_item_wallet_detail_child, parent, false);
        }

        // The trade is located by group position, then by its index inside that group's "trades"
        // array.
        JSONObject objectItem = arrayNotNull.optJSONObject(groupPosition).optJSONArray("trades").optJSONObject(childPosition);
        TextView tv_title= (TextView) convertView.findViewById(R.id.tv_title);
        TextView tv_name= (TextView) convertView.findViewById(R.id.tv_name);
        TextView tv_date= (TextView) convertView.findViewById(R.id.tv_date);
        TextView tv_time= (TextView) convertView.findViewById(R.id.tv_time);
        TextView tv_something= (TextView) convertView.findViewById(R.id.tv_something);
        TextView tv_type= (TextView) convertView.findViewById(R.id.tv_type);
        TextView tvPayType= (TextView) convertView.findViewById(R.id.tv_pay_type);
        final View group= convertView.findViewById(R.id.group);

        DebugUtil.log("WalletDetailAdapter：getChildView" + objectItem);

        // optInt gives 0 when the key is absent, so a trade without an order_id gets no click
        // action.
        final int order_id = objectItem.optInt("order_id");

        // The listener is cleared explicitly because a recycled row may still carry one from a
        // trade that had an order.
        if (order_id == 0) {
            group.setOnClickListener(null);
        } else {
            group.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Starts the order detail screen from this adapter's Activity with the
                    // captured id and the value 1002.
                    OrderDetailActivity.start(context, order_id, 1002);
                }
            });
        }

        // Cleared first because the title chain below only sets text for known type pairs, so any
        // other pair shows an empty title.
        tv_title.setText("");
        // One parsed Date feeds both fields: the date part goes to tv_date and the time part to
        // tv_time.
        Date date= CalendarUtil.fromStringToChinaDate(objectItem.optString("createdAt"));
        tv_date.setText(CalendarUtil.fromDateToStringDateSecond(date));
        tv_time.setText(CalendarUtil.fromDateToStringTime(date));

        // Requires a "customer" object, since optJSONObject returns null without one.
        tv_name.setText(objectItem.optJSONObject("customer").optString("name"));
        tv_type.setText(objectItem.optString("external_state"));

        objectItem.optInt("money_state");
        int trade_type=objectItem.optInt("trade_type");
        int is_offline_trade=objectItem.optInt("is_offline_trade");
        int income_type=objectItem.optInt("income_type");

        // Only is_offline_trade == 1 gets the second label. Any other value, including a missing
        // key read as 0, gets the first.
        if (is_offline_trade!=1){
            tvPayType.setText("上");
        }else {
            tvPayType.setText("下");
        }

        // trade_type 0 prefixes "+ " and any other value prefixes "- ". For example, trade_type 1
        // with amount 300 shows "- 300".
        if (trade_type==0){
            tv_something.setText("+ "+objectItem.optInt("amount"));
            tv_something.setTextColor(context.getResources().getColor(R.color.green_wallet));
        }else {
            tv_something.setText("- "+objectItem.optInt("amount"));
            tv_something.setTextColor(context.getResources().getColor(R.color.green_wallet));
        }

        // Titles cover trade_type 0 with income_type 0 to 3 and trade_type 1 with income_type 0 or
        // 1. Other pairs keep the empty title set above.
        if (trade_type==0&&income_type==0){
            tv_title.setText("定金");
        }else if (trade_type==0&&income_type==1){
            tv_title.setText("尾款");
        }else if (trade_type==0&&income_type==2){
            tv_title.setText("相册返现");
        }else if (trade_type==0&&income_type==3){
            tv_title.setText("全款");
        }else if (trade_type==1&&income_type==0){
            tv_title.setText("提现");
        }else if (trade_type==1&&income_type==1){
            tv_title.setText("退款");
        }
        return convertView;
    }

    /**
     * Child rows react to clicks only through the listener set on their inner "group" view in
     * getChildView.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEmpty() {
        return false;
    }

    @Override
    public void onGroupExpanded(int groupPosition) {

    }

    @Override
    public void onGroupCollapsed(int groupPosition) {

    }

    @Override
    public long getCombinedChildId(long groupId, long childId) {
        return 0;
    }

    @Override
    public long getCombinedGroupId(long groupId) {
        return 0;
    }
}
