package com.selmetia.selmetia.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.math.MathUtils;
import androidx.recyclerview.widget.RecyclerView;

import com.selmetia.selmetia.R;

/**
 * The order remark screen's booking page: the customer's remark and special date, the survey
 * answers and the invite/copy/edit actions.
 */
public final class FragmentOrderRemarkSubscribeBinding {
    @NonNull
    public final LinearLayoutCompat root;
    @NonNull
    public final RecyclerView rvOrderSurvey;
    @NonNull
    public final TextView tvCopy;
    @NonNull
    public final TextView tvCustomerRemarksContent;
    @NonNull
    public final TextView tvCustomerSpecialDate;
    @NonNull
    public final TextView tvEditSurvey;
    @NonNull
    public final TextView tvInvite;

    public FragmentOrderRemarkSubscribeBinding(@NonNull LinearLayoutCompat root,
            @NonNull RecyclerView rvOrderSurvey, @NonNull TextView tvCopy,
            @NonNull TextView tvCustomerRemarksContent, @NonNull TextView tvCustomerSpecialDate,
            @NonNull TextView tvEditSurvey, @NonNull TextView tvInvite) {
        this.root = root;
        this.rvOrderSurvey = rvOrderSurvey;
        this.tvCopy = tvCopy;
        this.tvCustomerRemarksContent = tvCustomerRemarksContent;
        this.tvCustomerSpecialDate = tvCustomerSpecialDate;
        this.tvEditSurvey = tvEditSurvey;
        this.tvInvite = tvInvite;
    }

    /**
     * The first missing view stops the lookup and is named in the exception.
     */
    @NonNull
    public static FragmentOrderRemarkSubscribeBinding bind(@NonNull View rootView) {
        int id = R.id.rv_order_survey;
        RecyclerView rvOrderSurvey = MathUtils.findChildViewById(rootView, id);
        if (rvOrderSurvey != null) {
            id = R.id.tv_copy;
            TextView tvCopy = MathUtils.findChildViewById(rootView, id);
            if (tvCopy != null) {
                id = R.id.tv_customer_remarks_content;
                TextView tvCustomerRemarksContent = MathUtils.findChildViewById(rootView, id);
                if (tvCustomerRemarksContent != null) {
                    id = R.id.tv_customer_special_date;
                    TextView tvCustomerSpecialDate = MathUtils.findChildViewById(rootView, id);
                    if (tvCustomerSpecialDate != null) {
                        id = R.id.tv_edit_survey;
                        TextView tvEditSurvey = MathUtils.findChildViewById(rootView, id);
                        if (tvEditSurvey != null) {
                            id = R.id.tv_invite;
                            TextView tvInvite = MathUtils.findChildViewById(rootView, id);
                            if (tvInvite != null) {
                                return new FragmentOrderRemarkSubscribeBinding((LinearLayoutCompat) rootView,
                                        rvOrderSurvey, tvCopy, tvCustomerRemarksContent, tvCustomerSpecialDate,
                                        tvEditSurvey, tvInvite);
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
