/*
 * Lists work categories, each with its name and count, and colors the name of the entry whose flag
 * is true with colorPrimary. A row tap moves the flag to that entry, redraws the list and posts
 * event 174 with the category id and name. setWorks swaps in a new list and redraws it.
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
import com.selmetia.selmetia.entity.WorkCategoryKind;
import com.selmetia.selmetia.event.EventManager;

import java.util.List;

public class WorkKindsAdapter extends RecyclerView.Adapter<WorkKindsAdapter.WorkKindsHolder> {

    private List<WorkCategoryKind> array;
    private Context mContext;
    /**
     * Set to the most recently created holder. Binding always uses the holder passed in as a
     * parameter.
     */
    private WorkKindsHolder holder;

    public WorkKindsAdapter(Context context,List<WorkCategoryKind> array) {
        this.array = array;
        this.mContext=context;
    }

    public void setWorks(List<WorkCategoryKind> array) {
        this.array = array;
        notifyDataSetChanged();
    }
    @Override
    public WorkKindsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.recycler_item_work_authority, parent, false);
        holder =new WorkKindsHolder(contentView);
        return holder;
    }

    @Override
    public void onBindViewHolder(final WorkKindsHolder holder, final int position) {
        holder.tvSetName.setText(array.get(position).name);
        holder.tvSetNum.setText(array.get(position).num+"");
        // A true flag selects colorPrimary for the name and a false flag selects textLight.
        holder.tvSetName.setTextColor(array.get(position).flag?mContext.getResources().getColor(R.color.colorPrimary):mContext.getResources().getColor(R.color.textLight));

        holder.llItemWork.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing every flag before setting one keeps at most one entry selected. The
                // flags are changed on the objects in the caller's list.
                for(int i=0;i<array.size();i++){
                    array.get(i).flag=false;
                }
                array.get(position).flag=true;
                notifyDataSetChanged();
                Bundle args = new Bundle();
                args.putInt("num", array.get(position).id);
                args.putString("name", array.get(position).name);
                // The event carries the category's id under the key "num", together with its name.
                EventManager.getInstance().post(174, args);
            }
        });
    }


    @Override
    public int getItemCount() {
        // A null list gives no rows.
        return array==null?0:array.size();
    }

    public class WorkKindsHolder extends RecyclerView.ViewHolder {

        TextView tvSetName,tvSetNum;
        RelativeLayout llItemWork;

        public WorkKindsHolder(View itemView) {
            super(itemView);
            llItemWork = (RelativeLayout) itemView.findViewById(R.id.ll_item_work);
            tvSetName= (TextView) itemView.findViewById(R.id.tv_set_name);
            tvSetNum= (TextView) itemView.findViewById(R.id.tv_set_num);
        }
    }
}
