package com.selmetia.selmetia.main.todo;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selmetia.selmetia.R;
import com.selmetia.selmetia.api2.Manage;
import com.selmetia.selmetia.main.common.WebViewActivity;
import com.selmetia.selmetia.utils.recycler.RecyclerAdapter;

/**
 * The task page of the task board: the studio's to-do tasks. Tapping a task opens its detail page.
 */
public class TodoTaskFragment extends TodoFragment<Manage.Todo.Task> {

    @Override
    public String toString() {
        // The label of this page.
        return "任务板-任务";
    }

    @Override
    protected String obtainEmptyMsg() {
        return "暂无任务";
    }

    @Override
    protected Class<? extends RecyclerAdapter.Holder<Manage.Todo.Task>> obtainHolderType() {
        return TaskHolder.class;
    }

    /**
     * One task: title and content.
     */
    static class TaskHolder extends RecyclerAdapter.Holder<Manage.Todo.Task> implements View.OnClickListener {

        private final TextView mTitle;
        private final TextView mContent;

        TaskHolder(ViewGroup parent) {
            super(parent, R.layout.item_todo_task);
            mTitle = itemView.findViewById(R.id.tv_title);
            mContent = itemView.findViewById(R.id.tv_content);
            itemView.setOnClickListener(this);
        }

        @Override
        protected void bindData(int position, Manage.Todo.Task data) {
            mTitle.setText(data.title);
            mContent.setText(data.content);
        }

        @Override
        public void onClick(View v) {
            // A task without a detail page does nothing on tap.
            if (!TextUtils.isEmpty(data.detail_url)) {
                // The holder is static and has no screen of its own, so the view's context starts
                // the web page.
                WebViewActivity.start(v.getContext(), data.title, data.detail_url);
            }
        }
    }
}
