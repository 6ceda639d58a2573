/*
 * Adds a paging footer to a list: the row shows a spinner while a page loads and a retry text when
 * a load fails. A Manager holds the paging state and is added to the adapter as the footer's item.
 * Binding an idle footer schedules run, which bumps the page and asks the Listener for data. The
 * Listener then answers with onSuccess, which inserts the rows and re-adds the footer only after a
 * full page, or with onFailure, which swaps in the retry text.
 */
package com.selmetia.selmetia.utils.recycler;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.selmetia.selmetia.utils.DebugUtil;
import com.selmetia.selmetia.utils.DisplayUtils;
import com.selmetia.selmetia.view.LoadingView;

import java.util.List;

public class RecyclerLoadmoreHolder extends RecyclerAdapter.Holder<RecyclerLoadmoreHolder.Manager> implements Runnable {

	private final LoadingView mLoadingView;
	private final TextView mTextView;

	public RecyclerLoadmoreHolder(ViewGroup parent) {
		// The footer is built in code: an 88dp FrameLayout that layers the loading view over a
		// retry text, which starts hidden.
		super(parent, new FrameLayout(parent.getContext()));
		itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dp2px(88)));

		mLoadingView = new LoadingView(parent.getContext());
		((FrameLayout) itemView).addView(mLoadingView);

		mTextView = new TextView(parent.getContext());
		mTextView.setText("加载失败，点击重试");
		mTextView.setGravity(Gravity.CENTER);
		mTextView.setVisibility(View.GONE);
		((FrameLayout) itemView).addView(mTextView);
	}

	@Override
	protected boolean bindDataAble(int position, Manager data, boolean added) {
		data.holder = this;//每次绑定都更新引用，供onFailure使用
		return true;
	}

	@Override
	protected void bindData(int position, Manager data) {
		DebugUtil.log("RecyclerLoadmoreHolder#bindData @ %s", this.data.loading + ";" + this.data.complete);
		// Nothing happens while a load is in flight, so rebinding the footer cannot schedule a
		// second request.
		if (!this.data.loading) {
			if (this.data.complete) {
				// A footer bound while complete is left by a failed load, so it shows the retry prompt.
				this.data.onFailure();
			} else {
				DebugUtil.log("RecyclerLoadmoreHolder#bindData @ %s", "AAA");
				mTextView.setOnClickListener(null);
				mTextView.setVisibility(View.GONE);
				mLoadingView.setVisibility(View.VISIBLE);
				// The request waits the Manager's delay in milliseconds (0 with the three-argument
				// constructor); detaching the view cancels it.
				itemView.postDelayed(this, this.data.delayed);
			}
		}
	}

	@Override
	protected void onViewDetachedFromWindow() {
		DebugUtil.log("RecyclerLoadmoreHolder#onViewDetachedFromWindow @ %s", "BBB");
		// Stops a scheduled load from firing for a footer that has scrolled away; binding it again
		// schedules a new one.
		itemView.removeCallbacks(this);
	}

	@Override
	public void run() {
		DebugUtil.log("RecyclerLoadmoreHolder#run @ %s", "CCC");
		data.loading = true;
		// The footer's position is recorded so onSuccess can remove it before inserting the new
		// rows.
		data.position = getAdapterPosition();
		// The page is incremented before the call, so starting from 0 the first request is page 1.
		data.listener.onLoadmore(data, ++data.page, data.size);
		DebugUtil.log("RecyclerLoadmoreHolder#run @ <<<<<<<<<<<<<<<<<<<<<<<<<<<<%s", data.page);
	}

	public interface Listener {
		void onLoadmore(Manager manager, int page, int size);
	}

	public static class Manager<T> {
		private final RecyclerAdapter adapter;
		private final int size;
		private final int delayed;
		private final Listener listener;
		/**
		 * The last page requested, starting at 0.
		 */
		private int page;
		private int position = -1;
		private boolean complete;
		private boolean loading;
		public RecyclerLoadmoreHolder holder;

		public Manager(RecyclerAdapter adapter, int size, Listener listener) {
			this(adapter, size, 0, listener);
		}

		public Manager(RecyclerAdapter adapter, int size, int delayed, Listener listener) {
			this.listener = listener;
			this.adapter = adapter;
			this.delayed = delayed;
			this.size = size;
		}

		/**
		 * Offset of the current page's first row; for example, page 3 with size 20 gives 40.
		 */
		public int index() {
			return (page - 1) * size;
		}

		/**
		 * Rows go in at index() + index; for example, page 2 with size 10 and index 0 inserts at
		 * 10. Only a list of exactly size rows re-adds the footer; a shorter or null list marks
		 * paging complete.
		 */
		public <T> void onSuccess(int index, Class<? extends RecyclerAdapter.Holder<T>> key, List<T> list) {
			if (position != -1) {
				adapter.remove(position);
				position = -1;
			}
			adapter.addOrChange(index() + index, key, list);
			if (list != null && list.size() == size) {
				adapter.add(RecyclerLoadmoreHolder.class, this);
				position = adapter.getItemCount() - 1;
				complete = false;
			} else {
				complete = true;
			}
			loading = false;
		}

		/**
		 * Needs the holder to have been bound at least once. The retry handler asks for the same
		 * page again without incrementing it.
		 */
		public void onFailure() {
			loading = false;
			complete = true;

			holder.mLoadingView.setVisibility(View.GONE);
			holder.mTextView.setVisibility(View.VISIBLE);
			holder.mTextView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					complete = false;
					loading = true;

					holder.mTextView.setOnClickListener(null);
					holder.mTextView.setVisibility(View.GONE);
					holder.mLoadingView.setVisibility(View.VISIBLE);

					listener.onLoadmore(Manager.this, page, size);
				}
			});
		}

		public void reset() {
		}

		public void reload() {
			DebugUtil.log("Manager#reload @ >>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>%s,%s", complete, page);
			// Steps the page back by one, so the next run (which increments it) asks for the same
			// page; for example, complete at page 3 gives 2, and the next run requests page 3
			// again.
			if (complete) {//复原参数
				complete = false;
				if (page > 0) page--;
			}
			DebugUtil.log("Manager#reload @ >>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>%s,%s", complete, page);
		}

		public void complete() {
			// Removes the footer if it is present and marks paging complete, so later binds
			// schedule no further loads.
			if (position != -1) {
				adapter.remove(position);
				position = -1;
			}
			complete = true;
			loading = false;
		}
	}
}
