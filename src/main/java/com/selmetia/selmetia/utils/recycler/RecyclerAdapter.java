/*
 * Each row is an Item pairing a holder class with its data. getItemViewType numbers holder classes
 * by first appearance in mTypes, and onCreateViewHolder maps that number back to a class and picks
 * a constructor whose parameters can all be filled from the parent or mOuters. onBindViewHolder
 * stores the row's data in the holder, then asks bindDataAble before calling bindData. The change
 * methods edit mItems and send matching per-row notifications, while a Transaction queues edits
 * and applies them with one notifyDataSetChanged.
 */
package com.selmetia.selmetia.utils.recycler;

import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

import butterknife.ButterKnife;

/**
 * 通用多类型适配器：每一行是holder类 + 数据，holder由类反射创建。
 * <p>
 * 构造时的tag(以及addOuter加入的对象)用作holder构造函数中ViewGroup以外的参数，
 * 所以Activity、Fragment或Parcel的内部类holder也能创建。
 * 传入List的add/change/addOrChange按元素逐行处理。
 */
public class RecyclerAdapter extends RecyclerView.Adapter<RecyclerAdapter.Holder> {

    /**
     * data is mutable so that change can keep the Item when the holder class stays the same.
     */
    private static final class Item {
        final Class holder;
        Object data;

        Item(Class holder, Object data) {
            this.holder = holder;
            this.data = data;
        }
    }

    /**
     * Searched in insertion order; the first object that is an instance of a parameter type fills
     * that parameter.
     */
    private final List<Object> mOuters = new ArrayList<>();
    /**
     * A view type is an index into this list; classes are only appended, so a type number stays
     * bound to its class for the adapter's lifetime.
     */
    private final List<Class> mTypes = new ArrayList<>();
    private final List<Item> mItems = new ArrayList<>();

    public RecyclerAdapter(@Nullable Object tag) {
        if (tag != null) {
            mOuters.add(tag);
        }
    }

    /**
     * 追加一个holder构造参数的候选(如内部类holder的外部对象)
     */
    public RecyclerAdapter addOuter(Object outer) {
        // contains uses equals, so an equal object is not added twice.
        if (outer != null && !mOuters.contains(outer)) {
            mOuters.add(outer);
        }
        return this;
    }

    public boolean isEmpty() {
        return mItems.isEmpty();
    }

    // ---------------------------------------------------------------- changes

    public <DataType> RecyclerAdapter add(int index, Class<? extends Holder<DataType>> holder, DataType data) {
        mItems.add(index, new Item(holder, data));
        notifyItemInserted(index);
        return this;
    }

    public <DataType> RecyclerAdapter add(int index, @NonNull Class<? extends Holder<DataType>> holder, List<DataType> data) {
        // A null or empty list adds nothing and sends no notification.
        if (data == null || data.isEmpty()) return this;
        List<Item> items = new ArrayList<>(data.size());
        for (DataType d : data) {
            items.add(new Item(holder, d));
        }
        mItems.addAll(index, items);
        notifyItemRangeInserted(index, items.size());
        return this;
    }

    public <DataType> RecyclerAdapter add(Class<? extends Holder<DataType>> holder, DataType data) {
        return add(mItems.size(), holder, data);
    }

    public <DataType> RecyclerAdapter add(Class<? extends Holder<DataType>> holder, List<DataType> data) {
        return add(mItems.size(), holder, data);
    }

    /**
     * 替换index这一行
     */
    public <DataType> RecyclerAdapter change(int index, Class<? extends Holder<DataType>> holder, DataType data) {
        Item item = mItems.get(index);
        // The same class keeps the Item and swaps only the data. A different class gets a new
        // Item, so getItemViewType may return a new type and RecyclerView creates a matching
        // holder.
        if (item.holder == holder) {
            item.data = data;
            notifyItemChanged(index);
        } else {
            mItems.set(index, new Item(holder, data));
            notifyItemChanged(index);
        }
        return this;
    }

    /**
     * 用data替换从index到末尾的所有行
     */
    public <DataType> RecyclerAdapter change(int index, Class<? extends Holder<DataType>> holder, List<DataType> data) {
        // Example: with 10 rows and index 4, count is 6, so rows 4 to 9 are replaced by the list.
        return change(index, mItems.size() - index, holder, data);
    }

    /**
     * 用data替换从index开始的count行
     */
    public <DataType> RecyclerAdapter change(int index, int count, Class<? extends Holder<DataType>> holder, List<DataType> data) {
        // Removal and insertion are notified separately; an empty list just removes the rows.
        remove(index, count);
        return add(index, holder, data);
    }

    public RecyclerAdapter remove(int index) {
        mItems.remove(index);
        notifyItemRemoved(index);
        return this;
    }

    public RecyclerAdapter remove(int index, int count) {
        if (count <= 0) return this;
        // Clearing the subList removes rows index to index + count - 1 from mItems itself.
        mItems.subList(index, index + count).clear();
        notifyItemRangeRemoved(index, count);
        return this;
    }

    public RecyclerAdapter move(int from, int to) {
        // Example: [a,b,c,d] with from 1 and to 3 becomes [a,c,d] and then [a,c,d,b], which
        // matches notifyItemMoved(1, 3).
        mItems.add(to, mItems.remove(from));
        notifyItemMoved(from, to);
        return this;
    }

    /**
     * position处已有行时替换它，否则追加；追加时返回true
     */
    public <DataType> boolean addOrChange(int position, Class<? extends Holder<DataType>> holder, DataType data) {
        // A position past the end still appends at the end: with 3 rows, position 5 puts the new
        // row at index 3.
        if (position < mItems.size()) {
            change(position, holder, data);
            return false;
        }
        add(holder, data);
        return true;
    }

    /**
     * position处已有行时用list替换position之后的所有行，否则追加；追加时返回true
     */
    public <DataType> boolean addOrChange(int position, Class<? extends Holder<DataType>> holder, List<DataType> data) {
        if (position < mItems.size()) {
            change(position, holder, data);
            return false;
        }
        add(holder, data);
        return true;
    }

    public RecyclerAdapter clear() {
        int count = mItems.size();
        mItems.clear();
        notifyItemRangeRemoved(0, count);
        return this;
    }

    /**
     * 开始一批改动，commit时一次通知
     */
    public Transaction beginTransaction() {
        return new Transaction(this);
    }

    // ---------------------------------------------------------------- adapter

    @Override
    public int getItemViewType(int position) {
        Class holder = mItems.get(position).holder;
        // A type is assigned lazily, by a linear search, the first time its class is seen.
        int type = mTypes.indexOf(holder);
        if (type < 0) {
            mTypes.add(holder);
            type = mTypes.size() - 1;
        }
        return type;
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Class holderClass = mTypes.get(viewType);
        // getDeclaredConstructors has no set order, so when several constructors match, which one
        // is used is not fixed.
        for (Constructor<?> constructor : holderClass.getDeclaredConstructors()) {
            Class<?>[] params = constructor.getParameterTypes();
            Object[] args = new Object[params.length];
            boolean matched = true;
            for (int i = 0; i < params.length && matched; i++) {
                // The parent is tried first, so a View, ViewGroup or Object parameter always gets
                // the parent rather than an outer.
                if (params[i].isInstance(parent)) {
                    args[i] = parent;
                    continue;
                }
                matched = false;
                for (Object outer : mOuters) {
                    if (params[i].isInstance(outer)) {
                        args[i] = outer;
                        matched = true;
                        break;
                    }
                }
            }
            // A constructor with any parameter left unfilled is skipped.
            if (!matched) continue;
            try {
                // Allows private constructors, and those of inner classes whose outer instance is
                // in mOuters.
                constructor.setAccessible(true);
                Holder holder = (Holder) constructor.newInstance(args);
                // Set only after construction, so adapter is still null inside the holder's
                // constructor.
                holder.adapter = this;
                return holder;
            } catch (Exception e) {
                // A failure inside a matched constructor is not retried with another constructor.
                throw new RuntimeException("无法创建" + holderClass.getName(), e);
            }
        }
        throw new RuntimeException("没有匹配的构造函数：" + holderClass.getName());
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        Item item = mItems.get(position);
        // added: 这个holder是第一次绑定，或换了一行数据
        boolean added = holder.data != item.data;
        holder.data = item.data;
        if (holder.bindDataAble(position, item.data, added)) {
            holder.bindData(position, item.data);
        }
    }

    @Override
    public void onViewAttachedToWindow(@NonNull Holder holder) {
        holder.onViewAttachedToWindow();
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull Holder holder) {
        holder.onViewDetachedFromWindow();
    }

    // ---------------------------------------------------------------- holder

    public static abstract class Holder<T> extends RecyclerView.ViewHolder {

        /**
         * 当前绑定的数据，在bindDataAble之前赋值
         */
        public T data;
        /**
         * 创建它的适配器
         */
        public RecyclerAdapter adapter;

        /**
         * 不带布局：itemView是一个空的FrameLayout，由子类自己添加内容
         */
        public Holder(ViewGroup parent) {
            this(parent, new FrameLayout(parent.getContext()));
        }

        public Holder(ViewGroup parent, @LayoutRes int res) {
            // Inflated with the parent's layout params but not attached, as RecyclerView requires.
            this(parent, LayoutInflater.from(parent.getContext()).inflate(res, parent, false));
        }

        public Holder(ViewGroup parent, View itemView) {
            super(itemView);
            // Runs in the Holder constructor, so bound fields are already set when the subclass
            // constructor body runs.
            ButterKnife.bind(this, itemView);
        }

        /**
         * 返回false时跳过bindData；added为true表示这次绑定的是新的数据
         */
        protected boolean bindDataAble(int position, T data, boolean added) {
            return true;
        }

        protected abstract void bindData(int position, T data);

        protected void onViewAttachedToWindow() {
        }

        protected void onViewDetachedFromWindow() {
        }
    }

    // ---------------------------------------------------------------- transaction

    /**
     * 收集add/remove，commit时按顺序执行并整体刷新
     */
    public static class Transaction {

        protected final RecyclerAdapter adapter;
        /**
         * Actions run in the order they were added, each seeing the list as earlier actions left
         * it, so an index given to remove is read against that list.
         */
        private final List<Runnable> mActions = new ArrayList<>();

        protected Transaction(RecyclerAdapter adapter) {
            this.adapter = adapter;
        }

        public <DataType> Transaction add(final Class<? extends Holder<DataType>> holder, final DataType data) {
            mActions.add(new Runnable() {
                @Override
                public void run() {
                    adapter.mItems.add(new Item(holder, data));
                }
            });
            return this;
        }

        public <DataType> Transaction add(final Class<? extends Holder<DataType>> holder, final List<DataType> data) {
            mActions.add(new Runnable() {
                @Override
                public void run() {
                    // The list is read at commit time, so items added to it before commit are
                    // included.
                    if (data == null) return;
                    for (DataType d : data) {
                        adapter.mItems.add(new Item(holder, d));
                    }
                }
            });
            return this;
        }

        public Transaction remove(final int index) {
            mActions.add(new Runnable() {
                @Override
                public void run() {
                    adapter.mItems.remove(index);
                }
            });
            return this;
        }

        public Transaction clear() {
            mActions.add(new Runnable() {
                @Override
                public void run() {
                    adapter.mItems.clear();
                }
            });
            return this;
        }

        public RecyclerAdapter commit() {
            for (Runnable action : mActions) {
                action.run();
            }
            // Cleared so the Transaction can be reused; committing again then only notifies.
            mActions.clear();
            // One full refresh replaces per-row notifications, so RecyclerView plays no item
            // animations for these edits.
            adapter.notifyDataSetChanged();
            return adapter;
        }
    }
}
