/*
 * One animator update listener shared by several targets. The classId byte given at construction
 * picks the branch that casts target and applies the animated value to it. Several branches reach
 * into library internals by reflection, through the field helper or a declared method, and turn
 * any reflection failure into an IllegalStateException that keeps the cause. Each branch casts the
 * animated value to the Float or Integer it expects. Any id other than 0 to 5 treats the target as
 * a FragmentContainerHelper and the value as a fractional page position.
 */
package component.ui.module.scroll;

import android.animation.ValueAnimator;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshComponent;
import com.scwang.smart.refresh.layout.api.RefreshKernel;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Iterator;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.abs.IPagerNavigator;

// Shared animator update listener; classId selects which target is updated
public final class ZoomScrollView$1 implements ValueAnimator.AnimatorUpdateListener {
    public final byte classId;
    public final Object target;

    public ZoomScrollView$1(Object target, byte classId) {
        this.classId = classId;
        this.target = target;
    }

    public final void onAnimationUpdate(ValueAnimator animation) {
        switch (this.classId) {
            case 0:
                ((ZoomScrollView) this.target).setZoom(((Float) animation.getAnimatedValue()).floatValue());
                return;
            case 1:
                try {
                    // setScrimAlpha is the library's package-private setter
                    Method setScrimAlpha = CollapsingToolbarLayout.class.getDeclaredMethod("setScrimAlpha", int.class);
                    setScrimAlpha.setAccessible(true);
                    // The method is looked up and made accessible again on every frame, and it
                    // expects an Integer animated value.
                    setScrimAlpha.invoke(this.target, ((Integer) animation.getAnimatedValue()).intValue());
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
                return;
            case 2:
                float float_value = ((Float) animation.getAnimatedValue()).floatValue();
                MaterialShapeDrawable materialShapeDrawable = (MaterialShapeDrawable) field(BottomSheetBehavior.class, "materialShapeDrawable", this.target);
                // If the shape drawable is absent, the frame is skipped. The setter is called only
                // when the interpolation actually changes.
                if (materialShapeDrawable != null) {
                    if (materialShapeDrawable.getInterpolation() != float_value) {
                        materialShapeDrawable.setInterpolation(float_value);
                        return;
                    }
                    return;
                }
                return;
            case 3:
                ((TabLayout) this.target).scrollTo(((Integer) animation.getAnimatedValue()).intValue(), 0);
                return;
            case 4:
                ((RefreshKernel) field(SmartRefreshLayout.class, "mKernel", this.target)).moveSpinner(((Integer) animation.getAnimatedValue()).intValue(), false);
                return;
            case 5:
                // the target is the library's SmartRefreshLayout$8 (autoRefresh's runnable)
                SmartRefreshLayout smartRefreshLayout = (SmartRefreshLayout) field(this.target.getClass(), "this$0", this.target);
                // The spinner is moved only while both reboundAnimator and mRefreshHeader are set;
                // otherwise the frame does nothing.
                if (field(SmartRefreshLayout.class, "reboundAnimator", smartRefreshLayout) != null
                        && (RefreshComponent) field(SmartRefreshLayout.class, "mRefreshHeader", smartRefreshLayout) != null) {
                    ((RefreshKernel) field(SmartRefreshLayout.class, "mKernel", smartRefreshLayout)).moveSpinner(((Integer) animation.getAnimatedValue()).intValue(), true);
                    return;
                }
                return;
            default:
                float fo = ((Float) animation.getAnimatedValue()).floatValue();
                // Splits the value into a page index and an offset. The int cast truncates toward
                // zero, so negative values are shifted down one page to keep the offset in [0, 1).
                // Example: 2.3 gives page 2 with offset 0.3. For -0.25, the cast gives 0 with
                // offset -0.25, which becomes page -1 with offset 0.75.
                int position = (int) fo;
                float offset = fo - ((float) position);
                if (fo < 0.0f) {
                    position--;
                    offset += 1.0f;
                }
                Iterator it = ((FragmentContainerHelper) this.target).mMagicIndicators.iterator();
                while (it.hasNext()) {
                    // Indicators without a navigator are skipped. Every other indicator gets the
                    // same position and offset, with a pixel offset of 0.
                    IPagerNavigator mNavigator = ((MagicIndicator) it.next()).mNavigator;
                    if (mNavigator != null) {
                        mNavigator.onPageScrolled(position, offset, 0);
                    }
                }
                return;
        }
    }

    /** A hidden field of the library's object (owner declares it), read through reflection. */
    private static Object field(Class<?> owner, String name, Object instance) {
        try {
            // getDeclaredField finds only fields declared by owner itself, not inherited ones, so
            // owner must be the declaring class.
            Field field = owner.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(instance);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
