package component.ui.widget.menu.option;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of options, one OptionItemView per OptionMenu. The row is rebuilt only by
 * notifyMenusChange, so setOptionMenus alone changes nothing on screen.
 */
public class OptionMenuView extends LinearLayout {

    public interface OnOptionMenuClickListener {
        /**
         * @return true when the click is handled and the menu may close
         */
        boolean onOptionMenuClick(int position, OptionMenu menu);
    }

    private final List<OptionMenu> mOptionMenus = new ArrayList<>();

    // Set by the popup that holds this row.
    OnOptionMenuClickListener mMenuClickListener;

    public OptionMenuView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    public void setOptionMenus(List<OptionMenu> optionMenus) {
        mOptionMenus.clear();
        if (optionMenus != null) mOptionMenus.addAll(optionMenus);
    }

    public void notifyMenusChange() {
        removeAllViews();
        int paddingH = dp(12);
        int paddingV = dp(8);
        for (int i = 0; i < mOptionMenus.size(); i++) {
            final int position = i;
            final OptionMenu menu = mOptionMenus.get(i);
            OptionItemView itemView = new OptionItemView(getContext());
            itemView.setText(menu.title);
            itemView.setTextColor(Color.WHITE);
            itemView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            itemView.setGravity(Gravity.CENTER);
            itemView.setPadding(paddingH, paddingV, paddingH, paddingV);
            itemView.setOnClickListener(v -> {
                if (mMenuClickListener != null) mMenuClickListener.onOptionMenuClick(position, menu);
            });
            addView(itemView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
