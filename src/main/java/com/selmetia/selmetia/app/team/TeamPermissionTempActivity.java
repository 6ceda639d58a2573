/*
 * Lists the quick permission templates fetched from the server and returns the one the user taps.
 * Each tap sets result code 200 with the template's id and name as the extras temp_id and
 * temp_name, which the permission management header reads to load that template's permissions. It
 * then finishes, so each launch returns at most one template.
 */
package com.selmetia.selmetia.app.team;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selmetia.selmetia.R;
import com.selmetia.selmetia.api.API;
import com.selmetia.selmetia.api.server.Team;
import com.selmetia.selmetia.base.activity.SelmeTiaListCompatActivity;
import com.selmetia.selmetia.common.view.recyler.adapter.CommonRecyclerAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

public class TeamPermissionTempActivity extends SelmeTiaListCompatActivity {

    @Override
    public String getActivityTitle() {
        return "选择快捷模板";
    }

    @Override
    public void initViewBeforeDataIntent() {
        super.initViewBeforeDataIntent();
        mRecycler.setBackgroundColor(0xFFF6F6F6);
    }

    @Override
    public void initBaseData() {
        super.initBaseData();
        API.ask(Team.class)
                .getPermissionPresets()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ActivityObserver<List<Team.PermissionTempBean>>(this) {
                    @Override
                    public void onSuccess(List<Team.PermissionTempBean> response) {
                        // The list is cleared before adding, so a repeated load replaces the rows
                        // instead of duplicating them.
                        mAdapter.clear().add(response, PermissionTempHolder.class);
                    }
                });
    }

    /**
     * Each row shows one template's name and description, and tapping the row picks that template.
     */
    public class PermissionTempHolder extends CommonRecyclerAdapter.Holder<Team.PermissionTempBean> implements View.OnClickListener {

        private TextView mTvTempName;

        private TextView mTvTempDescription;

        public PermissionTempHolder(ViewGroup parent) {
            super(parent, R.layout.team_item_permission_temp);
            itemView.setOnClickListener(this);
        }

        @Override
        public void bindView(View view) {
            mTvTempName = (TextView) view.findViewById(R.id.tv_temp_name);
            mTvTempDescription = (TextView) view.findViewById(R.id.tv_temp_description);
        }

        @Override
        public void bindData(int position, Team.PermissionTempBean data) {
            mTvTempName.setText(data.name);
            mTvTempDescription.setText(data.description);
        }

        @Override
        public void onClick(View view) {
            Intent intent = new Intent();
            // These extra keys and the code 200 must match what the permission management header
            // checks for, or the pick is ignored.
            intent.putExtra("temp_id", data.id);
            intent.putExtra("temp_name", data.name);
            //返回上个界面, 并且告诉上个界面已选快捷模板
            setResult(200, intent);
            // Finishing right after setResult delivers the pick to the caller.
            finish();
        }
    }
}
