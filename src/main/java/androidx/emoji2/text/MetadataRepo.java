package androidx.emoji2.text;

import android.graphics.Typeface;
import android.view.View;

import androidx.emoji2.text.flatbuffer.MetadataList;

/**
 * A view binding shared by several screens and dialogs: after the root come three or four child
 * views, kept in this order as mMetadataList, mEmojiCharArray, mRootNode and mTypeface (with three,
 * the root itself is mMetadataList). Callers cast each field to the view type of their layout.
 * The list holders of ModelCache make one without views and keep themselves in mTypeface.
 * This class stands in the place of the emoji library's MetadataRepo, so it keeps the library's
 * typeface and metadata getters; the emoji trie that a configured EmojiCompat builds is not here,
 * and the app configures no EmojiCompat.
 */
public final class MetadataRepo {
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
