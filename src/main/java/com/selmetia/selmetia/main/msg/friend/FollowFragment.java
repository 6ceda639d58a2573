/*
 * Lists either the users the current user follows or the current user's followers; the kind is
 * fixed when the fragment is constructed. The host passes each server response to updateData. That
 * method replaces all rows with either one empty-state row or one FollowHolder per entry. Each
 * holder binds the followed or the fan user from its entry and picks the follow-button label from
 * is_each_other plus the local isChanged flag. Tapping the button sends a follow or unfollow
 * request (unfollow only after a confirmation dialog); on success it flips isChanged and redraws
 * the list. Tapping anywhere else on the row opens that user's home page.
 */
package com.selmetia.selmetia.main.msg.friend;
import com.selmetia.selmetia.utils.recycler.UniversalRecyclerAdapter$Holder;

import android.annotation.SuppressLint;
import android.support.annotation.IntDef;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selmetia.selmetia.R;
import com.selmetia.selmetia.api.API;
import com.selmetia.selmetia.api.api.p.User;
import com.selmetia.selmetia.api.api.p.user.Plaza;
import com.selmetia.selmetia.base.PBFragment;
import com.selmetia.selmetia.base.PBFragmentPager;
import com.selmetia.selmetia.base.PBRecyclerFragment;
import com.selmetia.selmetia.main.my.MyFragment;
import com.selmetia.selmetia.main.my.home.HomeActivity;
import com.selmetia.selmetia.main.start.MainActivity;
import com.selmetia.selmetia.util.image.ImageUtil;
import com.selmetia.selmetia.utils.dialog.ChooseDialog;
import com.selmetia.selmetia.utils.recycler.EmptyHolder;
import com.selmetia.selmetia.utils.recycler.EmptyHolder$Bean;
import com.selmetia.selmetia.utils.recycler.ID;
import com.selmetia.selmetia.utils.recycler.UniversalRecyclerAdapter;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

@SuppressLint("ValidFragment")
public class FollowFragment extends PBRecyclerFragment implements PBFragmentPager {

    /**
     * Holds the list most recently passed to updateData, which may be null.
     */
    private List<User.FollowData>   mFollowData;

    public static final int  TYPE_MY_FOLLOW = 1;
    public static final int  TYPE_FOLLOW_ME = 2;

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({TYPE_MY_FOLLOW, TYPE_FOLLOW_ME})
    public @interface Type {}
    /**
     * Set only by the constructor. It decides the page title, the empty-state text, which user
     * object each row shows, and how the follow button behaves.
     */
    private   int            mFollowType;

    @Override
    public String initPageTitle() {
        // The constructor rejects every other type, so this fallback is never returned for an
        // instance built through it.
        String title = "Unknown";
        switch (mFollowType) {
            case TYPE_MY_FOLLOW :
                title = "正在关注";
                break;
            case TYPE_FOLLOW_ME :
                title = "关注我的";
                break;
        }
        return title;
    }

    public static FollowFragment newInstance(@Type int type) {
        return new FollowFragment(type);
    }

    /**
     * Only the two TYPE_ constants are accepted; any other value, for example 0 or 3, throws
     * IllegalArgumentException, so mFollowType is always one of them afterwards.
     */
    public FollowFragment(@Type int followType) {
        switch (followType) {
            case TYPE_MY_FOLLOW :
            case TYPE_FOLLOW_ME :
                mFollowType = followType;
                break;
            default:
                throw new IllegalArgumentException("Unknown type : " + followType);
        }
    }

    /**
     * Clears the adapter first, so each call replaces the rows instead of appending to them. A
     * null or empty list produces a single empty-state row whose text depends on mFollowType.
     */
    public void updateData(List<User.FollowData> followDatas) {
        mAdapter.clear();
        mFollowData = followDatas;
        if (followDatas == null || followDatas.isEmpty()) {
            switch (mFollowType) {
                case TYPE_MY_FOLLOW :
                    // The empty state for followed users gets a bordered option button. Tapping it
                    // posts the MY jump event and then the FIND jump event, and then finishes the
                    // host activity.
                    mAdapter.addItem(EmptyHolder.class, new EmptyHolder$Bean(R.drawable.img_unhappiness, "您还没关注任何摄影师...", "去发现页看看") {
                        @Override
                        public void onBind(ImageView img, TextView msg, TextView option) {
                            option.setBackgroundResource(R.drawable.border_gery_bg_white);
                        }

                        @Override
                        public void onClick(ImageView img, TextView msg, TextView option) {
                            event(MainActivity.Jump.MY);
                            event(MyFragment.Jump.FIND);
                            getActivity().finish();
                        }
                    });
                    break;
                case TYPE_FOLLOW_ME :
                    // The empty state for followers has no click handling, so its option text is
                    // only a hint.
                    mAdapter.addItem(EmptyHolder.class, new EmptyHolder$Bean(R.drawable.img_unhappiness, "还没有人关注你...", "多多分享客片可获得关注哦~"));
                    break;
            }
        } else {
            mAdapter.addItems(followDatas, FollowHolder.class);
        }
    }

    /**
     * Inner, non-static holder, because binding and clicks read the fragment's mFollowType and
     * mAdapter and start requests bound to the fragment.
     */
    private class FollowHolder extends UniversalRecyclerAdapter$Holder<User.FollowData> implements View.OnClickListener {

        @ID(R.id.iv_avatar)
        private ImageView mAvatar;
        @ID(R.id.tv_avatar_name)
        private TextView  mAvatarName;
        @ID(R.id.tv_location)
        private TextView  mLocation;
        @ID(R.id.tv_follow_type)
        private TextView  mFollowOption;

        private User.FollowData.UserBean mUser;

        public FollowHolder(ViewGroup container) {
            super(container, R.layout.msg_follow_item);
            itemView.setOnClickListener(this);
            mFollowOption.setOnClickListener(this);
        }

        /**
         * Keeps the shown user in mUser, because onClick needs its id. The default branch leaves
         * mUser null, so a button tap then does nothing.
         */
        @Override
        protected void bindData(int pos, User.FollowData data) {
            switch (mFollowType) {
                case TYPE_MY_FOLLOW :
                    mUser = data.follow;
                    break;
                case TYPE_FOLLOW_ME :
                    mUser = data.fans;
                    break;
                default:
                    mUser = null;
                    return;
            }

            ImageUtil.avatar(FollowFragment.this, mAvatar, mUser.avatar_url, mUser.user_name);
            if (TextUtils.isEmpty(mUser.user_name)) {
                mAvatarName.setText("");
            } else {
                mAvatarName.setText(mUser.user_name);
            }
            if (TextUtils.isEmpty(mUser.location)) {
                mLocation.setText("");
            } else {
                mLocation.setText(mUser.location);
            }
            // For followed users: mutual and not toggled shows the mutual label; toggled
            // (unfollowed locally) shows add-follow; otherwise it shows already-followed.
            if (mFollowType == TYPE_MY_FOLLOW) {
                if (data.is_each_other == 1 && !data.isChanged) {
                    mFollowOption.setText("互相关注");
                    mFollowOption.setTextColor(mActivity.getResources().getColor(R.color.yellow));
                    mFollowOption.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.img_follow_each_other, 0, 0);
                } else if (data.isChanged) {
                    mFollowOption.setText("加关注");
                    mFollowOption.setTextColor(mActivity.getResources().getColor(R.color.colorPrimary));
                    mFollowOption.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.img_add_followed, 0, 0);
                } else {
                    mFollowOption.setText("已关注");
                    mFollowOption.setTextColor(mActivity.getResources().getColor(R.color.textxxLight));
                    mFollowOption.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.img_followed, 0, 0);
                }
            } else {
                if (data.is_each_other == 1) {
                    if (!data.isChanged) {
                        mFollowOption.setText("互相关注");
                        mFollowOption.setTextColor(mActivity.getResources().getColor(R.color.yellow));
                        mFollowOption.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.img_follow_each_other, 0, 0);
                    } else {
                        mFollowOption.setText("加关注");
                        mFollowOption.setTextColor(mActivity.getResources().getColor(R.color.colorPrimary));
                        mFollowOption.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.img_add_followed, 0, 0);
                    }
                } else {
                    if (data.isChanged) {
                        mFollowOption.setText("互相关注");
                        mFollowOption.setTextColor(mActivity.getResources().getColor(R.color.yellow));
                        mFollowOption.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.img_follow_each_other, 0, 0);
                    } else {
                        mFollowOption.setText("加关注");
                        mFollowOption.setTextColor(mActivity.getResources().getColor(R.color.colorPrimary));
                        mFollowOption.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.img_add_followed, 0, 0);
                    }
                }
            }
        }

        @Override
        public void onClick(View v) {
            // data is the entry this holder is currently bound to. The button branches mirror
            // bindData: a row showing the mutual or already-followed label unfollows, and a row
            // showing add-follow follows.
            switch (v.getId()) {
                case R.id.tv_follow_type :
                    // Guards against a tap on a holder whose bind found no user.
                    if (mUser == null) return;
                    if (mFollowType == TYPE_FOLLOW_ME) {
                        if (data.is_each_other == 1) {
                            if (!data.isChanged) {
                                unfollor(mUser.id);
                            } else {
                                follow(mUser.id);
                            }
                        } else {
                            if (data.isChanged) {
                                unfollor(mUser.id);
                            } else {
                                follow(mUser.id);
                            }
                        }
                    } else {
                        if (data.isChanged) {
                            follow(mUser.id);
                        } else {
                            unfollor(mUser.id);
                        }
                    }
                    break;
                default:
                    // A tap outside the button opens the home page of the same user bindData
                    // showed for this mode.
                    switch (mFollowType) {
                        case TYPE_MY_FOLLOW :
                            HomeActivity.start(mActivity, data.follow.id);
                            break;
                        case TYPE_FOLLOW_ME :
                            HomeActivity.start(mActivity, data.fans.id);
                            break;
                    }
                    break;
            }
        }

        /**
         * The entry is captured in target before the asynchronous call, because the holder may be
         * rebound to another item before the response arrives. The callback's own data parameter
         * also shadows the field. Only success flips the flag, so a failed request leaves the
         * button unchanged, and notifyDataSetChanged rebinds every row to update the label.
         */
        private void follow(int id) {
            final User.FollowData target = data;
            API.ask(Plaza.class).follow(id).enqueue(new PBFragment.FragmentCallBack<Object>() {
                @Override
                public void onSuccess(boolean b, Object data) throws Exception {
                    target.isChanged = !target.isChanged;
                    mAdapter.notifyDataSetChanged();
                }
            });
        }

        /**
         * Asks for confirmation first; the cancel button does nothing. Only the positive button
         * sends the unfollow, and success toggles target's isChanged the same way follow() does.
         */
        private void unfollor(final int id) {
            final User.FollowData target = data;
            ChooseDialog.Builder(getActivity())
                    .setTitle("提示")
                    .setContent("确定不再关注此摄影师？")
                    .setNegativeButton("取消", null)
                    .setPositiveButton("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            API.ask(Plaza.class).unfollow(id).enqueue(new PBFragment.FragmentCallBack<Object>() {
                                @Override
                                public void onSuccess(boolean b, Object data) throws Exception {
                                    target.isChanged = !target.isChanged;
                                    mAdapter.notifyDataSetChanged();
                                }
                            });
                        }
                    })
                    .show();
        }
    }
}
