/*
 * Edits up to four tiered add-on discounts for a photo series. The discounts live in
 * mDiscountBeanList, and a CommonRecyclerAdapter shows one row for each. onDataReceived fills the
 * list from the incoming DiscountParcel, so it must run after initViewBeforeDataIntent has created
 * the adapter. Each DiscountHolder writes its edits into the list element at its adapter position,
 * so list indexes and adapter rows have to stay in step. New entries come from DiscountTypeParcel
 * and DiscountTypeItem. checkParams checks the whole list before the save or poster dialog
 * appears.
 */
package com.selmetia.selmetia.app.workbench.series.discount;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.toast.Toaster;
import com.selmetia.selmetia.R;
import com.selmetia.selmetia.api.bean.SeriesInfo;
import com.selmetia.selmetia.api.server.Series;
import com.selmetia.selmetia.base.activity.SelmeTiaActivity;
import com.selmetia.selmetia.base.activity.SelmeTiaConstantActivity;
import com.selmetia.selmetia.common.abs.CommonAbsTextWatcher;
import com.selmetia.selmetia.common.dialog.CommonBottomListDialog;
import com.selmetia.selmetia.common.dialog.CommonDialog;
import com.selmetia.selmetia.common.view.recyler.adapter.CommonRecyclerAdapter;
import com.selmetia.selmetia.app.common.TextEditorActivity;
import com.selmetia.selmetia.pages.message.kll.MarketClearCallback;
import com.selmetia.selmetia.pages.user.story.UserStoryManageDelStoryParcel;
import com.selmetia.selmetia.view.PBTextView;

import component.ui.widget.toolbar.ToolbarView$Menu;
import component.utilities.android.DataIntent;
import component.utilities.log.LogUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import org.dranetix.openid.a;
import com.selmetia.selmetia.app.common.TextEditorActivity$Parcel;

public class DecorateDiscountActivity extends SelmeTiaActivity implements DataIntent.Listener {

    /**
     * Element i is edited by adapter row i through getAdapterPosition, so every insert or removal
     * is done on both the list and the adapter at the same index.
     */
    public final ArrayList<Series.DiscountBean> mDiscountBeanList = new ArrayList<>();
    public SeriesInfo mSeriesInfo;
    public CommonRecyclerAdapter mAdapter;
    public RecyclerView mRvDiscount;
    public Button mBtnAddDiscount, mBtnGeneratePoster;
    public TextView mTvDecorateNumTips;
    public DiscountListener mDiscountListener;
    /**
     * Copied from the parcel; -1 is the value before data arrives. Above -1 it hides the poster
     * button. 0 or more switches the save message to the current-order wording. 1 makes
     * DiscountTypeItem refuse the package type.
     */
    public int mCanDownload = -1;

    @Override
    public int getLayoutRes() {
        return R.layout.activity_decorate_discount;
    }

    @Override
    public void bindView() {
        Toaster.fitNavBottom(findViewById(android.R.id.content));
        mRvDiscount = findViewById(R.id.rv_discount);
        mBtnAddDiscount = findViewById(R.id.btn_add_discount);
        mBtnGeneratePoster = findViewById(R.id.btn_generate_poster);
        mTvDecorateNumTips = findViewById(R.id.tv_decorate_num_tips);
    }

    @Override
    public void initViewBeforeDataIntent() {
        // The adapter must exist before onDataReceived adds rows to it.
        mAdapter = new CommonRecyclerAdapter(this);
        mRvDiscount.setLayoutManager(new LinearLayoutManager(this));
        mRvDiscount.setAdapter(mAdapter);

        mBtnAddDiscount.setOnClickListener(v -> {
            // The cap of four matches the four divider colours in DiscountHolder and the size at
            // which the add button turns grey.
            if (mDiscountBeanList.size() >= 4) {
                a.show("优惠最多不超过4级");
                return;
            }

            // A label's index plus one becomes its discount type in DiscountTypeItem: index 0
            // gives type 1 and index 3, the package, gives type 4.
            String[] strings = new String[]{"满赠", "满减", "折扣", "打包优惠"};
            DiscountTypeParcel parcel = new DiscountTypeParcel(this, new String[0], strings);
            CommonBottomListDialog.show(getSupportFragmentManager(), parcel);
        });

        mBtnGeneratePoster.setOnClickListener(v -> {
            // A poster needs a saved series, meaning an id above zero. The empty check and
            // checkParams run only after that.
            if (mSeriesInfo.id <= 0) {
                a.show("当前套系尚未保存，请在保存后生成图片！");
                return;
            }

            if (mDiscountBeanList.isEmpty()) {
                a.show("尚未设置优惠");
                return;
            }

            // Only a list that passes every rule in checkParams reaches the MarketClearCallback
            // dialog.
            if (checkParams()) {
                MarketClearCallback callback = new MarketClearCallback(this);
                CommonDialog.show(getSupportFragmentManager(), callback);
            }
        });
    }

    /**
     * Same four-entry guard and type picker as the add button; the empty placeholder row calls
     * this.
     */
    public void onDiscountAdd() {
        int discountSize = mDiscountBeanList.size();
        if (discountSize >= 4) {
            a.show("优惠最多不超过4级");
            return;
        }

        String[] strings = new String[]{"满赠", "满减", "折扣", "打包优惠"};
        DiscountTypeParcel parcel = new DiscountTypeParcel(this, new String[0], strings);
        CommonBottomListDialog.show(getSupportFragmentManager(), parcel);
    }

    //数据传输
    @Override
    public void onDataReceived(Object o) {
        // The cast expects a DiscountParcel payload; any other type throws ClassCastException.
        DiscountParcel parcel = (DiscountParcel) o;
        mSeriesInfo = parcel.mSeriesInfo;
        mDiscountListener = parcel.mDiscountListener;
        mCanDownload = parcel.mCanDownload;
        if (mSeriesInfo != null && mSeriesInfo.tb_series_select_discount_items != null) {
            mDiscountBeanList.addAll(mSeriesInfo.tb_series_select_discount_items);
            // Tiers are shown by ascending photo count; for example, counts 10, 3 and 5 become 3,
            // 5 and 10.
            Collections.sort(mDiscountBeanList, (o1, o2) -> o1.photo_num - o2.photo_num);
            mAdapter.add(mDiscountBeanList, DiscountHolder.class);
        }
        // Grey (0xffAAAAAA) marks a full list of four and dark (0xff333333) any smaller one. The
        // same expression is repeated after each add or removal.
        mBtnAddDiscount.setBackgroundColor(mDiscountBeanList.size() >= 4 ? 0xffAAAAAA : 0xff333333);
        mBtnGeneratePoster.setVisibility(mCanDownload > -1 ? View.GONE : View.VISIBLE);
        mTvDecorateNumTips.setVisibility(mDiscountBeanList.isEmpty() ? View.GONE : View.VISIBLE);
        // A null-data placeholder row appears when nothing is set. DiscountTypeItem clears it
        // before adding the first real row, so row indexes still match list indexes.
        if (mDiscountBeanList.isEmpty()) {
            mAdapter.add(EmptyDiscountHolder.class, null);
        }
    }

    @Override
    public void onCreateOptionsMenu(ToolbarView$Menu menu) {
        super.onCreateOptionsMenu(menu);
        menu.right(SelmeTiaConstantActivity.OPTION_ITEM_1, "保存");
    }

    @Override
    public void onOptionsItemSelected(int itemId) {
        // Home opens a dialog built from UserStoryManageDelStoryParcel and does not finish here
        // itself.
        if (itemId == android.R.id.home) {
            UserStoryManageDelStoryParcel clearFinishCallback = new UserStoryManageDelStoryParcel(this, itemId);
            CommonDialog.show(getSupportFragmentManager(), clearFinishCallback);
        }
        if (itemId == SelmeTiaConstantActivity.OPTION_ITEM_1) {
            // An empty list skips validation and goes straight to the listener. Saving with no
            // discounts therefore clears them.
            if (mDiscountBeanList.isEmpty()) {
                mDiscountListener.onDiscountSelected(mDiscountBeanList);
                finish();
                return;
            }
            if (!checkParams()) {
                return;
            }
            String title = "将对以后创建的新订单生效，已有订单不受影响";
            // Any mCanDownload of 0 or more means the discount applies to the current order only.
            // Otherwise the message says it applies only to orders created later.
            if (mCanDownload >= 0) {
                title = "该加片优惠仅对当前订单生效！";
            }
            MarketClearCallback callback = new MarketClearCallback(this, title);
            CommonDialog.show(getSupportFragmentManager(), callback);
        }
    }

    /**
     * Checks entries in order and stops at the first broken rule, showing its message and
     * returning false. Type 3 values must lie in [1, 10) and other values must be at most 9999. A
     * type 2 value may not exceed photo_num times price_decorate. Count and value must be
     * non-zero. Non-package counts must stay below photo_num minus modify_num, and no two entries
     * may share a count.
     */
    public boolean checkParams() {
        for (int i = 0; i < mDiscountBeanList.size(); i++) {
            if (mDiscountBeanList.get(i).discount_type == 3) {
                // For example, 9.9 passes, while 10 and 0.5 both fail.
                if (mDiscountBeanList.get(i).discount_value < 1 || mDiscountBeanList.get(i).discount_value >= 10) {
                    a.show("折扣范围 1~9.9");
                    return false;
                }
            } else {
                if (mDiscountBeanList.get(i).discount_value > 9999) {
                    a.show("输入范围 1~9999");
                    return false;
                }
            }

            // For example, photo_num 3 with price_decorate 20 allows at most 60 off, so 61 fails.
            if (mDiscountBeanList.get(i).discount_type == 2 &&
                    mDiscountBeanList.get(i).discount_value > mDiscountBeanList.get(i).photo_num * mSeriesInfo.price_decorate) {
                a.show(String.format("立减金额请勿超过%.2f元", mDiscountBeanList.get(i).photo_num * (float) mSeriesInfo.price_decorate));
                return false;
            }

            // A type 3 value of 0 already failed the range check above. This check therefore
            // catches zero values of the other types and zero counts.
            if (mDiscountBeanList.get(i).photo_num == 0 || mDiscountBeanList.get(i).discount_value == 0) {
                a.show("输入框不可为0");
                return false;
            }

            // Package entries are exempt because their count is forced to 9999. With series
            // photo_num 30 and modify_num 10, maxLaPian is 20 and counts up to 19 pass.
            if (mDiscountBeanList.get(i).discount_type != 4) {
                int maxLaPian = mSeriesInfo.photo_num - mSeriesInfo.modify_num;
                if (maxLaPian == 0) {
                    a.show("底片数量等于精修数，无法设置");
                    return false;
                }
                if (mDiscountBeanList.get(i).photo_num >= maxLaPian) {
                    a.show(String.format("加片张数请勿超过%d", maxLaPian - 1));
                    return false;
                }
            }
            // Each entry is compared only with the ones after it, so each duplicate pair is found
            // once.
            for (int j = i + 1; j < mDiscountBeanList.size(); j++) {
                if (mDiscountBeanList.get(i).photo_num == mDiscountBeanList.get(j).photo_num) {
                    a.show("请输入正确的数值");
                    return false;
                }
            }
        }
        return true;
    }

    public interface DiscountListener {

        /**
         * Gets the list object itself, not a copy, on the empty-save path.
         */
        void onDiscountSelected(ArrayList<Series.DiscountBean> discountBeen);
    }

    /**
     * Payload that onDataReceived casts to; its fields are copied into the activity's fields of
     * the same names.
     */
    public static final class DiscountParcel {

        public SeriesInfo mSeriesInfo;
        public DecorateDiscountActivity.DiscountListener mDiscountListener;
        public int mCanDownload;
    }

    /**
     * Placeholder row shown while the list is empty; tapping its first child opens the type picker
     * through onDiscountAdd.
     */
    public class EmptyDiscountHolder extends CommonRecyclerAdapter.Holder implements View.OnClickListener {

        public EmptyDiscountHolder(ViewGroup parent) {
            super(parent, R.layout.item_decorate_discount_empty);
            View itemView = this.itemView;
            // The click is attached only when the inflated root is a ViewGroup, and it goes to
            // that root's child at index 0.
            if (itemView instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) itemView;
                View child = viewGroup.getChildAt(0);
                child.setOnClickListener(this);
            }
        }

        @Override
        public void onClick(View v) {
            onDiscountAdd();
        }

    }

    /**
     * Edits one discount. The first field holds the photo count, or the fixed package label, and
     * the second holds the discount value. There is also an extra-gift text and an every-full
     * switch. The holder is itself the value field's TextWatcher. Edits go into mDiscountBeanList
     * at getAdapterPosition, not into the bound object.
     */
    public class DiscountHolder extends CommonRecyclerAdapter.Holder implements TextWatcher {

        private View mVDivider1, mVDivider2, mVDivider3, mVDivider4;
        private PBTextView mTvTitle1;
        private EditText mEtOption1;
        private PBTextView mTvTitle2;
        private EditText mEtOption2;
        TextView mTvOption3, mTvOption1Tips;
        private LinearLayout mLlSetEvery;
        Switch mSwEvery;
        private Button mBtnDiscountRemove;
        private CommonAbsTextWatcher mOption1Watcher;
        /**
         * Indexed by discount_type minus one, giving one colour for each of types 1 to 4.
         */
        int[] colors = new int[]{0xFF6DB3E2, 0xFF48C5AE, 0xFFFAC054, 0xFFFA7D77};

        public DiscountHolder(ViewGroup parent) {
            super(parent, R.layout.item_decorate_discount);
        }

        @Override
        public void bindView(View view) {
            super.bindView(view);
            mVDivider1 = view.findViewById(R.id.v_divider_1);
            mVDivider2 = view.findViewById(R.id.v_divider_2);
            mVDivider3 = view.findViewById(R.id.v_divider_3);
            mVDivider4 = view.findViewById(R.id.v_divider_4);
            mTvTitle1 = (PBTextView) view.findViewById(R.id.tv_title_1);
            mEtOption1 = (EditText) view.findViewById(R.id.et_option_1);
            mTvTitle2 = (PBTextView) view.findViewById(R.id.tv_title_2);
            mEtOption2 = (EditText) view.findViewById(R.id.et_option_2);
            mTvOption3 = (TextView) view.findViewById(R.id.tv_option_3);
            mLlSetEvery = (LinearLayout) view.findViewById(R.id.ll_set_every);
            mSwEvery = (Switch) view.findViewById(R.id.sw_every);
            mBtnDiscountRemove = (Button) view.findViewById(R.id.btn_discount_remove);
            mTvOption1Tips = (TextView) view.findViewById(R.id.tv_option_1_tips);
        }

        @Override
        public void bindData(int position, Object o) {
            final Series.DiscountBean bean = (Series.DiscountBean) o;
            // Listeners are detached before text and checked state are set. Otherwise, on a
            // recycled holder, the setText and setChecked calls below would fire the old watchers
            // or the every-full dialog.
            mSwEvery.setOnCheckedChangeListener(null);
            mEtOption1.removeTextChangedListener(mOption1Watcher);
            mEtOption2.removeTextChangedListener(this);
            // A type above 4 has no colour and skips the divider update.
            if (colors.length >= bean.discount_type) {
                setDividerColor(bean.discount_type);
            }
            mTvTitle1.setText(bean.is_every_full == 1 ? "加片每满" : "加片张数");
            mEtOption1.setEnabled(true);
            mEtOption1.setText(bean.photo_num == 0 ? "" : String.valueOf(bean.photo_num));
            double value1 = bean.discount_value;
            // Zero shows an empty field. Type 1 shows a whole number (3.0 becomes "3"), type 3 one
            // decimal (8.5 becomes "8.5") and the others two decimals (12.5 becomes "12.50").
            mEtOption2.setText(value1 == 0 ? "" : bean.discount_type == 1 ? String.valueOf((int) value1) : bean.discount_type == 3 ? String.format("%.1f", value1) : String.format("%.2f", value1));
            mTvOption3.setText(bean.extra_gift);
            //discount_type=1(满赠) 2(满减) 3(折扣) 4(打包全送)
            switch (bean.discount_type) {
                case 1:
                    mTvTitle2.setText("赠送（张）");
                    mEtOption2.setHint("1-9999");
                    mEtOption2.setInputType(EditorInfo.TYPE_CLASS_NUMBER);
                    mLlSetEvery.setVisibility(View.VISIBLE);
                    mSwEvery.setChecked(bean.is_every_full == 1);
                    break;
                case 2:
                    mTvTitle2.setText("立减（元）");
                    mEtOption2.setHint("1-9999");
                    mEtOption2.setInputType(EditorInfo.TYPE_CLASS_NUMBER | EditorInfo.TYPE_NUMBER_FLAG_DECIMAL);
                    mLlSetEvery.setVisibility(View.VISIBLE);
                    mSwEvery.setChecked(bean.is_every_full == 1);
                    break;
                case 3:
                    mTvTitle2.setText("立享（折）");
                    mEtOption2.setHint("1-9.9");
                    mEtOption2.setInputType(EditorInfo.TYPE_CLASS_NUMBER | EditorInfo.TYPE_NUMBER_FLAG_DECIMAL);
                    mLlSetEvery.setVisibility(View.GONE);
                    break;
                case 4:
                    mTvTitle2.setText("打包价格");
                    // The label is set while no count watcher is attached. The count is then
                    // written to the list entry directly as 9999, which exempts package rows from
                    // the count ceiling.
                    mEtOption1.setText("打包全送");
                    mEtOption1.setEnabled(false);
                    mEtOption2.setInputType(EditorInfo.TYPE_CLASS_NUMBER | EditorInfo.TYPE_NUMBER_FLAG_DECIMAL);
                    mDiscountBeanList.get(getAdapterPosition()).photo_num = 9999;
                    mLlSetEvery.setVisibility(View.GONE);
                    break;
            }

            // Turns the count text into photo_num. The package label maps to 9999, empty text to
            // 0, and any other text goes through Integer.parseInt, which throws on non-digit
            // input.
            mEtOption1.addTextChangedListener(mOption1Watcher = new CommonAbsTextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    boolean isPackage = s.toString().equals("打包全送");
                    if (isPackage) {
                        mDiscountBeanList.get(getAdapterPosition()).photo_num = 9999;
                    } else {
                        int num = TextUtils.isEmpty(s) ? 0 : Integer.parseInt(s.toString());
                        mDiscountBeanList.get(getAdapterPosition()).photo_num = num;
                        // Tips are checked in order: no room at all, then over the ceiling, then
                        // duplicate. With series photo_num 30 and modify_num 10 the ceiling is 19,
                        // so typing 20 shows the ceiling tip.
                        int maxLaPian = mSeriesInfo.photo_num - mSeriesInfo.modify_num;
                        if (maxLaPian == 0) {
                            mTvOption1Tips.setVisibility(View.VISIBLE);
                            mTvOption1Tips.setText("底片数量等于精修数，无法设置");
                        } else if (num >= maxLaPian && mDiscountBeanList.get(getAdapterPosition()).discount_type != 4) {
                            mTvOption1Tips.setVisibility(View.VISIBLE);
                            mTvOption1Tips.setText(String.format("加片张数请勿超过%d", maxLaPian - 1));
                        } else {
                            // Returns at the first other entry with the same count, leaving the
                            // duplicate tip visible. Each non-matching step hides the tip.
                            for (int i = 0; i < mDiscountBeanList.size(); i++) {
                                if (i != getAdapterPosition() && mDiscountBeanList.get(i).photo_num == num) {
                                    mTvOption1Tips.setVisibility(View.VISIBLE);
                                    mTvOption1Tips.setText("当前优惠已存在，请勿重复");
                                    return;
                                }
                                mTvOption1Tips.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            });

            mEtOption2.addTextChangedListener(this);
            // Opens the text editor with the current gift text; limit() returns 50. commit updates
            // both the row label and the list entry at this row's position.
            mTvOption3.setOnClickListener(v -> {
                String title = "其他赠品";
                String hint = "比如：赠送10x10相册一本";
                TextEditorActivity$Parcel parcel = new TextEditorActivity$Parcel(title, hint, bean.extra_gift) {
                    @Override
                    public int limit() {
                        return 50;
                    }

                    @Override
                    public String commit(Editable editable) {
                        mTvOption3.setText(editable.toString());
                        mDiscountBeanList.get(getAdapterPosition()).extra_gift = editable.toString();
                        return null;
                    }
                };
                TextEditorActivity.start(DecorateDiscountActivity.this, parcel);
            });

            // Checking asks for confirmation. Confirming marks this entry every-full, then removes
            // all entries that are neither every-full nor package and rebuilds the rows.
            // Cancelling unchecks the switch again, which runs the else branch. Unchecking clears
            // the flag.
            mSwEvery.setOnCheckedChangeListener((compoundButton, isChecked) -> {
                if (isChecked) {
                    String t1 = "重置优惠";
                    String t2 = "设置为「每满」，将清空打包以外的其他优惠，是否确认";
                    String t3 = "清空";
                    CommonDialog.Parcel p = new CommonDialog.Parcel(t1, t2, t3, "取消") {

                        @Override
                        public void onPositive() {
                            mDiscountBeanList.get(getAdapterPosition()).is_every_full = 1;
                            Iterator<Series.DiscountBean> iterator = mDiscountBeanList.iterator();
                            while (iterator.hasNext()) {
                                Series.DiscountBean b = iterator.next();
                                if (b.is_every_full == 0 && b.discount_type != 4) {
                                    iterator.remove();
                                }
                            }
                            // Removals can fall anywhere, so the adapter is rebuilt from the list.
                            // The entry just marked every-full survives, so no placeholder is
                            // needed.
                            mAdapter.clear().add(mDiscountBeanList, DiscountHolder.class);
                            mBtnAddDiscount.setBackgroundColor(mDiscountBeanList.size() >= 4 ? 0xffAAAAAA : 0xff333333);
                            mTvDecorateNumTips.setVisibility(mDiscountBeanList.isEmpty() ? View.GONE : View.VISIBLE);
                        }

                        @Override
                        public void onNegative() {
                            mSwEvery.setChecked(false);
                        }
                    };
                    CommonDialog.show(getSupportFragmentManager(), p);
                } else {
                    mDiscountBeanList.get(getAdapterPosition()).is_every_full = 0;
                }
                // This runs as soon as the switch changes, before the dialog is answered. While
                // the dialog is open, the title still reflects the old flag.
                mTvTitle1.setText(mDiscountBeanList.get(getAdapterPosition()).is_every_full == 1 ? "加片每满" : "加片张数");
            });

            mBtnDiscountRemove.setOnClickListener(v -> {
                CommonDialog.Parcel p = new CommonDialog.Parcel("是否确定删除该优惠项") {

                    @Override
                    public void onPositive() {
                        // The list and the adapter drop the same index. When the last entry goes,
                        // the placeholder row comes back.
                        mDiscountBeanList.remove(getAdapterPosition());
                        mAdapter.remove(getAdapterPosition());
                        if (mDiscountBeanList.isEmpty()) {
                            mAdapter.add(EmptyDiscountHolder.class, null);
                        }
                        mBtnAddDiscount.setBackgroundColor(mDiscountBeanList.size() >= 4 ? 0xffAAAAAA : 0xff333333);
                        mTvDecorateNumTips.setVisibility(mDiscountBeanList.isEmpty() ? View.GONE : View.VISIBLE);
                        LogUtils.d(mDiscountBeanList.size());
                    }
                };
                CommonDialog.show(getSupportFragmentManager(), p);

            });
        }

        /**
         * Type 1 to 4 maps to colors[0] to colors[3].
         */
        private void setDividerColor(int type) {
            int color = colors[type - 1];
            mVDivider1.setBackgroundColor(color);
            mVDivider2.setBackgroundColor(color);
            mVDivider3.setBackgroundColor(color);
            mVDivider4.setBackgroundColor(color);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The watcher detaches itself while the text is rewritten so setText does not re-enter
            // this method. It is reattached after the list is updated.
            mEtOption2.removeTextChangedListener(this);
            String text = s.toString();
            //discount_type=1(满赠) 2(立减) 3(折) 4(打包全送)
            int decimalLength = ((Series.DiscountBean) data).discount_type == 1 ? 0 :
                    ((Series.DiscountBean) data).discount_type == 3 ? 1 : 2;
            // Type 2 text "12.345" has the dot at 2, so index2 is 5 and the text becomes "12.34".
            // Type 1 text "5.7" keeps "5.". Text starting with a dot is never trimmed.
            int index = text.indexOf(".");
            int index2 = index + decimalLength + 1;
            if (index > 0 && index2 < text.length()) {
                text = text.substring(0, index2);
            }

            mEtOption2.setText(text);
            mEtOption2.setSelection(text.length());
            mDiscountBeanList.get(getAdapterPosition()).discount_value =
                    TextUtils.isEmpty(text) || ".".equals(text) ? 0d : Double.parseDouble(text);
            mEtOption2.addTextChangedListener(this);

            // Only a warning: the value is kept, and checkParams blocks it later on save or
            // poster.
            if (((Series.DiscountBean) data).discount_type == 2 &&
                    mDiscountBeanList.get(getAdapterPosition()).discount_value >
                            mDiscountBeanList.get(getAdapterPosition()).photo_num * mSeriesInfo.price_decorate) {
                a.show(String.format("立减金额请勿超过%.2f元", mDiscountBeanList.get(getAdapterPosition()).photo_num * (float) mSeriesInfo.price_decorate));
            }
        }
    }
}
