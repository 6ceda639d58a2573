/*
 * Base view holder for the reflective adapter. Each instance keeps its row's data, which the
 * adapter sets before calling bindData. The constructors that take a parent fill annotated fields
 * with views found in the item view. A subclass supplies a layout or a view, may override
 * bindView(View) for manual lookups, and implements bindData; the attach and detach hooks do
 * nothing by default.
 */
package com.selmetia.selmetia.utils.recycler;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import component.utilities.log.LogUtils;

import java.lang.reflect.Field;

public abstract class UniversalRecyclerAdapter$Holder<T> extends RecyclerView.ViewHolder {

    public T data;

    /**
     * No binding runs here; a subclass built this way must call both bindView methods itself.
     */
    public UniversalRecyclerAdapter$Holder(View itemView) {
        super(itemView);
    }

    /**
     * Without a layout: the item view is an empty FrameLayout that the subclass fills.
     */
    public UniversalRecyclerAdapter$Holder(ViewGroup parent) {
        this(parent, new FrameLayout(parent.getContext()));
    }

    public UniversalRecyclerAdapter$Holder(ViewGroup parent, View itemView) {
        super(itemView);
        // The manual hook runs before the reflective fill, and both run inside the super call, so
        // a subclass field that has an initializer is set back to that value afterwards.
        bindView(itemView);
        bindView();
    }

    public UniversalRecyclerAdapter$Holder(ViewGroup parent, int xml) {
        super(LayoutInflater.from(parent.getContext()).inflate(xml, parent, false));
        bindView(itemView);
        bindView();
    }

    public <T extends View> T findViewById(int id) {
        return itemView.findViewById(id);
    }

    /**
     * cls only fixes the return type; it isn't checked.
     */
    public <T extends View> T findViewById(int id, Class<T> cls) {
        return itemView.findViewById(id);
    }

    public void bindView(View rootView) {
    }

    protected abstract void bindData(int pos, T data);


    public void onViewAttachedToWindow() {
    }

    public void onViewDetachedFromWindow() {
    }


    // fills fields annotated with an id name from the item view
    public final void bindView() {
        // Only fields declared by the runtime class itself are scanned, not inherited ones.
        Field[] fields = this.getClass().getDeclaredFields();
        Context context = itemView.getContext();
        String packageName = context.getPackageName();
        for (Field field : fields) {
            UniversalRecyclerAdapter$Holder$ID id = field.getAnnotation(UniversalRecyclerAdapter$Holder$ID.class);
            ID resIdAnnotation = field.getAnnotation(ID.class);
            if (id == null && resIdAnnotation == null) {
                continue;
            }
            field.setAccessible(true);
            try {
                // A name is looked up as an id resource in the app's package; getIdentifier gives
                // 0 for a name with no match.
                int resId = id != null
                        ? context.getResources().getIdentifier(id.value(), "id", packageName)
                        : resIdAnnotation.value();
                field.set(this, itemView.findViewById(resId));
            } catch (IllegalAccessException e) {
                LogUtils.exception(new IllegalStateException("Can't bind view", e));
                // The return skips every field after the one that failed.
                return;
            }
        }
    }
}
