/*
 * Shows WorkCategoryAuthority entries as rows of name and count, and colors each name by the
 * entry's flag. The list is held by reference, so flag changes land in the caller's objects.
 * setWorks swaps in a new list and redraws. Tapping a row clears every flag, sets the tapped one,
 * redraws all rows and posts event 173 through EventManager with the 1-based row number and the
 * entry's name.
 */
package com.selmetia.selmetia.ui.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selmetia.selmetia.R;
import com.selmetia.selmetia.entity.WorkCategoryAuthority;
import com.selmetia.selmetia.event.EventManager;

import java.util.List;

public class WorkSimpleAdapter extends RecyclerView.Adapter<WorkSimpleAdapter.WorkSimpleHolder>{

    private Context mContext;
    private List<WorkCategoryAuthority> array;
    private WorkSimpleHolder holder;

    public WorkSimpleAdapter(Context context,List<WorkCategoryAuthority> array) {
        this.array = array;
        this.mContext = context;
    }

    /**
     * Replaces the backing list and redraws every row. Passing null shows an empty list, because
     * getItemCount treats null as zero.
     */
    public void setWorks(List<WorkCategoryAuthority> array){
        this.array = array;
        notifyDataSetChanged();
    }

    @Override
    public WorkSimpleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(mContext).inflate(R.layout.recycler_item_work_authority, parent,false);

        holder = new WorkSimpleHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final WorkSimpleHolder holder, final int position) {

        // Rows whose flag is true get the primary color and all others get the light text color,
        // so the name color marks the current choice.
        holder.tvSetName.setText(array.get(position).name);
        // Concatenation hands setText text instead of a bare number, which setText would read as a
        // string resource id.
        holder.tvSetNum.setText(array.get(position).num+"");
        holder.tvSetName.setTextColor(array.get(position).flag ? mContext.getResources().getColor(R.color.colorPrimary) : mContext.getResources().getColor
                (R.color.textLight));

        holder.llItemWork.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Clearing every flag first keeps the choice single. Tapping row 2 after row 0
                // leaves only row 2 flagged, and notifyDataSetChanged repaints both rows.
                for(int i=0;i<array.size();i++){
                    array.get(i).flag = false;
                }
                array.get(position).flag = true;
                notifyDataSetChanged();

                Bundle data=new Bundle();
                // num is 1-based: a tap on position 2 posts num 3.
                data.putInt("num",position+1);
                data.putString("name",array.get(position).name);
                EventManager.getInstance().post(173,data);

            }
        });
    }

    @Override
    public int getItemCount() {
        //return 数组数量，不然无法显示并监听列表item的点击事件,同时也是所有数据源的总和
        return array == null ? 0 : array.size();
    }

    public class WorkSimpleHolder extends RecyclerView.ViewHolder{

        RelativeLayout llItemWork;
        TextView tvSetName,tvSetNum;

        public WorkSimpleHolder(View itemView) {
            super(itemView);

            llItemWork = (RelativeLayout) itemView.findViewById(R.id.ll_item_work);
            tvSetName = (TextView) itemView.findViewById(R.id.tv_set_name);
            tvSetNum = (TextView) itemView.findViewById(R.id.tv_set_num);
        }
    }
}
