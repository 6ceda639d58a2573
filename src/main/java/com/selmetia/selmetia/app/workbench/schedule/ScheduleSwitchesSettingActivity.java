/*
 * Edits one group of schedule settings, chosen by the Mode received through the data intent. Mode
 * 1 chooses among schedule open with pending dates, open without them, or closed; mode 2 sets the
 * full_date_show_type value; mode 3 sets the full_moment_show_type value. onDataReceived keeps the
 * Mode and starts a user-info refresh behind a progress dialog. loadData turns the int fields into
 * a list of radio rows plus one tips row, and each tap updates those fields and rebuilds the list.
 * The toolbar's done item uploads the choice through the Schedule API and closes the screen once
 * its last request succeeds.
 */
package com.selmetia.selmetia.app.workbench.schedule;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selmetia.selmetia.R;
import com.selmetia.selmetia.api.API;
import com.selmetia.selmetia.api.server.Schedule;
import com.selmetia.selmetia.base.activity.SelmeTiaActivity;
import com.selmetia.selmetia.base.activity.SelmeTiaActivity.LoadingActivityObserver;
import com.selmetia.selmetia.base.activity.SelmeTiaConstantActivity;
import com.selmetia.selmetia.base.application.Session;
import com.selmetia.selmetia.base.js.OrderDetailObserver;
import com.selmetia.selmetia.common.dialog.CommonProgressDialog;
import com.selmetia.selmetia.common.view.recyler.adapter.CommonRecyclerAdapter;
import com.selmetia.selmetia.common.view.recyler.adapter.CommonRecyclerAdapter.Holder;
import com.vivo.push.g.c$$ExternalSyntheticOutline0;

import component.ui.widget.toolbar.ToolbarView$Menu;
import component.utilities.android.DataIntent.Listener;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.HashMap;

import org.dranetix.openid.a;

public class ScheduleSwitchesSettingActivity extends SelmeTiaActivity implements Listener {
    /**
     * As loadData reads it, 1 means the schedule is open and 0 means closed. Other values match no
     * option in mode 1.
     */
    public int mIsOpenSchedule;
    /**
     * Only matters while the schedule is open: 1 selects the first option and 0 the second.
     */
    public int mUndetermined;
    /**
     * A 1-based index into mMode.options for mode 2. It must lie between 1 and the option count
     * before loadData runs in that mode; the default of 0 would index -1 and throw.
     * mMomentShowType follows the same rule in mode 3.
     */
    public int mDateShowType;
    public int mMomentShowType;
    /**
     * Set from the data intent and read by loadData, the holders and the done button, all of which
     * assume it is non-null.
     */
    public Mode mMode;

    public RecyclerView mRvSwitches;

    public CommonRecyclerAdapter mAdapter;


    @Override
    public final int getLayoutRes() {
        return R.layout.activity_schedule_swtiches_setting;
    }

    @Override
    public final void bindView() {
        mRvSwitches = (RecyclerView) findViewById(R.id.rv_switches);
    }

    /**
     * The adapter and layout manager are attached once here, so loadData only has to clear and
     * refill mAdapter.
     */
    @Override
    public final void initViewBeforeDataIntent() {
        mAdapter = new CommonRecyclerAdapter(this);
        mRvSwitches.setLayoutManager(new LinearLayoutManager(this));
        mRvSwitches.setAdapter(mAdapter);
    }

    @Override
    public final void onDataReceived(Object data) {
        mMode = (Mode) data;
        // A cancelable progress dialog is prepared on the support fragment manager and handed to
        // the observer of the user-info refresh.
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        CommonProgressDialog commonProgressDialog = c$$ExternalSyntheticOutline0.m(supportFragmentManager);
        commonProgressDialog.setDefFragmentManager(supportFragmentManager);
        commonProgressDialog.setDefCancelable(true);
        c$$ExternalSyntheticOutline0.m(commonProgressDialog, true, false);
        Session.sSession.updateUserInfo(
                new OrderDetailObserver(this, commonProgressDialog, (byte) 7)
        );
    }

    public void loadData() {
        // Each call starts from an empty list and rewrites every option's isChecked from the int
        // fields, so the list reflects those fields rather than earlier taps. An unknown mode
        // leaves the list empty and the title unchanged.
        mAdapter.clear();
        switch (mMode.mode) {
            case 1:
                // Options: open with pending dates, open without, closed
                if (mIsOpenSchedule == 1 && mUndetermined == 1) {
                    mMode.options.get(0).isChecked = true;
                    mMode.options.get(1).isChecked = false;
                    mMode.options.get(2).isChecked = false;
                    // MultipleHolder maps its adapter position back to an option index, so the
                    // options must be added before the tips row.
                    mAdapter.add(mMode.options, MultipleHolder.class);
                    mAdapter.add(TipsHolder.class, new Tips(mMode.options.get(0).tipsText[0], mMode.options.get(0).tipsImgRes[0]));
                }
                if (mIsOpenSchedule == 1 && mUndetermined == 0) {
                    mMode.options.get(0).isChecked = false;
                    mMode.options.get(1).isChecked = true;
                    mMode.options.get(2).isChecked = false;
                    mAdapter.add(mMode.options, MultipleHolder.class);
                    mAdapter.add(TipsHolder.class, new Tips(mMode.options.get(1).tipsText[0], mMode.options.get(1).tipsImgRes[0]));
                }
                if (mIsOpenSchedule == 0) {
                    mMode.options.get(0).isChecked = false;
                    mMode.options.get(1).isChecked = false;
                    mMode.options.get(2).isChecked = true;
                    mAdapter.add(mMode.options, MultipleHolder.class);
                    mAdapter.add(TipsHolder.class, new Tips(mMode.options.get(2).tipsText[0], 0));
                }
                setTitle("档期待定");
                return;
            case 2:
                // Show types are 1-based option positions
                for (int i = 0; i < mMode.options.size(); i++) {
                    // Exactly one option ends up checked when the type is in range. For example,
                    // mDateShowType 2 checks index 1, and the tip comes from that same option.
                    mMode.options.get(i).isChecked = i + 1 == mDateShowType;
                }
                mAdapter.add(mMode.options, MultipleHolder.class);
                mAdapter.add(TipsHolder.class, new Tips(mMode.options.get(mDateShowType - 1).tipsText[0], mMode.options.get(mDateShowType - 1).tipsImgRes[0]));
                setTitle("已满日期显示");
                return;
            case 3:
                for (int i = 0; i < mMode.options.size(); i++) {
                    mMode.options.get(i).isChecked = i + 1 == mMomentShowType;
                }
                mAdapter.add(mMode.options, MultipleHolder.class);
                mAdapter.add(TipsHolder.class, new Tips(mMode.options.get(mMomentShowType - 1).tipsText[0], mMode.options.get(mMomentShowType - 1).tipsImgRes[0]));
                setTitle("已满场次显示");
                return;
        }
    }

    @Override
    public final void onCreateOptionsMenu(ToolbarView$Menu menu) {
        super.onCreateOptionsMenu(menu);
        menu.right(SelmeTiaConstantActivity.OPTION_ITEM_1, "完成");
    }

    @Override
    public final void onOptionsItemSelected(int itemId) {
        if (itemId != SelmeTiaConstantActivity.OPTION_ITEM_1) {
            super.onOptionsItemSelected(itemId);
            return;
        }
        // This map carries only is_open_schedule; saveOthers builds its own map for the remaining
        // setting.
        HashMap<String, Object> uploadMap = new HashMap<>();
        // The schedule switch is saved first when it changed; the other settings follow
        if (mMode.mode == 1 && mIsOpenSchedule != Session.sSession.getUserInfo().is_open_schedule) {
            uploadMap.put("is_open_schedule", mIsOpenSchedule);
            API.ask(Schedule.class)
                    .modifySwitches(uploadMap)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new LoadingActivityObserver(this) {
                        @Override
                        public void onSuccess(Object bean) {
                            a.show("修改成功");
                            // Going from closed to open without pending dates sends
                            // is_open_schedule 1 and then is_open_undetermined 0. Turning the
                            // schedule off finishes without sending mUndetermined.
                            if (mIsOpenSchedule != 0) {
                                saveOthers();
                            } else {
                                finish();
                            }
                        }
                    });
        } else {
            saveOthers();
        }


    }

    public final void saveOthers() {
        // Mode 1 goes to modifyUndeterminedState, and modes 2 and 3 go to modifySwitches. Each
        // sends a single key, and an unknown mode sends an empty map through modifySwitches.
        HashMap<String, Object> uploadMap = new HashMap<>();
        switch (mMode.mode) {
            case 1:
                uploadMap.put("is_open_undetermined", mUndetermined);
                break;
            case 2:
                uploadMap.put("full_date_show_type", mDateShowType);
                break;
            case 3:
                uploadMap.put("full_moment_show_type", mMomentShowType);
        }
        (mMode.mode == 1 ? API.ask(Schedule.class).modifyUndeterminedState(uploadMap)
                : API.ask(Schedule.class).modifySwitches(uploadMap))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingActivityObserver(this) {
                    @Override
                    public void onSuccess(Object bean) {
                        a.show("修改成功");
                        finish();
                    }
                });
    }

    /**
     * Shows the tip text and image for the selected option. bindView must have run first so that
     * both views are set.
     */
    public class TipsHolder extends Holder<Tips> {
        private TextView mTvTips;
        private ImageView mIvTipsImg;

        public TipsHolder(ViewGroup parent) {
            super(parent, R.layout.item_schedule_tips);
        }

        @Override
        public void bindData(int position, Tips data) {
            int img = data.img;
            String text = data.text;
            // Both views are hidden only when the image is 0 and the text is empty; if either is
            // present, both are shown. text must be non-null.
            if (img == 0 && text.isEmpty()) {
                mTvTips.setVisibility(View.GONE);
                mIvTipsImg.setVisibility(View.GONE);
                return;
            }
            mTvTips.setVisibility(View.VISIBLE);
            mIvTipsImg.setVisibility(View.VISIBLE);
            mTvTips.setText(text);
            mIvTipsImg.setImageResource(data.img);
        }

        @Override
        public void bindView(View view) {
            super.bindView(view);
            mTvTips = (TextView) view.findViewById(R.id.tv_tips);
            mIvTipsImg = (ImageView) view.findViewById(R.id.iv_tips_img);
        }

    }


    /**
     * A single-switch row whose subtitle is picked by isChecked, index 1 when on and 0 when off,
     * so subTitle needs two entries.
     */
    public class SingleHolder extends Holder<Mode.Options> implements CompoundButton.OnCheckedChangeListener {
        private TextView mTvTitle;
        private TextView mTvSubTitle;

        private Switch mSwOpen;


        public SingleHolder(ViewGroup parent) {
            super(parent, R.layout.item_schedule_single_switch);
        }

        @Override
        public void bindData(int position, Mode.Options data) {
            mTvTitle.setText(data.title);
            mTvSubTitle.setText(data.subTitle[data.isChecked ? 1 : 0]);
            // Removing the listener before setChecked stops the binding of a recycled row from
            // firing onCheckedChanged as if the user had tapped it.
            mSwOpen.setOnCheckedChangeListener(null);
            mSwOpen.setChecked(data.isChecked);
            mSwOpen.setOnCheckedChangeListener(this);

        }

        @Override
        public void bindView(View view) {
            super.bindView(view);
            mTvTitle = (TextView) view.findViewById(R.id.tv_title);
            mTvSubTitle = (TextView) view.findViewById(R.id.tv_sub_title);
            mSwOpen = (Switch) view.findViewById(R.id.sw_open);
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            switch (mMode.mode) {
                case 1:
            }
        }
    }

    public class MultipleHolder extends Holder<Mode.Options> implements CompoundButton.OnCheckedChangeListener {
        private TextView mTvName;
        private RadioButton mRbCheck;

        public MultipleHolder(ViewGroup parent) {
            super(parent, R.layout.item_schedule_multiple_switch);
        }

        @Override
        public void bindData(int position, Mode.Options data) {
            mTvName.setText(data.title);
            mRbCheck.setOnCheckedChangeListener(null);
            mRbCheck.setChecked(data.isChecked);
            mRbCheck.setOnCheckedChangeListener(this);

        }

        @Override
        public void bindView(View view) {
            super.bindView(view);
            mTvName = (TextView) view.findViewById(R.id.tv_name);
            mRbCheck = (RadioButton) view.findViewById(R.id.rb_check);
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Uncheck events are ignored, so only the row being selected changes state.
            if (!isChecked) {
                return;
            }
            switch (mMode.mode) {
                case 1:
                    // Positions 0 and 1 open the schedule with pending dates on or off. Position 2
                    // closes it and leaves mUndetermined as it was.
                    if (getAdapterPosition() == 0) {
                        mIsOpenSchedule = 1;
                        mUndetermined = 1;
                    }
                    if (getAdapterPosition() == 1) {
                        mIsOpenSchedule = 1;
                        mUndetermined = 0;
                    }
                    if (getAdapterPosition() == 2) {
                        mIsOpenSchedule = 0;
                    }
                    // The rows do not share a RadioGroup, so rebuilding from isChecked is what
                    // clears the previously checked row.
                    loadData();
                    break;
                case 2:
                    // Row position plus one gives the 1-based type; for example, the third row
                    // sets mDateShowType to 3.
                    mDateShowType = getAdapterPosition() + 1;
                    loadData();
                    break;
                case 3:
                    mMomentShowType = getAdapterPosition() + 1;
                    loadData();
            }
        }
    }

    public static final class Tips {
        public final String text;
        public final int img;


        public Tips(String text, int img) {
            this.text = text;
            this.img = img;
        }

    }

    /**
     * mode is stored as a byte and compared against 1, 2 and 3. options starts empty and must be
     * filled before loadData runs.
     */
    public static final class Mode {
        public final byte mode;

        public final ArrayList<Options> options;

        public Mode(int mode) {
            this.mode = (byte) mode;
            options = new ArrayList<>();
        }

        /**
         * Only the first element of tipsText and tipsImgRes is read. isChecked is the one field
         * that loadData rewrites on every rebuild.
         */
        public static final class Options {
            public final String title;
            public final String[] subTitle;
            public boolean isChecked;
            public final String[] tipsText;
            public final int[] tipsImgRes;

            public Options(String title, String[] subTitle, boolean isChecked,
                           String[] tipsText, int[] tipsImgRes) {

                this.title = title;
                this.subTitle = subTitle;
                this.isChecked = isChecked;
                this.tipsText = tipsText;
                this.tipsImgRes = tipsImgRes;
            }
        }
    }


}
