/*
 * Shows the lines of an update message from a string array, one row each, leaving out the array's
 * first element.
 */
package com.selmetia.selmetia.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selmetia.selmetia.R;
import com.selmetia.selmetia.common.BaseViewHolder;

public class UpdateMessageAdapter extends RecyclerView.Adapter<UpdateMessageAdapter.UpdateMessageHolder> {

    private String[] list;
    private Context mContext;

    public UpdateMessageAdapter(Context context,String[] list) {
        mContext = context;
        this.list = list;
    }

    @Override
    public UpdateMessageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.recycler_item_update_message, parent, false);
        return new UpdateMessageHolder(contentView);
    }

    @Override
    public void onBindViewHolder(UpdateMessageAdapter.UpdateMessageHolder holder, int position) {
        // Row positions are offset by one. For example, an array of 4 strings gives 3 rows showing
        // elements 1, 2 and 3, which matches the length - 1 count returned by getItemCount.
        holder.tvContent.setText(list[position+1]);
    }

    @Override
    public int getItemCount() {
        return list == null? 0:list.length - 1;
    }

    public class UpdateMessageHolder extends BaseViewHolder {
        private TextView tvContent = (TextView) findById(R.id.tv_content);
        public UpdateMessageHolder(View itemView) {
           super(itemView);
        }
    }
}
