/*
 * Lets the user manage a list of at most five evaluation setting items from the Evaluation API:
 * adding, renaming, deleting and reordering them by drag. mSettingItems mirrors the rows in
 * mAdapter position for position. Every add, edit or delete ends by calling getItemData, which
 * refetches the full list and rebuilds both collections. A drag reorders both collections in place
 * and immediately posts the resulting id sequence to the server. Each row's holder opens a bottom
 * menu on tap and plays a vibration and shrink animation on long press.
 */
package com.selmetia.selmetia.app.workbench.evaluate;

import android.content.Context;
import android.os.Vibrator;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selmetia.selmetia.R;
import com.selmetia.selmetia.api.API;
import com.selmetia.selmetia.api.observer.APIObserver;
import com.selmetia.selmetia.api.server.Evaluation;
import com.selmetia.selmetia.app.common.TextEditorActivity;
import com.selmetia.selmetia.app.common.TextEditorActivity$Parcel;
import com.selmetia.selmetia.base.activity.SelmeTiaActivity;
import com.selmetia.selmetia.common.dialog.CommonBottomListDialog;
import com.selmetia.selmetia.common.dialog.CommonDialog;
import com.selmetia.selmetia.common.view.recyler.adapter.CommonRecyclerAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;

import org.dranetix.openid.a;

import android.text.Editable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class EvaluationItemConfigActivity extends SelmeTiaActivity {

    public RecyclerView mRvItemConfig;
    public TextView mTvItemAdd;
    public CommonRecyclerAdapter mAdapter;

    /**
     * Kept in the same order as the adapter rows, because onMove indexes it with adapter
     * positions; its size is also what the five-item cap and the one-item minimum are checked
     * against.
     */
    public final ArrayList<Evaluation.EvaluationSettingItem> mSettingItems = new ArrayList<>();

    @Override
    public void bindView() {
        mRvItemConfig = findViewById(R.id.rv_item_config);
        mTvItemAdd = findViewById(R.id.tv_item_add);
        mTvItemAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cap is checked against the last fetched list, so the editor is not opened
                // once five items are loaded; getItemData recolors the add button at the same
                // threshold.
                if (mSettingItems.size() >= 5) {
                    a.show("评论条目最多不能超过5条");
                    return;
                }
                TextEditorActivity.start(EvaluationItemConfigActivity.this,
                        new TextEditorActivity$Parcel(null, null, null) {
                            @Override
                            public CharSequence title() {
                                return "添加评论条目";
                            }
                            @Override
                            public String commit(Editable text) {
                                // Empty input returns the message string; otherwise the add
                                // request is started and null is returned without waiting for the
                                // response.
                                if (TextUtils.isEmpty(text.toString())) {
                                    return "名称不能为空";
                                } else {
                                    API.ask(Evaluation.class)
                                            .addSettingItem(text.toString())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(new APIObserver() {
                                                @Override
                                                public void onSuccess(Object response) {
                                                    a.show("添加成功");
                                                    // Reloads the whole list rather than inserting
                                                    // locally, so the new row carries the id returned by
                                                    // getSettingItemList before it can take part in
                                                    // reordering.
                                                    getItemData();
                                                }
                                            });
                                    return null;
                                }
                            }
                            @Override
                            public CharSequence hint() {
                                return "请输入评价条目名称";
                            }
                            @Override
                            public String notice() {
                                return "* 名称最多不能超过5个字符";
                            }
                            @Override
                            public int limit() {
                                return 5;
                            }
                        });
            }
        });
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_evaluation_item_config;
    }

    @Override
    public void initViewBeforeDataIntent() {
        mAdapter = new CommonRecyclerAdapter(this);
        mRvItemConfig.setLayoutManager(new LinearLayoutManager(this));
        mRvItemConfig.setAdapter(mAdapter);
        // Dragging is allowed only up and down, and swipe directions are 0; with the callback's
        // default settings a drag starts on long press.
        ItemTouchHelper touchHelper = new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0) {
            @Override
            public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
                // onMove runs each time the dragged row passes another row, so one long drag
                // produces several moves and several sequence requests.
                int fromPosition = viewHolder.getAdapterPosition();
                int toPosition = target.getAdapterPosition();
                mAdapter.move(fromPosition, toPosition);
                // Removing and then re-inserting moves a single element: with [A, B, C], moving 0
                // to 2 removes A to leave [B, C], then inserts it at index 2 for [B, C, A].
                mSettingItems.add(toPosition, mSettingItems.remove(fromPosition));
                // The full order is sent after every single step, with each id converted to a
                // string and the list stored under the "ids" key.
                ArrayList<String> ids = new ArrayList<>();
                for (Evaluation.EvaluationSettingItem item : mSettingItems) {
                    ids.add(String.valueOf(item.id));
                }
                Evaluation evaluation = API.ask(Evaluation.class);
                HashMap<String, Object> params = new HashMap<>();
                params.put("ids", ids);
                evaluation
                        .saveSettingItemSequence(params)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new APIObserver() {
                            // The response is ignored, because the local order was already changed
                            // before the request was sent.
                            @Override
                            public void onSuccess(Object response) {
                            }
                        });
                // Returning true tells ItemTouchHelper the move was applied, so the dragged view
                // continues from its new position.
                return true;
            }
            @Override
            public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {

            }
        });
        touchHelper.attachToRecyclerView(mRvItemConfig);
    }

    @Override
    public void initBaseData() {
        // getItemData's callback writes into mAdapter, so it relies on the adapter created in
        // initViewBeforeDataIntent.
        getItemData();
    }

    public void getItemData() {
        API.ask(Evaluation.class)
                .getSettingItemList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new APIObserver<List<Evaluation.EvaluationSettingItem>>() {
                    @Override
                    public void onSuccess(List<Evaluation.EvaluationSettingItem> response) {
                        // Clearing before adding replaces the list instead of appending to it, so
                        // repeated reloads after add, edit or delete do not duplicate items.
                        mSettingItems.clear();
                        mSettingItems.addAll(response);
                        mAdapter.clear()
                                .add(mSettingItems, ItemConfigHolder.class);
                        // The add button gets one of two colors depending on whether the five-item
                        // cap has been reached.
                        mTvItemAdd.setBackgroundColor(mSettingItems.size() >= 5 ? 0xFFFAC6C7 : 0xFFF47175);
                    }
                });
    }

    /**
     * Declared as an inner rather than static class because its handlers use the activity's
     * getSupportFragmentManager, getItemData and mSettingItems.
     */
    public class ItemConfigHolder extends CommonRecyclerAdapter.Holder<Evaluation.EvaluationSettingItem> implements View.OnClickListener, View.OnLongClickListener {

        private TextView mTvItemName;
        private TextView mTvItemEvaluationCount;

        public ItemConfigHolder(ViewGroup viewGroup) {
            super(viewGroup, R.layout.item_evaluation_item_config);
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        @Override
        public void bindData(int position, Evaluation.EvaluationSettingItem data) {
            mTvItemName.setText(data.name);
            // Shows the number of entries in the item's scores list.
            mTvItemEvaluationCount.setText(String.format("%d条评价", data.scores.size()));
        }

        @Override
        public void bindView(View view) {
            super.bindView(view);
            mTvItemName = view.findViewById(R.id.tv_item_name);
            mTvItemEvaluationCount = view.findViewById(R.id.tv_item_evaluation_count);
        }

        @Override
        public void onClick(View v) {
            // Copies the bound item into a local so the menu and editor callbacks keep acting on
            // the tapped item, even if the holder is rebound to another row while they are open.
            Evaluation.EvaluationSettingItem data = this.data;
            CommonBottomListDialog.Companion.show(getSupportFragmentManager(), new CommonBottomListDialog.Parcel(new String[]{"编辑", "删除"}) {
                @Override
                public void onClick(int which) {
                    // which is the index into the options array: 0 opens the editor and 1 attempts
                    // deletion.
                    switch (which) {
                        case 0:
                            TextEditorActivity.start(EvaluationItemConfigActivity.this,
                                    new TextEditorActivity$Parcel(null, null, null) {
                                        @Override
                                        public CharSequence title() {
                                            return "添加评论条目";
                                        }
                                        @Override
                                        public String commit(Editable text) {
                                            if (TextUtils.isEmpty(text.toString())) {
                                                return "名称不能为空";
                                            } else {
                                                API.ask(Evaluation.class)
                                                        .modifySettingItem(data.id, text.toString())
                                                        .observeOn(AndroidSchedulers.mainThread())
                                                        .subscribe(new APIObserver() {
                                                            @Override
                                                            public void onSuccess(Object response) {
                                                                a.show("编辑成功");
                                                                getItemData();
                                                            }
                                                        });
                                                return null;
                                            }
                                        }
                                        @Override
                                        public CharSequence hint() {
                                            return "请输入评价条目名称";
                                        }
                                        @Override
                                        public CharSequence text() {
                                            // Prefills the editor with the current name, so the
                                            // user edits the name instead of retyping it.
                                            return data.name;
                                        }
                                        @Override
                                        public String notice() {
                                            return "* 名称最多不能超过5个字符";
                                        }
                                        @Override
                                        public int limit() {
                                            return 5;
                                        }
                                    });
                            break;
                        case 1:
                            // Deletion is refused while one item or fewer is loaded, so this
                            // screen keeps at least one item.
                            if (mSettingItems.size() <= 1) {
                                a.show("至少保留1条评论条目");
                            } else {
                                CommonDialog.show(getSupportFragmentManager(), new CommonDialog.Parcel("是否确认删除该评论条目?") {
                                    @Override
                                    public void onPositive() {
                                        API.ask(Evaluation.class)
                                                .deleteSettingItem(data.id)
                                                .observeOn(AndroidSchedulers.mainThread())
                                                .subscribe(new APIObserver() {
                                                    @Override
                                                    public void onSuccess(Object response) {
                                                        a.show("删除成功");
                                                        getItemData();
                                                    }
                                                });
                                    }
                                });
                            }
                            break;
                    }
                }
            });
        }

        @Override
        public boolean onLongClick(View view) {
            // Long-press feedback: a 100 ms vibration, then the row shrinks to 90% over 120 ms and
            // springs back to full size over another 120 ms.
            Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(100);
            view.animate()
                    .scaleX(0.9f)
                    .scaleY(0.9f)
                    .setInterpolator(new OvershootInterpolator())
                    .setDuration(120)
                    .withEndAction(new Runnable() {
                        @Override
                        public void run() {
                            view.animate()
                                    .scaleX(1f)
                                    .scaleY(1f)
                                    .setInterpolator(new OvershootInterpolator())
                                    .setDuration(120)
                                    .start();
                        }
                    })
                    .start();
            // Returning true consumes the long press, so onClick's menu is not also opened.
            return true;
        }
    }
}
