/*
 * Edits one questionnaire: a Survey.SurveyBean arrives through DataIntent, its title and
 * description fill the header, and its questions fill a RecyclerView whose adapter becomes the
 * working copy of the question list. The row actions copy, move and delete entries in that
 * adapter. The add flow appends entries to it, and the title editor writes back into the same
 * bean. Saving serialises the adapter's questions into the bean's content JSON and then calls
 * either the add or the modify endpoint, depending on whether the bean already has an id. Preview
 * and delete both rely on that id: preview saves first to obtain it, and delete refuses a survey
 * without one.
 */
package com.selmetia.selmetia.app.workbench.series.questionnaire;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.os.BundleCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentManager$1;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.hjq.toast.Toaster;
import com.selmetia.selmetia.R;
import com.selmetia.selmetia.api.API;
import com.selmetia.selmetia.api.bean.SurveyContentBean;
import com.selmetia.selmetia.api.observer.APIObserver;
import com.selmetia.selmetia.api.server.Survey;
import com.selmetia.selmetia.app.team.TeamAccountEditActivity$10;
import com.selmetia.selmetia.base.activity.SelmeTiaActivity;
import com.selmetia.selmetia.base.activity.SelmeTiaConstantActivity;
import com.selmetia.selmetia.common.dialog.CommonDialog;
import com.selmetia.selmetia.common.view.recyler.adapter.CommonRecyclerAdapter;
import com.selmetia.selmetia.pages.message.kll.MarketClearCallback;
import com.selmetia.selmetia.pages.series.questionnaire.dialog.QuestionnaireInputTypeDialog;
import com.selmetia.selmetia.tools.builtin.user.BuiltinUserWechatAppTool;
import com.selmetia.selmetia.utils.builtin.abs.Callback;
import com.selmetia.selmetia.view.PBTextView;

import component.ui.widget.toolbar.ToolbarView;
import component.ui.widget.toolbar.ToolbarView$Menu;
import component.utilities.android.DataIntent;
import component.utilities.android.DisplayUtils;
import component.utilities.log.LogUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.HashMap;
import java.util.Locale;

import org.dranetix.openid.a;
import component.ui.widget.toolbar.ToolbarView$Menu;

public class QuestionnaireItemManageActivity extends SelmeTiaActivity implements DataIntent.Listener {
    public TextView mTvTitle;
    public TextView mTvDesc;
    public LinearLayout mLlQuestionDesc;
    public RecyclerView mRvQuestions;
    public LinearLayout mLlAdd;
    public LinearLayout mLlPreview;
    public LinearLayout mLlDel;
    public View mLlAddQuestion;

    /**
     * The question list shown on screen. saveSurvey reads its data back as the questions to store,
     * so edits made only to the adapter are persisted.
     */
    public CommonRecyclerAdapter mAdapter;
    /**
     * The single bean that every screen action edits in place. It is null until onDataReceived
     * runs, so the click and save paths assume data has already arrived.
     */
    public Survey.SurveyBean mSurveyInfo;

    @Override
    public final String getActivityTitle() {
        return "自定义问卷";
    }

    @Override
    public final int getLayoutRes() {
        return R.layout.activity_series_questionnaire_item_manager;
    }

    @Override
    public final void bindView() {
        mTvTitle = findViewById(R.id.tv_title);
        mTvDesc = findViewById(R.id.tv_desc);
        mLlQuestionDesc = findViewById(R.id.ll_question_desc);
        mRvQuestions = findViewById(R.id.rv_questions);
        mLlAdd = findViewById(R.id.ll_add);
        mLlPreview = findViewById(R.id.ll_preview);
        mLlDel = findViewById(R.id.ll_del);
        mLlAddQuestion = findViewById(R.id.ll_add_question);
        mLlQuestionDesc.setOnClickListener(this::onViewClicked);
        mLlAdd.setOnClickListener(this::onViewClicked);
        mLlPreview.setOnClickListener(this::onViewClicked);
        mLlDel.setOnClickListener(this::onViewClicked);
        mLlAddQuestion.setOnClickListener(this::onViewClicked);
    }

    @Override
    public final void initViewBeforeDataIntent() {
        Toaster.fitNavBottom(this.findViewById(android.R.id.content));
        this.getOnBackPressedDispatcher().addCallback(this, new FragmentManager$1(this, (byte) 14));
        // The adapter is created here, before any data arrives, because onDataReceived calls
        // mAdapter.clear() and would fail if the adapter were still null.
        mAdapter = new CommonRecyclerAdapter(this);
        mRvQuestions.setLayoutManager(new LinearLayoutManager(this));
        mRvQuestions.setAdapter(mAdapter);
    }

    @Override
    public final void onDataReceived(Object data) {
        // Clearing before adding keeps the list from doubling if data is delivered again.
        // onQuestionChanged then shows the empty-state add button only when no questions came in.
        mSurveyInfo = (Survey.SurveyBean) data;
        mTvTitle.setText(mSurveyInfo.title);
        mTvDesc.setText(mSurveyInfo.desc);
        mAdapter.clear().add(mSurveyInfo.getQuestions(), QuestionItemHolder.class);
        onQuestionChanged();
    }

    @Override
    public final void onCreateOptionsMenu(@NonNull ToolbarView$Menu menu) {
        super.onCreateOptionsMenu(menu);
        menu.right(SelmeTiaConstantActivity.OPTION_ITEM_1, "保存");
    }

    @Override
    public final void onOptionsItemSelected(int optionId) {
        super.onOptionsItemSelected(optionId);
        if (optionId == SelmeTiaConstantActivity.OPTION_ITEM_1) {
            // A null callback makes a successful save close the screen instead of handing back the
            // new id.
            saveSurvey(null);
        }
    }

    /**
     * Rebuilds the content JSON from the adapter on every call. The title and description come
     * from the bean, and the questions come from the adapter with their guids refreshed before
     * serialising.
     */
    public final void saveSurvey(Callback callback) {
        SurveyContentBean sc = new SurveyContentBean(mSurveyInfo.title, mSurveyInfo.desc);
        sc.questions = mAdapter.getData();
        sc.refreshQuestionGuid();
        mSurveyInfo.setContent(new Gson().toJson(sc));
        String jsonData = new Gson().toJson(mSurveyInfo);
        LogUtils.json(jsonData);
        // The empty check runs after setContent, so the bean's content has already been rewritten
        // even when the save is refused here.
        if (mSurveyInfo.getQuestions().isEmpty()) {
            a.show("未设置题目，无法保存");
            return;
        }

        Observable<Survey.SaveSurveyResult> observable;
        // The id picks the endpoint. With id 0, a new survey, addSurvey is called without a
        // question_id. With id 12, modifySurvey receives question_id 12 along with the same title,
        // desc and content fields.
        if (mSurveyInfo.id > 0) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("question_id", mSurveyInfo.id);
            map.put("title", mSurveyInfo.title);
            map.put("desc", mSurveyInfo.desc);
            map.put("content", mSurveyInfo.getContentStr());
            observable = API.ask(Survey.class).modifySurvey(map).observeOn(AndroidSchedulers.mainThread());
        } else {
            HashMap<String, Object> map = new HashMap<>();
            map.put("title", mSurveyInfo.title);
            map.put("desc", mSurveyInfo.desc);
            map.put("content", mSurveyInfo.getContentStr());
            observable = API.ask(Survey.class).addSurvey(map).observeOn(AndroidSchedulers.mainThread());
        }

        observable.subscribe(new APIObserver<Survey.SaveSurveyResult>() {
            @Override
            public final void onSuccess(@NonNull Survey.SaveSurveyResult response) {
                a.show("保存成功");
                // The preview flow passes a callback so the activity stays open and can use the
                // returned id. A plain save passes null and finishes.
                if (callback != null) {
                    callback.run(response.id);
                } else {
                    finish();
                }
            }
        });
    }

    /**
     * The placeholder add button is visible only at zero questions. Every path that changes the
     * adapter's size calls this method to keep that rule.
     */
    public final void onQuestionChanged() {
        mLlAddQuestion.setVisibility(mAdapter.getDataCount() == 0 ? View.VISIBLE : View.GONE);
    }

    public final void onViewClicked(@NonNull View view) {
        int id = view.getId();
        if (id == R.id.ll_question_desc) {
            // The listener hands the editor the live bean and copies the edited title and
            // description straight back into it and into the header views.
            startActivity(DataIntent.post(this, QuestionnaireTitleEditorActivity.class, new QuestionnaireTitleEditorActivity$Listener() {
                @Override
                public Survey.SurveyBean getInfo() {
                    return mSurveyInfo;
                }

                @Override
                public void OnConfigChanged(String title, String desc) {
                    mSurveyInfo.title = title;
                    mSurveyInfo.desc = desc;
                    mTvTitle.setText(title);
                    mTvDesc.setText(mSurveyInfo.desc);
                }
            }));
        } else if (id == R.id.ll_add_question || id == R.id.ll_add) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            QuestionnaireInputTypeDialog dl = new QuestionnaireInputTypeDialog();
            // The selected input type's bean is passed to the item editor wrapped in AddQuestion,
            // so a confirmed edit is appended to the list.
            DataIntent.post(dl, new QuestionnaireInputTypeDialog.Parcel(bean ->
                    startActivity(DataIntent.post(this, QuestionnaireItemEditorActivity.class, new AddQuestion(bean)))));
            dl.show(fragmentManager, "");
        } else if (id == R.id.ll_preview) {
            CommonDialog.show(getSupportFragmentManager(), new CommonDialog.Parcel("当前尚未保存，是保存后预览？") {
                @Override
                public final void onPositive() {
                    // Preview needs a saved survey. The returned id is stored on the bean, so
                    // later saves take the modify path instead of creating a second survey.
                    saveSurvey(rt -> {
                        mSurveyInfo.id = (Integer) rt;
                        BuiltinUserWechatAppTool.smartOpenBySetting(QuestionnaireItemManageActivity.this, (res) -> BundleCompat.questionPreview(mSurveyInfo.id, (Boolean) res));
                    });
                }
            });
        } else if (id == R.id.ll_del) {
            // Only a survey that already has a server id can be deleted. Before the confirmation
            // dialog, the server is asked whether the survey is in use, and the answer decides
            // which warning text the dialog shows.
            if (mSurveyInfo.id > 0) {
                API.ask(Survey.class).checkSurveyInuse(mSurveyInfo.id)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new APIObserver<Survey.SurveyChecker>() {
                            @Override
                            public final void onSuccess(@NonNull Survey.SurveyChecker response) {
                                CommonDialog.show(getSupportFragmentManager(), new CommonDialog.Parcel(response.inuse ? "当前问卷正在使用中，删除后将自动关闭「问卷功能」，是否删除？" : "是否确认删除该问卷") {
                                    @Override
                                    public final void onPositive() {
                                        API.ask(Survey.class).deleteSurvey(mSurveyInfo.id)
                                                .observeOn(AndroidSchedulers.mainThread())
                                                .subscribe(new TeamAccountEditActivity$10(this, (byte) 15));
                                    }
                                });
                            }
                        });
            } else {
                a.show("新建问卷无法删除");
            }
        }
    }

    /**
     * Callback for a newly created question: it appends the item, refreshes the empty state and
     * scrolls to the end.
     */
    public final class AddQuestion extends QuestionnaireItemEditorActivity.Listener {

        public AddQuestion(SurveyContentBean.QuestionsBean bean) {
            super(bean);
        }

        @Override
        public final void onItemChanged(SurveyContentBean.QuestionsBean info) {
            mAdapter.add(QuestionItemHolder.class, info);
            mAdapter.notifyDataSetChanged();
            onQuestionChanged();
            // Scrolls to the appended item. With 3 questions before the add, the list holds 4
            // afterwards and this scrolls to index 3.
            mRvQuestions.smoothScrollToPosition(mAdapter.mItems.size() - 1);
        }
    }

    /**
     * One question row. A tap on the row opens the item editor, and a tap on the more button opens
     * a popup with copy, move up, move down and delete.
     */
    public class QuestionItemHolder extends CommonRecyclerAdapter.Holder<SurveyContentBean.QuestionsBean> implements View.OnClickListener {
        private TextView mTvOrder;
        private TextView mTvQuestionTitle;
        private PBTextView mTvMore;

        public QuestionItemHolder(ViewGroup container) {
            super(container, R.layout.item_series_question);
            itemView.setOnClickListener(this);
            // This line works only if the super constructor has already called bindView. The view
            // fields have no initialisers, so values assigned there survive; adding "= null" to
            // them would wipe them after super returns.
            mTvMore.setOnClickListener(this);
        }

        @Override
        public void bindView(@NonNull View holder) {
            super.bindView(holder);
            mTvOrder = holder.findViewById(R.id.tv_order);
            mTvQuestionTitle = holder.findViewById(R.id.tv_question_title);
            mTvMore = holder.findViewById(R.id.tv_more);
        }

        @Override
        public void bindData(int position, SurveyContentBean.QuestionsBean contacts) {
            // Numbers the row from its live adapter position, so position 0 shows "1. ". Moves
            // refresh the affected rows so the numbers stay in sequence.
            mTvOrder.setText(String.format(Locale.getDefault(), "%d. ", getAdapterPosition() + 1));
            mTvQuestionTitle.setText(contacts.subject.content);
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.tv_more) {
                // The position is captured once when the popup opens. Every menu action below acts
                // on this captured index.
                int position = getAdapterPosition();
                View contentView = LayoutInflater.from(QuestionnaireItemManageActivity.this).inflate(R.layout.layout_survey_more, null);
                // Measuring unconstrained gives the popup's height before it is shown. The
                // placement above the anchor needs that height.
                contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                PopupWindow pw = new PopupWindow(contentView, DisplayUtils.dp2px(120), ViewGroup.LayoutParams.WRAP_CONTENT, true);
                pw.setOutsideTouchable(true);
                pw.setBackgroundDrawable(new BitmapDrawable());
                boolean isShowDown;
                int[] location = new int[2];
                v.getLocationOnScreen(location);
                // Open below the anchor when it sits in the upper half of the screen, otherwise above it
                isShowDown = location[1] < DisplayUtils.height / 2f;

                int paddingX = DisplayUtils.dp2px(16);
                // Vertical offset from the top of the screen. An anchor at y=300 with height 40
                // opens below at 20+300=320. An anchor at y=1500 with a 400-high popup opens above
                // at 20+1500-400=1120.
                int paddingY = v.getHeight() / 2 + (isShowDown ? location[1] : location[1] - contentView.getMeasuredHeight());
                pw.showAtLocation(v, Gravity.TOP | Gravity.END, paddingX, paddingY);

                ((PBTextView)contentView.findViewById(R.id.tv_up)).setTextColor(position == 0 ? Color.LTGRAY : 0xFF666666);
                ((PBTextView)contentView.findViewById(R.id.tv_up)).setIconColor(position == 0 ? Color.LTGRAY : 0xFF666666);
                // The first row cannot move up and the last row cannot move down. Those entries
                // are greyed out and disabled, and a single-item list disables both.
                contentView.findViewById(R.id.ll_up).setEnabled(position > 0);

                int lastIndex = mAdapter.getDataCount() - 1;
                ((PBTextView)contentView.findViewById(R.id.tv_down)).setTextColor(position == lastIndex ? Color.LTGRAY : 0xFF666666);
                ((PBTextView)contentView.findViewById(R.id.tv_down)).setIconColor(position == lastIndex ? Color.LTGRAY : 0xFF666666);
                contentView.findViewById(R.id.ll_down).setEnabled(position < lastIndex);

                contentView.findViewById(R.id.ll_copy).setOnClickListener(v1 -> {
                    // Inserts a deepClone of the question at the captured index. The full refresh
                    // is needed because every later row's number shifts by one.
                    mAdapter.add(position, QuestionItemHolder.class, ((SurveyContentBean.QuestionsBean) mAdapter.getData(position)).deepClone());
                    mAdapter.notifyDataSetChanged();
                    onQuestionChanged();
                    pw.dismiss();
                });
                contentView.findViewById(R.id.ll_up).setOnClickListener(view -> {
                    // Swapping with the row above changes two visible rows. For position 3, rows 2
                    // and 3 are refreshed so both show their new numbers.
                    mAdapter.move(position, position - 1);
                    mAdapter.notifyItemRangeChanged(position - 1, 2);
                    pw.dismiss();
                });
                contentView.findViewById(R.id.ll_down).setOnClickListener(view -> {
                    // The mirror of move up: for position 3, rows 3 and 4 are refreshed after the
                    // swap.
                    mAdapter.move(position, position + 1);
                    mAdapter.notifyItemRangeChanged(position, 2);
                    pw.dismiss();
                });
                contentView.findViewById(R.id.ll_del).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        // Deletion goes through a confirmation dialog built with this activity and
                        // the captured position. The popup closes immediately, whatever the
                        // answer.
                        CommonDialog.show(getSupportFragmentManager(), new MarketClearCallback(QuestionnaireItemManageActivity.this, position));
                        pw.dismiss();
                    }
                });
                return;
            } else {
                // Opens the item editor on this row's question. After an edit, only this row is
                // rebound, at its position at that moment.
                startActivity(DataIntent.post(QuestionnaireItemManageActivity.this, QuestionnaireItemEditorActivity.class, new QuestionnaireItemEditorActivity.Listener((SurveyContentBean.QuestionsBean) data) {
                    @Override
                    public void onItemChanged(SurveyContentBean.QuestionsBean info) {
                        data = info;
                        mAdapter.notifyItemChanged(getAdapterPosition());
                    }
                }));
            }
        }
    }
}
