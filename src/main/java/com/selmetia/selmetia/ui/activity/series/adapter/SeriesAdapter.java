/*
 * RecyclerView adapter for a drag-reorderable list of series cards, built on the advrecyclerview
 * draggable adapter interface. It works directly on the list the caller passes in. Drag moves
 * reorder that list in place, and a confirmed delete posts a request and, on success, removes the
 * item from it on the UI thread. isSorting switches every row between normal and edit mode; edit
 * mode shows the delete and sort icons. Each row shows name, category, a price or status line, a
 * summary line and a cover image, and a tap opens the series details screen.
 */
package com.selmetia.selmetia.ui.activity.series.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.h6ah4i.android.widget.advrecyclerview.draggable.DraggableItemAdapter;
import com.h6ah4i.android.widget.advrecyclerview.draggable.ItemDraggableRange;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractDraggableItemViewHolder;
import com.selmetia.selmetia.R;
import com.selmetia.selmetia.entity.Result;
import com.selmetia.selmetia.entity.Series;
import com.selmetia.selmetia.main.workbench.series.SeriesDetailsActivity;
import com.selmetia.selmetia.util.image.ImageUtil;
import com.selmetia.selmetia.util.network.NetworkCallBack;
import com.selmetia.selmetia.util.network.NetworkUtil;
import com.selmetia.selmetia.utils.DebugUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

public class SeriesAdapter extends RecyclerView.Adapter<SeriesAdapter.SeriesHolder> implements DraggableItemAdapter<SeriesAdapter.SeriesHolder> {
    private Activity mContext;
    private List<Series> mSeriesList;
    /**
     * Edit-mode flag handed to every row on bind; it is changed through isSorting, which rebinds
     * all rows.
     */
    boolean isSort = false;

    public SeriesAdapter(Activity context, List<Series> series) {
        this.mContext = context;
        this.mSeriesList = series;
        // Stable ids come from Series.getId(), so moves and removals are tracked by id rather than
        // by position.
        setHasStableIds(true);
    }

    @Override
    public long getItemId(int position) {
        return mSeriesList.get(position).getId();
    }


    @Override
    public SeriesHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.recycler_item_series_drag, parent, false);
        return new SeriesHolder(v);
    }

    @Override
    public void onBindViewHolder(SeriesHolder holder, final int position) {
        final Series series = mSeriesList.get(position);
        holder.bindView(series);
        // setDate ignores its JSONObject argument; only isSort decides icon visibility.
        holder.setDate(new JSONObject(), isSort);
    }


    @Override
    public int getItemCount() {
        return mSeriesList.size();
    }

    @Override
    public void onMoveItem(int fromPosition, int toPosition) {
        // Remove-then-insert shifts the items between the two positions by one; e.g. moving 0 to 2
        // in [A, B, C] gives [B, C, A].
        Series series = mSeriesList.remove(fromPosition);
        mSeriesList.add(toPosition, series);
        notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public boolean onCheckCanStartDrag(SeriesHolder holder, int position, int x, int y) {
        // Any row can be dragged from any touch point.
        return true;
    }

    @Override
    public ItemDraggableRange onGetItemDraggableRange(SeriesHolder holder, int position) {
        // Null sets no range limit on where a dragged item may move.
        return null;
    }

    @Override
    public boolean onCheckCanDrop(int draggingPosition, int dropPosition) {
        return true;
    }

    @Override
    public void onItemDragStarted(int position) {
        // Rebinds so the rows show their drag state flags.
        notifyDataSetChanged();
    }

    @Override
    public void onItemDragFinished(int fromPosition, int toPosition, boolean result) {
        // Rebinds all rows once the drag ends, whether or not the drop succeeded.
        notifyDataSetChanged();
    }

    /**
     * Toggles edit mode for all rows at once by rebinding the whole list.
     */
    public void isSorting(boolean isSort) {
        this.isSort = isSort;
        notifyDataSetChanged();
    }


    protected class SeriesHolder extends AbstractDraggableItemViewHolder {
        private ImageView ivDelete;
        private ImageView ivSort;
        private TextView tvTitle;
        private TextView tvCategory;
        private TextView tvPrice;
        private ImageView ivCover;
        private TextView tvText;
        private TextView tvHomepageHide;


        public SeriesHolder(View itemView) {
            super(itemView);

            ivDelete = (ImageView) itemView.findViewById(R.id.iv_delete);
            ivSort = (ImageView) itemView.findViewById(R.id.iv_sort);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            tvCategory = (TextView) itemView.findViewById(R.id.tv_category);
            tvPrice = (TextView) itemView.findViewById(R.id.tv_price);
            ivCover = (ImageView) itemView.findViewById(R.id.iv_cover);
            tvText = (TextView) itemView.findViewById(R.id.tv_text);
            tvHomepageHide = (TextView) itemView.findViewById(R.id.tv_homepage_hide);
        }

        /**
         * Shows the delete and sort icons only in edit mode; the data argument is not read.
         */
        private void setDate(JSONObject data, boolean isSort) {
            //显示编辑按钮
            if (isSort) {
                ivDelete.setVisibility(View.VISIBLE);
                ivSort.setVisibility(View.VISIBLE);
            } else {
                ivDelete.setVisibility(View.GONE);
                ivSort.setVisibility(View.GONE);
            }

        }

        private void bindView(final Series series) {
            // The homepage-hide badge appears only when homepage_show_type is 1.
            tvHomepageHide.setVisibility(series.homepage_show_type == 1 ? View.VISIBLE : View.GONE);
            try {
                // A null seriesWorkTime or a format failure is logged instead of crashing the
                // bind. The text view is then cleared.
                tvText.setText(String.format("%s | %d张精修 | %s", series.seriesWorkTime.name, series.modifyNum, series.albumNum == 0 ? "不提供相册" : "提供相册"));
            } catch (Exception e) {
                tvText.setText("");
                DebugUtil.log(e, true);
            }

            // Names longer than 6 characters are cut to their first 6 plus an ellipsis; e.g. a
            // 9-character name shows 6 characters followed by the ellipsis.
            if (!TextUtils.isEmpty(series.name) && series.name.length() > 6) {
                tvTitle.setText(String.format("%s…", series.name.substring(0, 6)));
            } else {
                tvTitle.setText(series.name);
            }

            if (series.category != null) {
                tvCategory.setText(series.category.name);
            }

            // Offline status takes precedence over price. An offline series gets the offline text
            // in the light colour. Otherwise the primary colour is used, with the negotiable-price
            // text when isHidePrice is 1, or else the yuan sign and the integer price.
            if (series.isOffline == 1) {
                tvPrice.setText("已下架");
                tvPrice.setTextColor(mContext.getResources().getColor(R.color.textxxLight));
            } else {
                tvPrice.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
                if (series.isHidePrice == 1) {
                    tvPrice.setText("价格面议");
                } else {
                    tvPrice.setText(String.format(Locale.getDefault(), "%s %d", "¥", series.price));
                }
            }


            ImageUtil.load(mContext, series.coverUrl + "-iosPgSeriesCover", ivCover);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click listener is set again on every bind, so a reused holder always
                    // opens the series it currently shows.
                    SeriesDetailsActivity.start(mContext, series.getId());
                }
            });
            //删除
            ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Non-cancelable confirmation; only the positive button sends the delete
                    // request.
                    AlertDialog.Builder dialog = new AlertDialog.Builder(mContext);
                    dialog.setTitle("注意!");
                    dialog.setMessage("是否确认删除该套系?");
                    dialog.setCancelable(false);
                    dialog.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Map<String, String> params = new HashMap<>();
                            // The id is sent as a decimal string form parameter.
                            params.put("id", "" + series.getId());
                            NetworkUtil.post("https://api.photo-studio.example/api/p/user/series/delete", params, new NetworkCallBack<Result<Object>>() {
                                @Override
                                public void onSuccess(Result<Object> result) {
                                    // Status is trimmed and lower-cased before the comparison, so
                                    // values such as SUCCESS or " success " also count; any other
                                    // status leaves the list untouched.
                                    if (result.status.trim().toLowerCase().equals("success")) {
                                        mContext.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                // Looks the item up again instead of reusing the
                                                // bound position, since drags or other deletes may
                                                // have shifted it while the request was pending.
                                                int position = mSeriesList.indexOf(series);
                                                // the series may no longer be in the list once the request returns
                                                if (position < 0) {
                                                    return;
                                                }
                                                // Removes the item from the caller's list and
                                                // animates only that row.
                                                mSeriesList.remove(position);
                                                notifyItemRemoved(position);
                                            }
                                        });
                                    }
                                }
                            });
                        }
                    });
                    dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).show();

                }
            });

        }
    }

}
