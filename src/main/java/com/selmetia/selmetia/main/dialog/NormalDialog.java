/*
 * A dialog with a title, content text, an optional progress area and negative/positive buttons,
 * all driven by a Parcel. show sends the Parcel through Courier. onParcelDelivery links the parcel
 * back to the dialog, pushes the parcel's obtain* values through its setters and then applies
 * cancelability. The setters post their view changes to the UI thread and do nothing until a
 * dialog is linked, so a caller can keep updating text or progress on the same Parcel while the
 * dialog is shown. Button clicks ask onNegative or onPositive whether to dismiss; a cancel goes to
 * onCancel, and onDismiss lets the parcel clear its data.
 */
package com.selmetia.selmetia.main.dialog;

import android.content.DialogInterface;
import android.support.annotation.FloatRange;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selmetia.selmetia.R;
import com.selmetia.selmetia.base.PBDialogFragment;
import com.selmetia.selmetia.gihub.com.pnikosis.materialishprogress.ProgressWheel;
import com.selmetia.selmetia.utils.Courier;

/**
 * 普通Dialog
 */
@PBDialogFragment.Configuration(layout = R.layout.dialog_normal, animations = R.style.animations_dialog_normal,
                                shadow = 0.3f)
public class NormalDialog extends PBDialogFragment implements Courier.Listener<NormalDialog.Parcel> {

    public static void show(FragmentManager fragmentManager, String content, String positive, String negative) {
        // Without a title argument the Parcel chain fills in the default title.
        show(fragmentManager, new Parcel(content, positive, negative));
    }

    public static void show(FragmentManager fragmentManager, Parcel provider) {
        Courier.post(new NormalDialog(), provider).show(fragmentManager, "");
    }

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_content)
    TextView mTvContent;
    @BindView(R.id.v_divider_0)
    View mVDivider0;
    @BindView(R.id.layout_progress)
    FrameLayout mLayoutProgress;
    @BindView(R.id.pb_progress)
    ProgressWheel mPbProgress;
    @BindView(R.id.tv_progress)
    TextView mTvProgress;
    @BindView(R.id.tv_negative)
    TextView mTvNegative;
    @BindView(R.id.v_divider_1)
    View mVDivider1;
    @BindView(R.id.tv_positive)
    TextView mTvPositive;

    /**
     * Kept so cancel, dismiss and button clicks can be routed to the caller's callbacks.
     */
    private Parcel mParcel;

    @Override
    public void onParcelDelivery(Parcel parcel) {
        mParcel = parcel;
        parcel.mNormalDialog = this;
        // Initial state comes from the overridable obtain* methods, so a subclass can change any
        // part; progress is hidden unless obtainProgressVisible returns true.
        parcel.setTitle(parcel.obtainTitle())
              .setProgressVisible(parcel.obtainProgressVisible())
              .setContent(parcel.obtainContent())
              .setNegativeBottomText(parcel.obtainNegativeBottomText())
              .setPositiveBtnText(parcel.obtainPositiveBtnText());
        setCancelable(parcel.obtainCancelAble());
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // A back-press or outside-touch cancel is treated as a negative answer through
        // Parcel.onCancel.
        mParcel.onCancel();
    }

    @Override
    public void onDismiss() {
        mParcel.onDismiss();
    }

    /**
     * 通过此协议捕捉 NormalDialog 事件
     */
    public static class Parcel {
        /**
         * The fields hold the values given at construction; the set* methods change only the views
         * and never update these fields.
         */
        private final String title;
        private final String content;
        private final String negative;
        private final String positive;

        /**
         * Set when the dialog receives this parcel; while it is null every setter returns without
         * effect.
         */
        NormalDialog mNormalDialog;

        public Parcel(String content) {
            // Uses the default confirm and cancel labels; the three-argument constructor then adds
            // the default title.
            this(content, "确定", "取消");
        }

        public Parcel(String content, String positive, String negative) {
            this("提示", content, positive, negative);
        }

        public Parcel(String title, String content, String positive, String negative) {
            this.title = title;
            this.content = content;
            this.negative = negative;
            this.positive = positive;
        }

        /**
         * 手动关闭 NormalDialog
         */
        public final void dismiss() {
            // The null check makes this a no-op if the parcel has not been delivered to a dialog
            // yet.
            if (mNormalDialog != null) {
                mNormalDialog.dismiss();
            }
        }

        /**
         * 获取标题
         *
         * @return null 没有标题；非null 有标题
         */
        public String obtainTitle() {
            return title;
        }

        /**
         * 设置标题
         *
         * @param title null 隐藏标题
         */
        public final Parcel setTitle(final String title) {
            if (mNormalDialog != null) {
                // The view change is posted with runOnUiThread, so this setter may be called from
                // a worker thread.
                mNormalDialog.mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mNormalDialog.mTvTitle.setText(title);
                        // A null title hides the view instead of showing an empty line; setContent
                        // treats null content the same way.
                        mNormalDialog.mTvTitle.setVisibility(title == null ? View.GONE : View.VISIBLE);
                    }
                });
            }
            return this;
        }

        /**
         * 获取 Content
         *
         * @return null Content不存在；非null Content存在
         */
        public String obtainContent() {
            return content;
        }

        /**
         * 设置Content
         *
         * @param content null 隐藏Content
         */
        public final Parcel setContent(final String content) {
            if (mNormalDialog != null) {
                mNormalDialog.mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mNormalDialog.mTvContent.setText(content);
                        mNormalDialog.mTvContent.setVisibility(content == null ? View.GONE : View.VISIBLE);
                    }
                });
            }
            return this;
        }

        public boolean obtainProgressVisible() {
            return false;
        }

        /**
         * 隐藏进度值
         */
        public final Parcel setProgressSpin() {
            // Shows the progress area with no percentage text.
            if (mNormalDialog != null) {
                mNormalDialog.mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mNormalDialog.mPbProgress.spin();
                        mNormalDialog.mTvProgress.setText("");
                        mNormalDialog.mLayoutProgress.setVisibility(View.VISIBLE);
                    }
                });
            }
            return this;
        }

        /**
         * 更新进度
         *
         * @param progress 大于等于0 小于等于1.0f
         */
        public final Parcel setProgress(@FloatRange(from = 0.0d, to = 1.0d) final float progress) {
            // Expects 0..1, shown as a percentage with one decimal, for example 0.256f becomes
            // "25.6%" (the format uses the default locale).
            if (mNormalDialog != null) {
                mNormalDialog.mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mNormalDialog.mPbProgress.setProgress(progress);
                        mNormalDialog.mTvProgress.setText(String.format("%.1f%%", progress * 100));
                        mNormalDialog.mLayoutProgress.setVisibility(View.VISIBLE);
                    }
                });
            }
            return this;
        }

        public final Parcel setProgressVisible(final boolean visible) {
            if (mNormalDialog != null) {
                mNormalDialog.mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // This toggles only the container; setProgress and setProgressSpin make it
                        // visible again.
                        mNormalDialog.mLayoutProgress.setVisibility(visible ? View.VISIBLE : View.GONE);
                    }
                });
            }
            return this;
        }

        /**
         * 取消按钮的文本
         *
         * @return null隐藏按钮
         */
        public String obtainNegativeBottomText() {
            return negative;
        }

        public final Parcel setNegativeBottomText(final String text) {
            if (mNormalDialog != null) {
                mNormalDialog.mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mNormalDialog.mTvNegative.setText(text);
                        mNormalDialog.mTvNegative.setVisibility(text == null ? View.GONE : View.VISIBLE);
                        // The dividers are recomputed after each button change, because they
                        // depend on the visibility of both buttons.
                        setDividerVisible();
                    }
                });
            }
            return this;
        }


        public String obtainPositiveBtnText() {
            return positive;
        }

        /**
         * 确定按钮的文本
         *
         * @param text null隐藏按钮
         */
        public final Parcel setPositiveBtnText(final String text) {
            if (mNormalDialog != null) {
                mNormalDialog.mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mNormalDialog.mTvPositive.setText(text);
                        mNormalDialog.mTvPositive.setVisibility(text == null ? View.GONE : View.VISIBLE);
                        setDividerVisible();
                    }
                });
            }
            return this;
        }

        /**
         * mVDivider0 is hidden only when both buttons are gone, and mVDivider1 is shown only when
         * both are visible. With negative null and positive set, divider 0 shows and divider 1 is
         * hidden. It reads live view state, so it runs only inside the posted UI-thread runnables.
         */
        private void setDividerVisible() {
            mNormalDialog.mVDivider0
                    .setVisibility((mNormalDialog.mTvNegative.getVisibility() == View.GONE &&
                            mNormalDialog.mTvPositive.getVisibility() == View.GONE) ?
                    View.GONE : View.VISIBLE);
            mNormalDialog.mVDivider1
                    .setVisibility((mNormalDialog.mTvNegative.getVisibility() == View.GONE ||
                            mNormalDialog.mTvPositive.getVisibility() == View.GONE) ?
                    View.GONE : View.VISIBLE);
        }

        public boolean obtainCancelAble() {
            // Passed to setCancelable on delivery; returning false turns off back-press and
            // outside-touch cancel.
            return true;
        }

        /**
         * 当用户取消 dialog
         */
        public void onCancel() {
            // The boolean from onNegative is ignored here because the dialog is already being
            // cancelled.
            onNegative();
        }

        /**
         * 当用户点击取消
         *
         * @return true 关闭dialog
         */
        public boolean onNegative() {
            // Returning false keeps the dialog open after the negative button is clicked.
            return true;
        }

        /**
         * 当用户点击确定
         *
         * @return true 关闭dialog
         */
        public boolean onPositive() {
            return true;
        }

        /**
         * 当 dialog 已经dismiss，主要用来清除数据
         */
        public void onDismiss() {
        }
    }

    @OnClick({R.id.tv_negative, R.id.tv_positive})
    public void onViewClicked(View view) {
        // A click dismisses only when the matching callback returns true, so either button can
        // leave the dialog open.
        switch (view.getId()) {
            case R.id.tv_negative:
                if (mParcel.onNegative()) {
                    dismiss();
                }
                break;
            case R.id.tv_positive:
                if (mParcel.onPositive()) {
                    dismiss();
                }
                break;
        }
    }
}
