package androidx.emoji2.text;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.emoji2.text.flatbuffer.MetadataList;

import com.bigkoo.convenientbanner.holder.Holder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.ModelCache;
import com.selmetia.selmetia.R;
import com.selmetia.selmetia.api.bean.AlbumInfo;
import com.selmetia.selmetia.app.workbench.series.SeriesAlbumPreviewActivity;
import com.selmetia.selmetia.tools.image.ImageRequest;
import com.selmetia.selmetia.tools.image.SelmeTiaGlideModule;

import component.ui.util.IcoMoon;

/**
 * A view binding shared by several screens and dialogs: after the root come three or four child
 * views, kept in this order as mMetadataList, mEmojiCharArray, mRootNode and mTypeface (with three,
 * the root itself is mMetadataList). Callers cast each field to the view type of their layout.
 * The holders of ModelCache make one without views and keep themselves in mTypeface: it is then
 * the album preview's banner page (cover, name and description of one album, in mMetadataList,
 * mEmojiCharArray and mRootNode), its creator's cache being the preview screen.
 * This class stands in the place of the emoji library's MetadataRepo, so it keeps the library's
 * typeface and metadata getters; the emoji trie that a configured EmojiCompat builds is not here,
 * and the app configures no EmojiCompat.
 */
public final class MetadataRepo implements Holder<Object> {
    public Object mMetadataList;
    public Object mEmojiCharArray;
    public Object mRootNode;
    public Object mTypeface;
    public final View root;

    public MetadataRepo() {
        this.root = null;
    }

    public MetadataRepo(View root, Object metadataList, Object emojiCharArray, Object rootNode, Object typeface) {
        this.root = root;
        this.mMetadataList = metadataList;
        this.mEmojiCharArray = emojiCharArray;
        this.mRootNode = rootNode;
        this.mTypeface = typeface;
    }

    public MetadataRepo(View root, Object emojiCharArray, Object rootNode, Object typeface) {
        this(root, root, emojiCharArray, rootNode, typeface);
    }

    public View getRoot() {
        return root;
    }

    // ---- the album preview's banner page ----

    @Override
    public View createView(Context context) {
        SeriesAlbumPreviewActivity activity = (SeriesAlbumPreviewActivity) ((ModelCache) mTypeface).cache;
        View view = activity.getLayoutInflater().inflate(R.layout.series_album_preview_item, (ViewGroup) activity.findViewById(R.id.banner), false);
        mMetadataList = view.findViewById(R.id.iv_image);
        mEmojiCharArray = view.findViewById(R.id.tv_title);
        mRootNode = view.findViewById(R.id.tv_content);
        return view;
    }

    @Override
    public void UpdateUI(Context context, int position, Object data) {
        AlbumInfo album = (AlbumInfo) data;
        ImageView image = (ImageView) mMetadataList;
        ImageRequest request = new ImageRequest(Glide.with(image).load(album.cover_url != null ? IcoMoon.resolveUrl(album.cover_url, null) : null));
        request.placeholder(SelmeTiaGlideModule.Companion.getNORMAL_PLACEHOLDER());
        request.fitToTarget(null, null);
        request.into(image);
        ((TextView) mEmojiCharArray).setText(album.name);
        ((TextView) mRootNode).setText(album.list_description);
    }

    // ---- the emoji library's getters ----

    Typeface getTypeface() {
        return (Typeface) mTypeface;
    }

    int getMetadataVersion() {
        return getMetadataList().version();
    }

    public char[] getEmojiCharArray() {
        return (char[]) mEmojiCharArray;
    }

    public MetadataList getMetadataList() {
        return (MetadataList) mMetadataList;
    }
}
