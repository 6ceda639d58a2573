/*
 * Lists the user's works in a two-column grid that can be filtered by authority and category and
 * sorted. It also offers dropdown panels to change those filters, pull-to-refresh, paging, and a
 * QR-code flow for creating a work from a PC. The current filters live in int fields, which
 * changePostMap copies into postMap, and requestWorkList posts that map as JSON. Before a filter
 * changes, saveTempData snapshots the old values so that the response handler can decide whether
 * to replace mWorks or append to it. Dropdown picks, next-page requests and other triggers arrive
 * as numbered events through handleEvent, and getBarCount fills in the per-filter counts shown in
 * the dropdowns.
 */
package com.selmetia.selmetia.main.workbench.work;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.selmetia.selmetia.R;
import com.selmetia.selmetia.common.BaseActivity;
import com.selmetia.selmetia.common.MyApplication;
import com.selmetia.selmetia.entity.Result;
import com.selmetia.selmetia.entity.WorkBrief;
import com.selmetia.selmetia.entity.WorkCategoryAuthority;
import com.selmetia.selmetia.entity.WorkCategoryKind;
import com.selmetia.selmetia.event.EventManager;
import com.selmetia.selmetia.event.IEventHandler;
import com.selmetia.selmetia.main.guide.WorkGuideFragment;
import com.selmetia.selmetia.manager.CategoryManager;
import com.selmetia.selmetia.app.common.qrcode.CaptureActivity;
import com.selmetia.selmetia.ui.activity.GalleryActivity;
import com.selmetia.selmetia.ui.activity.creatework.CreateWorkOnPCActivity;
import com.selmetia.selmetia.ui.activity.series.Category;
import com.selmetia.selmetia.ui.adapter.WorkAdapter;
import com.selmetia.selmetia.ui.adapter.WorkKindsAdapter;
import com.selmetia.selmetia.ui.adapter.WorkSimpleAdapter;
import com.selmetia.selmetia.util.GetUserActionUtil;
import com.selmetia.selmetia.util.PermissionUtil;
import com.selmetia.selmetia.util.ToastUtil;
import com.selmetia.selmetia.util.image.IconFontUtil;
import com.selmetia.selmetia.util.network.NetworkCallBack;
import com.selmetia.selmetia.util.network.NetworkUtil;
import com.selmetia.selmetia.utils.DebugUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WorkManageActivity extends BaseActivity implements IEventHandler {
    private TextView tvAuthority;
    private TextView tvClassify;
    private TextView tvSort;
    private RecyclerView lvAuthority;
    private RecyclerView lvClassify;
    private LinearLayout linearSort;
    private TextView createTimeSort;
    private TextView watchNumSort;
    private TextView shareNumSort;
    private RecyclerView rvWorks;
    private List<WorkBrief> mWorks;
    private WorkKindsAdapter mClassifyAdapter;
    private WorkSimpleAdapter mAuthorityAdapter;
    private WorkAdapter mAdapter;

    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Set when another screen returns result code 80, so that the next successful list response
     * clears mWorks even when the filters and page look unchanged.
     */
    private boolean dataChange;//数据是否改变了


    //筛选条件
    private int typeAuthority = 1;
    /**
     * Defaults mean all authorities (1), category id 0 (the "全部" entry), sort by creation time (1)
     * and the first page; changePostMap must run after any change for a request to use the new
     * values.
     */
    private int typeCategory = 0;
    private int typeSort = 1;
    private int pageNum = 1;

    //临时tag，用于判断条件是否改变，适应下拉刷新
    private int typeAuthorityTemp = 1;
    /**
     * Filled only by saveTempData, which runs before a filter is changed, except on the next-page
     * path, where it runs after pageNum is bumped so the snapshot matches.
     */
    private int typeCategoryTemp = 0;
    private int typeSortTemp = 1;
    private int pageNumTemp = 1;

    private List<Category> mCategories;
    private List<WorkCategoryAuthority> mCategoryAuthorities;
    /**
     * Each classify list starts with a "全部" entry whose id is 0, followed by one entry per
     * CategoryManager category in the same order. Index i therefore lines up with column i of the
     * counts returned by getBarCount.
     */
    private List<WorkCategoryKind> mCategoryClassifyAll;
    private List<WorkCategoryKind> mCategoryClassifyPublic;
    private List<WorkCategoryKind> mCategoryClassifyPrivate;
    /**
     * Request body shared by every list request; it is overwritten in place by changePostMap
     * rather than rebuilt.
     */
    private Map<String, Object> postMap = new HashMap<>();
    private List<WorkBrief> mWorksSave;
    private List<WorkBrief> mWorksSort;
    private List<WorkBrief> mWorksTemp;
    private View viewTransparent;

    private Comparator<WorkBrief> comparator;

    /**
     * The lists are created here so that they already exist when initWidget hands mWorks to
     * WorkAdapter.
     */
    public WorkManageActivity() {
        mWorks = new ArrayList<>();
        mWorksSave = new ArrayList<>();
        mWorksTemp = new ArrayList<>();
        mWorksSort = new ArrayList<>();
    }

    /**
     * 活动启动工具函数
     *
     * @param context 上下文对象
     */
    public static void start(Context context) {
        DebugUtil.log("WorkManageActivity：start");
        Intent intent = new Intent(context, WorkManageActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration under TAG is what lets handleEvent receive the dropdown, paging and
        // navigation events; onDestroy removes it with the same key.
        EventManager.getInstance().register(TAG, this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Reads from getIntent(), not from the intent passed in, so nothing here stores the new
        // intent first.
        getIntentData(getIntent());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the list reloads whenever the user comes back to this screen.
        autoRefresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventManager.getInstance().unregister(TAG);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_work_list;
    }

    @Override
    protected void initWidget() {
        TextView imgTip = (TextView) findById(R.id.img_btn_tip);
        IconFontUtil.font2Icon(this, imgTip);
        setOnClick(R.id.img_btn_back);
        setOnClick(R.id.img_btn_tip);
        setOnClick(R.id.img_btn_add);
        setOnClick(R.id.ll_authority);
        setOnClick(R.id.ll_classify);
        setOnClick(R.id.ll_sort);
        setOnClick(R.id.create_time_sort);
        setOnClick(R.id.watch_num_sort);
        setOnClick(R.id.share_num_sort);
        // Seeds postMap with the default filters before any request is sent: authority 1, category
        // 0, sort 1, page_num 1 and page_size 10.
        changePostMap();
        createTimeSort = (TextView) findById(R.id.create_time_sort);
        watchNumSort = (TextView) findById(R.id.watch_num_sort);
        shareNumSort = (TextView) findById(R.id.share_num_sort);
        lvAuthority = (RecyclerView) findById(R.id.lv_authority);
        lvClassify = (RecyclerView) findById(R.id.lv_classify);
        linearSort = (LinearLayout) findById(R.id.linear_sort);
        rvWorks = (RecyclerView) findById(R.id.rv_works);
        // The adapter works on the same mWorks list that requestWorkList clears and fills, so a
        // notify after those changes is enough to redraw.
        mAdapter = new WorkAdapter(WorkManageActivity.this, mWorks);
        rvWorks.setAdapter(mAdapter);
        viewTransparent = findById(R.id.view_transparent);
        setOnClick(R.id.view_transparent);
        tvAuthority = (TextView) findById(R.id.tv_authority);
        tvClassify = (TextView) findById(R.id.tv_classify);
        tvSort = (TextView) findById(R.id.tv_sort);
        mCategories = new ArrayList<>();
        mCategoryAuthorities = new ArrayList<>();
        mAuthorityAdapter = new WorkSimpleAdapter(WorkManageActivity.this, mCategoryAuthorities);
        lvAuthority.setAdapter(mAuthorityAdapter);
        lvAuthority.setLayoutManager(new LinearLayoutManager(WorkManageActivity.this));
        mCategoryClassifyAll = new ArrayList<>();
        mCategoryClassifyPublic = new ArrayList<>();
        mCategoryClassifyPrivate = new ArrayList<>();
        mClassifyAdapter = new WorkKindsAdapter(WorkManageActivity.this, mCategoryClassifyAll);
        lvClassify.setAdapter(mClassifyAdapter);
        lvClassify.setLayoutManager(new LinearLayoutManager(WorkManageActivity.this));
        // Two spans per row, so ordinary work items sit two to a row while the span lookup below
        // widens some view types.
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(WorkManageActivity.this, 2);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                //类型为2、3的条目占满一行，其他占一格
                return (mAdapter.getItemViewType(position) == 2)
                        || (mAdapter.getItemViewType(position) == 3)
                        ? gridLayoutManager.getSpanCount() : 1;
            }
        });
        rvWorks.setLayoutManager(gridLayoutManager);
        swipeRefreshLayout = (SwipeRefreshLayout) findById(R.id.swipeRefreshLayout);
        // The refresh listener puts every filter and label back to its default, so pulling down
        // always reloads page 1 of all works sorted by creation time.
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        //下拉刷新
        swipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // The old filters are snapshotted before the reset; because pageNum
                        // becomes 1, isConditionChanged returns true and the response replaces the
                        // list.
                        saveTempData();
                        typeAuthority = 1;
                        typeCategory = 0;
                        typeSort = 1;
                        pageNum = 1;
                        changePostMap();
                        requestWorkList();
                        //每次下拉将所有的标签还原默认
                        tvAuthority.setText("权限");
                        tvClassify.setText("分类");
                        tvSort.setText("默认排序");
                        createTimeSort.setTextColor(getResources().getColor(R.color.textGrey));
                        watchNumSort.setTextColor(getResources().getColor(R.color.textGrey));
                        shareNumSort.setTextColor(getResources().getColor(R.color.textGrey));
                    }
                });

        // The three classify lists are built from the same categories with count 0; getBarCount
        // fills in the real counts later.
        mCategories = CategoryManager.getInstance().getCategories();
        WorkCategoryKind categoryTemppAll = new WorkCategoryKind("全部", 0, 0);
        WorkCategoryKind categoryTemppPublic = new WorkCategoryKind("全部", 0, 0);
        WorkCategoryKind categoryTemppPrivate = new WorkCategoryKind("全部", 0, 0);
        mCategoryClassifyAll.add(categoryTemppAll);
        mCategoryClassifyPublic.add(categoryTemppPublic);
        mCategoryClassifyPrivate.add(categoryTemppPrivate);
        for (int i = 0; i < mCategories.size(); i++) {
            String name = mCategories.get(i).content;
            int id = mCategories.get(i).id;
            WorkCategoryKind categoryTempAll = new WorkCategoryKind(name, 0, id);
            WorkCategoryKind categoryTempPublic = new WorkCategoryKind(name, 0, id);
            WorkCategoryKind categoryTempPrivate = new WorkCategoryKind(name, 0, id);
            mCategoryClassifyAll.add(categoryTempAll);
            mCategoryClassifyPrivate.add(categoryTempPublic);
            mCategoryClassifyPublic.add(categoryTempPrivate);
        }

        // The order all, public, non-public must match rows 0, 1 and 2 of the getBarCount
        // response, which are written into these entries by index.
        mCategoryAuthorities.add(new WorkCategoryAuthority("全部", 0));
        mCategoryAuthorities.add(new WorkCategoryAuthority("公开", 0));
        mCategoryAuthorities.add(new WorkCategoryAuthority("非公开", 0));
        mClassifyAdapter.notifyDataSetChanged();
        mAuthorityAdapter.notifyDataSetChanged();
        getBarCount();
    }

    //响应控件点击事件
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_btn_back: {
                finish();
                break;
            }

            // The transparent overlay sits behind whichever dropdown is open; tapping it closes
            // all three panels along with itself.
            case R.id.view_transparent: {
                lvAuthority.setVisibility(View.GONE);
                lvClassify.setVisibility(View.GONE);
                linearSort.setVisibility(View.GONE);
                viewTransparent.setVisibility(View.GONE);
                break;
            }

            case R.id.img_btn_tip: {
                GetUserActionUtil.getUserAction("【作品管理】点击灯泡");
                //弹出作品管理指引界面
                WorkGuideFragment.show(getSupportFragmentManager());
                break;
            }

            case R.id.ll_authority: {
                // Each header toggles its own panel. Opening one hides the other two, so at most
                // one dropdown and the overlay are shown at once.
                if (lvAuthority.getVisibility() == View.VISIBLE) {
                    lvAuthority.setVisibility(View.GONE);
                    viewTransparent.setVisibility(View.GONE);
                } else {
                    lvAuthority.setVisibility(View.VISIBLE);
                    lvClassify.setVisibility(View.GONE);
                    linearSort.setVisibility(View.GONE);
                    viewTransparent.setVisibility(View.VISIBLE);
                }
                break;
            }

            case R.id.ll_classify: {
                if(lvClassify != null && mClassifyAdapter != null) {
                    // Picks the category list that matches the authority label set in handleEvent
                    // case 173; if the label holds any other text, the adapter keeps its current
                    // list.
                    if (tvAuthority.getText().toString().equals("权限")) {
                        mClassifyAdapter.setWorks(mCategoryClassifyAll);
                    } else if (tvAuthority.getText().toString().equals("公开")) {
                        mClassifyAdapter.setWorks(mCategoryClassifyPublic);
                    } else if (tvAuthority.getText().toString().equals("非公开")) {
                        mClassifyAdapter.setWorks(mCategoryClassifyPrivate);
                    }
                }
                if (lvClassify.getVisibility() == View.VISIBLE) {
                    lvClassify.setVisibility(View.GONE);
                    viewTransparent.setVisibility(View.GONE);
                } else {
                    lvAuthority.setVisibility(View.GONE);
                    lvClassify.setVisibility(View.VISIBLE);
                    linearSort.setVisibility(View.GONE);
                    viewTransparent.setVisibility(View.VISIBLE);
                }
                break;
            }

            case R.id.ll_sort: {
                if (linearSort.getVisibility() == View.VISIBLE) {
                    linearSort.setVisibility(View.GONE);
                    viewTransparent.setVisibility(View.GONE);
                } else {
                    lvAuthority.setVisibility(View.GONE);
                    lvClassify.setVisibility(View.GONE);
                    linearSort.setVisibility(View.VISIBLE);
                    viewTransparent.setVisibility(View.VISIBLE);
                }
                break;
            }

            case R.id.create_time_sort: {
                // Each sort option snapshots the filters, sets its sort code (1 for creation time,
                // 2 for views, 3 for shares) and resets to page 1, so the response replaces the
                // list.
                saveTempData();
                typeSort = 1;
                pageNum = 1;
                changePostMap();
                requestWorkList();
                linearSort.setVisibility(View.GONE);
                viewTransparent.setVisibility(View.GONE);
                tvSort.setText("创建时间");
                createTimeSort.setTextColor(getResources().getColor(R.color.colorPrimary));
                watchNumSort.setTextColor(getResources().getColor(R.color.textGrey));
                shareNumSort.setTextColor(getResources().getColor(R.color.textGrey));
                break;
            }

            case R.id.watch_num_sort: {
                saveTempData();
                typeSort = 2;
                pageNum = 1;
                changePostMap();
                requestWorkList();
                linearSort.setVisibility(View.GONE);
                viewTransparent.setVisibility(View.GONE);
                tvSort.setText("浏览次数");
                createTimeSort.setTextColor(getResources().getColor(R.color.textGrey));
                watchNumSort.setTextColor(getResources().getColor(R.color.colorPrimary));
                shareNumSort.setTextColor(getResources().getColor(R.color.textGrey));
                break;
            }

            case R.id.share_num_sort: {
                saveTempData();
                typeSort = 3;
                pageNum = 1;
                changePostMap();
                requestWorkList();
                linearSort.setVisibility(View.GONE);
                viewTransparent.setVisibility(View.GONE);
                tvSort.setText("分享次数");
                createTimeSort.setTextColor(getResources().getColor(R.color.textGrey));
                watchNumSort.setTextColor(getResources().getColor(R.color.textGrey));
                shareNumSort.setTextColor(getResources().getColor(R.color.colorPrimary));
                break;
            }

            case R.id.img_btn_add: {
                GalleryActivity.startForCreateWork(this);
                break;
            }

            default:
                break;
        }
    }

    /**
     * Must run before a filter field is changed for isConditionChanged to see the difference; on
     * the next-page path it runs after the bump instead, so the new page is appended.
     */
    private void saveTempData() {
        typeAuthorityTemp = typeAuthority;
        typeCategoryTemp = typeCategory;
        typeSortTemp = typeSort;
        pageNumTemp = pageNum;
    }

    //将参数封装
    private void changePostMap() {
        // Overwrites the same keys on each call, so the map always reflects the latest field
        // values and a fixed page size of 10.
        postMap.put("authority", typeAuthority);
        postMap.put("category_id", typeCategory);
        postMap.put("sort", typeSort);
        postMap.put("page_size", 10);
        postMap.put("page_num", pageNum);
    }

    //判断筛选条件是否改变
    private boolean isConditionChanged() {
        // The result is true when any filter differs from its snapshot, or when the first page is
        // requested. Example: after a next-page event, pageNum is 2 and all snapshots equal the
        // fields, so it returns false and results are appended. Switching sort from 1 to 2 returns
        // true and the list is replaced.
        return (typeAuthorityTemp != typeAuthority
                || typeCategoryTemp != typeCategory
                || typeSortTemp != typeSort
        ) || pageNum == 1;
    }

    //获取条目总数
    private void getBarCount() {
        // The response is read as three rows (all, public, non-public). Element 0 of each row is
        // that authority's total, and element i is the count for classify entry i.
        NetworkUtil.post("https://api.service.example/api/p/work/getBarCount", new NetworkCallBack<Result<List<List<Integer>>>>() {
            @Override
            public void onSuccess(final Result<List<List<Integer>>> result) {
                if (result.isSuccess()) {
                    // Count fields are written on the UI thread because the dropdown adapters read
                    // them while drawing.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                mCategoryAuthorities.get(0).num = result.datas.get(0).get(0);
                                mCategoryAuthorities.get(1).num = result.datas.get(1).get(0);
                                mCategoryAuthorities.get(2).num = result.datas.get(2).get(0);
                                // Loops over the length of the first row only. If a row or a local
                                // list is shorter, the index exception is logged and the counts
                                // written before it are kept; the adapters below are still
                                // notified.
                                for (int i = 0; i < result.datas.get(0).size(); i++) {
                                    mCategoryClassifyAll.get(i).num = result.datas.get(0).get(i);
                                    mCategoryClassifyPublic.get(i).num = result.datas.get(1).get(i);
                                    mCategoryClassifyPrivate.get(i).num = result.datas.get(2).get(i);
                                }
                            } catch (Exception e) {
                                DebugUtil.log(e);
                            }

                            mAuthorityAdapter.notifyDataSetChanged();
                            mClassifyAdapter.notifyDataSetChanged();
                        }
                    });
                }
            }
        });
    }

    //清空作品列表及各项计数
    private void clearMap() {
        mWorks.clear();
        for (int i = 0; i < mCategoryAuthorities.size(); i++) {
            mCategoryAuthorities.get(i).num = 0;
            mCategoryAuthorities.get(i).flag = false;
        }
        for (int i = 0; i < mCategoryClassifyAll.size(); i++) {
            mCategoryClassifyAll.get(i).num = 0;
            mCategoryClassifyAll.get(i).flag = false;
        }
        for (int i = 0; i < mCategoryClassifyPrivate.size(); i++) {
            mCategoryClassifyPrivate.get(i).num = 0;
            mCategoryClassifyPrivate.get(i).flag = false;
        }
        for (int i = 0; i < mCategoryClassifyPublic.size(); i++) {
            mCategoryClassifyPublic.get(i).num = 0;
            mCategoryClassifyPublic.get(i).flag = false;
        }
    }

    private void requestWorkList() {
        // Sends whatever postMap currently holds, so callers must run changePostMap (and
        // saveTempData when filters change) first.
        NetworkUtil.post("https://api.service.example/api/p/work/p/getAllList", (new Gson()).toJson(postMap),
                new NetworkCallBack<Result<List<WorkBrief>>>() {
                    @Override
                    public void onAfterExecute() {
                        super.onAfterExecute();
                        // Turns the refresh spinner on from the UI thread; the success and failure
                        // branches turn it off again.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                swipeRefreshLayout.setRefreshing(true);
                            }
                        });
                    }

                    @Override
                    public void onSuccess(final Result<List<WorkBrief>> result) {
                        if (result.isSuccess()) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The list is replaced when the filters changed, when page 1
                                    // is loaded or when dataChange is set; otherwise the new page
                                    // is appended to what is already shown.
                                    if (isConditionChanged() || dataChange) {
                                        mWorks.clear();
                                        dataChange = false;
                                    }
                                    // Size before adding; if nothing was added on a page beyond
                                    // the first with unchanged filters, the adapter is told the
                                    // end of the list has been reached.
                                    int i = mWorks.size();
                                    mWorks.addAll(result.datas);
                                    if (i == mWorks.size() && !isConditionChanged()) {
                                        //没数据了
                                        mAdapter.workLoadFinish(true);
                                    } else {
                                        mAdapter.workLoadFinish(false);
                                        // A non-empty page, or any first-page load even if empty,
                                        // clears the finished flag so the adapter can ask for
                                        // more.
                                        mAdapter.setWorks(mWorks);
                                    }
                                    mAdapter.notifyDataSetChanged();
                                    swipeRefreshLayout.setRefreshing(false);
                                }
                            });
                        }
                    }

                    @Override
                    public void onFailure(String errMsg) {
                        // Only stops the spinner; mWorks and the grid keep their previous
                        // contents.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                swipeRefreshLayout.setRefreshing(false);
                            }
                        });
                    }

                    @Override
                    public void onError(String json) {
                        super.onError(json);
                    }
                }
        );
    }

    /**
     * Builds a fresh WorkAdapter over the same mWorks and gives both dropdown adapters their
     * default lists. This only happens once rvWorks and mAdapter exist, which means after
     * initWidget.
     */
    private void bindWorks() {
        if (rvWorks != null && mAdapter != null) {
            mAdapter = new WorkAdapter(WorkManageActivity.this, mWorks);
            rvWorks.setAdapter(mAdapter);
            if (lvAuthority != null && mAuthorityAdapter != null) {
                mAuthorityAdapter.setWorks(mCategoryAuthorities);
            }
            if (lvClassify != null && mClassifyAdapter != null) {
                mClassifyAdapter.setWorks(mCategoryClassifyAll);
            }
        }
    }

    /**
     * 从PC端上传作品
     */
    private void showUploadFromPCActivity() {
        // With camera permission, the QR scanner opens under request code 40, whose result is
        // handled in onActivityResult. Without it, the permission is requested under code 12, and
        // onRequestPermissionsResult calls this method again once it is granted.
        if (PermissionUtil.check(this, Manifest.permission.CAMERA)) {
            //有相机权限，去扫码
            Intent intent = new Intent(WorkManageActivity.this, CaptureActivity.class);
            startActivityForResult(intent, 40);
        } else {
            PermissionUtil.request(this, Manifest.permission.CAMERA, 12);
        }
    }

    /**
     * 上传二维码给服务器
     *
     * @param result 二维码信息
     */
    private void requestCreateWorkOnPC(String result) {
        // Pairs the scanned code with the user's login token; the server's success flag decides
        // between opening the PC-creation screen and showing an error toast.
        Map<String, String> args = new HashMap<>();
        args.put("auth_token", result);
        args.put("login_token", MyApplication.getToken());

        NetworkUtil.post("https://api.service.example/api/p/user/scan/createWork", args, new NetworkCallBack<Result<Object>>() {
                    @Override
                    public void onSuccess(Result<Object> result) {
                        if (result.isSuccess()) {
                            CreateWorkOnPCActivity.start(WorkManageActivity.this);
                        } else {
                            ToastUtil.show("二维码错误");
                        }
                    }

                    @Override
                    public void onError(String json) {
                        // Error responses give the same toast as a rejected code, so the user sees
                        // one message for both.
                        ToastUtil.show("二维码错误");
                    }
                }
        );
    }

    /**
     * 当权限请求已经完成
     *
     * @param requestCode  请求码
     * @param permissions  权限列表
     * @param grantResults 结果列表
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[],
                                           @NonNull int[] grantResults) {
        switch (requestCode) {
            case 12: { //请求相机权限  因为扫一扫中用到相机
                // An empty grantResults array, which can happen when the request is interrupted,
                // is treated as denied.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    showUploadFromPCActivity();//相机可用
                } else {
                    ToastUtil.show("未获取照相机权限，无法扫描二维码");
                }
                break;
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK are dropped entirely, including the call to super for
        // unhandled request codes.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 40: { //扫二维码返回
                    if (data != null) {
                        // The scanner returns its text inside a nested Bundle under "result"; if
                        // the intent or that bundle is null, nothing is sent.
                        Bundle bundle = data.getBundleExtra("result");
                        if (bundle != null) {
                            String result = bundle.getString("result");
                            requestCreateWorkOnPC(result);
                        }
                    }
                    break;
                }

                case 80:
                    // Any screen returning code 80 reloads the list with the current postMap, and
                    // the set flag makes that response replace mWorks even on a later page.
                    dataChange = true;
                    requestWorkList();
                    break;

                default:
                    super.onActivityResult(requestCode, resultCode, data);
                    break;
            }
        }
    }

    @Override
    public boolean handleEvent(int event, Bundle data) {
        switch (event) {
            // Event 160 shows the refresh spinner through autoRefresh, just as onResume does.
            case 160:
                autoRefresh();
                break;

            case 180: {
                // Event 180 with "Addpage" set to 1 loads the next page with the current filters;
                // any other value is ignored.
                int NeedUpdate = data.getInt("Addpage", 0);
                if (NeedUpdate == 1) {
                    pageNum = pageNum + 1;
                    saveTempData();
                    changePostMap();
                    requestWorkList();
                }
                break;
            }

            // Event 173 is an authority pick. It resets category and sort, clears the category and
            // sort labels, and shows the name on the authority label, or "权限" for "全部".
            case 173: {
                String authroityName = data.getString("name");
                if (!authroityName.equals("全部")) {
                    tvAuthority.setText(authroityName);
                } else {
                    tvAuthority.setText("权限");
                }
                tvClassify.setText("分类");
                tvSort.setText("默认排序");
                saveTempData();
                // The "num" value 1, 2 or 3 becomes the authority filter and also chooses the
                // matching all, public or private category list for the classify dropdown.
                typeAuthority = data.getInt("num", 1);
                typeCategory = 0;
                typeSort = 1;
                pageNum = 1;
                changePostMap();
                requestWorkList();
                // Read without a default, so a missing "num" gives 0; no branch matches and the
                // classify adapter keeps its current list.
                if (data.getInt("num") == 1) {
                    mClassifyAdapter.setWorks(mCategoryClassifyAll);
                } else if (data.getInt("num") == 2) {
                    GetUserActionUtil.getUserAction("【作品管理】点击公开");
                    mClassifyAdapter.setWorks(mCategoryClassifyPublic);
                } else if (data.getInt("num") == 3) {
                    GetUserActionUtil.getUserAction("【作品管理】点击非公开");
                    mClassifyAdapter.setWorks(mCategoryClassifyPrivate);
                }
                mClassifyAdapter.notifyDataSetChanged();
                lvAuthority.setVisibility(View.GONE);
                viewTransparent.setVisibility(View.GONE);
                createTimeSort.setTextColor(getResources().getColor(R.color.textGrey));
                watchNumSort.setTextColor(getResources().getColor(R.color.textGrey));
                shareNumSort.setTextColor(getResources().getColor(R.color.textGrey));
                break;
            }

            // Event 174 is a category pick. It keeps authority and sort, moves back to page 1 and
            // uses "num" as the category id, where 0 is the "全部" entry.
            case 174: {
                String CatagoryName = data.getString("name");
                if (!CatagoryName.equals("全部")) {
                    tvClassify.setText(CatagoryName);
                } else {
                    tvClassify.setText("分类");
                }
                saveTempData();
                typeCategory = data.getInt("num", 0);
                pageNum = 1;
                changePostMap();
                requestWorkList();
                lvClassify.setVisibility(View.GONE);
                viewTransparent.setVisibility(View.GONE);
                createTimeSort.setTextColor(getResources().getColor(R.color.textGrey));
                watchNumSort.setTextColor(getResources().getColor(R.color.textGrey));
                shareNumSort.setTextColor(getResources().getColor(R.color.textGrey));
                break;
            }

            case 130: {
                // Event 130 only redraws the grid from the existing mWorks without requesting
                // anything.
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
                break;
            }

            // Event 170 opens the detail screen for the work and user ids in the bundle; a null
            // bundle is ignored.
            case 170: {
                if (data != null) {
                    int userId = data.getInt("UserId");
                    int workId = data.getInt("WorkId");
                    WorkDetailsActivity.start(this, userId, workId);
                }
                break;
            }

            default:
                return false;
        }
        return true;
    }

    //加载数据
    public void autoRefresh() {
        DebugUtil.log("WorkManageActivity：autoRefresh");


        //通过反射显示正在刷新
        try {
            Field mCircleViewField = SwipeRefreshLayout.class.getDeclaredField("mCircleView");
            mCircleViewField.setAccessible(true);
            View circleView = (View) mCircleViewField.get(swipeRefreshLayout);
            circleView.setVisibility(View.VISIBLE);

            Method setRefreshingMethod = SwipeRefreshLayout.class.getDeclaredMethod(
                    "setRefreshing", boolean.class, boolean.class);
            setRefreshingMethod.setAccessible(true);
            setRefreshingMethod.invoke(swipeRefreshLayout, true, true);

        } catch (Exception e) {
            DebugUtil.log(e);
        }
    }

    /**
     * A GridLayoutManager that reports no support for predictive item animations; the constructors
     * just pass their arguments to the matching GridLayoutManager constructors.
     */
    private static class NpaGridLayoutManager extends GridLayoutManager {
        /**
         * 关闭预测动画的GridLayoutManager
         */
        @Override
        public boolean supportsPredictiveItemAnimations() {
            return false;
        }

        public NpaGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr,
                                    int defStyleRes) {
            super(context, attrs, defStyleAttr, defStyleRes);
        }

        public NpaGridLayoutManager(Context context, int spanCount) {
            super(context, spanCount);
        }

        public NpaGridLayoutManager(Context context, int spanCount, int orientation,
                                    boolean reverseLayout) {
            super(context, spanCount, orientation, reverseLayout);
        }
    }
}
