package com.selmetia.selmetia.utils.recycler;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.ViewGroup;

import com.selmetia.selmetia.utils.DisplayUtils;
import com.selmetia.selmetia.view.LoadingView;

import java.util.List;

/**
 * Weather the list reach bottom,handle loading more action.
 * If reach the bottom loading more data and remove itself;
 * otherwise show loading view and trig the {@link Listener#onLoadmore(LoadmoreHolder.Manager, int, int)}
 */
public class LoadmoreHolder extends UniversalRecyclerAdapter$Holder<LoadmoreHolder.Manager> implements Runnable
{

    public LoadmoreHolder(ViewGroup parent)
    {
        super(parent, new LoadingView(parent.getContext()));
        itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dp2px(88)));
    }

    @Override
    protected void bindData(int position, Manager data)
    {
        // Manager position is -1 until a request starts, so the first bind loads; rebinding at the
        // recorded position does not request again.
        if (position != this.data.position)
        {
            // Once a short page marked the manager complete, no further request is posted.
            if (this.data.complete) this.data.complete();
            else itemView.postDelayed(this, this.data.delayed);
        }
    }

    @Override
    public void onViewDetachedFromWindow()
    {
        // Cancels a pending delayed request when the item leaves the window, so loading starts
        // only while it is shown.
        itemView.removeCallbacks(this);
    }

    @Override
    public void run()
    {
        // Stored so receive can remove this loading item; page is pre-incremented, so after reset
        // the first request asks for page 1.
        data.position = getAdapterPosition();
        data.listener.onLoadmore(this.data, ++data.page, data.size);
        data = null;
    }

    public interface Listener
    {
        /**
         * When reach the bottom will callback to load more data
         *
         * @param manager The loading more holder manager.
         * @param page    The page will load more.
         * @param size    The page size.
         */
        void onLoadmore(@NonNull Manager manager, int page, int size);
    }

    public static class Manager
    {

        private final Listener listener;
        private final UniversalRecyclerAdapter adapter;

        private final int delayed;
        private final int size;

        /**
         * -1 means no request is outstanding; receive ignores results then.
         */
        private int position = -1;
        private int page;
        private boolean complete;

        /**
         * Create a loading item manager.
         *
         * @param adapter This item will auto attach to the {@link RecyclerView}.
         * @param size    Server will response one page to has page size items.
         * @param delayed Submit loading task to request action after delay.
         * @param listener Listener will auto anchor when loading view attach to recycler and remove from recycler.
         */
        public Manager(@Nullable UniversalRecyclerAdapter adapter, int size, int delayed, @NonNull Listener listener)
        {
            this.listener = listener;
            this.adapter = adapter;
            this.delayed = delayed;
            this.size = size;
        }

        /**
         * Create a loading item manager.
         *
         * @param adapter This item will auto attach to the {@link RecyclerView}.
         * @param size    Server will response one page to has page size items.
         * @param listener Listener will auto anchor when loading view attach to recycler and remove from recycler.
         */
        public Manager(@Nullable UniversalRecyclerAdapter adapter, int size, @NonNull Listener listener)
        {
            // With zero delay the request still runs later on the UI thread, not inside the bind.
            this(adapter, size, 0, listener);
        }

        /**
         * Use this function note this page has be load try to loading next page.
         *
         * @param data Loading more result.
         */
        public void receive(List data)
        {
            // Removes the loading item, then re-adds it at the end only for a full page; e.g. size
            // 20: 20 items continue, 7 or null complete.
            if (position != -1)
            {
                adapter.removeItem(position);
                position = -1;
                if (null == data || data.size() != size)
                    this.complete = true;
                else
                    adapter.addItem(LoadmoreHolder.class, this);
            }
        }

        /**
         * Note this page has completed.
         */
        public void complete()
        {
            receive(null);
        }

        /**
         * Reset to loading first page data.
         *
         * @return current manager.
         */
        public Manager reset()
        {
            // The next request will ask for page 1 again.
            page = 0;
            complete = false;
            return this;
        }


        /**
         * Get the data position of given page index;
         *
         * @param index Page data index.
         * @return The position of the given index in the whole loaded data.
         */
        public int index(int index)
        {
            // Maps an index in the last requested page to its overall position; e.g. page 3, size
            // 20, index 5 gives 45.
            return (page - 1) * size + index;
        }
    }

}
