/*
 * Supplies a two-page pager with fragment instances handed in by the caller rather than built by
 * the adapter. Position 0 is the cover page and position 1 the horizontal cover page.
 */
package com.selmetia.selmetia.pages.user.info.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.selmetia.selmetia.pages.user.info.UserInfoCoverActivity;
import com.selmetia.selmetia.pages.user.info.fragment.UserInfoCoverFragment;

import java.util.Objects;

public final class UserInfoCoverBottomViewPagerAdapter extends FragmentStateAdapter {

    public final UserInfoCoverFragment coverFragment;
    public final UserInfoCoverFragment horizontalCoverFragment;

    public UserInfoCoverBottomViewPagerAdapter(@NonNull UserInfoCoverActivity activity, UserInfoCoverFragment coverFragment, UserInfoCoverFragment horizontalCoverFragment) {
        super(activity);
        // A null cover fragment fails here at construction with a NullPointerException, rather
        // than when the pager first asks for page 0.
        this.coverFragment = Objects.requireNonNull(coverFragment);
        this.horizontalCoverFragment = horizontalCoverFragment;
    }

    @Override
    public int getItemCount() {
        return 2;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        switch (position) {
            case 0:
                return coverFragment;
            case 1:
                return horizontalCoverFragment;
        }
        // getItemCount limits requests to positions 0 and 1, so any other position reaches this
        // throw.
        throw new IllegalArgumentException("Unexpected position " + position);
    }
}
