package androidx.transition;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.selmetia.selmetia.pages.message.chat.ChatActivity;

/**
 * The end of the chat screen's "more" panel animation (classId 8, this$0 the screen): the screen
 * forgets the finished animator, so the next change starts without cancelling it.
 * This class stands in the place of the transition library's Transition$3, so with the library's
 * constructor (a Transition) it ends that transition when its animator ends.
 */
public class Transition$3 extends AnimatorListenerAdapter {
    // The screen (or the library's Transition)
    final Object this$0;
    // -1 for the library's Transition
    public final byte classId;

    Transition$3(Transition transition) {
        this.this$0 = transition;
        this.classId = -1;
    }

    public Transition$3(Object screen, byte classId) {
        this.this$0 = screen;
        this.classId = classId;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        switch (this.classId) {
            case 8: {
                ChatActivity activity = (ChatActivity) this.this$0;
                if (activity.mChangeMoreShowTypeAnimator == animation) {
                    activity.mChangeMoreShowTypeAnimator = null;
                }
                return;
            }
            default:
                ((Transition) this.this$0).end();
                animation.removeListener(this);
        }
    }
}
