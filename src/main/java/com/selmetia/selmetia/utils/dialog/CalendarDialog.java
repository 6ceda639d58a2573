/*
 * Shows a calendar in a BaseDialog, driven by a DataProvider that chooses which buttons appear,
 * paints the days and receives cancel and commit. A loading view stays up until showCalendar runs.
 * That happens after the dialog's root-in animation, either at once or when the provider calls
 * initCommit(). showCalendar waits 100 ms, installs the provider as the day painter and swaps the
 * loading view for the calendar.
 */
package com.selmetia.selmetia.utils.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;

import com.selmetia.selmetia.R;
import com.selmetia.selmetia.gihub.dialogplus.DialogPlus;
import com.selmetia.selmetia.gihub.dialogplus.DialogPlusBuilder;
import com.selmetia.selmetia.gihub.dialogplus.OnCancelListener;
import com.selmetia.selmetia.gihub.dialogplus.OnClickListener;
import com.selmetia.selmetia.gihub.dialogplus.ViewHolder;
import com.selmetia.selmetia.utils.AnimationListenerAdapter;
import com.selmetia.selmetia.view.LoadingView;
import com.selmetia.selmetia.view.calendar.CalendarView;
import com.selmetia.selmetia.view.calendar.DayPainter;

public class CalendarDialog extends BaseDialog {

    private CalendarView mCalendar;
    private LoadingView mLoading;

    private final Context mContext;
    private final DataProvider mProvider;

    public static void show(Context context, DataProvider provider) {
        new CalendarDialog(context, provider).show();
    }

    private CalendarDialog(Context context, DataProvider provider) {
        mContext = context;
        mProvider = provider;
    }

    private void show() {
        DialogPlusBuilder builder = DialogPlus.newDialog(mContext);

        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_calendar, null);
        // The provider decides whether each button is shown or removed from the layout; by default
        // both are shown.
        view.findViewById(R.id.tv_cancel).setVisibility(mProvider.cancelBtn() ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.tv_commit).setVisibility(mProvider.commitBtn() ? View.VISIBLE : View.GONE);
        mCalendar = (CalendarView) view.findViewById(R.id.calendar);
        mLoading = (LoadingView) view.findViewById(R.id.loading);
        builder.setRootInListener(new AnimationListenerAdapter() {
            @Override
            public void onAnimationEnd(Animation animation) {
                // A fresh provider always takes this branch, since the flag starts true. The
                // calendar then appears when the provider calls initCommit(), or right away if
                // init() cleared the flag. A provider whose flag is already false shows it directly.
                if (mProvider.mOverrideInit) {
                    // The listener is assigned before init() runs, so initCommit() may be called
                    // from inside init().
                    mProvider.mCommitListener = new DataProvider.CommitListener() {
                        @Override
                        public void onCommit() {
                            showCalendar();
                        }
                    };
                    mProvider.init();
                    if (!mProvider.mOverrideInit)
                        showCalendar();
                } else
                    showCalendar();
            }
        });
        builder.setCancelable(true);
        builder.setContentHolder(new ViewHolder(view));
        // A dialog cancel reaches the provider through its final onCancel(DialogPlus), which calls
        // the no-argument onCancel().
        builder.setOnCancelListener(mProvider);
        builder.setContentBackgroundResource(R.color.transparent);
        builder.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(DialogPlus dialogPlus, View view) {
                // Commit calls the provider's onCommit(), and cancel or a tap on group_dialog
                // calls onCancel(); each then dismisses the dialog, and clicks on other views are
                // ignored.
                switch (view.getId()) {
                    case R.id.tv_commit:
                        mProvider.onCommit();
                        dialogPlus.dismiss();
                        break;
                    case R.id.tv_cancel:
                    case R.id.group_dialog:
                        mProvider.onCancel();
                        dialogPlus.dismiss();
                        break;
                }
            }
        });

        // Resolves to BaseDialog.show(builder), so this dialog waits for an earlier one in the
        // same context to close.
        show(builder);
    }

    private void showCalendar() {
        mCalendar.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The provider becomes the day painter only here, so it paints days only once the
                // calendar is revealed.
                mCalendar.getYearPainter().getMonthPainter().setDayPainter(mProvider);
                mCalendar.setVisibility(View.VISIBLE);
                mLoading.setVisibility(View.GONE);
            }
        }, 100);
    }

    public static abstract class DataProvider implements OnCancelListener, DayPainter {

        /**
         * Only the base init() clears this flag. An init() override that does not call
         * super.init() leaves it true, so the calendar waits for initCommit().
         */
        private boolean mOverrideInit = true;
        /**
         * The dialog sets this just before calling init().
         */
        private CommitListener mCommitListener;

        public void init() {
            mOverrideInit = false;
        }

        /**
         * Valid once the dialog has set the listener, including from within init().
         */
        public final void initCommit() {
            mCommitListener.onCommit();
        }

        /**
         * Called for the cancel button, a tap on group_dialog or a dialog cancel; does nothing by
         * default.
         */
        public void onCancel() {}

        public void onCommit() {}

        public boolean cancelBtn() { return true;}

        public boolean commitBtn() { return true;}

        /**
         * Final, so every dialog cancel goes through the no-argument onCancel().
         */
        @Override
        public final void onCancel(DialogPlus dialogPlus) {
            onCancel();
        }

        interface CommitListener {
            void onCommit();
        }
    }


}
