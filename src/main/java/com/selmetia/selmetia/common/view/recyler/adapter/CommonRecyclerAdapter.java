/*
 * Keeps the RecyclerView's rows in mItems, each pairing an index into the mTypes registry (used as
 * the viewType) with its data. Every edit method changes mItems and notifies RecyclerView straight
 * away, unless a transaction is open. While a transaction is open, notifications are held back
 * until commitTransaction diffs the beginTransaction snapshot against mItems. onCreateViewHolder
 * maps the viewType back to a class and builds it by reflection from the parent and mOuters.
 * onBindViewHolder sets Holder.data and passes the payloads on to bindData, where a null payload
 * means a full bind.
 */
package com.selmetia.selmetia.common.view.recyler.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * 通用的多类型列表适配器：每一行是一个Meta(holder类型 + 数据)，holder由类型反射创建。
 * <p>
 * 构造时传入的对象(Activity、Fragment、外部类实例...)用作holder构造函数里除parent以外的参数，
 * 所以内部类holder也能创建。beginTransaction与commitTransaction之间的改动不直接通知，
 * 提交时用DiffUtil比较前后两份列表。
 */
public class CommonRecyclerAdapter extends RecyclerView.Adapter<CommonRecyclerAdapter.Holder> {

  /**
   * 一行：type是holder类在mTypes中的下标，data是绑定给holder的数据
   */
  public static final class Meta {

    public final int type;
    /**
     * Mutable so change() can replace a row's data in place; beginTransaction copies every Meta,
     * so these writes do not reach the snapshot and show up in the diff.
     */
    public Object data;

    public Meta(int type, Object data) {
      this.type = type;
      this.data = data;
    }
  }

  /**
   * holder构造函数的候选参数
   */
  public final Object[] mOuters;
  /**
   * 已登记的holder类，下标即viewType
   */
  public final List<Class> mTypes = new ArrayList<>();
  /**
   * The live rows that RecyclerView reads; every edit method changes this list, and the position
   * it notifies refers to it.
   */
  public final List<Meta> mItems = new ArrayList<>();
  /**
   * 事务开始时的列表快照，没有事务时为null
   */
  public List<Meta> mTransactionItems;

  public CommonRecyclerAdapter(Object... outers) {
    List<Object> list = new ArrayList<>();
    if (outers != null) {
      for (Object o : outers) {
        // Kotlin的vararg直接传入数组时，展开成单个参数
        if (o instanceof Object[]) {
          list.addAll(Arrays.asList((Object[]) o));
        } else if (o != null) {
          list.add(o);
        }
      }
    }
    // The order matters: newHolder gives each constructor parameter the first entry here that is
    // an instance of its type.
    mOuters = list.toArray();
  }

  /**
   * 空列表视为空的List，其余原样返回
   */
  public static <T> List<T> wrap(List<T> list) {
    return list == null ? new ArrayList<>() : list;
  }

  // ---------------------------------------------------------------- types

  /**
   * 取holder类对应的viewType，未登记则登记
   */
  public int type(Class holderClass) {
    // Classes are compared with equals and never removed, so viewTypes count up from 0 in order of
    // first use and stay valid for the adapter's life. Example: A gets 0, B gets 1, and A again
    // returns 0.
    int index = mTypes.indexOf(holderClass);
    if (index < 0) {
      mTypes.add(holderClass);
      index = mTypes.size() - 1;
    }
    return index;
  }

  // ---------------------------------------------------------------- data

  public List<Meta> data() {
    return mItems;
  }

  public boolean isEmpty() {
    return mItems.isEmpty();
  }

  public int getDataCount() {
    return mItems.size();
  }

  @SuppressWarnings("unchecked")
  public <T> T getData(int position) {
    // The cast is unchecked; a wrong T fails with ClassCastException where the caller uses the
    // result.
    return (T) mItems.get(position).data;
  }

  /**
   * 所有行的数据，按顺序
   */
  @SuppressWarnings("unchecked")
  public <T> List<T> getData() {
    // Returns a new list each call; changing it does not change the rows.
    List<T> list = new ArrayList<>();
    for (Meta meta : mItems) {
      list.add((T) meta.data);
    }
    return list;
  }

  private boolean inTransaction() {
    return mTransactionItems != null;
  }

  public CommonRecyclerAdapter add(Class holderClass, Object data) {
    mItems.add(new Meta(type(holderClass), data));
    if (!inTransaction()) {
      // The new row is last, so its position is size - 1 after the add.
      notifyItemInserted(mItems.size() - 1);
    }
    return this;
  }

  public void add_3(Class holderClass, Object data) {
    add(holderClass, data);
  }

  public void add(int position, Class holderClass, Object data) {
    // position must be between 0 and size, or ArrayList.add throws IndexOutOfBoundsException.
    mItems.add(position, new Meta(type(holderClass), data));
    if (!inTransaction()) {
      notifyItemInserted(position);
    }
  }

  public CommonRecyclerAdapter add(List data, Class holderClass) {
    // A null or empty list returns before type(), so the holder class is not registered.
    if (data == null || data.isEmpty()) return this;
    int start = mItems.size();
    int type = type(holderClass);
    for (Object o : data) {
      mItems.add(new Meta(type, o));
    }
    if (!inTransaction()) {
      // Each element becomes one row, so the inserted count equals data.size().
      notifyItemRangeInserted(start, data.size());
    }
    return this;
  }

  public void addList(List data, Class holderClass) {
    add(data, holderClass);
  }

  public void addItems(List data, Class holderClass) {
    add(data, holderClass);
  }

  /**
   * 把第一行该类型holder的数据换成data并刷新，没有这一行时追加
   */
  public CommonRecyclerAdapter change(Class holderClass, Object data) {
    // Registers the class if it is new; in that case no row can match and the data is appended.
    // Only the first matching row is updated.
    int type = type(holderClass);
    for (int i = 0, n = mItems.size(); i < n; i++) {
      Meta meta = mItems.get(i);
      if (meta.type == type) {
        meta.data = data;
        if (!inTransaction()) {
          notifyItemChanged(i);
        }
        return this;
      }
    }
    return add(holderClass, data);
  }

  /**
   * 把holderClass为comparator.holderClass、且与data是同一行(comparator.areItemsTheSame)的第一行换成data，
   * 内容不同时带comparator的payload刷新；没有这一行时不变
   */
  @SuppressWarnings("unchecked")
  public CommonRecyclerAdapter change(Object data, DifferenceComparator comparator) {
    int type = type(comparator.holderClass);
    for (int i = 0, n = mItems.size(); i < n; i++) {
      Meta meta = mItems.get(i);
      // Rows with null data are skipped, so a null row is never replaced here.
      if (meta.type == type && meta.data != null && comparator.areItemsTheSame(meta.data, data)) {
        Object old = meta.data;
        meta.data = data;
        // The data is swapped even when the contents are the same; only the notification is
        // skipped. A null payload from the comparator means a full rebind of that row.
        if (!inTransaction() && !comparator.areContentsTheSame(old, data)) {
          notifyItemChanged(i, comparator.getChangePayload(old, data));
        }
        return this;
      }
    }
    return this;
  }

  public void remove(int position) {
    // Calls ArrayList.remove(int), so position is an index, not a row to look up.
    mItems.remove(position);
    if (!inTransaction()) {
      notifyItemRemoved(position);
    }
  }

  public void removeAt(int position) {
    remove(position);
  }

  /**
   * 从positionStart起删除itemCount行(不超出列表末尾)
   */
  public CommonRecyclerAdapter remove(int positionStart, int itemCount) {
    // Clamps to the end: with 5 rows, remove(3, 10) removes 2 rows and notifies (3, 2). A start at
    // or past the end leaves the list unchanged.
    int end = Math.min(mItems.size(), positionStart + itemCount);
    if (end <= positionStart) return this;
    mItems.subList(positionStart, end).clear();
    if (!inTransaction()) {
      notifyItemRangeRemoved(positionStart, end - positionStart);
    }
    return this;
  }

  public void move(int fromPosition, int toPosition) {
    // Adjacent swaps shift the rows in between by one, which matches notifyItemMoved. Example:
    // [A,B,C,D] with move(0, 2) gives [B,C,A,D].
    if (fromPosition < toPosition) {
      for (int i = fromPosition; i < toPosition; i++) {
        Collections.swap(mItems, i, i + 1);
      }
    } else {
      for (int i = fromPosition; i > toPosition; i--) {
        Collections.swap(mItems, i, i - 1);
      }
    }
    if (!inTransaction()) {
      notifyItemMoved(fromPosition, toPosition);
    }
  }

  public CommonRecyclerAdapter clear() {
    int size = mItems.size();
    mItems.clear();
    // An already empty list sends no notification.
    if (!inTransaction() && size > 0) {
      notifyItemRangeRemoved(0, size);
    }
    return this;
  }

  // ---------------------------------------------------------------- transaction

  /**
   * 开始事务：之后的增删不再逐条通知
   */
  public void beginTransaction() {
    // A second call before commit takes a new snapshot of the current rows, so the edits made
    // since the first call are not part of the later diff.
    mTransactionItems = new ArrayList<>();
    for (Meta meta : mItems) {
      mTransactionItems.add(new Meta(meta.type, meta.data));
    }
  }

  /**
   * 结束事务，比较事务前后的列表并通知差异。comparators按holder类比较数据，
   * 没有对应comparator的行按类型相同且数据equals视为同一行。
   */
  public void commitTransaction(DifferenceComparator... comparators) {
    final List<Meta> oldItems = mTransactionItems;
    mTransactionItems = null;
    // Without a snapshot there is nothing to compare, so the whole list is refreshed.
    if (oldItems == null) {
      notifyDataSetChanged();
      return;
    }
    final List<Meta> newItems = mItems;
    // Sized to the classes registered at commit time. type() below registers any comparator class
    // not yet known; that index is at or beyond the length, so the check skips it.
    final DifferenceComparator[] byType = new DifferenceComparator[mTypes.size()];
    if (comparators != null) {
      for (DifferenceComparator comparator : comparators) {
        if (comparator != null) {
          int type = type(comparator.holderClass);
          if (type < byType.length) byType[type] = comparator;
        }
      }
    }
    DiffUtil.calculateDiff(new DiffUtil.Callback() {
      @Override
      public int getOldListSize() {
        return oldItems.size();
      }

      @Override
      public int getNewListSize() {
        return newItems.size();
      }

      @SuppressWarnings("unchecked")
      @Override
      public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        Meta o = oldItems.get(oldItemPosition);
        Meta n = newItems.get(newItemPosition);
        // Rows with different viewTypes are never treated as the same item.
        if (o.type != n.type) return false;
        DifferenceComparator comparator = o.type < byType.length ? byType[o.type] : null;
        if (comparator == null || o.data == null || n.data == null) {
          // Without a comparator, or when either side is null, rows match only if their data is
          // equal by equals; null matches only null.
          return Objects.equals(o.data, n.data);
        }
        return comparator.areItemsTheSame(o.data, n.data);
      }

      @SuppressWarnings("unchecked")
      @Override
      public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        Meta o = oldItems.get(oldItemPosition);
        Meta n = newItems.get(newItemPosition);
        DifferenceComparator comparator = o.type < byType.length ? byType[o.type] : null;
        // Without a comparator, matched rows count as unchanged, so they are moved or kept but
        // never rebound.
        if (comparator == null || o.data == null || n.data == null) return true;
        return comparator.areContentsTheSame(o.data, n.data);
      }

      @SuppressWarnings("unchecked")
      @Override
      public Object getChangePayload(int oldItemPosition, int newItemPosition) {
        Meta o = oldItems.get(oldItemPosition);
        Meta n = newItems.get(newItemPosition);
        DifferenceComparator comparator = o.type < byType.length ? byType[o.type] : null;
        // A null payload makes RecyclerView do a full rebind, which reaches Holder.bindData with
        // an empty payload list.
        if (comparator == null || o.data == null || n.data == null) return null;
        return comparator.getChangePayload(o.data, n.data);
      }
    }).dispatchUpdatesTo(this);
  }

  // ---------------------------------------------------------------- adapter

  @Override
  public int getItemCount() {
    return mItems.size();
  }

  @Override
  public int getItemViewType(int position) {
    return mItems.get(position).type;
  }

  @NonNull
  @Override
  public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    // The viewType is the class's index in mTypes, so this is the class that type() registered.
    return newHolder(mTypes.get(viewType), parent);
  }

  /**
   * 用parent和构造时传入的对象匹配holder的构造函数
   */
  private Holder newHolder(Class holderClass, ViewGroup parent) {
    // Each parameter is filled by parent first, then by the first matching entry in mOuters, and
    // the first constructor with every parameter filled is used. Parameters typed View or Object
    // also get parent, since it is checked first. getDeclaredConstructors returns constructors in
    // no fixed order. Example: an inner holder with constructor (SomeActivity, ViewGroup) gets the
    // outer instance from mOuters and parent.
    for (Constructor<?> constructor : holderClass.getDeclaredConstructors()) {
      Class<?>[] params = constructor.getParameterTypes();
      Object[] args = new Object[params.length];
      boolean matched = true;
      for (int i = 0; i < params.length && matched; i++) {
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
      if (!matched) continue;
      try {
        // Lets private or package-private constructors be called by reflection.
        constructor.setAccessible(true);
        return (Holder) constructor.newInstance(args);
      } catch (Exception e) {
        // Also catches a ClassCastException when the class is not a Holder, and any exception the
        // constructor throws, each wrapped with its cause.
        throw new RuntimeException("无法创建" + holderClass.getName(), e);
      }
    }
    throw new RuntimeException("没有匹配的构造函数：" + holderClass.getName());
  }

  @Override
  public void onBindViewHolder(@NonNull Holder holder, int position) {
    // An empty payload list leads to a full bind in Holder.bindData.
    onBindViewHolder(holder, position, Collections.emptyList());
  }

  @SuppressWarnings("unchecked")
  @Override
  public void onBindViewHolder(@NonNull Holder holder, int position, @NonNull List<Object> payloads) {
    Object data = mItems.get(position).data;
    // Set before bindData, so bindData overrides can read data from the field.
    holder.data = data;
    holder.bindData(position, data, payloads);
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

  public static class Holder<T> extends RecyclerView.ViewHolder {

    /**
     * 当前绑定的数据，在bindData之前赋值
     */
    public T data;

    public Holder(View itemView) {
      super(itemView);
      // Runs from the base constructor, before a subclass's field initializers; a field with an
      // initializer is reset after bindView assigns it.
      bindView(itemView);
    }

    public Holder(ViewGroup parent, @LayoutRes int resIdItemLayout) {
      // Inflates without attaching, since RecyclerView adds the item view itself; parent only
      // supplies the layout params.
      this(LayoutInflater.from(parent.getContext()).inflate(resIdItemLayout, parent, false));
    }

    /**
     * 构造时调用，在这里查找子控件
     */
    public void bindView(View view) {
    }

    /**
     * 在这一行的布局里查找子控件
     */
    public final <V extends View> V findViewById(@IdRes int id) {
      return itemView.findViewById(id);
    }

    /**
     * 完整绑定
     */
    public void bindData(int position, T data) {
    }

    /**
     * payload为null时是完整绑定
     */
    public void bindData(int position, T data, Object payload) {
      // A non-null payload is ignored here; subclasses that override this overload handle partial
      // updates.
      if (payload == null) {
        bindData(position, data);
      }
    }

    public void bindData(int position, T data, List<Object> payloads) {
      // RecyclerView may merge several payloads into one list; each one is passed on separately,
      // so payloads [1, 2] call bindData twice.
      if (payloads == null || payloads.isEmpty()) {
        bindData(position, data, (Object) null);
      } else {
        for (Object payload : payloads) {
          bindData(position, data, payload);
        }
      }
    }

    /**
     * 这一行显示到窗口上时调用
     */
    public void onViewAttachedToWindow() {
    }

    /**
     * 这一行离开窗口时调用
     */
    public void onViewDetachedFromWindow() {
    }

    /**
     * 完整绑定(payload为null)时为true
     */
    public static boolean check(Object payload) {
      return payload == null;
    }

    /**
     * 完整绑定，或payload含有flag(整数按位，其他按equals)时为true
     */
    public static boolean check(Object payload, Object flag) {
      // A null payload is a full bind, so every flag counts as present.
      if (payload == null) return true;
      if (payload instanceof Integer && flag instanceof Integer) {
        // Integers are compared as bit sets: payload 6 (2|4) with flag 4 gives true, and with flag
        // 1 gives false.
        return ((Integer) payload & (Integer) flag) != 0;
      }
      // Any other mix, including an Integer payload with a non-Integer flag, is compared with
      // equals.
      return payload.equals(flag);
    }
  }

  // ---------------------------------------------------------------- diff

  /**
   * 事务提交时比较holderClass这一类行的数据
   */
  public static class DifferenceComparator<T> {

    /**
     * Matched to rows through type() when commitTransaction runs.
     */
    public final Class holderClass;

    public DifferenceComparator(Class holderClass) {
      this.holderClass = holderClass;
    }

    /**
     * 默认：数据equals时为同一行
     */
    public boolean areItemsTheSame(T oldItem, T newItem) {
      return Objects.equals(oldItem, newItem);
    }

    /**
     * 默认：没有变化的payload时内容相同
     */
    public boolean areContentsTheSame(T oldItem, T newItem) {
      // With the default getChangePayload returning null, matched rows always count as unchanged;
      // overriding getChangePayload changes both results.
      return getChangePayload(oldItem, newItem) == null;
    }

    public Object getChangePayload(T oldItem, T newItem) {
      return null;
    }
  }
}
