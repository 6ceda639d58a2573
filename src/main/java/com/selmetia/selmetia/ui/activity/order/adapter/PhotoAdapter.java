/*
 * Shows a JSON array of photos as RecyclerView thumbnails. Each holder loads its entry's "url"
 * with a thumbnail suffix at 200 by 200. Tapping a thumbnail opens PreviewActivity with the whole
 * array and the tapped index. setArray swaps in new data and redraws every row.
 */
package com.selmetia.selmetia.ui.activity.order.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.selmetia.selmetia.R;
import com.selmetia.selmetia.ui.activity.order.PreviewActivity;
import com.selmetia.selmetia.util.image.ImageUtil;

import org.json.JSONArray;
import org.json.JSONObject;

public class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.PhotoHolder> {
    private JSONArray array;
    private Context mContext;

    public PhotoAdapter(Context context, JSONArray array) {
        this.array = array;
        mContext = context;
    }

    public class PhotoHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView iv_item_photo;

        public PhotoHolder(View itemView) {
            super(itemView);
            iv_item_photo = (ImageView) itemView.findViewById(R.id.iv_item_photo);
        }


        public void setData(JSONObject object, int pos) {
            ImageUtil.load(object.optString("url") + "-iosOrderPhotoThumb", iv_item_photo, 200, 200);
            iv_item_photo.setOnClickListener(this);
            // The position lives in the view's tag because holders are reused. Every bind
            // overwrites it, so onClick reads the index of the row currently shown.
            iv_item_photo.setTag(pos);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_item_photo:
                    // The tag always holds the boxed int stored by setData, so the Integer cast
                    // matches.
                    PreviewActivity.start(mContext, array, (Integer) v.getTag());
                    break;


            }
        }
    }

    @Override

    public PhotoAdapter.PhotoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemview = LayoutInflater.from(mContext).inflate(R.layout.recycler_item_photo, parent, false);
        PhotoAdapter.PhotoHolder holder = new PhotoAdapter.PhotoHolder(itemview);
        return holder;
    }

    @Override
    public void onBindViewHolder(PhotoAdapter.PhotoHolder holder, int position) {
        JSONObject object = array.optJSONObject(position);
        holder.setData(object, position);

    }


    @Override
    public int getItemCount() {
        return array.length();
    }

    public void setArray(JSONArray array) {
        this.array = array;
        // Without notifyDataSetChanged the RecyclerView would keep the old item count and rows.
        notifyDataSetChanged();
    }

}
