/*
 * Edits one questionnaire question that arrives as a Listener through DataIntent: onDataReceived
 * reads the question's type and shows the matching inputs, and for choice and dropdown questions
 * it loads the options into a RecyclerView. Each option row writes its typed label and its
 * required flag straight back into its own OptionBean through a text watcher and a checkbox
 * listener. The save menu item copies the title, description, required flag and adapter options
 * into the question bean, checks that every non-OTHER option has a label and a value, then passes
 * the bean to Listener.onItemChanged and closes. A back press closes the screen without calling
 * the listener.
 */
package com.selmetia.selmetia.app.workbench.series.questionnaire;

import android.annotation.SuppressLint;
import android.text.Editable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.core.math.MathUtils;
import androidx.core.view.NestedScrollingParentHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.tracing.Trace;

import com.blankj.utilcode.util.KeyboardUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.selmetia.selmetia.R;
import com.selmetia.selmetia.api.bean.SurveyContentBean;
import com.selmetia.selmetia.api.bean.SurveyQuestionType;
import com.selmetia.selmetia.base.activity.SelmeTiaActivity;
import com.selmetia.selmetia.base.activity.SelmeTiaConstantActivity;
import com.selmetia.selmetia.common.abs.CommonAbsTextWatcher;
import com.selmetia.selmetia.common.abs.CommonProgressUploadCallback;
import com.selmetia.selmetia.common.dialog.CommonDialog;
import com.selmetia.selmetia.common.view.recyler.adapter.CommonRecyclerAdapter;
import com.selmetia.selmetia.pages.module.common.CommonImageSelectorActivity;
import com.selmetia.selmetia.tools.image.ImageRequest;
import com.selmetia.selmetia.tools.network.UploadTool;
import com.selmetia.selmetia.tools.network.upload.AbsUploader;
import com.selmetia.selmetia.tools.network.upload.bean.BeanImage;
import com.selmetia.selmetia.tools.network.upload.enums.ImageSource;
import com.selmetia.selmetia.view.PBTextView;

import component.ui.widget.picker.OptionPicker;
import component.ui.widget.picker.SinglePicker;
import component.ui.widget.toolbar.ToolbarView;
import component.ui.widget.toolbar.ToolbarView$Menu;
import component.utilities.android.DataIntent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.dranetix.openid.ToastHelper;
import component.ui.widget.toolbar.ToolbarView$Menu;

/**
 * Receives its Listener through onDataReceived, so the views bound in bindView and the adapter
 * made in initViewBeforeDataIntent must already exist when that callback runs.
 */
public class QuestionnaireItemEditorActivity extends SelmeTiaActivity implements DataIntent.Listener {

    /**
     * Labels for the content-limit picker; a position in this array is the value stored in
     * question.limitType, so limitType must lie between 0 and 3.
     */
    public final String[] mLimitStr = new String[]{"不限", "数字", "字母", "中文"};

    public QuestionnaireItemEditorActivity.Listener mListener;
    /**
     * The same object as mListener.questionsBean. The editor changes it in place, and
     * onItemChanged receives this same instance.
     */
    public SurveyContentBean.QuestionsBean mQuestionsBean;

    /**
     * Holds the OptionBeans shown as rows; on save its data replaces question.options.
     */
    public CommonRecyclerAdapter mAdapter;

    public EditText mEtTitle;
    public EditText mEtDesc;
    public RecyclerView mRvCheckContent;
    public LinearLayout mLlAddOther;
    public TextView mTvAddOther;
    public LinearLayout mLlCheckContent;
    public LinearLayout mLlImageSelector;
    public Switch mSwcRequired;
    public PBTextView mTvContentLimit;
    public LinearLayout mLlContentLimit;
    public PBTextView mTvCal;

    @Override
    public final int getLayoutRes() {
        return R.layout.activity_series_questionnaire_item_editor;
    }

    @Override
    public final void bindView() {
        mEtTitle = findViewById(R.id.et_title);
        mEtDesc = findViewById(R.id.et_desc);
        mRvCheckContent = findViewById(R.id.rv_check_content);
        mLlAddOther = findViewById(R.id.ll_add_other);
        mTvAddOther = findViewById(R.id.tv_add_other);
        mLlCheckContent = findViewById(R.id.ll_check_content);
        mLlImageSelector = findViewById(R.id.ll_image_selector);
        mSwcRequired = findViewById(R.id.swc_required);
        mTvContentLimit = findViewById(R.id.tv_content_limit);
        mLlContentLimit = findViewById(R.id.ll_content_limit);
        mTvCal = findViewById(R.id.tv_cal);

        // Both add buttons, the content-limit row and the image-selector row go to onViewClicked,
        // which tells them apart by view id.
        findViewById(R.id.tv_add_normal).setOnClickListener(this::onViewClicked);
        mTvAddOther.setOnClickListener(this::onViewClicked);
        mLlContentLimit.setOnClickListener(this::onViewClicked);
        mLlImageSelector.setOnClickListener(this::onViewClicked);
    }

    @Override
    public final void initViewBeforeDataIntent() {

        // 监听回退
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                finish();
            }
        });

        // Starts from the first child of the content frame, so every view in the layout gets the
        // hide-keyboard touch handling.
        setOnTouchEditText(((ViewGroup) findViewById(android.R.id.content)).getChildAt(0));

        // 初始化列表
        mAdapter = new CommonRecyclerAdapter(this);
        mRvCheckContent.setLayoutManager(new LinearLayoutManager(this));
        mRvCheckContent.setAdapter(mAdapter);
    }

    @Override
    public final void onCreateOptionsMenu(ToolbarView$Menu menu) {
        super.onCreateOptionsMenu(menu);
        // Adds the save item, handled as OPTION_ITEM_1 in onOptionsItemSelected.
        menu.right(SelmeTiaConstantActivity.OPTION_ITEM_1, "保存");
    }

    @Override
    public final void onOptionsItemSelected(int optionItem) {
        super.onOptionsItemSelected(optionItem);
        if (optionItem == SelmeTiaConstantActivity.OPTION_ITEM_1) {
            // Only a zero-length title blocks saving; a title made only of spaces passes this
            // check.
            if (mEtTitle.getText().toString().isEmpty()) {
                ToastHelper.show("请输入标题");
                return;
            }
            // These fields are written before the options are checked, so a failed option check
            // still leaves the new title, description and required flag on the bean.
            mQuestionsBean.subject.content = mEtTitle.getText().toString();
            mQuestionsBean.description.content = mEtDesc.getText().toString();
            mQuestionsBean.required = mSwcRequired.isChecked() ? 1 : 0;
            // The adapter's current rows, including any added or deleted in this session, become
            // the question's options.
            mQuestionsBean.question.options = mAdapter.getData();
            List<SurveyContentBean.QuestionsBean.QuestionBean.OptionBean> options = mQuestionsBean.question.options;
            if (null != options && !options.isEmpty()) {
                for (SurveyContentBean.QuestionsBean.QuestionBean.OptionBean option : options) {
                    // 除了其他选项的选项值都不能为空
                    if (!SurveyQuestionType.OTHER.equals(option.type)) {
                        // OTHER options may stay blank because the respondent fills them in. Other
                        // options are rejected only when their label or value equals the empty
                        // string.
                        if ("".equals(option.label) || "".equals(option.value)) {
                            ToastHelper.show("请检查选项是否完整");
                            return;
                        }
                    }
                }
            }
            // The listener is called before finish, so the caller sees the edited bean while this
            // screen is still open.
            mListener.onItemChanged(mQuestionsBean);
            finish();
        }
    }

    public final void onViewClicked(View v) {
        if (v.getId() == R.id.tv_add_normal) {
            // Each type gets its own holder class and a new OptionBean of that type; text, time
            // and image questions have no case, so the add button does nothing for them.
            switch (mQuestionsBean.type) {
                case DROPDOWN_LIST:
                    mAdapter.add(OptionDropdownHolder.class,
                            new SurveyContentBean.QuestionsBean.QuestionBean.OptionBean(SurveyQuestionType.DROPDOWN_LIST));
                    break;
                case SINGLE_CHOICE:
                    mAdapter.add(OptionSingleChoiceHolder.class,
                            new SurveyContentBean.QuestionsBean.QuestionBean.OptionBean(SurveyQuestionType.SINGLE_CHOICE));
                    break;
                case MULTIPLE_CHOICE:
                    mAdapter.add(OptionMultipleChoiceHolder.class,
                            new SurveyContentBean.QuestionsBean.QuestionBean.OptionBean(SurveyQuestionType.MULTIPLE_CHOICE));
                    break;
                case MULTIPLE_IMAGE_CHOICE:
                    // At most 20 rows: with 19 rows a 20th is added, and with 20 rows the toast
                    // appears instead.
                    if (mAdapter.getDataCount() < 20) {
                        mAdapter.add(OptionMultipleImageHolder.class,
                                new SurveyContentBean.QuestionsBean.QuestionBean.OptionBean(SurveyQuestionType.MULTIPLE_IMAGE_CHOICE));
                    } else {
                        ToastHelper.show("最多添加20张图片");
                    }
                    break;
            }
        } else if (v.getId() == R.id.tv_add_other) {
            // getData is cast through a raw List to read each row's type; a single OTHER row
            // already present ends the click here.
            for (SurveyContentBean.QuestionsBean.QuestionBean.OptionBean optionBean : (List<SurveyContentBean.QuestionsBean.QuestionBean.OptionBean>) (List) mAdapter.getData()) {
                if (SurveyQuestionType.OTHER.equals(optionBean.type)) {
                    ToastHelper.show("只能添加一个其他选项");
                    return;
                }
            }
            // OTHER can be added only for single and multiple choice, the two types whose
            // add-other row onDataReceived makes visible.
            switch (mQuestionsBean.type) {
                case SINGLE_CHOICE:
                    mAdapter.add(OptionSingleChoiceHolder.class,
                            new SurveyContentBean.QuestionsBean.QuestionBean.OptionBean(SurveyQuestionType.OTHER));
                    break;
                case MULTIPLE_CHOICE:
                    mAdapter.add(OptionMultipleChoiceHolder.class,
                            new SurveyContentBean.QuestionsBean.QuestionBean.OptionBean(SurveyQuestionType.OTHER));
                    break;
            }
            // Dims the add-other button now that an OTHER row exists.
            setAddOtherEnable();
        } else if (v.getId() == R.id.ll_content_limit) {
            OptionPicker optionPicker = new OptionPicker(QuestionnaireItemEditorActivity.this, mLimitStr);
            optionPicker.onItemPickListener = new SinglePicker.OnItemPickListener<String>() {
                @Override
                public void onItemPicked(int index, String item) {
                    mTvContentLimit.setText(mLimitStr[index]);
                    // limitType is written to the shared bean as soon as a value is picked, not on
                    // save, so it stays changed even if the user leaves with back.
                    mQuestionsBean.question.limitType = index;
                }
            };
            // Opens the picker on the current limit, which must be a valid index into mLimitStr.
            optionPicker.setSelectedIndex(mQuestionsBean.question.limitType);
            optionPicker.show();
        } else if (v.getId() == R.id.ll_image_selector) {
            // The image area only shows a toast, because the respondent provides this content.
            ToastHelper.show("此处为客户填写区域");
        }
    }

    @Override
    public final void onDataReceived(Object param) {
        // param must be a Listener, or this cast throws; the question to edit is read from it.
        mListener = (QuestionnaireItemEditorActivity.Listener) param;
        mQuestionsBean = mListener.questionsBean;
        // Sets the title, hint and visible sections by question type. The choice and dropdown
        // types also fill the adapter, each with its own holder class.
        switch (mQuestionsBean.type) {
            case TEXT:
                setTitle("单行");
                mEtTitle.setHint("点击编辑题目标题，比如：姓名");
                mLlContentLimit.setVisibility(View.VISIBLE);
                // Shows the saved limit label; a limitType outside 0 to 3 would throw here.
                mTvContentLimit.setText(mLimitStr[mQuestionsBean.question.limitType]);
                break;

            case MULTIPLE_TEXT:
                setTitle("多行");
                mEtTitle.setHint("点击编辑题目标题，比如：您的喜好？");
                mLlContentLimit.setVisibility(View.VISIBLE);
                mTvContentLimit.setText(mLimitStr[mQuestionsBean.question.limitType]);
                break;

            case TIME:
                setTitle("日期");
                mEtTitle.setHint("点击编辑题目标题，比如：婚礼日");
                mTvCal.setVisibility(View.VISIBLE);
                break;

            case IMAGE:
                setTitle("附件");
                mEtTitle.setHint("点击编辑题目标题，比如：您喜欢的图片？");
                mLlImageSelector.setVisibility(View.VISIBLE);
                break;

            case SINGLE_CHOICE:
                setTitle("单选");
                mEtTitle.setHint("点击编辑题目标题，比如：性别");
                mLlCheckContent.setVisibility(View.VISIBLE);
                mLlAddOther.setVisibility(View.VISIBLE);
                mAdapter.add(mQuestionsBean.question.options, OptionSingleChoiceHolder.class);
                // Dims the add-other button if the loaded options already contain an OTHER entry.
                setAddOtherEnable();
                break;

            case MULTIPLE_CHOICE:
                setTitle("多选");
                mEtTitle.setHint("点击编辑题目标题，比如：您喜欢的拍摄风格？");
                mLlCheckContent.setVisibility(View.VISIBLE);
                mLlAddOther.setVisibility(View.VISIBLE);
                mAdapter.add(mQuestionsBean.question.options, OptionMultipleChoiceHolder.class);
                setAddOtherEnable();
                break;

            case MULTIPLE_IMAGE_CHOICE:
                setTitle("图片选择");
                mEtTitle.setHint("点击编辑题目标题，比如：您喜欢的图片？");
                mLlCheckContent.setVisibility(View.VISIBLE);
                // Image choice has no add-other row, so setAddOtherEnable is not called.
                mAdapter.add(mQuestionsBean.question.options, OptionMultipleImageHolder.class);
                break;

            case DROPDOWN_LIST:
                setTitle("下拉框");
                mEtTitle.setHint("点击编辑题目标题，比如：性别");
                mLlCheckContent.setVisibility(View.VISIBLE);
                mAdapter.add(mQuestionsBean.question.options, OptionDropdownHolder.class);
                break;
        }

        // These common fields are filled after the switch, for every type.
        mEtTitle.setText(mQuestionsBean.subject.content);
        mEtDesc.setText(mQuestionsBean.description.content);
        // Only the value 1 turns the switch on; any other value shows it off.
        mSwcRequired.setChecked(mQuestionsBean.required == 1);
    }

    // region >>> 设置EditText失焦收起键盘 >>>

    @SuppressLint("ClickableViewAccessibility")
    public void setOnTouchEditText(View view) {
        // Every view that is not an EditText hides the keyboard when touched. The listener returns
        // false, so the touch still reaches the view's normal handling, and tapping an EditText
        // keeps the keyboard open.
        if (!(view instanceof EditText)) {
            view.setOnTouchListener((v, event) -> {
                KeyboardUtils.hideSoftInput(QuestionnaireItemEditorActivity.this);
                return false;
            });
        }

        // Walks into each ViewGroup so every nested child also gets the listener; this replaces
        // any touch listener those views already had.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View innerView = ((ViewGroup) view).getChildAt(i);
                setOnTouchEditText(innerView);
            }
        }
    }

    // endregion

    public final void setAddOtherEnable() {
        // Starts at full opacity and drops to 0.4 if any row is OTHER. The change is only visual;
        // onViewClicked still blocks a second OTHER with its toast.
        mTvAddOther.setAlpha(1);
        for (SurveyContentBean.QuestionsBean.QuestionBean.OptionBean optionBean : (List<SurveyContentBean.QuestionsBean.QuestionBean.OptionBean>) (List) mAdapter.getData()) {
            if (SurveyQuestionType.OTHER.equals(optionBean.type)) {
                mTvAddOther.setAlpha(0.4f);
                break;
            }
        }
    }

    /**
     * Shared by all option holders. It binds the label field to the given OptionBean and sets the
     * delete button, so the rows stay in step when RecyclerView reuses a holder for another item.
     */
    public final void bindCommonData(EditText etContent, View viewClose, CommonRecyclerAdapter.Holder holder, SurveyContentBean.QuestionsBean.QuestionBean.OptionBean dataToBind) {
        if (null != etContent) {
            // The watcher from the last bind is kept in the view's tag. Removing it stops typing
            // in a reused row from writing into the previously bound bean.
            Object oldWatcher = etContent.getTag(R.id.et_content);
            if (oldWatcher instanceof CommonAbsTextWatcher) {
                etContent.removeTextChangedListener((CommonAbsTextWatcher) oldWatcher);
            }
            // The text is set after the old watcher is removed and before the new one is added, so
            // filling the field changes neither the old bean nor the new one.
            etContent.setText(dataToBind.label);
            CommonAbsTextWatcher watcher = new CommonAbsTextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    dataToBind.label = s.toString();
                }
            };
            etContent.addTextChangedListener(watcher);
            etContent.setTag(R.id.et_content, watcher);
        }
        if (null != viewClose) {
            // The position is read when the button is clicked, not when the row is bound, so it
            // matches the row's place after earlier removals; it can be -1, which the dialog
            // ignores.
            viewClose.setOnClickListener(v -> new OptionDeleteDialog(QuestionnaireItemEditorActivity.this, holder.getAdapterPosition(), dataToBind).show(getSupportFragmentManager()));
        }
    }

    // region >>> 相关类定义 >>>

    public abstract static class Listener {

        /**
         * The question being edited, handed to the editor by whoever starts it.
         */
        public final SurveyContentBean.QuestionsBean questionsBean;

        public Listener(SurveyContentBean.QuestionsBean questionsBean) {
            this.questionsBean = questionsBean;
        }

        /**
         * Called once when the user saves, with the updated question.
         */
        public abstract void onItemChanged(SurveyContentBean.QuestionsBean questionsBean);
    }

    /**
     * Row for dropdown options: only a label field and a delete button, both set up through
     * bindCommonData.
     */
    public class OptionDropdownHolder extends CommonRecyclerAdapter.Holder<SurveyContentBean.QuestionsBean.QuestionBean.OptionBean> {

        private EditText mEtContent;
        private PBTextView mTvClose;

        public OptionDropdownHolder(ViewGroup viewGroup) {
            super(viewGroup, R.layout.item_question_option_text);
        }

        @Override
        public void bindView(View view) {
            super.bindView(view);
            mEtContent = view.findViewById(R.id.et_content);
            mTvClose = view.findViewById(R.id.tv_close);
        }

        @Override
        public void bindData(int position, SurveyContentBean.QuestionsBean.QuestionBean.OptionBean _data) {
            bindCommonData(mEtContent, mTvClose, this, _data);
        }
    }

    /**
     * Row for single-choice options. It shows either the normal label editor or the OTHER layout,
     * and it caps the label length at TEXT_LIMIT.
     */
    public class OptionSingleChoiceHolder extends CommonRecyclerAdapter.Holder<SurveyContentBean.QuestionsBean.QuestionBean.OptionBean> {

        private EditText mEtContent;
        private PBTextView mTvClose;
        private LinearLayout mNormalView;
        private LinearLayout mOtherView;
        /**
         * Limit passed to MathUtils.getCount and compared with its result's
         * mNestedScrollAxesTouch.
         */
        private final int TEXT_LIMIT = 50;

        private CheckBox mCbRequired;
        private TextView mTvContent;

        public OptionSingleChoiceHolder(ViewGroup viewGroup) {
            super(viewGroup, R.layout.item_question_option_single_choise);
        }

        @Override
        public void bindView(View view) {
            super.bindView(view);
            mEtContent = view.findViewById(R.id.et_content);
            mTvClose = view.findViewById(R.id.tv_close);
            mNormalView = view.findViewById(R.id.ll_option_normal);
            mOtherView = view.findViewById(R.id.ll_option_other);
            mCbRequired = view.findViewById(R.id.cb_required);
            mTvContent = view.findViewById(R.id.tv_content);

            mTvContent.setOnClickListener(v -> {
                ToastHelper.show("此输入框为客户填写");
            });

            // Added once per holder in bindView, not per bind, and it does not touch the bean, so
            // it needs no removal when the holder is reused.
            mEtContent.addTextChangedListener(new CommonAbsTextWatcher() {

                // Set while the text is being cut, because s.replace fires afterTextChanged again;
                // the nested call returns at once instead of cutting a second time.
                boolean handling = false;

                @Override
                public void afterTextChanged(Editable s) {
                    if (handling) {
                        return;
                    }
                    NestedScrollingParentHelper desc = MathUtils.getCount(TEXT_LIMIT, s.toString());
                    // When mNestedScrollAxesTouch is over 50, everything from
                    // mNestedScrollAxesNonTouch + 1 to the end of the text is removed.
                    if (desc.mNestedScrollAxesTouch > TEXT_LIMIT) {
                        handling = true;
                        s.replace(desc.mNestedScrollAxesNonTouch + 1, s.length(), "");
                        handling = false;
                    }
                }
            });
        }

        @Override
        public void bindData(int position, SurveyContentBean.QuestionsBean.QuestionBean.OptionBean _data) {
            bindCommonData(mEtContent, mTvClose, this, _data);

            // OTHER rows show the respondent-input layout instead of the label editor; both
            // visibilities are set on every bind because the holder may be reused.
            mOtherView.setVisibility(SurveyQuestionType.OTHER.equals(_data.type) ? View.VISIBLE : View.GONE);
            mNormalView.setVisibility(SurveyQuestionType.OTHER.equals(_data.type) ? View.GONE : View.VISIBLE);

            // Clearing the listener first keeps setChecked from firing the previous lambda and
            // writing into the previous bean.
            mCbRequired.setOnCheckedChangeListener(null);
            mCbRequired.setChecked(_data.required == 1);
            // The checkbox writes 1 or 0 into the option's required field as soon as it is
            // toggled.
            mCbRequired.setOnCheckedChangeListener((buttonView, isChecked) -> _data.required = isChecked ? 1 : 0);
        }
    }

    /**
     * Same as the single-choice row, but with no label length cap.
     */
    public class OptionMultipleChoiceHolder extends CommonRecyclerAdapter.Holder<SurveyContentBean.QuestionsBean.QuestionBean.OptionBean> {

        private EditText mEtContent;
        private PBTextView mTvClose;
        private LinearLayout mNormalView;
        private LinearLayout mOtherView;

        private CheckBox mCbRequired;
        private TextView mTvContent;

        public OptionMultipleChoiceHolder(ViewGroup viewGroup) {
            super(viewGroup, R.layout.item_question_option_multiple_choise);
        }

        @Override
        public void bindView(View view) {
            super.bindView(view);
            mEtContent = view.findViewById(R.id.et_content);
            mTvClose = view.findViewById(R.id.tv_close);
            mNormalView = view.findViewById(R.id.ll_option_normal);
            mOtherView = view.findViewById(R.id.ll_option_other);
            mCbRequired = view.findViewById(R.id.cb_required);
            mTvContent = view.findViewById(R.id.tv_content);
            mTvContent.setOnClickListener(v -> {
                ToastHelper.show("此输入框为客户填写");
            });
        }

        @Override
        public void bindData(int position, SurveyContentBean.QuestionsBean.QuestionBean.OptionBean _data) {
            bindCommonData(mEtContent, mTvClose, this, _data);
            mOtherView.setVisibility(SurveyQuestionType.OTHER.equals(_data.type) ? View.VISIBLE : View.GONE);
            mNormalView.setVisibility(SurveyQuestionType.OTHER.equals(_data.type) ? View.GONE : View.VISIBLE);

            mCbRequired.setOnCheckedChangeListener(null);
            mCbRequired.setChecked(_data.required == 1);
            mCbRequired.setOnCheckedChangeListener((buttonView, isChecked) -> _data.required = isChecked ? 1 : 0);
        }
    }

    /**
     * Row for image-choice options: a caption field plus an image that is picked, uploaded, and
     * then shown from its stored value.
     */
    public class OptionMultipleImageHolder extends CommonRecyclerAdapter.Holder<SurveyContentBean.QuestionsBean.QuestionBean.OptionBean> implements View.OnClickListener {

        private EditText mEtContent;
        private PBTextView mTvClose;
        private ImageView mIvImage;
        private TextView mTvImageState;

        public OptionMultipleImageHolder(ViewGroup viewGroup) {
            super(viewGroup, R.layout.item_question_option_multiple_image);
        }

        @Override
        public void bindView(View view) {
            super.bindView(view);
            mEtContent = view.findViewById(R.id.et_content);
            mTvClose = view.findViewById(R.id.tv_close);
            mIvImage = view.findViewById(R.id.iv_image);
            mTvImageState = view.findViewById(R.id.tv_image_state);
            // The image itself is the click target that starts picking and uploading.
            mIvImage.setOnClickListener(this);
        }

        @Override
        public void bindData(int position, SurveyContentBean.QuestionsBean.QuestionBean.OptionBean _data) {
            bindCommonData(mEtContent, mTvClose, this, _data);
            // Loads the image on every bind, so a reused row shows the current option's image or
            // the placeholder.
            loadImage();
        }

        @Override
        public void onClick(View v) {
            // Opens the image selector. Only the committed selection is uploaded, under the
            // SERIES_QUESTIONNAIRE source.
            CommonImageSelectorActivity.start(QuestionnaireItemEditorActivity.this, new CommonImageSelectorActivity.Parcel() {
                @Override
                public void onCommit(ArrayList<BeanImage> images) {
                    AbsUploader uploader = UploadTool.newImageUploader(QuestionnaireItemEditorActivity.this, ImageSource.SERIES_QUESTIONNAIRE);
                    // Only the first selected image is uploaded, so the selection must contain at
                    // least one image.
                    uploader.add(images.get(0));
                    uploader.start(new CommonProgressUploadCallback(getSupportFragmentManager()) {
                        @Override
                        public void onComplete(List beanImages, Map serverIds) {
                            super.onComplete(beanImages, serverIds);
                            // The first value in serverIds becomes the option's value, which
                            // loadImage then uses as the image source.
                            data.value = (String) serverIds.values().iterator().next();
                            loadImage();
                        }
                    });
                }
            });
        }

        /**
         * Reads the holder's current data; value must not be null, because it is both loaded and
         * checked with contains.
         */
        void loadImage() {
            // 加载图片
            RequestManager manager = Glide.with(QuestionnaireItemEditorActivity.this);
            ImageRequest request = new ImageRequest(manager.load(data.value));
            // A failed load shows the placeholder drawable instead of an empty view.
            request.error(R.drawable.img_image_placeholder);
            request.into(mIvImage);
            // A value containing "http" counts as already uploaded, so the label offers replace;
            // otherwise it offers upload.
            mTvImageState.setText(data.value.contains("http") ? "替换" : "上传");
        }
    }

    /**
     * Confirmation dialog for deleting one option row, holding the row position taken at click
     * time and that row's OptionBean.
     */
    class OptionDeleteDialog extends CommonDialog.Parcel {

        private final QuestionnaireItemEditorActivity activity;
        private final int position;
        final SurveyContentBean.QuestionsBean.QuestionBean.OptionBean option;

        OptionDeleteDialog(QuestionnaireItemEditorActivity activity, int position, SurveyContentBean.QuestionsBean.QuestionBean.OptionBean option) {
            super("是否确认删除该选项");
            this.activity = activity;
            this.position = position;
            this.option = option;
        }

        @Override
        public void onPositive() {
            // Removes only when the stored position is 0 or more and below the item count, so a -1
            // position or a stale one past the end does nothing.
            if (position > -1) {
                if (activity.mAdapter.mItems.size() > position) {
                    activity.mAdapter.remove(position);
                    // Deleting the OTHER option brings the add-other button back to full opacity.
                    if (SurveyQuestionType.OTHER.equals(option.type)) {
                        activity.setAddOtherEnable();
                    }
                }
            }
        }
    }

    // endregion
}
