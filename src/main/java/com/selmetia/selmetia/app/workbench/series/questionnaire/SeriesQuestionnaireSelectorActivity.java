/*
 * Lets the user pick which survey a series uses, when it is shown and the phone-auth flag, and
 * writes every choice back through the listener handed to start. start may stop at a VIP check;
 * otherwise it posts the listener to this screen, where onDataReceived copies its three current
 * values into fields. initBaseData wires the back guard, template picker, show-type screen and
 * phone switch. onResume reloads the survey list into the adapter, whose SurveyHolder rows read
 * and set the selected id.
 */
package com.selmetia.selmetia.app.workbench.series.questionnaire;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.core.math.MathUtils;
import androidx.core.os.BundleCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.hjq.toast.Toaster;
import com.selmetia.selmetia.R;
import com.selmetia.selmetia.api.API;
import com.selmetia.selmetia.api.observer.APIObserver;
import com.selmetia.selmetia.api.server.Survey;
import com.selmetia.selmetia.base.activity.SelmeTiaActivity;
import com.selmetia.selmetia.common.dialog.CommonBottomListDialog;
import com.selmetia.selmetia.common.dialog.CommonBottomListDialog.Parcel;
import com.selmetia.selmetia.common.dialog.CommonDialog;
import com.selmetia.selmetia.common.dialog.manager.CommonVipDialogManager$TeamOrCustomContent;
import com.selmetia.selmetia.common.dialog.manager.enums.Entrance;
import com.selmetia.selmetia.common.dialog.manager.enums.VipRequireType;
import com.selmetia.selmetia.common.view.recyler.adapter.CommonRecyclerAdapter;
import com.selmetia.selmetia.databinding.ActivitySeriesQuestionnaireSelectorBinding;
import com.selmetia.selmetia.pages.message.kll.MarketClearCallback;

import component.utilities.android.DataIntent;
import component.utilities.android.DataIntent;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

import org.dranetix.openid.a;

public class SeriesQuestionnaireSelectorActivity extends SelmeTiaActivity implements DataIntent.Listener {

    /**
     * Must be set by onDataReceived before the switch, a row click or a list load calls it.
     */
    public SeriesQuestionnaireSelectorActivity$Listener listener;
    /**
     * Local copy of the listener's value; 0 hides the questionnaire and blocks row selection.
     */
    public int currentShowType;
    public int currentSurveyId;
    public int currentQuestionPhoneAuth;

    /**
     * Indexed by currentShowType, so types 0, 1 and 2 map to these three labels in order.
     */
    public final String[] showType = {"不显示","支付后显示","预约后显示"};

    public CommonRecyclerAdapter adapter;

    public ActivitySeriesQuestionnaireSelectorBinding binding;

    @Override
    public String getActivityTitle() {
        return "调查问卷";
    }

    @Override
    public int getLayoutRes() {
        // This -1 pairs with getLayoutContent, which builds the view through view binding and
        // stores the binding for initBaseData and onResume.
        return -1;
    }

    @Override
    public View getLayoutContent() {
        final var binding = ActivitySeriesQuestionnaireSelectorBinding.inflate(getLayoutInflater());
        this.binding = binding;
        return binding.getRoot();
    }

    @Override
    public void initBaseData() {
        Toaster.fitNavBottom(findViewById(android.R.id.content));

        getOnBackPressedDispatcher().addCallback(
                this,
                new OnBackPressedCallback(true) {
                    @Override
                    public void handleOnBackPressed() {
                        // Back goes through when show type is 0 or the chosen id is among the
                        // loaded surveys; otherwise a dialog appears. Before the first list load
                        // the adapter is empty, so any nonzero show type shows the dialog.
                        boolean isNoneCurrentQuestion = true;
                        for (Object data : adapter.getData()) {
                            if (((Survey.SurveyBean) data).id == currentSurveyId) {
                                isNoneCurrentQuestion = false;
                                break;
                            }
                        }
                        if (currentShowType == 0 || !isNoneCurrentQuestion) {
                            // Disabling first makes the re-dispatched back event skip this
                            // callback and reach default handling instead of looping.
                            setEnabled(false);
                            getOnBackPressedDispatcher().onBackPressed();
                            return;
                        }

                        CommonDialog.show(getSupportFragmentManager(), new MarketClearCallback(SeriesQuestionnaireSelectorActivity.this));
                    }
                }
        );

        adapter = new CommonRecyclerAdapter(this);

        binding.rvSurveyList.setLayoutManager(new LinearLayoutManager(this));
        binding.rvSurveyList.setAdapter(adapter);

        // Guards the label lookup against a show type above 2. For example, type 1 shows the
        // second label and leaves the list enabled, while type 0 disables it.
        if (showType.length > currentShowType) {
            binding.tvSurveyShowType.setText(showType[currentShowType]);
            MathUtils.setEnabledStatus(binding.rvSurveyList, currentShowType != 0);
        }

        // Set before the change listener is attached at the end of this method, so the initial
        // state is not reported back.
        binding.swQuestionPhoneAuth.setChecked(currentQuestionPhoneAuth == 1);

        binding.tvAddSurvey.setOnClickListener(v -> API.ask(Survey.class).getSurveyTemplate()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new APIObserver<List<Survey.SurveyTemplate>>() {
                    @Override
                    public void onSuccess(@NonNull List<Survey.SurveyTemplate> strings) {
                        // The templates' n values become the dialog labels in the same order, so a
                        // clicked position indexes straight back into strings.
                        final int size = strings.size();
                        final var datas = new String[size];
                        for (int i = 0; i < size; i++) {
                            datas[i] = strings.get(i).n;
                        }

                        CommonBottomListDialog.show(getSupportFragmentManager(), new CommonBottomListDialog.Parcel(datas) {
                            @Override
                            public void onClick(int position) {
                                Context context = SeriesQuestionnaireSelectorActivity.this;
                                // The last entry always opens the custom editor with an empty
                                // SurveyBean. With 3 templates, positions 0 and 1 open templates
                                // and position 2 opens the editor.
                                if (position == size - 1) {
                                    context.startActivity(DataIntent.post(context, QuestionnaireTitleEditorActivity.class, new QuestionnaireTitleEditorActivity$Listener() {
                                        @Override
                                        public void OnConfigChanged(String title, String subtitle) {

                                        }

                                        @Override
                                        public Survey.SurveyBean getInfo() {
                                            return new Survey.SurveyBean();
                                        }
                                    }));
                                } else if (position < size) {
                                    // A template without a c bean opens nothing, and the click
                                    // ends here.
                                    Survey.SurveyBean survey = strings.get(position).c;
                                    if (survey == null) {
                                        a.show("模板错误，请选择自定义问卷");
                                        return;
                                    }
                                    context.startActivity(DataIntent.post(context, QuestionnaireItemManageActivity.class, survey));
                                }
                            }
                        });

                    }
                })
        );

        binding.llSurveyShowType.setOnClickListener(v -> {
            // carries this selector, which the show type screen writes its choice back to
            startActivity(DataIntent.post(this, SeriesQuestionnaireShowTypeActivity.class, new SeriesQuestionnaireSelectorActivity$4(this)));
        });

        binding.swQuestionPhoneAuth.setOnCheckedChangeListener((buttonView, isChecked) -> listener.questionPhoneAuthChanged(isChecked ? 1 : 0));

    }

    @SuppressLint("CheckResult")
    @Override
    public void onResume() {
        super.onResume();
        // Fetched again every time this screen resumes, so the list reflects the server state on
        // each return.
        API.ask(Survey.class).getSurveyList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new APIObserver<List<Survey.SurveyBean>>() {
                    @Override
                    public void onSuccess(@NonNull List<Survey.SurveyBean> list) {
                        // Because clear() returns the adapter, the fresh list replaces the old one
                        // in a single chain.
                        adapter.clear().add(list, SurveyHolder.class);
                        // With no surveys, the show type is forced back to 0 and reported, while
                        // currentSurveyId is left as it was.
                        if (list.isEmpty()) {
                            currentShowType = 0;
                            binding.tvSurveyShowType.setText(showType[currentShowType]);
                            listener.showTypeChanged(currentShowType);
                        }
                    }
                });
    }

    @Override
    public void onDataReceived(Object data) {
        // Copies the starting values once. Later changes are kept in these fields and pushed to
        // the listener, never read back from it.
        listener = (SeriesQuestionnaireSelectorActivity$Listener) data;
        currentShowType = listener.currentShowType();
        currentSurveyId = listener.currentSurveyId();
        currentQuestionPhoneAuth = listener.currentQuestionPhoneAuth();
    }

    public static void start(Context context, SeriesQuestionnaireSelectorActivity$Listener listener) {
        // The VIP check runs only for a FragmentActivity context, because it needs that activity's
        // fragment manager; when requireVip returns false the screen is not opened. Other contexts
        // go straight to posting the listener.
        if (context instanceof FragmentActivity) {
            if (!BundleCompat.requireVip(context, ((FragmentActivity)context).getSupportFragmentManager(), new CommonVipDialogManager$TeamOrCustomContent(VipRequireType.Any, (byte) 1), Entrance.Other)) {
                return;
            }
        }
        context.startActivity(DataIntent.post(context, SeriesQuestionnaireSelectorActivity.class, listener));
    }

    /**
     * Inner rather than static, so each row reads and updates the activity's currentSurveyId,
     * currentShowType, listener and adapter.
     */
    public class SurveyHolder extends CommonRecyclerAdapter.Holder<Survey.SurveyBean> {

        private ImageView mIvEdit;
        private TextView mTvSurveyName;
        private ImageView mIvCheckState;

        public SurveyHolder(ViewGroup parent) {
            super(parent, R.layout.item_question_selector);

            // mIvEdit is assigned only in bindView, so it must already have run during the
            // superclass constructor.
            mIvEdit.setOnClickListener(this::openItemManage);

            itemView.setOnClickListener(this::selectSurvey);

        }

        private void openItemManage(View view) {
            Context context = SeriesQuestionnaireSelectorActivity.this;
            context.startActivity(DataIntent.post(context, QuestionnaireItemManageActivity.class, data));
        }

        private void selectSurvey(View view) {
            // Selection is refused while the questionnaire is hidden, matching the disabled list.
            if (currentShowType == 0) {
                a.show("请先修改问卷显示设置");
                return;
            }
            final var id = data.id;
            SeriesQuestionnaireSelectorActivity.this.currentSurveyId = id;
            listener.surveyIdChanged(id);

            // Rebinds every row so the previous choice loses its highlight and the new one gains
            // it.
            adapter.notifyDataSetChanged();
        }

        public void bindData(int position, Survey.SurveyBean data) {
            mTvSurveyName.setText(data.title);
            // The selected row gets the first ARGB color and a visible check; other rows get the
            // second color and INVISIBLE, which keeps the icon's space so rows stay aligned.
            mTvSurveyName.setTextColor(data.id == currentSurveyId ? 0xfff47175 : 0xff333333);
            mIvCheckState.setVisibility(data.id == currentSurveyId ? View.VISIBLE : View.INVISIBLE);
        }

        @Override
        public void bindView(@NonNull View itemView) {
            super.bindView(itemView);
            // Looks up the row views once per holder, so bindData only sets values.
            mTvSurveyName = (TextView) itemView.findViewById(R.id.tv_survey_name);
            mIvCheckState = (ImageView) itemView.findViewById(R.id.iv_check_state);
            mIvEdit = (ImageView) itemView.findViewById(R.id.iv_edit);
        }

    }
}
