/*
 * Shows the user's own background music as a list in which each row can be selected, made the
 * default or deleted. Data goes from refreshData through MusicListObserver into the shared
 * adapter, and row taps go through MusicHolderClickListener and MusicActionDialog into chains of
 * observers. Setting a default calls modifyDefaultMusic and then reloads the session user info,
 * which SetDefaultObserver applies. Deleting calls checkMusic, shows a confirmation, removes the
 * row locally and calls deleteMyMusic; if the deleted track was the default, the user info is
 * reloaded and the list is rebuilt. defaultMusicId and lastDefaultMusicIdPosition are the state
 * these steps keep in step with each other.
 */
package com.selmetia.selmetia.app.workbench.work.edit;
import com.selmetia.selmetia.utils.recycler.EmptyHolder$Bean;
import com.selmetia.selmetia.utils.recycler.UniversalRecyclerAdapter$Holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selmetia.selmetia.R;
import com.selmetia.selmetia.api.API;
import com.selmetia.selmetia.api.bean.UserInfo;
import com.selmetia.selmetia.api.observer.APIObserver;
import com.selmetia.selmetia.api.server.Other;
import com.selmetia.selmetia.base.activity.SelmeTiaActivity;
import com.selmetia.selmetia.base.application.Session;
import com.selmetia.selmetia.common.dialog.CommonBottomListDialog;
import com.selmetia.selmetia.common.dialog.CommonDialog;
import com.selmetia.selmetia.utils.recycler.EmptyHolder;
import com.selmetia.selmetia.utils.recycler.UniversalRecyclerAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;

import org.dranetix.openid.a;

public class BGMusicMineFragment extends BGMusicFragment {

	/**
	 * Adapter position of the row last bound or marked as default, so that row can be redrawn
	 * without its tag when the default moves; it stays -1 until such a row exists.
	 */
	public int              lastDefaultMusicIdPosition = -1;
	/**
	 * Copy of the session user's default music id, compared again on page visibility to catch a
	 * change made elsewhere.
	 */
	public int              defaultMusicId;

	/**
	 * Set to true whenever this fragment or MusicListObserver adds the empty placeholder row.
	 */
	public              boolean mEmptyShow = false;

	@Override
	public final View getLayoutContent() {
		View contentView = super.getLayoutContent();
		// The search control starts the module availability check instead of opening search
		// straight away.
		contentView.findViewById(R.id.search_music).setOnClickListener(new BGMusicMineClickListener(this));
		return contentView;
	}

	@Override
	public final void initBaseData() {
		super.initBaseData();
		// The default is cached before the first load so bound rows can show the default tag.
		defaultMusicId = Session.sSession.getUserInfo().default_music_id;
		refreshData();
	}

	@Override
	public final int obtainLayout() {
		return R.layout.bgmusic_my;
	}

	@Override
	public final void onPageVisible(boolean lazyInited) {
		// Acts only on visits after lazy init; if the session default changed in the meantime, the
		// list is cleared and fetched again so the tag lands on the right row.
		if (lazyInited) {
			if (defaultMusicId != Session.sSession.getUserInfo().default_music_id) {
				defaultMusicId = Session.sSession.getUserInfo().default_music_id;
				mAdapter.clear();
				refreshData();
			}
		}
	}

	@Override
	public final String initPageTitle() {
		return "我的音乐";
	}

	/**
	 * Fetches the user's music; MusicListObserver either adds the rows or adds the empty
	 * placeholder, so callers clear the adapter first when replacing the list.
	 */
	public final void refreshData() {
		API.ask(Other.class)
				.myMusic()
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new MusicListObserver(this));
	}

	/**
	 * Row for one track that shows its name, a selected mark and a default tag, and routes taps on
	 * the row and on its more button.
	 */
	public class MusicHolder extends UniversalRecyclerAdapter$Holder<Other.Music> {

		private TextView	    mTvDefaultTag;
		private TextView	    mMusic;
		private ImageView	    mSelected;
		private View            clRoot;
		private View            ivMore;

		public MusicHolder(ViewGroup parent) {
			super(parent, R.layout.bgmusic_item_my);
		}

		@Override
		public void bindData(int position, Other.Music data) {
			// The selected mark uses INVISIBLE so its space in the layout is kept, while the
			// default tag uses GONE.
			mSelected.setVisibility(data.id == mSelectedMusicId ? View.VISIBLE : View.INVISIBLE);
			mMusic.setText(data.name);
			if (defaultMusicId == this.data.id) {
				mTvDefaultTag.setVisibility(View.VISIBLE);
				// Recording this position lets SetDefaultObserver redraw the old default row when
				// a new default is chosen.
				lastDefaultMusicIdPosition = position;
			} else {
				mTvDefaultTag.setVisibility(View.GONE);
			}
		}

		@Override
		public void bindView(View itemView) {
			super.bindView(itemView);
			mTvDefaultTag = itemView.findViewById(R.id.tv_default_tag);
			mMusic = itemView.findViewById(R.id.tv_music);
			mSelected = itemView.findViewById(R.id.iv_selected);
			clRoot = itemView.findViewById(R.id.cl_select);
			// A single listener class serves both views and branches on the view id in onClick.
			clRoot.setOnClickListener(new MusicHolderClickListener(this));
			ivMore = itemView.findViewById(R.id.iv_more);
			ivMore.setOnClickListener(new MusicHolderClickListener(this));
		}

		class MusicHolderClickListener implements View.OnClickListener {

			final MusicHolder holder;

			public MusicHolderClickListener(MusicHolder holder) {
				this.holder = holder;
			}

			@Override
			public void onClick(View v) {
				switch (v.getId()) {
					case R.id.cl_select:
						holder.onSelect();
						break;
					case R.id.iv_more:
						holder.showMoreMenu(v);
						break;
				}
			}
		}

		/**
		 * Gives observers that hold only the holder a way back to the enclosing fragment.
		 */
		BGMusicMineFragment getFragment() {
			return BGMusicMineFragment.this;
		}

		/**
		 * The mark is shown at once, then changeSelectedMusic gets the adapter position and the
		 * item.
		 */
		final void onSelect() {
			mSelected.setVisibility(View.VISIBLE);
			changeSelectedMusic(getAdapterPosition(), data);
		}

		private void showMoreMenu(View v) {
			// Order matters here: MusicActionDialog treats index 0 as set-default and any other
			// index as delete.
			CommonBottomListDialog.show(getChildFragmentManager(),new MusicActionDialog(this, "设为默认", "删除"));
		}

		/**
		 * Only the server call happens here; local state changes wait until the user info has been
		 * reloaded.
		 */
		final void setDefault() {
			API
					.ask(Other.class)
					.modifyDefaultMusic(data.id)
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(new SelmeTiaActivity.ActivityObserver<Object>(BGMusicMineFragment.this) {
						@Override
						public void onSuccess(Object value) {
							// reload the user info so the new default music is picked up
							updateDefaultUserInfo();
						}
					});
		}

		private void updateDefaultUserInfo() {
			Session.sSession.updateUserInfo(new SetDefaultObserver(this));
		}

		final void onDelete() {
			API
					.ask(Other.class)
					.checkMusic(data.id)
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(new CheckMusicObserver(this));
		}

	}

	/**
	 * After the reload, stores the new default id, redraws the old default row and this row,
	 * records this row as the default position and selects it. Example: the default is at row 2
	 * and the user sets row 5; rows 2 and 5 are notified and lastDefaultMusicIdPosition becomes 5.
	 */
	private class SetDefaultObserver extends APIObserver<UserInfo> {

		@SuppressWarnings("WeakerAccess")
		final MusicHolder holder;

		public SetDefaultObserver(MusicHolder holder) {
			this.holder = holder;
		}

		@Override
		public void onSuccess(UserInfo value) {
			super.onSuccess(value);
			holder.getFragment().defaultMusicId = holder.data.id;
			holder.getFragment().mAdapter.notifyItemChanged(holder.getFragment().lastDefaultMusicIdPosition);
			holder.getFragment().mAdapter.notifyItemChanged(holder.getLayoutPosition());
			holder.getFragment().lastDefaultMusicIdPosition = holder.getLayoutPosition();
			holder.onSelect();
		}

	}

	/**
	 * Receives the number of works that use the track and picks the prompt text: a count of 3
	 * warns that those 3 works will switch to the system default music, while zero or less asks
	 * for a plain confirmation.
	 */
	private class CheckMusicObserver extends APIObserver<Integer> {

		// there has a private call from inner class
		@SuppressWarnings("WeakerAccess")
		final MusicHolder holder;

		public CheckMusicObserver(MusicHolder holder) {
			this.holder = holder;
		}

		@Override
		public void onSuccess(Integer value) {
			String alert;
			if (value > 0) {
				alert = String.format("当前有%d个作品正在使用，删除后将改为系统默认音乐，是否继续？", value);
			} else {
				alert = "是否确认删除该音乐？";
			}

			CommonDialog.show(holder.getFragment().getChildFragmentManager(), new DeleteConfirmDialog(this, alert));
		}

	}

	/**
	 * Delete/Cancel confirmation whose positive action updates the list locally before sending the
	 * server delete.
	 */
	private class DeleteConfirmDialog extends CommonDialog.Parcel {

		final CheckMusicObserver observer;

		public DeleteConfirmDialog(CheckMusicObserver observer, String content) {
			super(content, "删除", "取消");
			this.observer = observer;
		}

		@Override
		public void onPositive() {
			MusicHolder holder = observer.holder;
			UniversalRecyclerAdapter adapter = holder.getFragment().mAdapter;
			// The position is read before removal, because every index after it shifts down by
			// one.
			int position = holder.getAdapterPosition();
			if (adapter.loading && position == 0) {
				adapter.loading = false;
			}
			adapter.mItems.remove(position);
			adapter.notifyItemRemoved(position);
			// Stored positions above the removed index drop by one: removing row 1 while the
			// default sits at row 3 moves it to row 2.
			if (holder.getFragment().lastDefaultMusicIdPosition > position) {
				holder.getFragment().lastDefaultMusicIdPosition--;
			}
			if (holder.getFragment().mSelectedMusicPosition > position) {
				holder.getFragment().mSelectedMusicPosition--;
			}

			// If the deleted track was the selected one, selection falls back to the first track
			// of the first music page when that page is a BGMusicDefaultFragment with items, and
			// its first row is redrawn either way.
			if (holder.data.id == holder.getFragment().mSelectedMusicId) {
				BGMusicFragment first = ((BGMusicActivity) holder.getFragment().requireActivity()).mMusicFragments[0];
				if (first instanceof BGMusicDefaultFragment) {
					BGMusicDefaultFragment f = (BGMusicDefaultFragment) first;
					if (f.mMusicList.size() > 0) {
						f.changeSelectedMusic(0, (Other.Music) f.mMusicList.get(0));
					}
					f.mAdapter.notifyItemChanged(0);
				}
			}

			// add empty data when music list is empty
			adapter = holder.getFragment().mAdapter;
			// Adds the empty placeholder once no rows are left, or while the adapter's loading
			// flag is still set.
			if (adapter.loading || adapter.mItems.isEmpty()) {
				holder.getFragment().mEmptyShow = true;
				holder.getFragment().mAdapter.addItem(
						EmptyHolder.class,
						new EmptyHolder$Bean(R.drawable.music, 0));
			}

			// The server delete is sent after the list has already changed; DeleteSuccessObserver
			// handles the follow-up.
			API.ask(Other.class)
					.deleteMyMusic(holder.data.id)
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(new DeleteSuccessObserver(this));
		}



	}

	/**
	 * On a successful delete, stops playback in the activity and, if the deleted track was the
	 * default, reloads the session user info.
	 */
	private class DeleteSuccessObserver extends SelmeTiaActivity.ActivityObserver<Object> {

		// there has a private call from inner class
		@SuppressWarnings("WeakerAccess")
		final DeleteConfirmDialog dialog;

		public DeleteSuccessObserver(DeleteConfirmDialog dialog) {
			super(dialog.observer.holder.getFragment());
			this.dialog = dialog;
		}

		@Override
		public void onSuccess(Object value) {
			a.show("删除成功");
			((BGMusicActivity) dialog.observer.holder.getFragment().requireActivity()).stopPlayMusic();
			// Only a deleted default needs the reload, because the default id has to be refreshed
			// from the user info.
			if (dialog.observer.holder.getFragment().defaultMusicId == dialog.observer.holder.data.id) {
				Session.sSession.updateUserInfo(new DeleteUserInfoObserver(this));
			}
		}

	}

	/**
	 * Takes the default id from the reloaded user info, then clears and fetches the list again so
	 * tags and positions are rebuilt from scratch.
	 */
	private class DeleteUserInfoObserver extends APIObserver<UserInfo> {

		@SuppressWarnings("WeakerAccess")
		final DeleteSuccessObserver observer;

		public DeleteUserInfoObserver(DeleteSuccessObserver observer) {
			this.observer = observer;
		}

		@Override
		public void onSuccess(UserInfo value) {
			super.onSuccess(value);
			BGMusicMineFragment fragment = observer.dialog.observer.holder.getFragment();
			fragment.defaultMusicId = value.default_music_id;
			fragment.mAdapter.clear();
			fragment.refreshData();
		}
	}
}
