/*
 * Holds thirty-six view references for one screen, set once by the constructor and read as public
 * final fields: seven edit texts, eleven image views, five layouts, twelve text views and one
 * check box. It looks up nothing and checks nothing, so every field is exactly what the caller
 * passed, nulls included.
 */
package com.selmetia.selmetia.databinding;

import android.widget.CheckBox;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.selmetia.selmetia.view.PBImageView;
import com.selmetia.selmetia.view.PBTextView;

import component.ui.module.image.RoundImageView;

public final class ActivityOrderCreateBinding {
    /**
     * The only CheckBox; this class never reads its checked state.
     */
    public final CheckBox cbUnknownDate;
    /**
     * etCustomerName through etRemark are the seven AppCompatEditText fields; as constructor
     * parameters they run in a row, so swapping two compiles without error.
     */
    public final AppCompatEditText etCustomerName;
    public final AppCompatEditText etCustomerPhone;
    public final AppCompatEditText etDeposit;
    public final AppCompatEditText etLocation;
    public final AppCompatEditText etOrderName;
    public final AppCompatEditText etPrice;
    public final AppCompatEditText etRemark;
    public final AppCompatImageView ivAddCustomerName;
    /**
     * ivAvatar0 to ivAvatar2 are three PBImageView fields, numbered from zero and passed as
     * consecutive constructor parameters.
     */
    public final PBImageView ivAvatar0;
    public final PBImageView ivAvatar1;
    public final PBImageView ivAvatar2;
    /**
     * RoundImageView comes from component.ui.module.image, unlike the app's own PB views; it is
     * the only field of that class.
     */
    public final RoundImageView ivChannelIcon;
    /**
     * ivClock through ivRemark, with ivAddCustomerName above, make up the seven AppCompatImageView
     * fields.
     */
    public final AppCompatImageView ivClock;
    public final AppCompatImageView ivCustomerName;
    public final AppCompatImageView ivCustomerPhone;
    public final AppCompatImageView ivLocation;
    public final AppCompatImageView ivPredeterminedSets;
    public final AppCompatImageView ivRemark;
    /**
     * llChannel through llPredeterminedSets are the five LinearLayoutCompat fields.
     */
    public final LinearLayoutCompat llChannel;
    public final LinearLayoutCompat llChoosePrice;
    public final LinearLayoutCompat llExternalTrade;
    public final LinearLayoutCompat llMoreExecutor;
    public final LinearLayoutCompat llPredeterminedSets;
    /**
     * tvChannelName and tvExternalTradeAmount are the only PBTextView fields; the other ten tv
     * fields are AppCompatTextView, so a tv prefix does not fix the class.
     */
    public final PBTextView tvChannelName;
    public final AppCompatTextView tvDepositUnit;
    public final PBTextView tvExternalTradeAmount;
    public final AppCompatTextView tvExternalTradeTitle;
    public final AppCompatTextView tvPredeterminedSets;
    public final AppCompatTextView tvPredeterminedSetsSpec;
    public final AppCompatTextView tvPriceUnit;
    public final AppCompatTextView tvScheduleFullTip;
    public final AppCompatTextView tvSpecialDate;
    public final AppCompatTextView tvSpecialName;
    public final AppCompatTextView tvTakeDate;
    public final AppCompatTextView tvTakeTime;

    /**
     * Parameters follow field order; with ten AppCompatTextView and seven each of edit texts and
     * AppCompatImageView, a misplaced argument of the same class compiles and only shows as the
     * wrong view on screen.
     */
    public ActivityOrderCreateBinding(ConstraintLayout rootView, CheckBox cbUnknownDate, AppCompatEditText etCustomerName, AppCompatEditText etCustomerPhone, AppCompatEditText etDeposit, AppCompatEditText etLocation, AppCompatEditText etOrderName, AppCompatEditText etPrice, AppCompatEditText etRemark, AppCompatImageView ivAddCustomerName, PBImageView ivAvatar0, PBImageView ivAvatar1, PBImageView ivAvatar2, RoundImageView ivChannelIcon, AppCompatImageView ivClock, AppCompatImageView ivCustomerName, AppCompatImageView ivCustomerPhone, AppCompatImageView ivLocation, AppCompatImageView ivPredeterminedSets, AppCompatImageView ivRemark, LinearLayoutCompat llChannel, LinearLayoutCompat llChoosePrice, LinearLayoutCompat llExternalTrade, LinearLayoutCompat llMoreExecutor, LinearLayoutCompat llPredeterminedSets, PBTextView tvChannelName, AppCompatTextView tvDepositUnit, PBTextView tvExternalTradeAmount, AppCompatTextView tvExternalTradeTitle, AppCompatTextView tvPredeterminedSets, AppCompatTextView tvPredeterminedSetsSpec, AppCompatTextView tvPriceUnit, AppCompatTextView tvScheduleFullTip, AppCompatTextView tvSpecialDate, AppCompatTextView tvSpecialName, AppCompatTextView tvTakeDate, AppCompatTextView tvTakeTime) {
        // Assignments run in parameter order, each to the field of the same name; no argument is
        // null-checked.
        this.cbUnknownDate = cbUnknownDate;
        this.etCustomerName = etCustomerName;
        this.etCustomerPhone = etCustomerPhone;
        this.etDeposit = etDeposit;
        this.etLocation = etLocation;
        this.etOrderName = etOrderName;
        this.etPrice = etPrice;
        this.etRemark = etRemark;
        this.ivAddCustomerName = ivAddCustomerName;
        this.ivAvatar0 = ivAvatar0;
        this.ivAvatar1 = ivAvatar1;
        this.ivAvatar2 = ivAvatar2;
        this.ivChannelIcon = ivChannelIcon;
        this.ivClock = ivClock;
        this.ivCustomerName = ivCustomerName;
        this.ivCustomerPhone = ivCustomerPhone;
        this.ivLocation = ivLocation;
        this.ivPredeterminedSets = ivPredeterminedSets;
        this.ivRemark = ivRemark;
        this.llChannel = llChannel;
        this.llChoosePrice = llChoosePrice;
        this.llExternalTrade = llExternalTrade;
        this.llMoreExecutor = llMoreExecutor;
        this.llPredeterminedSets = llPredeterminedSets;
        this.tvChannelName = tvChannelName;
        this.tvDepositUnit = tvDepositUnit;
        this.tvExternalTradeAmount = tvExternalTradeAmount;
        this.tvExternalTradeTitle = tvExternalTradeTitle;
        this.tvPredeterminedSets = tvPredeterminedSets;
        this.tvPredeterminedSetsSpec = tvPredeterminedSetsSpec;
        this.tvPriceUnit = tvPriceUnit;
        this.tvScheduleFullTip = tvScheduleFullTip;
        this.tvSpecialDate = tvSpecialDate;
        this.tvSpecialName = tvSpecialName;
        this.tvTakeDate = tvTakeDate;
        this.tvTakeTime = tvTakeTime;
    }
}
