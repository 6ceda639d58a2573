package com.selmetia.selmetia.ui.activity.creatework.adapter.sort;

import java.util.ArrayList;
import java.util.List;

/**
 * Provider over a list of photo paths or urls; each path gets the id of its first position, so ids
 * stay stable while items are dragged.
 */
public class ExampleDataProvider extends AbstractDataProvider {

    private final List<ConcreteData> mData = new ArrayList<>();

    public ExampleDataProvider(List<String> paths) {
        for (int i = 0; i < paths.size(); i++) {
            mData.add(new ConcreteData(i, 0, paths.get(i)));
        }
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Data getItem(int index) {
        if (index < 0 || index >= getCount()) {
            throw new IndexOutOfBoundsException("index = " + index);
        }
        return mData.get(index);
    }

    @Override
    public void removeItem(int position) {
        mData.remove(position);
    }

    /**
     * The item leaves its place and is put in at the target, shifting those between.
     */
    @Override
    public void moveItem(int fromPosition, int toPosition) {
        if (fromPosition == toPosition) {
            return;
        }
        ConcreteData item = mData.remove(fromPosition);
        mData.add(toPosition, item);
    }

    public static final class ConcreteData extends Data {
        private final long mId;
        private final int mViewType;
        private final String mText;

        ConcreteData(long id, int viewType, String text) {
            mId = id;
            mViewType = viewType;
            mText = text;
        }

        @Override
        public long getId() {
            return mId;
        }

        @Override
        public int getViewType() {
            return mViewType;
        }

        @Override
        public String getText() {
            return mText;
        }
    }
}
