/*
 * Edits a collaborator list locally while a new order is being created; no order id is involved.
 * The list comes from the intent, and "添加" opens the search screen with it. Each update event from
 * the search screen adds or removes one entry, redraws the rows, and posts a copy of the whole
 * list under the key Participator.ParticipatorBean.class.hashCode() for the new-order screen.
 */
package com.selmetia.selmetia.main.workbench.order;

import android.content.Context;
import android.content.Intent;

import com.selmetia.selmetia.api.Participator;
import com.selmetia.selmetia.base.PBActivity;
import com.selmetia.selmetia.base.PBRecyclerActivity;
import com.selmetia.selmetia.base.annotation.Title;
import com.selmetia.selmetia.utils.EventHolder;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;

/**
 * 新建订单时的协作人员列表，只改本地列表；每次增减都把整个列表发给新建订单页
 */
@Title("协作人员")
public class ParticipatorAddListActivity extends PBRecyclerActivity {

    private static final String ARG_PARTICIPATORS = "PARTICIPATORS";

    public static void start(Context context, ArrayList<Participator.ParticipatorBean> participators) {
        context.startActivity(new Intent(context, ParticipatorAddListActivity.class)
                .putParcelableArrayListExtra(ARG_PARTICIPATORS, participators));
    }

    /**
     * The working list, owned by this screen; only copies of it are posted.
     */
    private ArrayList<Participator.ParticipatorBean> mParticipators;

    @Override
    public boolean obtainSettingForShowLoading() {
        return false;
    }

    @Override
    protected void initView() {
        super.initView();
        // A missing extra starts an empty list, so later events can still add to it.
        mParticipators = getIntent().getParcelableArrayListExtra(ARG_PARTICIPATORS);
        if (mParticipators == null) {
            mParticipators = new ArrayList<>();
        }
        showParticipators();
    }

    @Override
    public void onCreateOptionsMenu(PBActivity.Menu menu) {
        super.onCreateOptionsMenu(menu);
        menu.addText(1, "添加");
    }

    @Override
    public boolean onOptionsItemSelected(int id) {
        if (id == 1) {
            // Order id -1: the search screen changes only the list it is given and reports each change.
            ParticipatorSearchActivity.start(this, mParticipators);
            return true;
        }
        return super.onOptionsItemSelected(id);
    }

    private void showParticipators() {
        mAdapter.clear();
        // Reuses the row holder of ParticipatorListActivity, so both screens show collaborators
        // the same way.
        mAdapter.addItems(mParticipators, ParticipatorListActivity.ParticipatorHolder.class);
    }

    /**
     * 搜索页添加(1)或移除(3)了协作人员
     */
    @Subscribe
    public void onParticipatorUpdate(Participator.ParticipatorBean event) {
        // Type 1 appends the event's bean; type 3 removes by user id. Any other type changes
        // nothing but still redraws and posts the list.
        if (event.event_type == 1) {
            mParticipators.add(event);
        } else if (event.event_type == 3) {
            for (int i = 0; i < mParticipators.size(); i++) {
                // Only the first entry with a matching user id is removed. The loop stops right
                // after the remove, so the shifted indexes are never read.
                if (mParticipators.get(i).tb_user.id == event.tb_user.id) {
                    mParticipators.remove(i);
                    break;
                }
            }
        }
        showParticipators();
        // A new ArrayList is posted so receivers do not hold this screen's working list.
        event(new EventHolder<>(Participator.ParticipatorBean.class.hashCode(), new ArrayList<>(mParticipators)));
    }
}
