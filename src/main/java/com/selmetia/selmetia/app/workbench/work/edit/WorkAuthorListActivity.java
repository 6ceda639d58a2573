/*
 * Lets the user pick teammates as work authors. onDataReceived takes a
 * WorkAuthorListActivity$Parcel and copies its selected list into mTeammates. initBaseData then
 * loads the team members into the list. Each AuthorHolder checkbox adds or removes its teammate in
 * mTeammates, and the toolbar option hands mTeammates back through the parcel's onCommit before
 * finishing. Selection is matched by teammate id, so a parcel entry and a server entry with the
 * same id count as the same person.
 */
package com.selmetia.selmetia.app.workbench.work.edit;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.hjq.toast.Toaster;
import com.selmetia.selmetia.R;
import com.selmetia.selmetia.api.API;
import com.selmetia.selmetia.api.server.User;
import com.selmetia.selmetia.base.activity.SelmeTiaConstantActivity;
import com.selmetia.selmetia.base.activity.SelmeTiaListCompatActivity;
import com.selmetia.selmetia.common.view.recyler.adapter.CommonRecyclerAdapter;
import com.selmetia.selmetia.pages.user.info.UserInfoActivity;
import com.selmetia.selmetia.view.PBImageView;

import component.ui.widget.toolbar.ToolbarView$Menu;
import component.utilities.android.DataIntent;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

public class WorkAuthorListActivity extends SelmeTiaListCompatActivity implements DataIntent.Listener {

	public WorkAuthorListActivity$Parcel mParcel;
	/**
	 * Shared by every AuthorHolder as the current selection, seeded from the parcel and passed
	 * whole to onCommit.
	 */
	public final ArrayList mTeammates = new ArrayList();
	public TextView mTvTeammateTips;
	public TextView mTvAddTeammate;

	@Override
	public final void bindView() {
		super.bindView();

		mTvTeammateTips = ((TextView) (findViewById(R.id.tv_teammate_tips)));
		mTvAddTeammate = ((TextView) (findViewById(R.id.tv_add_teammate)));

		mTvAddTeammate.setOnClickListener(new BGMusicMineFragment$$ExternalSyntheticLambda0(this, (byte) 6) );
	}

	@Override
	public final String getActivityTitle() {
		return "关联作者";
	}

	@Override
	public final int getLayoutRes() {
		return R.layout.activity_work_author_list;
	}

	@Override
	public final void initBaseData() {
		super.initBaseData();

		Toaster.fitNavBottom(findViewById(android.R.id.content));

		API.ask(User.class)
		   .getTeamMembers(true)
		   .observeOn(AndroidSchedulers.mainThread())
		   .subscribe(new SelmeTiaListCompatActivity.ListObserver(this) {

					   @Override
					   public final void onRequestSuccess(List data) {
						   // An empty team shows a single AuthorEmptyHolder row and leaves the
						   // tips and add-teammate views untouched; otherwise both views are shown
						   // with one AuthorHolder per teammate.
						   if (data.isEmpty()) {
							   mAdapter.clear()
									   .add(AuthorEmptyHolder.class, null);
						   } else {
							   mTvTeammateTips.setVisibility(View.VISIBLE);

							   mTvAddTeammate.setVisibility(View.VISIBLE);

							   mAdapter.clear()
									   .add(data, AuthorHolder.class);
						   }
					   }
				   });
	}

	@Override
	public final void onCreateOptionsMenu(ToolbarView$Menu menu) {
		super.onCreateOptionsMenu(menu);

		menu.right(SelmeTiaConstantActivity.OPTION_ITEM_1, "完成");
	}

	@Override
	public final void onDataReceived(Object data) {
		// mParcel is dereferenced on commit, so this data must arrive before the option item is
		// chosen.
		mParcel = (WorkAuthorListActivity$Parcel) data;

		mTeammates.addAll(mParcel.getSelectedList());
	}

	@Override
	public final void onOptionsItemSelected(int item) {
		if (item == SelmeTiaConstantActivity.OPTION_ITEM_1) {
			// Passes mTeammates itself, including parcel entries whose ids never appeared in the
			// loaded list, since nothing removes them unless their row is unchecked.
			mParcel.onCommit(mTeammates);

			finish();
		} else {
			super.onOptionsItemSelected(item);
		}

	}

	public class AuthorEmptyHolder extends CommonRecyclerAdapter.Holder implements View.OnClickListener {

		TextView mTvAddAuthor;

		public AuthorEmptyHolder(ViewGroup parent) {
			super(parent, R.layout.layout_empty_author);

			mTvAddAuthor.setOnClickListener(this);
		}

		@Override
		public void bindView(View itemView) {
			super.bindView(itemView);

			mTvAddAuthor = ((TextView) (itemView.findViewById(R.id.tv_add_author)));
		}

		@Override
		public void onClick(View v) {
			// Finishes this activity without calling onCommit, so no selection is handed back on
			// this path.
			Intent intent = UserInfoActivity.intent(WorkAuthorListActivity.this);
			intent.putExtra("add_teammate", true);

			WorkAuthorListActivity.this.startActivity(intent);

			WorkAuthorListActivity.this.finish();
		}
	}

	public class AuthorHolder extends CommonRecyclerAdapter.Holder implements CompoundButton.OnCheckedChangeListener {

		CheckBox mCbState;
		PBImageView mIvAvatar;
		TextView mTvName;
		TextView mTvRole;

		public static void clickItem(AuthorHolder holder, View v) {
			holder.toggleChecked(v);
		}

		private void toggleChecked(View v) {
			// setChecked fires onCheckedChanged while the listener is attached, so a toggle also
			// updates mTeammates.
			mCbState.setChecked(!mCbState.isChecked());
		}

		public void bindData(int position, User.Teammate teammate) {
			mIvAvatar.avatar(teammate.avatar_url, null);

			mTvName.setText(teammate.name);
			mTvRole.setText(teammate.job);

			// The listener is detached while the recycled checkbox is reset and re-checked, so
			// binding never adds or removes teammates; it is reattached once the state matches
			// mTeammates.
			mCbState.setOnCheckedChangeListener(null);
			mCbState.setChecked(false);

			// Matches by id, not by object: a parcel entry with id 7 checks the row whose teammate
			// has id 7 even when the two are different objects.
			for (User.Teammate teammate_1 : (ArrayList<User.Teammate>) mTeammates) {
				if (teammate_1.id == teammate.id) {
					mCbState.setChecked(true);

					break;
				}
			}

			mCbState.setOnCheckedChangeListener(this);
		}

		@Override
		public void bindView(View itemView) {
			super.bindView(itemView);

			mIvAvatar = ((PBImageView) (itemView.findViewById(R.id.iv_avatar)));
			mTvName = ((TextView) (itemView.findViewById(R.id.tv_name)));
			mTvRole = ((TextView) (itemView.findViewById(R.id.tv_role)));
			mCbState = ((CheckBox) (itemView.findViewById(R.id.cb_state)));
		}

		public AuthorHolder(ViewGroup parent) {
			super(parent, R.layout.item_work_author);

			mCbState.setOnCheckedChangeListener(this);

			itemView.setOnClickListener(new BGMusicMineFragment$$ExternalSyntheticLambda0(this, (byte) 1) );
		}

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			// Returning right after remove leaves the loop before the iterator advances, avoiding
			// a ConcurrentModificationException; a teammate already present and checked again is
			// left as is, so no duplicate is added.
			for (User.Teammate teammate : (ArrayList<User.Teammate>) mTeammates) {
				if (teammate.id == ((User.Teammate) data).id) {
					if (!isChecked)
						mTeammates.remove(teammate);

					return;
				}
			}

			// Reached only when no entry shares this holder's teammate id, so each teammate is
			// added once.
			mTeammates.add((User.Teammate) data);
		}

		@Override
		public void bindData(int position, Object item) {
			bindData(position, (User.Teammate) item);
		}
	}
}
