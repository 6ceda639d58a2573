/*
 * Shows accounts as checkable executor rows and keeps the ids of checked accounts in the list
 * passed to the constructor, which it stores by reference, so the caller sees every change.
 * onCreateViewHolder inflates a row and looks up each child to build the binding. onBindViewHolder
 * fills the avatar, name and role, and syncs the check box with the list. Toggling either the box
 * or the row adds or removes the id.
 */
package com.selmetia.selmetia.pages.schedule.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.math.MathUtils;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter4.BaseQuickAdapter;
import com.selmetia.selmetia.R;
import com.selmetia.selmetia.tools.network.api.schedule.dto.ScheduleDto;
import com.selmetia.selmetia.tools.permission.PermissionTool$requestPermissions$1$$ExternalSyntheticLambda1;
import com.selmetia.selmetia.view.PBImageView;

import component.utilities.android.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

import org.dranetix.openid.ItemOrderExecutorBinding;

public final class ScheduleExecutorAdapter extends BaseQuickAdapter<ScheduleDto.Account, RecyclerView.ViewHolder> {
    /**
     * Ids of checked accounts; only the check-box listeners change it.
     */
    public final List<Integer> selectedIds;

    public ScheduleExecutorAdapter(ArrayList<Integer> selectedIds) {
        super();
        this.selectedIds = selectedIds;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position,
                                       ScheduleDto.Account account) {
        ScheduleExecutorAdapter$VH vh = (ScheduleExecutorAdapter$VH) holder;
        // Rows with no account or no account id are not bound.
        if (account == null) {
            return;
        }
        Integer accountId = account.getId();
        if (accountId == null) {
            return;
        }

        ItemOrderExecutorBinding binding = vh.binding;
        CheckBox cbExecutorCheck = (CheckBox) binding.cbExecutorCheck;
        ((PBImageView) binding.ivExecutorAvatar).textName(
                2,
                DisplayUtils.sp2px(11.0F),
                account.getAvatar(),
                account.getNickName(),
                account.getColor()
        );
        ((TextView) binding.tvExecutorName).setText(account.getNickName());
        Integer isMain = account.isMain();
        ((TextView) binding.tvExecutorRole).setText(isMain != null
                && isMain == 1 ? "主账号" : account.getRoleName());

        // The old listener is removed before setChecked; on a recycled view it would otherwise
        // fire for the previous row's account and toggle the wrong id.
        cbExecutorCheck.setOnCheckedChangeListener(null);
        cbExecutorCheck.setChecked(selectedIds.contains(accountId));
        cbExecutorCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Toggle this account in the selection
                if (selectedIds.contains(accountId)) {
                    selectedIds.remove(accountId);
                } else {
                    selectedIds.add(accountId);
                }
            }
        });
        ((RelativeLayout) binding.rlExecutorContainer)
                // A tap anywhere on the row toggles the check box, which runs the listener above.
                .setOnClickListener(v -> cbExecutorCheck.toggle());
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(Context context, ViewGroup parent,
                                                           int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_order_executor, parent, false);
        // id is updated before each lookup, so after a failure it still holds the id that was
        // missing; for example, a missing name view leaves id at tv_executor_name.
        int id = R.id.cb_executor_check;
        CheckBox cbExecutorCheck = (CheckBox) MathUtils.findChildViewById(view, id);
        if (cbExecutorCheck != null) {
            id = R.id.iv_executor_avatar;
            PBImageView ivExecutorAvatar = (PBImageView) MathUtils.findChildViewById(view, id);
            if (ivExecutorAvatar != null) {
                id = R.id.tv_executor_name;
                TextView tvExecutorName = (TextView) MathUtils.findChildViewById(view, id);
                if (tvExecutorName != null) {
                    id = R.id.tv_executor_role;
                    TextView tvExecutorRole = (TextView) MathUtils.findChildViewById(view, id);
                    if (tvExecutorRole != null) {
                        // The inflated root is itself the container, so no lookup is needed for
                        // it.
                        RelativeLayout rlExecutorContainer = (RelativeLayout) view;
                        ItemOrderExecutorBinding binding = new ItemOrderExecutorBinding(rlExecutorContainer,
                                cbExecutorCheck, ivExecutorAvatar, tvExecutorName, tvExecutorRole, (byte) 3);
                        return new ScheduleExecutorAdapter$VH(binding);
                    }
                }
            }
        }
        // Reports the first view that could not be found
        PermissionTool$requestPermissions$1$$ExternalSyntheticLambda1.m$1("Missing required view with ID: "
                .concat(view.getResources().getResourceName(id)));
        return null;
    }
}
