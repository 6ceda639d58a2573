package androidx.cardview.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.Hashtable;

/**
 * Plays three roles, told apart by the constructor that ran; the two fields hold a different
 * thing in each, so callers cast:
 * - CardView's own delegate (CardView constructs it): this$0 is the CardView, mCardBackground the
 *   card's background Drawable. CardView's code calls the CardViewDelegate methods below.
 * - The launcher's splash cache: this$0 is the cache folder (File), mCardBackground a
 *   Hashtable of image URL to the cached File that the current splash still uses.
 * - The binding of activity_notice_setting: this$0 is the list (RecyclerView), mCardBackground
 *   the notification banner (ConstraintLayout).
 */
public class CardView$1 implements CardViewDelegate {

    public Object mCardBackground;

    public final Object this$0;

    CardView$1(CardView cardView) {
        this.this$0 = cardView;
    }

    /**
     * The splash cache in the app's cache folder "splash", made when missing. Throws when the
     * folder cannot be made, and then no splash is shown.
     */
    public CardView$1(Context context) throws IOException {
        File dir = new File(context.getCacheDir(), "splash");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("无法创建闪屏缓存目录");
        }
        this.this$0 = dir;
        this.mCardBackground = new Hashtable<String, File>();
    }

    /**
     * root is not stored; it is what getLayoutContent returns.
     */
    public CardView$1(LinearLayout root, ConstraintLayout layoutNotificationBanner, RecyclerView recyclerView, byte kind) {
        this.this$0 = recyclerView;
        this.mCardBackground = layoutNotificationBanner;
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
        CardView cardView = (CardView) this$0;
        cardView.mShadowBounds.set(left, top, right, bottom);
        // CardView's own setPadding does nothing; the View padding is set through the accessor
        // that CardView keeps for its delegate.
        try {
            Method superSetPadding = CardView.class.getDeclaredMethod("access$001",
                    CardView.class, int.class, int.class, int.class, int.class);
            superSetPadding.setAccessible(true);
            superSetPadding.invoke(null, cardView,
                    left + cardView.mContentPadding.left, top + cardView.mContentPadding.top,
                    right + cardView.mContentPadding.right, bottom + cardView.mContentPadding.bottom);
        } catch (ReflectiveOperationException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setMinWidthHeightInternal(int width, int height) {
        CardView cardView = (CardView) this$0;
        // CardView's setters also record a user value; that record is put back afterwards.
        if (width > cardView.mUserSetMinWidth) {
            int userSet = cardView.mUserSetMinWidth;
            cardView.setMinimumWidth(width);
            cardView.mUserSetMinWidth = userSet;
        }
        if (height > cardView.mUserSetMinHeight) {
            int userSet = cardView.mUserSetMinHeight;
            cardView.setMinimumHeight(height);
            cardView.mUserSetMinHeight = userSet;
        }
    }

    @Override
    public Drawable getCardBackground() {
        return (Drawable) mCardBackground;
    }

    @Override
    public View getCardView() {
        return (View) this$0;
    }
}
