/*
 * A text span that runs the supplied action when tapped and controls whether the text is
 * underlined. Both paths branch on classId, and case 0 and default do the same work.
 */
package component.ui.module.text;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * 可点击的 Span 用于设置文本中的点击事件
 */
public final class ClickSpan extends ClickableSpan {
  public final Runnable mRunnable;
  public final boolean mUnderline;

  public ClickSpan(
    Runnable runnable, boolean underline, byte classId
  ) {
    mUnderline = underline;
    mRunnable = runnable;
    this.classId = classId;
  }

  @Override
  public void updateDrawState(TextPaint ds) {
    switch (classId) {
      case 0: {
        // The superclass applies the link color and turns underlining on first, so the next call
        // must come after it to take effect.
        super.updateDrawState(ds);
        // 设置是否显示下划线
        ds.setUnderlineText(mUnderline);
        break;
      }
      default: {
        super.updateDrawState(ds);
        // 设置是否显示下划线
        ds.setUnderlineText(mUnderline);
        break;
      }
    }
  }
  @Override
  public void onClick(View widget) {
    switch (classId) {
      case 0: {
        // Nothing checks mRunnable, so a null action throws NullPointerException on click.
        mRunnable.run();
        break;
      }
      default: {
        mRunnable.run();
        break;
      }
    }
  }
  public final byte classId;
}
