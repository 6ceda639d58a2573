/*
 * Lets the user search orders by keyword and shows the matches in the inherited list adapter. A
 * search starts from the keyboard's editor action, the search button, or a resume while the field
 * holds text, and each one clears the list and sends the keyword to the order search API. The
 * reply fills the list with either one empty-state row, or a result-count row followed by one row
 * per order.
 */
package com.selmetia.selmetia.app.workbench.order;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.selmetia.selmetia.R;
import com.selmetia.selmetia.api.API;
import com.selmetia.selmetia.api.server.Order;
import com.selmetia.selmetia.base.activity.SelmeTiaActivity;
import com.selmetia.selmetia.base.activity.SelmeTiaListCompatActivity;
import com.selmetia.selmetia.common.view.recyler.adapter.CommonRecyclerAdapter;
import com.selmetia.selmetia.common.view.recyler.adapter.holder.CommonEmpty2Holder;
import com.selmetia.selmetia.common.view.recyler.adapter.holder.CommonEmpty2Holder$Bean;
import com.selmetia.selmetia.common.view.recyler.adapter.holder.CommonLoadingRecyclerAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.HashMap;
import java.util.List;

import org.dranetix.openid.a;

public class OrderSearchActivity extends SelmeTiaListCompatActivity {

    public EditText mEdtSearch;
    public TextView mIconBack;
    public View mTvSearch;

    @Override
    public int getLayoutRes() {
        return R.layout.order_search;
    }

    @Override
    public void initViewBeforeDataIntent() {
        super.initViewBeforeDataIntent();
        // Starts the list with an empty-state row that has a blank message, so something is shown
        // before any search.
        mAdapter.add(CommonEmpty2Holder.class, new CommonEmpty2Holder$Bean(null, ""));
        // Relies on bindView having already set mEdtSearch; every editor action runs a search, and
        // returning true consumes it.
        mEdtSearch.setOnEditorActionListener((v, actionId, event) -> {
            doSearch();
            return true;
        });
    }

    @Override
    public void bindView() {
        super.bindView();
        mEdtSearch = findViewById(R.id.edt_search);
        mIconBack = findViewById(R.id.icon_back);
        mTvSearch = findViewById(R.id.tv_search);
        // Both listeners go through onClick, which picks the action by view id.
        mIconBack.setOnClickListener(v -> onClick(v));
        mTvSearch.setOnClickListener(v -> onClick(v));
    }

    private void onClick(View v){
        int id = v.getId();
        if (id == R.id.icon_back) {
            // Going through the back-pressed dispatcher lets any registered back callbacks run
            // before the default back handling.
            getOnBackPressedDispatcher().onBackPressed();
        } else if (id == R.id.tv_search) {
            doSearch();
        }
    }

    public void doSearch() {
        String keyword = mEdtSearch.getText().toString();
        // An empty keyword sends no request and calls a.show with a prompt instead.
        if (!TextUtils.isEmpty(keyword)) {
            KeyboardUtils.hideSoftInput(this);
            ((CommonLoadingRecyclerAdapter) mAdapter).clear(true);
            HashMap<String, Object> body = new HashMap<>();
            body.put("keyword", keyword);
            // Results are observed on the main thread because onSuccess changes the adapter.
            API.ask(Order.class).orderSearch(body).observeOn(AndroidSchedulers.mainThread()).subscribe(new SelmeTiaActivity.ActivityObserver<List>(this) {
                @Override
                public void onSuccess(List orders) {
                    // An empty result adds only the empty-state row, with no count row.
                    if (orders.isEmpty()) {
                        mAdapter.add(CommonEmpty2Holder.class, new CommonEmpty2Holder$Bean(null, "搜索结果为空"));
                        return;
                    }
                    // The count row comes before the orders: three orders give one count row bound
                    // to 3, then three OrderHolder rows.
                    mAdapter.add(ResultCountHolder.class, orders.size());
                    mAdapter.add(orders, OrderHolder.class);
                }
            });
        } else {
            a.show("请输入搜索内容");
        }
    }

    /**
     * Supplies this activity as the context that OrderBaseInfoHolder asks for.
     */
    public class OrderHolder extends OrderBaseInfoHolder {

        public OrderHolder(ViewGroup parent) {
            super(parent);
        }

        @Override
        public Activity getActivityContent() {
            return OrderSearchActivity.this;
        }
    }


    public class ResultCountHolder extends CommonRecyclerAdapter.Holder<Integer>{

        /**
         * Looked up once in bindView and reused on each bindData.
         */
        private TextView mTvOrderFilterResult;

        public ResultCountHolder(ViewGroup parent) {
            super(parent, R.layout.item_order_filter_result);
        }

        @Override
        public void bindView(View itemView) {
            super.bindView(itemView);
            mTvOrderFilterResult = itemView.findViewById(R.id.tv_order_filter_result);
        }

        @Override
        public void bindData(int pos, Integer data) {
            // The count fills the %d in the template, so 3 yields the text with 3 inserted.
            mTvOrderFilterResult.setText(String.format("共有%d个搜索结果", data));
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Runs the search again on every resume when a keyword is present, so the list reloads
        // with the current keyword after returning to this screen.
        if (!TextUtils.isEmpty(mEdtSearch.getText())) {
            doSearch();
        }
    }
}
