/*
 * Adapter that shows a single loading row until real content arrives. While mIsLoading is set, the
 * list holds only a CommonLoadingHolder item. Every add, remove or move first calls clear(false)
 * to drop that row, then delegates to the base adapter. The constructor starts in the loading
 * state.
 */
package com.selmetia.selmetia.common.view.recyler.adapter.holder;

import com.selmetia.selmetia.common.view.recyler.adapter.CommonRecyclerAdapter;

import java.util.List;

public final class CommonLoadingRecyclerAdapter extends CommonRecyclerAdapter {

  public boolean mIsLoading;

  public CommonLoadingRecyclerAdapter(Object context) {
    super(context);
    clear(true);
  }

  @Override
  public final boolean isEmpty() {
    // While loading, the placeholder row does not count as content, so this reports the adapter as
    // empty.
    return mIsLoading || mItems.isEmpty();
  }

  public final void addItems(List data, Class holderClass) {
    if (mIsLoading) {
      clear(false);
    }
    super.add(data, holderClass);
  }

  public final void addItem(Class holderClass, Object data) {
    if (mIsLoading) {
      clear(false);
    }
    super.add(holderClass, data);
  }

  public final void removeItem(int position){
    if (mIsLoading) {
      clear(false);
    }
    super.remove(position);
  }

  @Override
  public final void move(int fromPosition, int toPosition) {
    if (mIsLoading) {
      clear(false);
    }
    super.move(fromPosition, toPosition);
  }

  @Override
  public final CommonRecyclerAdapter remove(int positionStart, int itemCount) {
    if (mIsLoading) {
      clear(false);
    }
    super.remove(positionStart, itemCount);
    return this;
  }

  public final void clear(boolean loading) {
    mIsLoading = false;
    // The flag is lowered before super.clear(), so the overrides here see it as false while the
    // list is emptied.
    super.clear();
    if (loading) {
      mIsLoading = true;
      // Calls the base add directly, because this class's add would see mIsLoading and clear the
      // placeholder it just added; the null data makes CommonLoadingHolder use the full height.
      super.add(CommonLoadingHolder.class, null);
    }
  }

  @Override
  public final CommonRecyclerAdapter add(List data, Class holderClass) {
    addItems(data, holderClass);
    return this;
  }

  @Override
  public final void remove(int position) {
    removeItem(position);
  }

  @Override
  public final CommonRecyclerAdapter add(Class holderClass, Object data) {
    addItem(holderClass, data);
    return this;
  }

  @Override
  public final void add(int position, Class holderClass, Object data) {
    if (mIsLoading) {
      clear(false);
    }
    super.add(position, holderClass, data);
  }

  @Override
  public final void addList(List data, Class holderClass) {
    if (mIsLoading) {
      clear(false);
    }
    super.addList(data, holderClass);
  }

  @Override
  public final CommonRecyclerAdapter clear() {
    clear(false);
    return this;
  }

  @Override
  public final CommonRecyclerAdapter change(Class holderClass, Object data) {
    // change always throws a NullPointerException, so items cannot be replaced through it on this
    // adapter.
    throw null;
  }

}
