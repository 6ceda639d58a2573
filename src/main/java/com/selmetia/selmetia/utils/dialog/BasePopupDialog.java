/*
 * Builds a bottom dialog whose subclass content starts hidden behind a loading view, then shows it
 * through BaseDialog. The constructor inflates the base layout, inflates layout() into its stub,
 * binds fields and calls initView(). When the dialog's root-in animation ends, initData() runs; a
 * subclass loads its data there and then calls show(delay) to swap the loading view for the
 * content. Clicks on cancel, commit and other views go to onCancel, onCommit and onClick, and
 * their return value decides whether the dialog is dismissed.
 */
package com.selmetia.selmetia.utils.dialog;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.Animation;

import butterknife.ButterKnife;

import com.selmetia.selmetia.R;
import com.selmetia.selmetia.gihub.dialogplus.DialogPlus;
import com.selmetia.selmetia.gihub.dialogplus.DialogPlusBuilder;
import com.selmetia.selmetia.gihub.dialogplus.OnClickListener;
import com.selmetia.selmetia.gihub.dialogplus.OnDismissListener;
import com.selmetia.selmetia.gihub.dialogplus.ViewHolder;
import com.selmetia.selmetia.utils.AnimationListenerAdapter;

/**
 * Basic bottom popup dialog layout: Cancel and Commit buttons above, a loading view in the
 * middle, and the content from {@link #layout()} shown in place of the loading view.
 */

public abstract class BasePopupDialog extends BaseDialog implements OnDismissListener {

    private View mContentView;
    private View mLoadingView;
    private View mCommitView;
    private DialogPlus mDialog;
    /**
     * Stays true until BaseDialog creates the dialog, and onDismiss sets it true again.
     */
    private boolean mDismiss = true;

    private final Context mContext;

    public BasePopupDialog(Context context) {
        mContext = context;
        // layout() and initView() run here, before any subclass constructor body, so subclass
        // fields assigned in that body are still unset inside them.
        View view =initViewInner();
        DialogPlusBuilder builder = initDialog(view);
        // Creation can wait while an earlier dialog in the same context closes, so mDialog may
        // still be null after the constructor returns.
        show(builder, new OnCreatedListener() {
            @Override
            public void onCreated(DialogPlus dialog) {
                mDialog = dialog;
                mDismiss = false;
            }
        });
    }

    @LayoutRes
    protected abstract int layout();
    protected boolean cancelable() {
        return true;
    }

    protected void initView(){}

    protected void initData() {}

    protected boolean onCancel() {
        return true;
    }

    protected boolean onCommit() {
        return true;
    }

    /**
     * Receives clicks on views other than cancel and commit; the default false keeps the dialog
     * open.
     */
    protected boolean onClick(View view) {
        return false;
    }

    protected final void show() {
        show(0);
    }

    protected final void show(int delay) {
        // Posted on the loading view to run after delay ms: the commit and content views are made
        // visible and fade to full opacity, while the loading view fades out and is then set GONE.
        mLoadingView.postDelayed(new Runnable() {
            @Override
            public void run() {
                mCommitView.animate().alpha(1).withStartAction(new Runnable() {
                    @Override
                    public void run() {
                        mCommitView.setVisibility(View.VISIBLE);
                    }
                }).start();
                mContentView.animate().alpha(1).withStartAction(new Runnable() {
                    @Override
                    public void run() {
                        mContentView.setVisibility(View.VISIBLE);
                    }
                }).start();
                mLoadingView.animate().alpha(0).withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        mLoadingView.setVisibility(View.GONE);
                    }
                }).start();
            }
        }, delay);
    }

    private DialogPlusBuilder initDialog(View view) {
        DialogPlusBuilder builder = DialogPlus.newDialog(mContext);
        builder.setContentHolder(new ViewHolder(view));
        builder.setCancelable(cancelable());
        builder.setOnDismissListener(this);
        builder.setGravity(Gravity.BOTTOM);
        builder.setRootInListener(new AnimationListenerAdapter() {
            @Override
            public void onAnimationEnd(Animation animation) {
                initData();
            }
        });
        builder.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(DialogPlus dialog, View view) {
                switch (view.getId()) {
                    case R.id.tv_cancel:
                        if (onCancel())
                            dialog.dismiss();
                        break;
                    case R.id.tv_commit:
                        if (onCommit())
                            dialog.dismiss();
                        break;
                    default:
                        if (BasePopupDialog.this.onClick(view))
                            dialog.dismiss();
                }
            }
        });
        return builder;
    }

    private View initViewInner() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_popup_base, null);
        ViewStub stub_content = (ViewStub) view.findViewById(R.id.stub_content);
        mLoadingView = view.findViewById(R.id.loading);
        mCommitView = view.findViewById(R.id.tv_commit);

        stub_content.setLayoutResource(layout());
        mContentView = stub_content.inflate();
        mContentView.setVisibility(View.GONE);
        mContentView.setAlpha(0);
        // Gives the content the same height as the loading view it replaces.
        mContentView.getLayoutParams().height = mLoadingView.getLayoutParams().height;
        // Binds this subclass's annotated fields against the content view, so they are ready when
        // initView() runs.
        ButterKnife.bind(this, mContentView);

        initView();
        return view;
    }

    @Override
    public void onDismiss(DialogPlus dialog) {
        mDismiss = true;
    }

    /**
     * mDialog is read only when mDismiss is false, and that happens only after onCreated has set
     * it.
     */
    public boolean isDismiss() {
        // BaseDialog replaces this listener on the builder, so a closed dialog is also read from
        // the dialog itself.
        return mDismiss || !mDialog.isShowing();
    }

    protected void dismiss() {
        // Does nothing before the dialog exists or after it has closed.
        if (mDialog != null && mDialog.isShowing())
            mDialog.dismiss();
    }




}
