/*
 * Binds the workbench guide layout, a RelativeLayout holding a MagicIndicator, a close text and a
 * ViewPager. The only public entry is inflate, which inflates with no parent and passes the result
 * to the private bind. bind builds the binding only when all three children are found and throws
 * otherwise.
 */
package com.selmetia.selmetia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.core.math.MathUtils;
import androidx.viewpager.widget.ViewPager;
import com.selmetia.selmetia.R;
import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * The workbench guide pages with their dot indicator and close button.
 */
public final class ActivityWorkbenchGuideBinding {
    public final RelativeLayout root;
    public final MagicIndicator indicator;
    public final TextView tvClose;
    public final ViewPager viewPage;

    public ActivityWorkbenchGuideBinding(RelativeLayout root, MagicIndicator indicator, TextView tvClose, ViewPager viewPage) {
        this.root = root;
        this.indicator = indicator;
        this.tvClose = tvClose;
        this.viewPage = viewPage;
    }

    public static ActivityWorkbenchGuideBinding inflate(LayoutInflater inflater) {
        // With a null parent, the inflated root gets no layout params from a container and is not
        // attached anywhere.
        return bind(inflater.inflate(R.layout.activity_workbench_guide, null, false));
    }

    private static ActivityWorkbenchGuideBinding bind(View root) {
        // id is updated before each lookup so the exception below names the first view that came
        // back missing.
        int id;
        id = R.id.indicator;
        MagicIndicator indicator = MathUtils.findChildViewById(root, id);
        if (indicator != null) {
            id = R.id.tv_close;
            TextView tvClose = MathUtils.findChildViewById(root, id);
            if (tvClose != null) {
                id = R.id.view_page;
                ViewPager viewPage = MathUtils.findChildViewById(root, id);
                if (viewPage != null) {
                    // Reached with all three views found; the root must be a RelativeLayout for
                    // this cast.
                    return new ActivityWorkbenchGuideBinding((RelativeLayout) root, indicator, tvClose, viewPage);
                }
            }
        }
        // If only view_page is absent, id is R.id.view_page at this point, and concat appends its
        // resource name to the message.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
}
