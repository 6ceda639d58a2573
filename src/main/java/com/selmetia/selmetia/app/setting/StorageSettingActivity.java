/*
 * Lets the user choose how long original, decorated and zip images are kept, and whether
 * thumbnails are kept, either for one order or as the general setting. initBaseData sets the
 * header for the chosen mode, fetches the matching config and fills three spinners from its option
 * lists. saveConfig maps each spinner's selected position back into the same lists to read the day
 * values it sends. A save that would push images past expiry first requires typing a confirmation
 * phrase. mConfig stays null until the fetch succeeds, and saving does nothing before then.
 */
package com.selmetia.selmetia.app.setting;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.widget.ListPopupWindow$3;

import com.selmetia.selmetia.R;
import com.selmetia.selmetia.api.API;
import com.selmetia.selmetia.api.observer.APIObserver;
import com.selmetia.selmetia.api.server.Storage;
import com.selmetia.selmetia.app.common.WebViewActivity;
import com.selmetia.selmetia.base.activity.SelmeTiaActivity;
import com.selmetia.selmetia.common.dialog.CommonDialog;
import com.selmetia.selmetia.common.dialog.CommonInputDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.HashMap;
import java.util.List;

import kotlin.io.CloseableKtKt;

import org.dranetix.openid.a;

public class StorageSettingActivity extends SelmeTiaActivity {
    /**
     * Filled in by the fetch callback. Spinner positions are used as indexes into its origin,
     * decorated and zip lists, so those lists must keep the order in which they were loaded.
     */
    public Storage.StorageConfig mConfig;
    public LinearLayout mLlCommonTips;
    /**
     * 0 selects the general setting; any other value is the id of the order being edited.
     */
    public int mOrderId;
    public Spinner mSpFixed;
    public Spinner mSpOriginal;
    public Spinner mSpZip;
    public Switch mSwKeepThumb;
    public TextView mTvKeepThumbTips;
    public TextView mTvSubTitle;
    public TextView mTvTipsDecorate;
    public TextView mTvTipsOrigin;
    public TextView mTvTitle;

    /**
     * Passing 0 as orderId opens the general setting instead of a single order.
     */
    public static Intent intent(Context context, int orderId) {
        Intent intent = new Intent(context, StorageSettingActivity.class);
        intent.putExtra("order_id", orderId);
        return intent;
    }

    @Override
    public final int getLayoutRes() {
        return R.layout.activity_storage_setting;
    }

    @Override
    public final String getActivityTitle() {
        return "照片保存设置";
    }

    @Override
    public final void bindView() {
        this.mSpOriginal = (Spinner) findViewById(R.id.sp_original);
        this.mSpFixed = (Spinner) findViewById(R.id.sp_fixed);
        this.mSwKeepThumb = (Switch) findViewById(R.id.sw_keep_thumb);
        this.mSpZip = (Spinner) findViewById(R.id.sp_zip);
        this.mTvTitle = (TextView) findViewById(R.id.tv_title);
        this.mTvSubTitle = (TextView) findViewById(R.id.tv_sub_title);
        this.mLlCommonTips = (LinearLayout) findViewById(R.id.ll_common_tips);
        this.mTvTipsOrigin = (TextView) findViewById(R.id.tv_tips_origin);
        this.mTvTipsDecorate = (TextView) findViewById(R.id.tv_tips_decorate);
        this.mTvKeepThumbTips = (TextView) findViewById(R.id.tv_keep_thumb_tips);
        findViewById(R.id.tv_save).setOnClickListener(view -> onViewClicked(view));
        this.mLlCommonTips.setOnClickListener(view -> onViewClicked(view));
    }

    @Override
    public final void initBaseData() {
        // A missing extra reads as 0, so the screen falls back to general mode.
        this.mOrderId = getIntent().getIntExtra("order_id", 0);
        if (this.mOrderId != 0) {
            this.mTvTitle.setText("保存期限-当前订单");
            this.mTvSubTitle.setText("订单编号：" + this.mOrderId);
            this.mLlCommonTips.setVisibility(View.GONE);
            this.mTvKeepThumbTips.setVisibility(View.GONE);
        } else {
            this.mTvTitle.setText("保存期限-通用设置");
            this.mTvSubTitle.setText("该设置将作用于所有套系和订单");
            this.mLlCommonTips.setVisibility(View.VISIBLE);
            this.mTvKeepThumbTips.setVisibility(View.VISIBLE);
            CommonDialog.show(getSupportFragmentManager(), new CommonDialog.Parcel("通用设置提醒", "当前是通用设置，将作用于所有套系和订单！", "知道了", null));
        }
        (this.mOrderId == 0 ? API.ask(Storage.class).getConfig() : API.ask(Storage.class).getConfigById(this.mOrderId)).observeOn(AndroidSchedulers.mainThread()).subscribe(new APIObserver() {
            @Override
            public void onSuccess(Object obj) {
                // observeOn moves this callback to the main thread, so it can touch views. The
                // request was getConfig in general mode and getConfigById otherwise.
                StorageSettingActivity.this.mConfig = (Storage.StorageConfig) obj;
                // Only the value 1 turns the switch on; any other value leaves it off.
                StorageSettingActivity.this.mSwKeepThumb.setChecked(StorageSettingActivity.this.mConfig.is_keep_order_thumbs == 1);
                ArrayAdapter originAdapter = new ArrayAdapter(StorageSettingActivity.this, R.layout.item_config_spinner);
                ArrayAdapter decoratedAdapter = new ArrayAdapter(StorageSettingActivity.this, R.layout.item_config_spinner);
                ArrayAdapter zipAdapter = new ArrayAdapter(StorageSettingActivity.this, R.layout.item_config_spinner);
                StorageSettingActivity.this.mSpOriginal.setAdapter(originAdapter);
                StorageSettingActivity.this.mSpFixed.setAdapter(decoratedAdapter);
                StorageSettingActivity.this.mSpZip.setAdapter(zipAdapter);
                // Each adapter is filled in list order, so spinner position i shows entry i of the
                // same list, which is what saveConfig relies on when it reads days back.
                StorageSettingActivity.setAdapterData(originAdapter, StorageSettingActivity.this.mConfig.origin);
                StorageSettingActivity.setAdapterData(decoratedAdapter, StorageSettingActivity.this.mConfig.decorated);
                StorageSettingActivity.setAdapterData(zipAdapter, StorageSettingActivity.this.mConfig.zip);
                // Selection is applied after the data is added, because setSelection needs the
                // items to be present.
                StorageSettingActivity.setCurrentSelection(StorageSettingActivity.this.mSpOriginal, StorageSettingActivity.this.mConfig.origin);
                StorageSettingActivity.setCurrentSelection(StorageSettingActivity.this.mSpFixed, StorageSettingActivity.this.mConfig.decorated);
                StorageSettingActivity.setCurrentSelection(StorageSettingActivity.this.mSpZip, StorageSettingActivity.this.mConfig.zip);
                // Only the original and decorated spinners get a selection listener, tagged 1 and
                // 2; the zip spinner gets none.
                StorageSettingActivity.this.mSpOriginal.setOnItemSelectedListener(new ListPopupWindow$3(StorageSettingActivity.this, (byte) 1));
                StorageSettingActivity.this.mSpFixed.setOnItemSelectedListener(new ListPopupWindow$3(StorageSettingActivity.this, (byte) 2));
            }
        });
    }

    /**
     * Adds each entry's text in order; an empty list leaves the adapter empty.
     */
    public static void setAdapterData(ArrayAdapter arrayAdapter, List<Storage.StorageConfig.ConfigBean> configBeans) {
        for (Storage.StorageConfig.ConfigBean configBean : configBeans) {
            arrayAdapter.add(configBean.text);
        }
    }

    /**
     * Selects the entry marked checked. If several are checked, the last one wins; if none is, the
     * spinner keeps its current selection.
     */
    public static void setCurrentSelection(Spinner spinner, List<Storage.StorageConfig.ConfigBean> configBeans) {
        for (int i = 0; i < configBeans.size(); i++) {
            if (configBeans.get(i).checked) {
                spinner.setSelection(i);
            }
        }
    }

    public final void onViewClicked(View view) {
        int id = view.getId();
        // Passes applyAll true exactly when mOrderId is 0, which decides both the confirmation
        // rule and the endpoint used.
        if (id == R.id.tv_save) {
            if (this.mOrderId == 0) {
                saveConfig(true);
            } else {
                saveConfig(false);
            }
        } else if (id == R.id.ll_common_tips) {
            WebViewActivity.start(this, CloseableKtKt.getDomain() + "/post/?article_id=175");
        }
    }

    /**
     * Reads mConfig, so it does nothing until the config request has succeeded.
     */
    public final void saveConfig(boolean applyAll) {
        // Built before the checks so that the confirmation dialogs can run it later, after the
        // user has typed the phrase.
        final Runnable saveTask = new Runnable() {
            @Override
            public void run() {
                HashMap hashMap = new HashMap();
                hashMap.put("is_keep_thumbs", Integer.valueOf(StorageSettingActivity.this.mSwKeepThumb.isChecked() ? 1 : 0));
                // Each duration is the day value of the entry at the spinner's selected position;
                // for example, picking the third item sends origin.get(2).day.
                hashMap.put("original_expired_duration", Integer.valueOf(StorageSettingActivity.this.mConfig.origin.get(StorageSettingActivity.this.mSpOriginal.getSelectedItemPosition()).day));
                hashMap.put("decorated_expired_duration", Integer.valueOf(StorageSettingActivity.this.mConfig.decorated.get(StorageSettingActivity.this.mSpFixed.getSelectedItemPosition()).day));
                hashMap.put("zip_expired_duration", Integer.valueOf(StorageSettingActivity.this.mConfig.zip.get(StorageSettingActivity.this.mSpZip.getSelectedItemPosition()).day));
                // Because onViewClicked passes applyAll true only when mOrderId is 0, this branch
                // is taken exactly in per-order mode, and the order id is added to the request.
                if (StorageSettingActivity.this.mOrderId != 0 && !applyAll) {
                    hashMap.put("order_id", Integer.valueOf(StorageSettingActivity.this.mOrderId));
                    API.ask(Storage.class).modifyConfigWithOrder(hashMap).observeOn(AndroidSchedulers.mainThread()).subscribe(new APIObserver() {
                        @Override
                        public void onSuccess(Object obj) {
                            // On success, shows a confirmation toast and closes the screen.
                            a.show("修改成功");
                            StorageSettingActivity.this.finish();
                        }
                    });
                } else {
                    API.ask(Storage.class).modifyConfig(hashMap).observeOn(AndroidSchedulers.mainThread()).subscribe(new APIObserver() {
                        @Override
                        public void onSuccess(Object obj) {
                            a.show("修改成功");
                            StorageSettingActivity.this.finish();
                        }
                    });
                }
            }
        };
        if (this.mConfig == null) {
            return;
        }
        // The risk checks use only the selected original and decorated entries; the zip choice
        // never triggers a confirmation.
        int originEffectCount = this.mConfig.origin.get(this.mSpOriginal.getSelectedItemPosition()).effectCount;
        int decoratedEffectCount = this.mConfig.decorated.get(this.mSpFixed.getSelectedItemPosition()).effectCount;
        boolean originWillClear = this.mConfig.origin.get(this.mSpOriginal.getSelectedItemPosition()).willClear;
        boolean decoratedWillClear = this.mConfig.decorated.get(this.mSpFixed.getSelectedItemPosition()).willClear;
        if (applyAll) {
            // Example: if 3 orders are affected by the original choice and 2 by the decorated
            // choice, the prompt names 5 groups. If both counts are 0, the save runs at once.
            if (originEffectCount > 0 || decoratedEffectCount > 0) {
                CommonInputDialog.Builder builder = new CommonInputDialog.Builder();
                builder.tipsContent = Html.fromHtml(String.format("保存后，有<font color='#FF7C87'>%d</font>组订单图片将超期，并于次日7:00自动删除，是否确认？", new Object[]{Integer.valueOf(originEffectCount + decoratedEffectCount)}));
                builder.hint = "请输入「自动删除」";
                builder.positiveColor = -6710887;
                builder.negativeColor = -757387;
                builder.positiveListener = new CommonInputDialog.OnTextInputListener() {
                    @Override
                    public boolean afterTextInput(String input) {
                        // The input must equal the phrase given in the hint exactly. Anything else
                        // shows an error toast, returns false and does not save.
                        if (input.equals("自动删除")) {
                            saveTask.run();
                            return true;
                        }
                        a.show("输入错误");
                        return false;
                    }
                };
                CommonInputDialog.show(getSupportFragmentManager(), builder);
                // Returning here means the save happens only through the dialog's listener, never
                // directly.
                return;
            }
            saveTask.run();
        } else if (originWillClear || decoratedWillClear) {
            // In per-order mode, confirmation is asked only when a selected original or decorated
            // option has willClear set, and no count is shown.
            CommonInputDialog.Builder builder = new CommonInputDialog.Builder();
            builder.tipsContent = Html.fromHtml("保存后，当前订单图片将超期，并于次日7:00自动删除，是否确认？");
            builder.hint = "请输入「自动删除」";
            builder.positiveColor = -6710887;
            builder.negativeColor = -757387;
            builder.positiveListener = new CommonInputDialog.OnTextInputListener() {
                @Override
                public boolean afterTextInput(String input) {
                    if (input.equals("自动删除")) {
                        saveTask.run();
                        return true;
                    }
                    a.show("输入错误");
                    return false;
                }
            };
            CommonInputDialog.show(getSupportFragmentManager(), builder);
        } else {
            // No selected option will clear images, so the save runs without a prompt.
            saveTask.run();
        }
    }
}
