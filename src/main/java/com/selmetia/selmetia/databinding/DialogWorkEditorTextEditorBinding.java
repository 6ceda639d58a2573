/*
 * Holds direct references to the root and six child views of the dialog_work_editor_text_editor
 * layout, so callers can reach them without repeated lookups. inflate builds the view tree and
 * passes it to bind. bind resolves each child by id in a fixed order and either returns a complete
 * instance or throws. The fields are final and set once, so an instance stays tied to the one view
 * tree it was built from.
 */
package com.selmetia.selmetia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.math.MathUtils;

import com.selmetia.selmetia.R;
import com.selmetia.selmetia.view.PBEditText;

/**
 * The work text editor: the text field, three alignment options, clear and template.
 */
public final class DialogWorkEditorTextEditorBinding {
    /**
     * Exposed as a public field, since this binding has no getRoot accessor.
     */
    @NonNull
    public final LinearLayoutCompat root;
    @NonNull
    public final PBEditText etContent;
    @NonNull
    public final AppCompatTextView tvAlignLeft;
    @NonNull
    public final AppCompatTextView tvAlignCenter;
    @NonNull
    public final AppCompatTextView tvAlignRight;
    @NonNull
    public final AppCompatTextView tvClear;
    @NonNull
    public final AppCompatTextView tvTemplate;

    /**
     * Stores the views as given, with no checks. Only bind confirms that they came from the layout
     * and are non-null.
     */
    public DialogWorkEditorTextEditorBinding(@NonNull LinearLayoutCompat root, @NonNull PBEditText etContent,
            @NonNull AppCompatTextView tvAlignLeft, @NonNull AppCompatTextView tvAlignCenter,
            @NonNull AppCompatTextView tvAlignRight, @NonNull AppCompatTextView tvClear,
            @NonNull AppCompatTextView tvTemplate) {
        this.root = root;
        this.etContent = etContent;
        this.tvAlignLeft = tvAlignLeft;
        this.tvAlignCenter = tvAlignCenter;
        this.tvAlignRight = tvAlignRight;
        this.tvClear = tvClear;
        this.tvTemplate = tvTemplate;
    }

    @NonNull
    public static DialogWorkEditorTextEditorBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed so the inflater can give the root the parent's layout params.
        // Attach is left false so the call returns the layout root itself rather than the parent.
        View root = inflater.inflate(R.layout.dialog_work_editor_text_editor, parent, false);
        // When attachToParent is true, parent must be non-null, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The first missing view stops the lookup and is named in the exception.
     */
    @NonNull
    public static DialogWorkEditorTextEditorBinding bind(@NonNull View rootView) {
        // id always holds the id being looked up, so when a lookup returns null the throw below
        // names that view. For example, a layout lacking tv_clear passes four lookups, stops at
        // tv_clear and reports tv_clear.
        int id = R.id.et_content;
        PBEditText etContent = MathUtils.findChildViewById(rootView, id);
        if (etContent != null) {
            id = R.id.tv_align_left;
            AppCompatTextView tvAlignLeft = MathUtils.findChildViewById(rootView, id);
            if (tvAlignLeft != null) {
                id = R.id.tv_align_center;
                AppCompatTextView tvAlignCenter = MathUtils.findChildViewById(rootView, id);
                if (tvAlignCenter != null) {
                    id = R.id.tv_align_right;
                    AppCompatTextView tvAlignRight = MathUtils.findChildViewById(rootView, id);
                    if (tvAlignRight != null) {
                        id = R.id.tv_clear;
                        AppCompatTextView tvClear = MathUtils.findChildViewById(rootView, id);
                        if (tvClear != null) {
                            id = R.id.tv_template;
                            AppCompatTextView tvTemplate = MathUtils.findChildViewById(rootView, id);
                            if (tvTemplate != null) {
                                // The cast requires the layout's root element to be a
                                // LinearLayoutCompat; any other root type fails here with
                                // ClassCastException.
                                return new DialogWorkEditorTextEditorBinding((LinearLayoutCompat) rootView,
                                        etContent, tvAlignLeft, tvAlignCenter, tvAlignRight, tvClear, tvTemplate);
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null. getResourceName turns the int id into a
        // readable name of the form package:id/entry.
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
