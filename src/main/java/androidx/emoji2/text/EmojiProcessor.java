package androidx.emoji2.text;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.text.Editable;
import android.text.Selection;
import android.text.method.MetaKeyKeyListener;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputConnection;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selmetia.selmetia.app.common.qrcode.CaptureActivity;
import com.selmetia.selmetia.base.js.PBJSInterface;
import com.selmetia.selmetia.base.js.PBJSInterfaceScanListener;
import com.selmetia.selmetia.common.dialog.CommonGuiderMenu;
import com.selmetia.selmetia.tools.permission.RequestPermissionsListener;

import component.ui.app.activity.BaseActivity;
import component.utilities.android.DisplayUtils;

import org.dranetix.openid.ToastHelper;

import java.util.ArrayList;
import java.util.Set;

/**
 * One class for several roles, by constructor; the three fields hold what each role needs:
 * - an image to preview: a link (mSpanFactory), a Uri (mMetadataRepo) or a Bitmap (mGlyphChecker);
 * - a view binding: the root, then mSpanFactory, mMetadataRepo and mGlyphChecker views;
 * - a drop-down menu under an anchor view, drawn over the screen's content: the items are the
 *   ArrayList of CommonGuiderMenu.Item in mGlyphChecker, and show() opens it;
 * - the QR camera's chosen preview size: a Point in mGlyphChecker;
 * - the camera permission for a web page's scan (classId 17): mGlyphChecker is the PBJSInterface,
 *   mMetadataRepo the code type and mSpanFactory the result title, handed on to the scan.
 * This class stands in the place of the emoji library's EmojiProcessor. It keeps the library's
 * constructor and the key and delete handling that EmojiCompat passes on from every AppCompat
 * edit text; the emoji matching of a configured EmojiCompat is not here, and the app configures
 * none (no EmojiCompat initializer is registered).
 */
public final class EmojiProcessor implements RequestPermissionsListener {
    public Object mSpanFactory;
    public Object mMetadataRepo;
    public Object mGlyphChecker;
    public final View root;
    // 17 for the scan permission, the binding's id for bindings, 0 otherwise
    public final byte classId;

    /** The emoji library's constructor; kept for EmojiCompat. */
    EmojiProcessor(MetadataRepo metadataRepo, EmojiCompat.SpanFactory spanFactory, EmojiCompat.GlyphChecker glyphChecker,
            boolean useEmojiAsDefaultStyle, int[] emojiAsDefaultStyleExceptions, Set<int[]> emojiExclusions) {
        this.mMetadataRepo = metadataRepo;
        this.mSpanFactory = spanFactory;
        this.mGlyphChecker = glyphChecker;
        this.root = null;
        this.classId = 0;
    }

    /** An image given by its link. */
    public EmojiProcessor(String url) {
        this.mSpanFactory = url;
        this.root = null;
        this.classId = 0;
    }

    /** An image given by its Uri. */
    public EmojiProcessor(Uri uri) {
        this.mMetadataRepo = uri;
        this.root = null;
        this.classId = 0;
    }

    /** An image given as a Bitmap. */
    public EmojiProcessor(Bitmap bitmap) {
        this.mGlyphChecker = bitmap;
        this.root = null;
        this.classId = 0;
    }

    /** The QR camera's chosen preview size, in mGlyphChecker (x the long side). */
    public EmojiProcessor(Point cameraResolution) {
        this.mGlyphChecker = cameraResolution;
        this.root = null;
        this.classId = 0;
    }

    /** A view binding: the root and three child views. */
    public EmojiProcessor(View root, Object spanFactory, Object metadataRepo, Object glyphChecker, byte classId) {
        this.root = root;
        this.mSpanFactory = spanFactory;
        this.mMetadataRepo = metadataRepo;
        this.mGlyphChecker = glyphChecker;
        this.classId = classId;
    }

    /** A drop-down menu under anchor, drawn over content; add items to mGlyphChecker. */
    public EmojiProcessor(View anchor, FrameLayout content) {
        this.mSpanFactory = anchor;
        this.mMetadataRepo = content;
        this.mGlyphChecker = new ArrayList<CommonGuiderMenu.Item>();
        this.root = null;
        this.classId = 0;
    }

    /** The scan of a web page (classId 17): type goes to the scan API, title to its result. */
    public EmojiProcessor(PBJSInterface jsInterface, String type, String title, byte classId) {
        this.mGlyphChecker = jsInterface;
        this.mMetadataRepo = type;
        this.mSpanFactory = title;
        this.root = null;
        this.classId = classId;
    }

    public View getRoot() {
        return root;
    }

    // ---- the scan permission (classId 17) ----

    @Override
    public void onPermissionsGranted() {
        PBJSInterface jsInterface = (PBJSInterface) mGlyphChecker;
        BaseActivity activity = (BaseActivity) jsInterface.activity;
        activity.startActivityForResult(new Intent(activity, CaptureActivity.class),
                new PBJSInterfaceScanListener(this, (String) mMetadataRepo, (String) mSpanFactory));
    }

    @Override
    public void onPermissionsRefused() {
        ToastHelper.showWarn("扫描二维码需要相机权限，请在设置中开启");
    }

    // ---- the drop-down menu ----

    /**
     * Opens the menu: a white card of the items' titles under the anchor's right edge, over a
     * layer that fills the content and closes the menu when tapped. Tapping an item closes the
     * menu, then runs the item's listener.
     */
    @SuppressWarnings("unchecked")
    public void show() {
        View anchor = (View) mSpanFactory;
        FrameLayout content = (FrameLayout) mMetadataRepo;
        ArrayList<CommonGuiderMenu.Item> items = (ArrayList<CommonGuiderMenu.Item>) mGlyphChecker;

        FrameLayout layer = new FrameLayout(content.getContext());
        layer.setOnClickListener(v -> content.removeView(layer));

        LinearLayout card = new LinearLayout(content.getContext());
        card.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(DisplayUtils.dp2px(6));
        card.setBackground(background);
        card.setElevation(DisplayUtils.dp2px(4));
        int padding = DisplayUtils.dp2px(12);
        for (CommonGuiderMenu.Item item : items) {
            TextView row = new TextView(content.getContext());
            row.setText(item.getTitle());
            row.setTextColor(0xFF333333);
            row.setTextSize(14);
            row.setPadding(padding * 2, padding, padding * 2, padding);
            row.setOnClickListener(v -> {
                content.removeView(layer);
                item.getOnClickListener().onClick(v);
            });
            card.addView(row);
        }

        // The card's top right sits under the anchor's bottom right.
        int[] anchorAt = new int[2];
        int[] contentAt = new int[2];
        anchor.getLocationInWindow(anchorAt);
        content.getLocationInWindow(contentAt);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END);
        params.topMargin = anchorAt[1] - contentAt[1] + anchor.getHeight();
        params.rightMargin = Math.max(0, contentAt[0] + content.getWidth() - anchorAt[0] - anchor.getWidth());
        layer.addView(card, params);
        content.addView(layer, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    // ---- the emoji library's key and delete handling ----

    /**
     * Delete and forward delete remove a whole emoji span at the cursor; true when one was removed.
     */
    static boolean handleOnKeyDown(Editable editable, int keyCode, KeyEvent event) {
        boolean handled;
        switch (keyCode) {
            case KeyEvent.KEYCODE_DEL:
                handled = delete(editable, event, false);
                break;
            case KeyEvent.KEYCODE_FORWARD_DEL:
                handled = delete(editable, event, true);
                break;
            default:
                handled = false;
                break;
        }
        if (handled) {
            MetaKeyKeyListener.adjustMetaAfterKeypress(editable);
            return true;
        }
        return false;
    }

    private static boolean delete(Editable content, KeyEvent event, boolean forwardDelete) {
        if (hasModifiers(event)) {
            return false;
        }
        int start = Selection.getSelectionStart(content);
        int end = Selection.getSelectionEnd(content);
        if (hasInvalidSelection(start, end)) {
            return false;
        }
        EmojiSpan[] spans = content.getSpans(start, end, EmojiSpan.class);
        if (spans != null && spans.length > 0) {
            for (EmojiSpan span : spans) {
                int spanStart = content.getSpanStart(span);
                int spanEnd = content.getSpanEnd(span);
                if ((forwardDelete && spanStart == start)
                        || (!forwardDelete && spanEnd == start)
                        || (start > spanStart && start < spanEnd)) {
                    content.delete(spanStart, spanEnd);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Widens a delete around the selection to whole emoji spans; true when it deleted (only when
     * an emoji span is in the range), false to leave the delete to the input connection.
     */
    static boolean handleDeleteSurroundingText(InputConnection inputConnection, Editable editable,
            int beforeLength, int afterLength, boolean inCodePoints) {
        if (editable == null || inputConnection == null) {
            return false;
        }
        if (beforeLength < 0 || afterLength < 0) {
            return false;
        }
        int selectionStart = Selection.getSelectionStart(editable);
        int selectionEnd = Selection.getSelectionEnd(editable);
        if (hasInvalidSelection(selectionStart, selectionEnd)) {
            return false;
        }
        int start;
        int end;
        if (inCodePoints) {
            start = indexBackward(editable, selectionStart, beforeLength);
            end = indexForward(editable, selectionEnd, afterLength);
            if (start == -1 || end == -1) {
                return false;
            }
        } else {
            start = Math.max(selectionStart - beforeLength, 0);
            end = Math.min(selectionEnd + afterLength, editable.length());
        }
        EmojiSpan[] spans = editable.getSpans(start, end, EmojiSpan.class);
        if (spans != null && spans.length > 0) {
            for (EmojiSpan span : spans) {
                start = Math.min(editable.getSpanStart(span), start);
                end = Math.max(editable.getSpanEnd(span), end);
            }
            start = Math.max(start, 0);
            end = Math.min(end, editable.length());
            inputConnection.beginBatchEdit();
            editable.delete(start, end);
            inputConnection.endBatchEdit();
            return true;
        }
        return false;
    }

    /** The index count code points before from, or -1 on a lone surrogate. */
    private static int indexBackward(CharSequence text, int from, int count) {
        int index = from;
        while (count > 0) {
            index--;
            if (index < 0) return 0;
            char c = text.charAt(index);
            if (Character.isLowSurrogate(c)) {
                if (index == 0 || !Character.isHighSurrogate(text.charAt(index - 1))) return -1;
                index--;
            } else if (Character.isHighSurrogate(c)) {
                return -1;
            }
            count--;
        }
        return index;
    }

    /** The index count code points after from, or -1 on a lone surrogate. */
    private static int indexForward(CharSequence text, int from, int count) {
        int length = text.length();
        int index = from;
        while (count > 0) {
            if (index >= length) return length;
            char c = text.charAt(index);
            if (Character.isHighSurrogate(c)) {
                if (index + 1 >= length || !Character.isLowSurrogate(text.charAt(index + 1))) return -1;
                index++;
            } else if (Character.isLowSurrogate(c)) {
                return -1;
            }
            index++;
            count--;
        }
        return index;
    }

    private static boolean hasInvalidSelection(int start, int end) {
        return start == -1 || end == -1 || start != end;
    }

    private static boolean hasModifiers(KeyEvent event) {
        return !KeyEvent.metaStateHasNoModifiers(event.getMetaState());
    }
}
