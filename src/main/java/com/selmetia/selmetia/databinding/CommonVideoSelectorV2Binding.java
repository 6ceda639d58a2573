/*
 * Binds the video selector screen: a LinearLayout root with a banner layout, a left menu layout, a
 * RecyclerView grid and a title text. The public inflate inflates with no parent and passes the
 * tree to the private bind. bind checks the four children in order and builds the binding only
 * when all are present, throwing with the first missing id otherwise.
 */
package com.selmetia.selmetia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.core.math.MathUtils;
import androidx.recyclerview.widget.RecyclerView;
import com.selmetia.selmetia.R;

/**
 * The video selector: title bar with its left menu, the partial-access banner and the grid.
 */
public final class CommonVideoSelectorV2Binding {
    public final LinearLayout root;
    public final LinearLayout layoutPartialAccessBanner;
    public final LinearLayout menuLeft;
    public final RecyclerView recycler;
    public final TextView tvTitle;

    public CommonVideoSelectorV2Binding(LinearLayout root, LinearLayout layoutPartialAccessBanner, LinearLayout menuLeft, RecyclerView recycler, TextView tvTitle) {
        this.root = root;
        this.layoutPartialAccessBanner = layoutPartialAccessBanner;
        this.menuLeft = menuLeft;
        this.recycler = recycler;
        this.tvTitle = tvTitle;
    }

    public static CommonVideoSelectorV2Binding inflate(LayoutInflater inflater) {
        // No parent is given, so the root is not attached and takes no layout params from a
        // container.
        return bind(inflater.inflate(R.layout.common_video_selector_v2, null, false));
    }

    private static CommonVideoSelectorV2Binding bind(View root) {
        // id is updated before each lookup so the exception below names the first view that came
        // back missing.
        int id;
        id = R.id.layout_partial_access_banner;
        LinearLayout layoutPartialAccessBanner = MathUtils.findChildViewById(root, id);
        if (layoutPartialAccessBanner != null) {
            id = R.id.menu_left;
            LinearLayout menuLeft = MathUtils.findChildViewById(root, id);
            if (menuLeft != null) {
                id = R.id.recycler;
                RecyclerView recycler = MathUtils.findChildViewById(root, id);
                if (recycler != null) {
                    id = R.id.tv_title;
                    TextView tvTitle = MathUtils.findChildViewById(root, id);
                    if (tvTitle != null) {
                        // Reached only when all four lookups returned non-null; root must be a
                        // LinearLayout for this cast.
                        return new CommonVideoSelectorV2Binding((LinearLayout) root, layoutPartialAccessBanner, menuLeft, recycler, tvTitle);
                    }
                }
            }
        }
        // If the banner is absent, the first lookup fails, nothing else is looked up, and id is
        // still R.id.layout_partial_access_banner.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
}
