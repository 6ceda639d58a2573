/*
 * Sets up an editor screen for agreement text. bindView reads an int "type" extra into mType (0
 * when absent) and wires the type row, the template button and the save button. initBaseData
 * adjusts toast placement, registers a back-press callback and asks the session to refresh user
 * info. The base activity calls these hooks, and the click and back handling live in the listener
 * and callback objects they create.
 */
package com.selmetia.selmetia.app.workbench.user;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager$1;

import com.hjq.toast.Toaster;
import com.selmetia.selmetia.R;
import com.selmetia.selmetia.app.poster.PosterTemplateClickListener;
import com.selmetia.selmetia.app.team.SeriesSortResultObserver;
import com.selmetia.selmetia.base.activity.SelmeTiaActivity;
import com.selmetia.selmetia.base.application.Session;
import com.selmetia.selmetia.view.PBTextView;

public class AgreementCustomerEditorActivity extends SelmeTiaActivity {

    public int mType;

    public ConstraintLayout mClAgreementType;
    public PBTextView mTvAgreementType;
    public EditText mEtAgreementContent;
    public TextView mTvAgreementSubTitle;
    public TextView mTvGenerateTemplate;
    public View mTvSave;

    @Override
    public final void bindView() {
        mType = getIntent().getIntExtra("type", 0);
        mTvAgreementType = findViewById(R.id.tv_agreement_type);
        mClAgreementType = findViewById(R.id.cl_agreement_type);
        mEtAgreementContent = findViewById(R.id.et_agreement_content);
        mTvAgreementSubTitle = findViewById(R.id.tv_agreement_sub_title);
        mTvGenerateTemplate = findViewById(R.id.tv_generate_template);
        mTvSave = findViewById(R.id.tv_save);

        // All three views get the same listener class with the same tag value, so telling the
        // clicks apart is left to that listener.
        mClAgreementType.setOnClickListener(new PosterTemplateClickListener(this, (byte) 25));
        mTvGenerateTemplate.setOnClickListener(new PosterTemplateClickListener(this, (byte) 25));
        mTvSave.setOnClickListener(new PosterTemplateClickListener(this, (byte) 25));
    }

    @Override
    public final int getLayoutRes() {
        return R.layout.activity_agreement_customer_editor;
    }

    @Override
    public final void initBaseData() {
        Toaster.fitNavBottom(findViewById(android.R.id.content));
        getOnBackPressedDispatcher().addCallback(this, new FragmentManager$1(this, (byte) 16));
        // The refreshed user info goes to an observer built with this activity.
        Session.sSession.updateUserInfo(new SeriesSortResultObserver(this, (byte) 13));
    }
}
