package androidx.cardview.widget;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;

import java.io.File;
import java.lang.reflect.Method;
import java.util.Hashtable;

/**
 * Three roles.
 * The splash cache of the launcher (made with the screen): this$0 the folder of the splash images,
 * mCardBackground a Hashtable from image url to its file, filled with the files this start keeps.
 * The binding of the notification settings screen (classId 25): root, mCardBackground the banner
 * shown while system notifications are off, this$0 the list.
 * This class stands in the place of the card view library's CardView$1, so with the library's
 * constructor (a CardView) it is that card's delegate, reaching the card's padding and minimum
 * size setters through the library's own accessors.
 */
public class CardView$1 implements CardViewDelegate {
    // The card, the splash folder or the list
    public Object this$0;
    // The card's background, the kept splash files or the banner
    public Object mCardBackground;
    public LinearLayout root;
    // -1 for the library's card, 0 for the splash cache
    public final byte classId;

    CardView$1(CardView cardView) {
        this.this$0 = cardView;
        this.classId = -1;
    }

    public CardView$1(Activity activity) {
        File folder = new File(activity.getCacheDir(), "splash");
        if (!folder.exists() && !folder.mkdirs()) {
            throw new IllegalStateException("Cannot create " + folder);
        }
        this.this$0 = folder;
        this.mCardBackground = new Hashtable<String, File>();
        this.classId = 0;
    }

    public CardView$1(LinearLayout root, View banner, View list, byte classId) {
        this.root = root;
        this.mCardBackground = banner;
        this.this$0 = list;
        this.classId = classId;
    }

    @Override
    public void setCardBackground(Drawable drawable) {
        mCardBackground = drawable;
        ((CardView) this$0).setBackgroundDrawable(drawable);
    }

    @Override
    public boolean getUseCompatPadding() {
        return ((CardView) this$0).getUseCompatPadding();
    }

    @Override
    public boolean getPreventCornerOverlap() {
        return ((CardView) this$0).getPreventCornerOverlap();
    }

    @Override
    public void setShadowPadding(int left, int top, int right, int bottom) {
        CardView card = (CardView) this$0;
        card.mShadowBounds.set(left, top, right, bottom);
        // CardView.super.setPadding
        accessor("access$001", int.class, int.class, int.class, int.class).invoke(card,
                left + card.mContentPadding.left, top + card.mContentPadding.top,
                right + card.mContentPadding.right, bottom + card.mContentPadding.bottom);
    }

    @Override
    public void setMinWidthHeightInternal(int width, int height) {
        CardView card = (CardView) this$0;
        if (width > card.mUserSetMinWidth) {
            // CardView.super.setMinimumWidth
            accessor("access$101", int.class).invoke(card, width);
        }
        if (height > card.mUserSetMinHeight) {
            // CardView.super.setMinimumHeight
            accessor("access$201", int.class).invoke(card, height);
        }
    }

    @Override
    public Drawable getCardBackground() {
        return (Drawable) mCardBackground;
    }

    @Override
    public View getCardView() {
        return (CardView) this$0;
    }

    /** A call of the library's static accessor that reaches the card's FrameLayout setters. */
    private interface Accessor {
        void invoke(CardView card, Object... args);
    }

    private static Accessor accessor(String name, Class<?>... types) {
        Class<?>[] all = new Class<?>[types.length + 1];
        all[0] = CardView.class;
        System.arraycopy(types, 0, all, 1, types.length);
        return (card, args) -> {
            Object[] values = new Object[args.length + 1];
            values[0] = card;
            System.arraycopy(args, 0, values, 1, args.length);
            try {
                Method method = CardView.class.getDeclaredMethod(name, all);
                method.setAccessible(true);
                method.invoke(null, values);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        };
    }
}
