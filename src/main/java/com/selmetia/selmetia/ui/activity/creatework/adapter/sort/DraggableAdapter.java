/*
 * Shows a draggable grid of images held by an AbstractDataProvider, followed by one extra tip row
 * that always sits in the last position. Positions below the last map straight onto provider
 * items, while the last position gets id -1 and view type TYPE_TIP, and the drag range and drop
 * check keep it out of reordering. Image taps go to the hosting Activity, while remove taps are
 * handled here and then reported back through Listener. After the user reorders or removes images,
 * getList reads the current order of item texts out of the provider.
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
import com.selmetia.selmetia.utils.DebugUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DraggableAdapter
        extends RecyclerView.Adapter<AbstractDraggableItemViewHolder>
        implements DraggableItemAdapter<DraggableAdapter.MyViewHolder>, View.OnClickListener {
    private static final String TAG = "MyDraggableItemAdapter";
    /**
     * View type for the trailing tip row; onCreateViewHolder checks for it before falling back to
     * the image layout.
     */
    private static final int TYPE_TIP = 100;

    @SuppressWarnings("FieldCanBeLocal")
    private AbstractDataProvider mProvider;
    private List<String> list;
    /**
     * Whether the tip row is visible; only the three-argument constructor sets it, so with the
     * other constructors it stays false and the tip row is created GONE.
     */
    private boolean tips;
    /**
     * Must implement View.OnClickListener and also Listener, because both are cast from it without
     * checks when an image or remove button is tapped.
     */
    public Activity activity;

    public DraggableAdapter(Activity activity, AbstractDataProvider provider, boolean tips) {
        this.activity = activity;
        mProvider = provider;
        this.tips = tips;

        // DraggableItemAdapter required stable ID, and also
        // have to implement the getItemId() method appropriately.
        setHasStableIds(true);
    }
    /**
     * Wraps the given texts in an ExampleDataProvider and also keeps the list in the list field.
     */
    public DraggableAdapter(Activity activity, List<String> list) {
        this.activity = activity;
        this.list = list;
        mProvider = new ExampleDataProvider(list);
        setHasStableIds(true);
    }
    public DraggableAdapter(Activity activity, AbstractDataProvider provider) {
        this.activity = activity;
        mProvider = provider;

        // DraggableItemAdapter required stable ID, and also
        // have to implement the getItemId() method appropriately.
        setHasStableIds(true);
    }

    public interface Listener {
        void onRemovePhoto();
    }

    /**
     * Swaps the backing data and rebinds every row, including the trailing tip row.
     */
    public void setProvider(AbstractDataProvider provider){
        mProvider = provider;
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        // The tip row reports id -1, a fixed stable id apart from the provider's items; every
        // other position returns its provider item's own id.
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
        // One more than the provider count for the tip row, so an empty provider still yields one
        // row, which is just the tip.
        return mProvider.getCount() + 1;
    }

    @Override
    public AbstractDraggableItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        AbstractDraggableItemViewHolder vh;
        if (viewType == TYPE_TIP) {
            final View tipView = inflater.inflate(R.layout.recycler_item_sorting_tip2, parent, false);
            vh = new MyTipHolder(tips,tipView);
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

    public static class MyTipHolder extends AbstractDraggableItemViewHolder {
        public MyTipHolder(boolean tips,View itemView) {
            super(itemView);
            // With tips false the tip row keeps its position but is GONE, so it takes no space.
            itemView.setVisibility(tips?View.VISIBLE:View.GONE);
        }
    }

    @Override
    public void onBindViewHolder(AbstractDraggableItemViewHolder holder1, int position) {
        // The tip holder is skipped here, so getItem is never called with the tip's position.
        if (holder1 instanceof MyViewHolder){
            final AbstractDataProvider.Data item = mProvider.getItem(position);
            MyViewHolder holder = (MyViewHolder) holder1;
            // local file if it exists, otherwise a remote thumbnail
            File  tempFile =new File(item.getText());
            DebugUtil.log("DraggableAdapter：onBindViewHolder"+tempFile.exists() +tempFile);
            if(tempFile.exists()){
                // Both branches request the image at 96dp by 96dp; the remote branch passes the
                // item text with a fixed suffix appended.
                ImageUtil.load(tempFile,holder.iv_imgsrc, ViewUtil.dp2px(96),ViewUtil.dp2px(96));
            }else {
                ImageUtil.load(item.getText()+"-iosSeriesImageThumb",holder.iv_imgsrc, ViewUtil.dp2px(96),ViewUtil.dp2px(96));
            }

            final int dragState = holder.getDragStateFlags();

            // The position stored at bind time is what onClick reads back to know which item to
            // remove.
            holder.iv_remove.setTag(position);
            holder.iv_remove.setOnClickListener(this);

            holder.iv_imgsrc.setTag(position);

            // The Activity receives image taps with the row position as the view's tag.
            holder.iv_imgsrc.setOnClickListener((View.OnClickListener)activity);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_remove:

                // The tag holds the position from the last bind; the full notifyDataSetChanged
                // after notifyItemRemoved rebinds the rows below so their tags shift down, e.g.
                // after removing position 1 of 0..3, the item formerly at 2 now carries tag 1.
                int position = (Integer) v.getTag();
                mProvider.removeItem(position);
                notifyItemRemoved(position);
                notifyDataSetChanged();
                ((Listener)activity).onRemovePhoto();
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

        // The provider is reordered before notifyItemMoved, so data and adapter agree on every
        // position when rows rebind.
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
        // Example: 3 images give getItemCount 4, so items can only be dragged within 0..2 and
        // never into the tip at 3.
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
        // Rebinds all rows so each position tag matches the new order after a drag.
        notifyDataSetChanged();
    }
    //获取排序后的list数据
    public ArrayList<String> getList() {
            // Loops to the provider count rather than getItemCount, so the tip row is left out;
            // items A, B, C reordered to C, A, B return [C, A, B].
            ArrayList<String> arrayList = new ArrayList<>();
            for (int i = 0; i < mProvider.getCount(); i++) {
                arrayList.add(mProvider.getItem(i).getText()) ;

            }

      return   arrayList;
    }

    private interface Draggable extends DraggableItemConstants {}
}
