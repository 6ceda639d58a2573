/*
 * Copies layout and appearance attributes from PosterData onto a view: id, size, margin, padding,
 * background color and rotation. List attributes use shorthand counts: 1 or 2 values, and also 4
 * for margin and padding. Any other count, including an empty list, throws UnsolvableException
 * naming the attribute. A key that is absent leaves the view's current setting unchanged.
 */
package com.selmetia.selmetia.app.workbench.marketing.poster;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class IPosterView$PosterViewHelper {

    public static void parse(View view, ViewGroup.LayoutParams layoutParams, PosterData data) {

        // Clicks are cleared first, so only views that opt in later, such as editable ones through
        // the agent's setEditHandler, respond.
        view.setClickable(false);

        // A missing id gives -1, which equals View.NO_ID.
        view.setId(data.getInt("id", -1));

        List<Integer> integerList = data.getIntList("size");
        if (integerList != null) {
            switch (integerList.size()) {
                // One value makes a square, e.g. [100] gives 100 by 100.
                case 1:
                    layoutParams.height = layoutParams.width = integerList.get(0);
                    break;
                case 2:
                    layoutParams.width = integerList.get(0);
                    layoutParams.height = integerList.get(1);
                    break;
                default:
                    throw new PosterData.UnsolvableException("size");
            }
        }
        // Margins apply only to params that support them; otherwise the margin key is ignored,
        // even if it is malformed.
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            integerList = data.getIntList("margin");
            if (integerList != null) {
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
                switch (integerList.size()) {
                    case 1:
                        marginLayoutParams.leftMargin = marginLayoutParams.topMargin = marginLayoutParams.rightMargin = marginLayoutParams.bottomMargin = integerList.get(0);
                        break;
                    // Two values mean horizontal then vertical, e.g. [8, 16] gives left and right
                    // 8, top and bottom 16.
                    case 2:
                        marginLayoutParams.leftMargin = marginLayoutParams.rightMargin = integerList.get(0);
                        marginLayoutParams.topMargin = marginLayoutParams.bottomMargin = integerList.get(1);
                        break;
                    // Four values follow the order left, top, right, bottom.
                    case 4:
                        marginLayoutParams.leftMargin = integerList.get(0);
                        marginLayoutParams.topMargin = integerList.get(1);
                        marginLayoutParams.rightMargin = integerList.get(2);
                        marginLayoutParams.bottomMargin = integerList.get(3);
                        break;
                    default:
                        throw new PosterData.UnsolvableException("margin");
                }
            }
        }
        // Set after size and margin are filled in, so the view takes the final params and lays
        // itself out again.
        view.setLayoutParams(layoutParams);

        // Padding uses the same shorthand as margin, but it is applied to the view directly rather
        // than to the params.
        integerList = data.getIntList("padding");
        if (integerList != null) {
            switch (integerList.size()) {
                case 1:
                    Integer integer = integerList.get(0);
                    view.setPadding(integer, integer, integer, integer);
                    break;
                case 2:
                    integer = integerList.get(0);
                    Integer integer1 = integerList.get(1);
                    view.setPadding(integer, integer1, integer, integer1);
                    break;
                case 4:
                    integer = integerList.get(0);
                    integer1 = integerList.get(1);
                    Integer integer2 = integerList.get(2);
                    Integer integer3 = integerList.get(3);
                    view.setPadding(integer, integer1, integer2, integer3);
                    break;
                default:
                    throw new PosterData.UnsolvableException("padding");
            }
        }
        Integer integer = data.getColor("color");
        if (integer != null) {
            view.setBackgroundColor(integer);
        }

        // Rotation is read as whole degrees and is skipped when the key is missing.
        integer = data.getInt("rotation");
        if (integer != null) {
            view.setRotation(integer);
        }
    }


}
