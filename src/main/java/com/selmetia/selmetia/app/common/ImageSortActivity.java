/*
 * Shows a list of images received through DataIntent, lets the user drag them into a new order,
 * and exports them as one long photo. onDataReceived has to run first: it replaces the images
 * field with the received list, fills the adapter, attaches the drag helper, shows a hint snackbar
 * and registers a back callback. onMove keeps images and the adapter in the same order, so the
 * export menu item passes the reordered list to ExportLongPhotoAsyncTask together with the session
 * user's details.
 */
package com.selmetia.selmetia.app.common;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.FragmentManager$1;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.tracing.Trace;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.ModelCache;
import com.google.android.material.snackbar.Snackbar;
import com.selmetia.selmetia.R;
import com.selmetia.selmetia.api.bean.UserInfo;
import com.selmetia.selmetia.api.bean.WorkInfo;
import com.selmetia.selmetia.base.activity.SelmeTiaConstantActivity;
import com.selmetia.selmetia.base.activity.SelmeTiaListCompatActivity;
import com.selmetia.selmetia.base.application.Session;
import com.selmetia.selmetia.common.view.recyler.adapter.CommonRecyclerAdapter;
import com.selmetia.selmetia.tools.image.ImageRequest;
import com.selmetia.selmetia.tools.view.bean.SimpleImageData;
import com.selmetia.selmetia.utils.image.ExportLongPhotoAsyncTask;

import component.ui.widget.toolbar.ToolbarView$Menu;
import component.utilities.android.DataIntent;

import java.util.ArrayList;

import org.dranetix.openid.c;

public class ImageSortActivity extends SelmeTiaListCompatActivity implements DataIntent.Listener {

    /**
     * Replaced by the received list in onDataReceived. Until then it stays empty.
     */
    public ArrayList images = new ArrayList();

    @Override
    public final String getActivityTitle() {
        return "调整顺序";
    }

    @Override
    public final void onCreateOptionsMenu(ToolbarView$Menu menu) {
        super.onCreateOptionsMenu(menu);
        menu.right(SelmeTiaConstantActivity.OPTION_ITEM_RIGHT_1, "导出");
    }

    @Override
    public final void onDataReceived(Object data) {
        ImageSortActivity$LongImages providers = (ImageSortActivity$LongImages) data;
        WorkInfo workInfo = providers.workInfo;
        images = providers.images;
        // The adapter shows the same list, with every item bound by ImageHolder.
        mAdapter.add(images, ImageHolder.class);
        // Drag items to reorder both the list and the adapter
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(
                ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0) {
            // Called for each step as a dragged item passes another. Removing at fromPos and
            // inserting at toPos shifts the items in between: with [A,B,C] and a move from 0 to 2,
            // removing A gives [B,C] and inserting at 2 gives [B,C,A], which matches the adapter
            // move. Returning true tells the helper that the move happened.
            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
                int fromPos = source.getAdapterPosition();
                int toPos = target.getAdapterPosition();
                images.add(toPos, (SimpleImageData) images.remove(fromPos));
                mAdapter.move(fromPos, toPos);
                return true;
            }

            // The swipe flags passed above are 0, so no swipe is reported here.
            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            }
        });
        itemTouchHelper.attachToRecyclerView(mRecycler);

        // An indefinite snackbar stays up until its action is tapped. The empty listener is still
        // needed, because without it the action button does not appear, and tapping the button
        // dismisses the bar.
        Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), "长按拖动图片可调整顺序", Snackbar.LENGTH_INDEFINITE);
        snackbar.setAction("知道了", new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        ((TextView) snackbar.getView().findViewById(R.id.snackbar_text)).setTextColor(Color.WHITE);
        snackbar.show();

        // The callback is tied to this activity's lifecycle, so the dispatcher drops it when the
        // activity is destroyed.
        getOnBackPressedDispatcher().addCallback(this, new FragmentManager$1(this, (byte) 2));
    }

    @Override
    public final void onOptionsItemSelected(int id) {
        super.onOptionsItemSelected(id);
        if (id == SelmeTiaConstantActivity.OPTION_ITEM_RIGHT_1) {
            // Exports the images in the order the user dragged them into.
            // Signed with the user's avatar, name and page QR code; the export reports back to
            // Trace's listener, which closes this screen on success.
            Trace.mListener = new ModelCache(this, (byte) 11);
            // The user's id is appended to the fixed page link. The avatar, QR code and name go
            // into the same object alongside the images.
            UserInfo user = Session.sSession.getUserInfo();
            new ExportLongPhotoAsyncTask(this, new c(null, "http://customer.photoapp.example/plaza/photographer/" + user.id,
                    user.avatar_url, user.wx_qrcode_url, user.user_name, images, (byte) 0)).execute();
        }
    }

    /**
     * Row holder inflated from item_image_sort. bindView caches the image view, which bindData
     * then loads each image into as a bitmap.
     */
    public class ImageHolder extends CommonRecyclerAdapter.Holder {

        AppCompatImageView pvSortItem;

        public ImageHolder(ViewGroup parent) {
            super(parent, R.layout.item_image_sort);
        }

        @Override
        public void bindView(View view) {
            super.bindView(view);
            pvSortItem = view.findViewById(R.id.pv_sort_item);
        }

        public void bindData(int position, SimpleImageData data) {
            // A local uri wins over the remote url when both are set.
            if (data.uri != null) {
                new ImageRequest(Glide.with(ImageSortActivity.this).asBitmap().load(data.uri)).into(pvSortItem);
            } else {
                new ImageRequest(Glide.with(ImageSortActivity.this).asBitmap().load(data.url)).into(pvSortItem);
            }
        }

        /**
         * Adapter entry point. The cast assumes that every item in images is a SimpleImageData, as
         * onMove also does.
         */
        @Override
        public void bindData(int position, Object data) {
            bindData(position, (SimpleImageData) data);
        }
    }
}
