/*
 * Shows a draggable grid of images from an AbstractDataProvider with a trailing tip row that
 * always sits in the last position. The tip row has id -1 and view type TYPE_TIP and is kept out
 * of dragging and dropping, while every other position maps onto a provider item. Remove taps are
 * handled here and only rebind the list, with no callback to the Activity; image taps go to the
 * hosting Activity with the item text as the tag. getList reads back the current order of item
 * texts.
 */
package com.selmetia.selmetia.ui.activity.creatework.adapter.sort;

import android.app.Activity;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.h6ah4i.android.widget.advrecyclerview.draggable.DraggableItemAdapter;
import com.h6ah4i.android.widget.advrecyclerview.draggable.DraggableItemConstants;
import com.h6ah4i.android.widget.advrecyclerview.draggable.ItemDraggableRange;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractDraggableItemViewHolder;
import com.selmetia.selmetia.R;
import com.selmetia.selmetia.util.ViewUtil;
import com.selmetia.selmetia.util.image.ImageUtil;

import java.util.ArrayList;
import java.util.List;

public class DraggableEditAdapter
        extends RecyclerView.Adapter<AbstractDraggableItemViewHolder>
        implements DraggableItemAdapter<DraggableEditAdapter.MyViewHolder>, View.OnClickListener {
    private static final String TAG = "MyDraggableItemAdapter";
    /**
     * View type for the trailing tip row, checked in onCreateViewHolder before the image layout is
     * used.
     */
    private static final int TYPE_TIP = 100;

    @SuppressWarnings("FieldCanBeLocal")
    private AbstractDataProvider mProvider;
    private List<String> list;
    /**
     * Must implement View.OnClickListener, since image taps are cast to it; it also supplies the
     * resources for the placeholder drawable.
     */
    public Activity activity;

    /**
     * Wraps the given texts in an ExampleDataProvider and also keeps the list in the list field.
     */
    public DraggableEditAdapter(Activity activity, List<String> list) {
        this.activity = activity;
        this.list = list;
        mProvider = new ExampleDataProvider(list);
        setHasStableIds(true);
    }
    public DraggableEditAdapter(Activity activity, AbstractDataProvider provider) {
        this.activity = activity;
        mProvider = provider;

        // DraggableItemAdapter required stable ID, and also
        // have to implement the getItemId() method appropriately.
        setHasStableIds(true);
    }
    /**
     * Swaps the backing data and rebinds every row, including the tip row.
     */
    public void setProvider(AbstractDataProvider provider){
        mProvider = provider;
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        // The tip row gets the fixed id -1; every other position returns its provider item's
        // stable id.
        if(position == getItemCount()-1){
            return -1;
        }else {
            return mProvider.getItem(position).getId();
        }
    }

    @Override
    public int getItemViewType(int position) {
        if(position == getItemCount()-1){
            return TYPE_TIP;
        }else {
            return mProvider.getItem(position).getViewType();
        }

    }

    @Override
    public int getItemCount() {
        // One more than the provider count for the tip row, so an empty provider still shows the
        // tip.
        return mProvider.getCount() + 1;
    }

    @Override
    public AbstractDraggableItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        AbstractDraggableItemViewHolder vh;
        if (viewType == TYPE_TIP) {
            final View tipView = inflater.inflate(R.layout.recycler_item_sorting_tip, parent, false);
            vh = new MyTipHolder(tipView);
        } else {
            final View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_grid, parent, false);
            vh = new MyViewHolder(v);
        }

        return vh;
    }

    public static class MyViewHolder extends AbstractDraggableItemViewHolder {
        public FrameLayout mContainer;
        public TextView mTextView;
        public ImageView iv_imgsrc,iv_remove;

        public MyViewHolder(View v) {
            super(v);
            mContainer = (FrameLayout) v.findViewById(R.id.container);
            mTextView = (TextView) v.findViewById(android.R.id.text1);
            iv_imgsrc = (ImageView) v.findViewById(R.id.iv_sort);
            iv_remove = (ImageView) v.findViewById(R.id.iv_remove);
        }
    }

    /**
     * This tip holder takes no visibility flag, so the tip row is always shown.
     */
    public static class MyTipHolder extends AbstractDraggableItemViewHolder {
        public MyTipHolder( View itemView) {
            super(itemView);

        }
    }

    @Override
    public void onBindViewHolder(AbstractDraggableItemViewHolder holder1, int position) {
        // The tip holder is skipped, so getItem is never called with the tip's position.
        if (holder1 instanceof MyViewHolder){
            final AbstractDataProvider.Data item = mProvider.getItem(position);
            MyViewHolder holder = (MyViewHolder) holder1;
          String  image =item.getText();

            // remote thumbnail, or a placeholder when there is no image
            if(image!=null && !image.equals("")){
                // The text gets a fixed suffix appended and is loaded at 96dp square; a null or
                // empty text shows the loading drawable instead.
                ImageUtil.load(image+"-iosWorkBodyThumb",holder.iv_imgsrc, ViewUtil.dp2px(96),ViewUtil.dp2px(96));
            }else{
                holder.iv_imgsrc.setImageDrawable(activity.getResources().getDrawable(R.drawable.pic_loading_large));
            }

            final int dragState = holder.getDragStateFlags();

            // The position stored at bind time is what onClick reads back to pick the item to
            // remove.
            holder.iv_remove.setTag(position);
            holder.iv_remove.setOnClickListener(this);

            // The Activity receives the item text, not the position, as this view's tag.
            holder.iv_imgsrc.setTag(item.getText());

            holder.iv_imgsrc.setOnClickListener((View.OnClickListener)activity);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_remove:

                // The tag is the position from the last bind; notifyDataSetChanged rebinds the
                // remaining rows so their tags shift to their new positions.
                int position = (Integer) v.getTag();
                mProvider.removeItem(position);
                notifyItemRemoved(position);
                notifyDataSetChanged();
                break;

        }
    }
    @Override
    public void onMoveItem(int fromPosition, int toPosition) {
        Log.d(TAG, "onMoveItem(fromPosition = " + fromPosition + ", toPosition = " + toPosition + ")");

        // A drop onto its own position needs no data change or notification.
        if (fromPosition == toPosition) {
            return;
        }

        // The provider is reordered before notifyItemMoved, so data and adapter positions agree
        // when rows rebind.
        mProvider.moveItem(fromPosition, toPosition);

        notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public boolean onCheckCanStartDrag(MyViewHolder holder, int position, int x, int y) {
        // x, y --- relative from the itemView's top-left
        return true;
    }

    @Override
    public ItemDraggableRange onGetItemDraggableRange(MyViewHolder holder, int position) {
        // Example: 4 images give getItemCount 5, so dragging stays within 0..3, never reaching the
        // tip at 4.
        return  new ItemDraggableRange(0, getItemCount() - 2);

    }

    @Override
    public boolean onCheckCanDrop(int draggingPosition, int dropPosition) {
        // Rejects the tip's position as a drop target, on top of the range limit above.
        return dropPosition != getItemCount() - 1;
    }
    @Override
    public void onItemDragStarted(int position) {
        // Rebinds so the rows show their drag state flags.
        notifyDataSetChanged();
    }

    @Override
    public void onItemDragFinished(int fromPosition, int toPosition, boolean result) {
        // Rebinds all rows so the position tags match the order left by the drag.
        notifyDataSetChanged();
    }
    //获取排序后的list数据
    public ArrayList<String> getList() {
            // Loops to the provider count, not getItemCount, so the tip row is excluded; an empty
            // provider returns an empty list.
            ArrayList<String> arrayList = new ArrayList<>();
            for (int i = 0; i < mProvider.getCount(); i++) {
                arrayList.add(mProvider.getItem(i).getText()) ;

            }

      return   arrayList;
    }

    private interface Draggable extends DraggableItemConstants {}
}
