/*
 * Edits a profile description and its attached images in one grid list. The caller builds the
 * launch intent with intent(), and the text lands in mDescription. Images are fetched from the
 * server and handed to an observer, and updateImages rebuilds the rows as editor, images, an
 * optional add button, then tips. Typing updates mDescription live, and the done menu item returns
 * it to the caller. Image deletes go through the server and their observer, and the add observer
 * edits the adapter in place.
 */
package com.selmetia.selmetia.app.workbench.user;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.selmetia.selmetia.R;
import com.selmetia.selmetia.api.API;
import com.selmetia.selmetia.api.bean.mine.DescriptionImageBean;
import com.selmetia.selmetia.api.server.MineServer;
import com.selmetia.selmetia.app.common.WorkImageCollatorSpanSizeLookup;
import com.selmetia.selmetia.app.poster.PosterTemplateClickListener;
import com.selmetia.selmetia.app.poster.work.ImageSelectorLaunchParcel;
import com.selmetia.selmetia.app.setting.act.DescriptionImagesObserver;
import com.selmetia.selmetia.app.team.DescriptionImageDeleteObserver;
import com.selmetia.selmetia.base.activity.SelmeTiaActivity;
import com.selmetia.selmetia.base.activity.SelmeTiaConstantActivity;
import com.selmetia.selmetia.common.view.recyler.adapter.CommonRecyclerAdapter;
import com.selmetia.selmetia.pages.module.common.CommonImageSelectorActivity;
import com.selmetia.selmetia.tools.image.ImageRequest;

import component.ui.widget.toolbar.ToolbarView;
import component.ui.widget.toolbar.ToolbarView$Menu;
import component.utilities.android.DataIntent;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

public class DescriptionEditActivity extends SelmeTiaActivity {

    public RecyclerView rvSelectedImages;

    /**
     * The add observer uses this list's size as its insert position, so it must stay in step with
     * the image rows in the adapter.
     */
    public final ArrayList<DescriptionImageBean> mSelectImages = new ArrayList<>();
    public CommonRecyclerAdapter adapter;
    /**
     * Starts empty and is only ever set from a non-null extra or the editor text, so the editor
     * row and the returned result never get null.
     */
    public String mDescription = "";

    /**
     * The text travels under the "str" key that initViewBeforeDataIntent reads back.
     */
    public static Intent intent(Context context, String description) {
        Intent intent = new Intent(context, DescriptionEditActivity.class);
        intent.putExtra("str", description);
        return intent;
    }

    @Override
    public final String getActivityTitle() {
        return "简介";
    }

    @Override
    public final int getLayoutRes() {
        return R.layout.user_info_description_edit;
    }

    @Override
    public final void bindView() {
        rvSelectedImages = findViewById(R.id.rv_selected_images);
        findViewById(R.id.tv_tips).setOnClickListener(new PosterTemplateClickListener(this, (byte) 26));
    }

    @Override
    public final void initViewBeforeDataIntent() {
        // A missing intent or a missing extra keeps the empty default.
        if (getIntent() != null && getIntent().getStringExtra("str") != null) {
            mDescription = getIntent().getStringExtra("str");
        }
        adapter = new CommonRecyclerAdapter(this);
        // Three-column grid. WorkImageCollatorSpanSizeLookup decides how many of the 3 columns each row
        // spans.
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        manager.setSpanSizeLookup(new WorkImageCollatorSpanSizeLookup(this, (byte) 1));
        rvSelectedImages.setLayoutManager(manager);
        rvSelectedImages.setAdapter(adapter);
        // The list stays empty until the server responds; the response goes to
        // DescriptionImagesObserver, built with this activity.
        API.ask(MineServer.class)
                .getDescriptionImages()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DescriptionImagesObserver(this, (byte) 2));
    }

    /**
     * Rebuilds all rows in one transaction. Row order matters to the add observer: position 0 is
     * the editor, images take 1 to n, and the add button sits at n + 1 when shown. For example, 3
     * images give the editor at 0, images at 1 to 3, the add button at 4 and tips at 5.
     */
    public final void updateImages(List<DescriptionImageBean> images) {
        adapter.beginTransaction();
        adapter.clear();
        adapter.add(EditorHolder.class, mDescription);
        adapter.add(images, ImageHolder.class);
        // at most 20 images; the add button only shows below that
        if (images.size() < 20) {
            adapter.add(AddImageHolder.class, null);
        }
        adapter.add(TipsAndSpaceHolder.class, null);
        adapter.commitTransaction();
    }

    @Override
    public final void onCreateOptionsMenu(ToolbarView$Menu menu) {
        super.onCreateOptionsMenu(menu);
        menu.right(SelmeTiaConstantActivity.OPTION_ITEM_1, "完成");
    }

    /**
     * Every item goes to the base class first; the done item then returns the current text with
     * result code 200 under the "dec" key.
     */
    @Override
    public final void onOptionsItemSelected(int itemId) {
        super.onOptionsItemSelected(itemId);
        if (itemId == SelmeTiaConstantActivity.OPTION_ITEM_1) {
            setResult(200, new Intent().putExtra("dec", mDescription));
            finish();
        }
    }

    /**
     * Row holding the description text; it seeds the field from the bound string and mirrors edits
     * back into mDescription.
     */
    public class EditorHolder extends CommonRecyclerAdapter.Holder<String> {

        private EditText etUserDescription;

        public EditorHolder(ViewGroup parent) {
            super(parent, R.layout.item_user_description_text_editor);
        }

        @Override
        public void bindView(View itemView) {
            super.bindView(itemView);
            etUserDescription = itemView.findViewById(R.id.et_user_description);
        }

        @Override
        public void bindData(int i, String d, Object p) {
            // An empty string leaves whatever the field already shows.
            if (!TextUtils.isEmpty(d)) {
                etUserDescription.setText(d);
            }
            // Only afterTextChanged acts, so mDescription holds the field's full current text,
            // which the done item sends back.
            etUserDescription.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    mDescription = s.toString();
                }
            });
        }
    }

    /**
     * Row after the last image; tapping it starts CommonImageSelectorActivity through
     * DataIntent.post, with a parcel that holds this activity.
     */
    public class AddImageHolder extends CommonRecyclerAdapter.Holder {

        public AddImageHolder(ViewGroup parent) {
            super(parent, R.layout.item_user_info_cover_add);
        }

        @Override
        public void bindData(int i, Object d, Object p) {
            itemView.setOnClickListener(AddImageHolder.this::onAddClicked);
        }

        public void onAddClicked(View v) {
            startActivity(DataIntent.post(DescriptionEditActivity.this, CommonImageSelectorActivity.class, new ImageSelectorLaunchParcel(DescriptionEditActivity.this, (byte) 2)));
        }

    }

    public class TipsAndSpaceHolder extends CommonRecyclerAdapter.Holder {

        public TipsAndSpaceHolder(ViewGroup parent) {
            super(parent, R.layout.item_user_description_tips);
        }

    }

    /**
     * Shows one image loaded from its URL through Glide and wires a delete control.
     */
    public class ImageHolder extends CommonRecyclerAdapter.Holder<DescriptionImageBean> {

        private ImageView ivImage;

        public ImageHolder(ViewGroup parent) {
            super(parent, R.layout.item_user_description_image_selector);
        }

        @Override
        public void bindView(View itemView) {
            super.bindView(itemView);
            ivImage = itemView.findViewById(R.id.iv_image);
            findViewById(R.id.rl_image_del).setOnClickListener(ImageHolder.this::onDelClicked);
        }

        @Override
        public void bindData(int i, DescriptionImageBean d, Object p) {
            new ImageRequest(Glide.with(DescriptionEditActivity.this).load(d.getUrl())).into(ivImage);
        }

        private void onDelClicked(View v) {
            onDel();
        }

        /**
         * Sends a delete request for the bound image's id. The observer receives both the activity
         * and the bean, and the row itself is not touched here.
         */
        public void onDel() {
            DescriptionImageBean data = (DescriptionImageBean) this.data;
            API.ask(MineServer.class)
                    .deleteDescriptionImage(data.getId())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new DescriptionImageDeleteObserver(DescriptionEditActivity.this, data, (byte) 2));
        }
    }

}
