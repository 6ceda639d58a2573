/*
 * Binds the custom score spend dialog: a root LinearLayout with score and name EditTexts and
 * negative and positive TextViews. There is no inflate here. bind takes an already inflated view,
 * checks the four ids in nested order and builds the binding only when all are present.
 */
package com.selmetia.selmetia.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.core.math.MathUtils;
import com.selmetia.selmetia.R;

/**
 * 自定义核销积分: the score and title fields with the cancel and confirm buttons.
 */
public final class DialogScoreCustomizeSpendBinding {
    public final LinearLayout root;
    public final EditText etScoreCustomize;
    public final EditText etScoreCustomizeName;
    public final TextView tvNegative;
    public final TextView tvPositive;

    public DialogScoreCustomizeSpendBinding(LinearLayout root, EditText etScoreCustomize, EditText etScoreCustomizeName, TextView tvNegative, TextView tvPositive) {
        this.root = root;
        this.etScoreCustomize = etScoreCustomize;
        this.etScoreCustomizeName = etScoreCustomizeName;
        this.tvNegative = tvNegative;
        this.tvPositive = tvPositive;
    }

    /**
     * The caller must inflate the layout first; root has to contain the four views and be a
     * LinearLayout itself.
     */
    public static DialogScoreCustomizeSpendBinding bind(View root) {
        // id is updated before each lookup so the exception below names the first view that came
        // back missing.
        int id;
        id = R.id.et_score_customize;
        EditText etScoreCustomize = MathUtils.findChildViewById(root, id);
        if (etScoreCustomize != null) {
            id = R.id.et_score_customize_name;
            EditText etScoreCustomizeName = MathUtils.findChildViewById(root, id);
            if (etScoreCustomizeName != null) {
                id = R.id.tv_negative;
                TextView tvNegative = MathUtils.findChildViewById(root, id);
                if (tvNegative != null) {
                    id = R.id.tv_positive;
                    TextView tvPositive = MathUtils.findChildViewById(root, id);
                    if (tvPositive != null) {
                        // Reached only when all four lookups returned views; a non-LinearLayout
                        // root makes the cast throw.
                        return new DialogScoreCustomizeSpendBinding((LinearLayout) root, etScoreCustomize, etScoreCustomizeName, tvNegative, tvPositive);
                    }
                }
            }
        }
        // The last lookup to run set id, so the message names the view that failed, such as the
        // tv_negative id when only that view is absent.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
}
