/*
 * Filters the follow list passed in the intent by name as the user types, with no server request.
 * Each text change trims the input and clears the list. Any follow whose user_name contains the
 * text is added back as a row showing avatar, name and location. Tapping a row opens that user's
 * home page by follow id.
 */
package com.selmetia.selmetia.main.msg.friend;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.selmetia.selmetia.R;
import com.selmetia.selmetia.api.api.p.User;
import com.selmetia.selmetia.base.PBRecyclerActivity;
import com.selmetia.selmetia.base.annotation.Layout;
import com.selmetia.selmetia.base.annotation.Title;
import com.selmetia.selmetia.main.my.home.HomeActivity;
import com.selmetia.selmetia.util.image.ImageUtil;
import com.selmetia.selmetia.utils.recycler.UniversalRecyclerAdapter$Holder;

import java.util.ArrayList;
import java.util.List;

/**
 * 在我关注的人里按名字搜索：名字包含输入文字的显示出来，点一行进入对方主页。
 * 名单由好友页传入，不再请求服务器。
 */
@Title("搜索")
@Layout(R.layout.msg_user_search)
public class UserSearchActivity extends PBRecyclerActivity {

    private static final String EXTRA_FOLLOWS = "FOLLOWS";

    /**
     * Filled once in initView and only read afterwards; every search scans this whole list.
     */
    private final List<User.FollowData> mFollows = new ArrayList<>();

    public static void start(Context context, ArrayList<User.FollowData> follows) {
        context.startActivity(new Intent(context, UserSearchActivity.class).putExtra(EXTRA_FOLLOWS, follows));
    }

    @Override
    public boolean obtainSettingForShowLoading() {
        return false;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void initView() {
        super.initView();
        // The extra is read back with an unchecked cast; when it is missing the list stays empty
        // and no search finds anyone.
        List<User.FollowData> follows = (List<User.FollowData>) getIntent().getSerializableExtra(EXTRA_FOLLOWS);
        if (follows != null) {
            mFollows.addAll(follows);
        }
        EditText search = (EditText) findViewById(R.id.edt_search);
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimming means input made only of spaces counts as empty and clears the results.
                search(s.toString().trim());
            }
        });
    }

    /**
     * 空的输入不显示任何人
     */
    private void search(String key) {
        // Cleared before the empty check, so deleting all the text also empties the list.
        mAdapter.clear();
        if (TextUtils.isEmpty(key)) {
            return;
        }
        List<User.FollowData> found = new ArrayList<>();
        for (User.FollowData data : mFollows) {
            // Plain case-sensitive substring match: key "ab" matches a name "xaby" but not "XABY".
            // Entries with no follow or no name are skipped, so bindData never meets them.
            if (data.follow != null && data.follow.user_name != null && data.follow.user_name.contains(key)) {
                found.add(data);
            }
        }
        mAdapter.addItems(found, UserHolder.class);
    }

    class UserHolder extends UniversalRecyclerAdapter$Holder<User.FollowData> implements View.OnClickListener {

        private final ImageView mAvatar;
        private final TextView mName;
        private final TextView mLocation;

        UserHolder(ViewGroup parent) {
            super(parent, R.layout.msg_follow_item);
            mAvatar = itemView.findViewById(R.id.iv_avatar);
            mName = itemView.findViewById(R.id.tv_avatar_name);
            mLocation = itemView.findViewById(R.id.tv_location);
            // The follow-type label of the shared row layout is hidden; search rows show only the
            // person.
            itemView.findViewById(R.id.tv_follow_type).setVisibility(View.GONE);
            itemView.setOnClickListener(this);
        }

        @Override
        protected void bindData(int pos, User.FollowData data) {
            ImageUtil.avatar(UserSearchActivity.this, mAvatar, data.follow.avatar_url, data.follow.user_name);
            mName.setText(data.follow.user_name);
            mLocation.setText(data.follow.location == null ? "" : data.follow.location);
        }

        @Override
        public void onClick(View v) {
            // Opens the home page of the user whose follow is bound to this row.
            HomeActivity.start(UserSearchActivity.this, data.follow.id);
        }
    }
}
