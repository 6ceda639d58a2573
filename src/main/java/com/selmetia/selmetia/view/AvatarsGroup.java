/*
 * Row of overlapping avatars built from a list of accounts, capped at a configurable count.
 * setAvatars replaces every child view, creating one avatar per shown account and, when the list
 * is longer than the cap, a final tile counting the rest. onMeasure sizes the row from the shown
 * count and onLayout places each child shifted by the overlap offset. Size, overlap and cap come
 * from XML attributes and are fixed after construction.
 */
package com.selmetia.selmetia.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.SizeUtils;
import com.selmetia.selmetia.R;

import java.util.ArrayList;
import java.util.List;

public class AvatarsGroup extends ViewGroup {
    public final int AVATAR_SIZE;
    public final int AVATAR_OFFSET;
    public final int MAX_LIMIT;
    public List mAccounts;
    public final Context mContext;

    public AvatarsGroup(Context context) {
        this(context, null);
    }

    public AvatarsGroup(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        mAccounts = new ArrayList();
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.AvatarsGroup);
        AVATAR_SIZE = (int) ta.getDimension(R.styleable.AvatarsGroup_avatar_size, SizeUtils.dp2px(32f));
        // Defaults are 32dp avatars, an overlap of a third of the size and a cap of three.
        AVATAR_OFFSET = (int) ta.getDimension(R.styleable.AvatarsGroup_avatar_offset, (int) (AVATAR_SIZE / 3f));
        MAX_LIMIT = ta.getInteger(R.styleable.AvatarsGroup_avatar_limit, 3);

        ta.recycle();
        mContext = context;
    }

    private int getAvatarSize() {
        return Math.min(MAX_LIMIT, mAccounts.size());
    }

    private int getMeasureCount() {
        return getAvatarSize();
    }

    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View childAt = getChildAt(i);
            // Each child starts AVATAR_SIZE minus AVATAR_OFFSET after the previous one, so
            // neighbours overlap by the offset; with size 96 and offset 32, children sit at x 0,
            // 64 and 128.
            int size = (AVATAR_SIZE - AVATAR_OFFSET) * i;
            childAt.layout(size, 0, size + AVATAR_SIZE, AVATAR_SIZE);
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        for (int i = 0; i < getMeasureCount(); i++) {
            View child = getChildAt(i);
            if (child != null) {
                child.measure(MeasureSpec.makeMeasureSpec(AVATAR_SIZE, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(AVATAR_SIZE, MeasureSpec.EXACTLY));
            }
        }
        // Width is count times size minus the overlaps between neighbours; three 96px avatars with
        // a 32px offset give 3*96 - 2*32 = 224, matching the last child's right edge at 128 + 96.
        setMeasuredDimension(mAccounts != null ? getMeasureCount() * AVATAR_SIZE - Math.max(getMeasureCount() - 1, 0) * AVATAR_OFFSET : 0, AVATAR_SIZE);
    }

    public void setAvatars(List<Account> accounts) {
        mAccounts = accounts;

        removeAllViews();

        Context baseContext = mContext;

        // Over the cap, one slot goes to the counter tile, so only MAX_LIMIT - 1 accounts get
        // avatars; 5 accounts with a cap of 3 show two avatars and a tile reading +3.
        if (mAccounts.size() > MAX_LIMIT) {
            for (int i = 0; i < getAvatarSize() - 1; i++) {
                AvatarGroupBuyImageView avatarBangImageView = new AvatarGroupBuyImageView(baseContext);
                avatarBangImageView.avatar(((Account) mAccounts.get(i)).url, ((Account) mAccounts.get(i)).name);
                avatarBangImageView.setPaying(((Account) mAccounts.get(i)).payingState);
                addView(avatarBangImageView, AVATAR_SIZE, AVATAR_SIZE);
            }

            AvatarImageView avatarNumberImageView = new AvatarImageView(baseContext);
            avatarNumberImageView.textName(2, (int) (AVATAR_SIZE / 3f), null, String.format("+%d", mAccounts.size() - (MAX_LIMIT) + 1), "555555");
            addView(avatarNumberImageView, AVATAR_SIZE, AVATAR_SIZE);
        } else {
            for (int i = 0; i < getAvatarSize(); i++) {
                AvatarGroupBuyImageView avatarBangImageView = new AvatarGroupBuyImageView(baseContext);
                avatarBangImageView.avatar(((Account) mAccounts.get(i)).url, ((Account) mAccounts.get(i)).name);
                avatarBangImageView.setPaying(((Account) mAccounts.get(i)).payingState);
                addView(avatarBangImageView, AVATAR_SIZE, AVATAR_SIZE);
            }
        }

        invalidate();
    }

    public static final class Account {
        public final String url;
        public final String name;
        public final int payingState; // 是否已支付 0：未参与 1：是已支持 2：是未支持

        public Account(String url, String name, int payingState, int unused) {
            this.url = url;
            this.name = name;
            this.payingState = payingState;
        }
    }
}
