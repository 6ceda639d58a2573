package component.ui.module.text.impl;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.selmetia.component.ui.R;

/**
 * 自定义文本视图，支持圆角背景和自定义背景颜色。
 * <p>
 * 这个类扩展自 AppCompatTextView，提供了圆角背景和动态设置背景颜色的功能。
 */
public final class RoundTextView extends AppCompatTextView {

  /**
   * 圆角半径（以像素为单位）。
   * <p>
   * 用于设置 RoundTextView 背景的圆角半径大小。
   */
  public final float cornerRadius;

  /**
   * 当前视图的背景颜色，默认为透明。
   * <p>
   * 该颜色在运行时可以通过 {@link #setBackgroundColor(int)} 方法动态更改。
   */
  public int backgroundColor;

  /**
   * Constructors for creating an instance of RoundTextView.
   *
   * @param context The context in which this view is created.
   * @param attrs The attribute set containing custom attributes
   *              for customizing the appearance of the view.
   */
  public RoundTextView(Context context, AttributeSet attrs) {
    // Passing 0 as defStyleAttr means no theme default text view style is applied.
    super(context, attrs, 0);
    
    // 获取主题属性
    Resources.Theme theme = context.getTheme();
    // Reading through the theme accepts a null attrs, so the code-only constructor gets radius 0
    // and a transparent color.
    TypedArray typedArray = theme.obtainStyledAttributes(attrs, R.styleable.RoundTextView, 0, 0);

    // 从 XML 中获取自定义属性，并使用 finally 代码块回收 TypedArray 资源
    try {
      // cornerRadius is final, so it is set only here and every later background rebuild reuses
      // it.
      cornerRadius = typedArray.getDimension(R.styleable.RoundTextView_rtvCornerRadius, 0f);
      backgroundColor = typedArray.getColor(R.styleable.RoundTextView_rtvBackgroundColor, 0);
    } finally {
      typedArray.recycle();
    }

    // 创建并设置初步的 background
    GradientDrawable drawable = new GradientDrawable();
    drawable.setCornerRadius(cornerRadius);
    drawable.setColor(backgroundColor);
    setBackground(drawable);
  }

  /**
   * 构造函数，创建 RoundTextView 的一个新实例。
   *
   * @param context 视图所属的上下文。
   */
  public RoundTextView(Context context) {
    this(context, null);
  }

  /**
   * 设置背景颜色，颜色变化时以当前圆角半径重建背景。
   *
   * @param backgroundColor 是背景颜色。
   */
  @Override
  public void setBackgroundColor(int backgroundColor) {
    // 仅在颜色发生变化时更新
    if (this.backgroundColor != backgroundColor) {
      this.backgroundColor = backgroundColor;

      // 更新背景颜色，并创建一个新的 GradientDrawable 实例
      GradientDrawable drawable = new GradientDrawable();
      drawable.setCornerRadius(cornerRadius);
      drawable.setColor(this.backgroundColor);
      setBackground(drawable);
    }
  }
}
