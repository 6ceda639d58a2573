/*
 * Reads up to four compound drawables (start, top, end, bottom) and their optional pixel sizes
 * from XML. It sets each drawable's bounds, then attaches them relative to layout direction.
 * setCompoundDrawablesRelative draws with the bounds already set, so the sizing must happen first.
 */
package component.ui.module.text.impl;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.selmetia.component.ui.R;

/**
 * 可以在不同位置设置 Drawable 的自定义 TextView。
 * <p>
 * 这个类允许用户在 TextView 的开始、顶部、结束和底部设置自定义 Drawable，
 * 同时支持自定义 Drawable 的尺寸。
 */
public final class DrawableTextView extends AppCompatTextView {

  // Public constructors
  public DrawableTextView(Context context) {
    this(context, null);
  }

  public DrawableTextView(Context context, AttributeSet attrs) {
    // Passing 0 as defStyleAttr means no theme default text view style is applied.
    super(context, attrs, 0);
    
    // 获取主题属性
    Resources.Theme theme = context.getTheme();
    // attrs is null when the one-argument constructor is used. Every lookup then returns its
    // default, so all four drawables are null.
    TypedArray typedArray = theme.obtainStyledAttributes(attrs, R.styleable.DrawableTextView, 0, 0);

    // The try keeps recycle in the finally block on the path even when a drawable fails to load.
    try {
      // 分别读取开始、顶部、结束和底部的 Drawable 及其尺寸
      Drawable startDrawable = typedArray.getDrawable(R.styleable.DrawableTextView_dtvDrawableStart);
      // -1 marks an unset size. Any value that is not positive falls back to the intrinsic size,
      // and width and height are resolved separately.
      int startWidth = typedArray.getDimensionPixelSize(R.styleable.DrawableTextView_dtvDrawableStartWidth, -1);
      int startHeight = typedArray.getDimensionPixelSize(R.styleable.DrawableTextView_dtvDrawableStartHeight, -1);

      Drawable endDrawable = typedArray.getDrawable(R.styleable.DrawableTextView_dtvDrawableEnd);
      int endWidth = typedArray.getDimensionPixelSize(R.styleable.DrawableTextView_dtvDrawableEndWidth, -1);
      int endHeight = typedArray.getDimensionPixelSize(R.styleable.DrawableTextView_dtvDrawableEndHeight, -1);

      Drawable topDrawable = typedArray.getDrawable(R.styleable.DrawableTextView_dtvDrawableTop);
      int topWidth = typedArray.getDimensionPixelSize(R.styleable.DrawableTextView_dtvDrawableTopWidth, -1);
      int topHeight = typedArray.getDimensionPixelSize(R.styleable.DrawableTextView_dtvDrawableTopHeight, -1);

      Drawable bottomDrawable = typedArray.getDrawable(R.styleable.DrawableTextView_dtvDrawableBottom);
      int bottomWidth = typedArray.getDimensionPixelSize(R.styleable.DrawableTextView_dtvDrawableBottomWidth, -1);
      int bottomHeight = typedArray.getDimensionPixelSize(R.styleable.DrawableTextView_dtvDrawableBottomHeight, -1);

      // 设置 Drawable 的边界
      if (startDrawable != null) {
        // Bounds start at the origin. For a 48x48 drawable with width 20 px and no height, the
        // bounds become 0,0,20,48.
        startDrawable.setBounds(
          0, 0,
          (startWidth > 0) ? startWidth : startDrawable.getIntrinsicWidth(),
          (startHeight > 0) ? startHeight : startDrawable.getIntrinsicHeight()
        );
      }
      if (topDrawable != null) {
        topDrawable.setBounds(
          0, 0,
          (topWidth > 0) ? topWidth : topDrawable.getIntrinsicWidth(),
          (topHeight > 0) ? topHeight : topDrawable.getIntrinsicHeight()
        );
      }
      if (endDrawable != null) {
        endDrawable.setBounds(
          0, 0,
          (endWidth > 0) ? endWidth : endDrawable.getIntrinsicWidth(),
          (endHeight > 0) ? endHeight : endDrawable.getIntrinsicHeight()
        );
      }
      if (bottomDrawable != null) {
        bottomDrawable.setBounds(
          0, 0,
          (bottomWidth > 0) ? bottomWidth : bottomDrawable.getIntrinsicWidth(),
          (bottomHeight > 0) ? bottomHeight : bottomDrawable.getIntrinsicHeight()
        );
      }

      // 设置复合 Drawable
      setCompoundDrawablesRelative(startDrawable, topDrawable, endDrawable, bottomDrawable);
    } 
    // Clean.
    finally {
      // The array is recycled only after all reads, because it must not be used once recycled.
      typedArray.recycle();
    }
  }
}
