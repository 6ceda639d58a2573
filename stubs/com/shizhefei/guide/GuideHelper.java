// Stand-in for shizhefei's guide overlay (com.shizhefei.guide.GuideHelper): pages of tips over a
// dimmed screen, each tip placed beside the views it points at; a tap moves to the next page and
// the last tap closes it.
package com.shizhefei.guide;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class GuideHelper {
    private final Activity activity;
    private final List<TipData> pages = new ArrayList<>();
    private GuideLayout layout;
    private int current;

    public GuideHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * Each tip passed here becomes a page of its own and is shown alone, whereas in shizhefei's
     * GuideHelper one addPage call makes one page that shows all its tips together.
     */
    public GuideHelper addPage(TipData... tips) {
        for (TipData tip : tips) pages.add(tip);
        return this;
    }

    /**
     * autoPlay is ignored in this stub, so pages move on only when tapped, whereas the library's
     * GuideHelper advances through the pages by itself when autoPlay is true.
     */
    public GuideHelper show(boolean autoPlay) {
        dismiss();
        if (pages.isEmpty() || activity.isFinishing()) return this;
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (content == null) return this;
        layout = new GuideLayout(activity);
        layout.setOnClickListener(v -> next());
        content.addView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        current = 0;
        layout.post(() -> showPage(current));
        return this;
    }

    private void next() {
        current++;
        if (current >= pages.size()) dismiss();
        else showPage(current);
    }

    private void showPage(int index) {
        if (layout == null) return;
        TipData tip = pages.get(index);
        layout.removeAllViews();
        layout.holes.clear();
        int[] origin = new int[2];
        layout.getLocationInWindow(origin);
        Rect target = null;
        for (View view : tip.targetViews) {
            if (view == null) continue;
            int[] loc = new int[2];
            view.getLocationInWindow(loc);
            Rect r = new Rect(loc[0] - origin[0], loc[1] - origin[1],
                    loc[0] - origin[0] + view.getWidth(), loc[1] - origin[1] + view.getHeight());
            layout.holes.add(new RectF(r));
            if (target == null) target = new Rect(r);
            else target.union(r);
        }
        if (target == null) target = new Rect(0, 0, layout.getWidth(), layout.getHeight());
        View tipView = tip.tipView;
        if (tipView.getParent() instanceof ViewGroup) ((ViewGroup) tipView.getParent()).removeView(tipView);
        tipView.measure(View.MeasureSpec.makeMeasureSpec(layout.getWidth(), View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(layout.getHeight(), View.MeasureSpec.AT_MOST));
        int w = tipView.getMeasuredWidth();
        int h = tipView.getMeasuredHeight();
        int x;
        int y;
        int horizontal = tip.gravity & Gravity.HORIZONTAL_GRAVITY_MASK;
        int vertical = tip.gravity & Gravity.VERTICAL_GRAVITY_MASK;
        if (horizontal == Gravity.LEFT || horizontal == Gravity.START) x = target.right - w;
        else if (horizontal == Gravity.RIGHT || horizontal == Gravity.END) x = target.left;
        else x = target.centerX() - w / 2;
        if (vertical == Gravity.TOP) y = target.top - h;
        else if (vertical == Gravity.BOTTOM) y = target.bottom;
        else y = target.centerY() - h / 2;
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(w, h);
        lp.leftMargin = Math.max(0, x + tip.offsetX);
        lp.topMargin = Math.max(0, y + tip.offsetY);
        layout.addView(tipView, lp);
        layout.invalidate();
    }

    public void dismiss() {
        if (layout != null && layout.getParent() instanceof ViewGroup) {
            layout.removeAllViews();
            ((ViewGroup) layout.getParent()).removeView(layout);
        }
        layout = null;
    }

    // One tip: its view, where it sits beside the target views, and an extra offset.
    public static class TipData {
        final View tipView;
        final int gravity;
        final View[] targetViews;
        int offsetX;
        int offsetY;

        public TipData(View tipView, int gravity, View... targetViews) {
            this.tipView = tipView;
            this.gravity = gravity;
            this.targetViews = targetViews != null ? targetViews : new View[0];
        }

        public TipData(View tipView, View... targetViews) {
            this(tipView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, targetViews);
        }

        public void setLocation(int offsetX, int offsetY) {
            this.offsetX = offsetX;
            this.offsetY = offsetY;
        }
    }

    // The dimmed layer with clear holes over the target views.
    static final class GuideLayout extends FrameLayout {
        final List<RectF> holes = new ArrayList<>();
        private final Paint dim = new Paint();
        private final Paint clear = new Paint(Paint.ANTI_ALIAS_FLAG);

        GuideLayout(Context context) {
            super(context);
            setWillNotDraw(false);
            setLayerType(LAYER_TYPE_SOFTWARE, null);
            dim.setColor(0xB3000000);
            clear.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawRect(0, 0, getWidth(), getHeight(), dim);
            float radius = 8 * getResources().getDisplayMetrics().density;
            for (RectF hole : holes) canvas.drawRoundRect(hole, radius, radius, clear);
        }
    }
}
