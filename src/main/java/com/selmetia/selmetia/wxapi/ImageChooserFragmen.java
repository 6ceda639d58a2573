/*
 * Shows a full-screen dialog with a four-column grid of the given image URLs, lets the user tick
 * up to eight, and hands the ticked URLs back through Listener. show must be the entry point: it
 * puts the URL list and listener on a fresh instance, and initWidget turns each URL into an
 * unselected ImageMeta for the adapter. Each holder flips ImageMeta.selected and adds or removes
 * the item in mSelectedImages, the list that onClick reads to build the result. The back view and
 * a system cancel both end in Listener.onCancel.
 */
package com.selmetia.selmetia.wxapi;
import com.selmetia.selmetia.utils.recycler.ID;
import com.selmetia.selmetia.utils.recycler.UniversalRecyclerAdapter$Holder;

import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ToggleButton;

import com.bumptech.glide.Glide;
import com.selmetia.selmetia.R;
import com.selmetia.selmetia.common.FullScreenDialogFragment;
import com.selmetia.selmetia.main.workbench.work.edit.ImageMeta;
import com.selmetia.selmetia.util.ToastUtil;
import com.selmetia.selmetia.util.image.IconFontUtil;
import com.selmetia.selmetia.utils.DisplayUtils;
import com.selmetia.selmetia.utils.recycler.UniversalRecyclerAdapter;

import java.util.ArrayList;

public class ImageChooserFragmen extends FullScreenDialogFragment {

    /**
     * 显示选择图片的对话框
     */
    public static void show(FragmentActivity activity, Listener listener, ArrayList<String> images) {
        ImageChooserFragmen aViewer = new ImageChooserFragmen();
        // Both fields must be set before show, because initWidget reads them once the dialog's
        // view is created.
        aViewer.mListener = listener;
        aViewer.mImages = images;
        aViewer.show(activity.getSupportFragmentManager(), null);
    }

    /**
     * 请求的图片列表
     */
    private ArrayList<String> mImages;
    /**
     * 选中的图片
     */
    private ArrayList<ImageMeta> mSelectedImages;

    /**
     * 回调
     */
    private Listener mListener;

    @Override
    protected int getLayoutId() {
        return R.layout.wxshare;
    }

    @Override
    protected void initWidget() {
        // A dialog the system recreated (after a rotation, say) has no images or listener, since
        // show set them on the old instance only, so it closes instead.
        if (mImages == null) {
            dismiss();
            return;
        }
        // 绑定控件事件
        IconFontUtil.font2Icon(findById(R.id.tv_back));
        setOnClick(R.id.tv_back);

        RecyclerView mRecycler = (RecyclerView) findById(R.id.recycler);
        mRecycler.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        mRecycler.setAdapter(mAdapter = new UniversalRecyclerAdapter(this));

        // 图片列表
        ArrayList<ImageMeta> images = new ArrayList<>(mImages.size());
        // Starts empty on each widget setup and keeps the order of ticking, so the committed URLs
        // come back in the order they were chosen.
        mSelectedImages = new ArrayList<>();

        for (String image : mImages) {
            images.add(new ImageMeta(image, false));
        }
        mAdapter.addItems(images, ImageHolder.class);
        setOnClick(R.id.btn_share);
    }

    public interface Listener {

        /**
         * 提交回调
         */
        void onCommit(ArrayList<String> images);

        /**
         * 取消回调
         */
        void onCancel();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                // Back tells the listener first and then closes, so the caller learns the chooser
                // ended without a result.
                mListener.onCancel();
                dismiss();
                break;
            case R.id.btn_share:
                // With nothing ticked only the toast appears; the dialog stays open and the
                // listener hears nothing.
                if (mSelectedImages.isEmpty()) {
                    ToastUtil.show("你还没有选择图片哦");
                    break;
                }
                // Ticking the third image and then the first yields [third URL, first URL].
                ArrayList<String> images = new ArrayList<>(mSelectedImages.size());
                for (ImageMeta selectedImage : mSelectedImages) {
                    images.add(selectedImage.image);
                }
                mListener.onCommit(images);
                dismiss();
                break;
        }
    }

    /**
     * 处理点击物理返回键
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        // Only the listener is told here; closing the dialog is left to the cancel itself.
        mListener.onCancel();
    }

    /**
     * 图片的 viewHolder
     */
    private class ImageHolder extends UniversalRecyclerAdapter$Holder<ImageMeta> implements View.OnClickListener {

        @ID(R.id.btn_selected)
        private ToggleButton mSelected;
        @ID(R.id.iv_photo)
        private ImageView mPhoto;

        public ImageHolder(ViewGroup parent) {
            super(parent, R.layout.work_editor_gallery_image);
            ViewGroup.LayoutParams params = itemView.getLayoutParams();
            // Cells are square at a quarter of the screen width, matching the four grid columns; a
            // 1080 px wide screen gives 270 x 270 px cells.
            params.width = (params.height = DisplayUtils.width / 4);
            itemView.setLayoutParams(params);
            itemView.setOnClickListener(this);
        }

        @Override
        protected void bindData(int position, ImageMeta data) {
            // Holders are recycled, so the toggle is re-read from mSelectedImages on every bind
            // instead of kept from an earlier item.
            mSelected.setChecked(mSelectedImages.contains(data));
            Glide.with(getActivity())
                    .asBitmap()
                    .load(data.image)
                    .placeholder(R.drawable.pic_loading_large)
                    .into(mPhoto);
        }

        @Override
        public void onClick(View v) {
            // data is the ImageMeta bound to this holder; its selected flag, the toggle and
            // mSelectedImages change together so they stay in step.
            if (data.selected) {
                data.selected = false;
                mSelected.setChecked(false);
                mSelectedImages.remove(data);
            } else {
                // Unticking is always allowed; with eight already chosen a ninth tap only shows
                // the toast and changes nothing.
                if (mSelectedImages.size() >= 8) {
                    ToastUtil.show("抱歉，最多可选8张图片");
                    return;
                }
                data.selected = true;
                mSelected.setChecked(true);
                mSelectedImages.add(data);
            }

        }
    }

    /**
     * Created in initWidget, where the ImageMeta items are added with ImageHolder as their holder
     * class.
     */
    private UniversalRecyclerAdapter mAdapter;
}
