package component.ui.module.text.impl;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.selmetia.component.ui.R;

/**
 * 自定义文本视图，用于在背景的一半绘制颜色。
 * <p>
 * 这个类扩展自 AppCompatTextView，提供了通过 XML 属性自定义背景半边颜色的功能。
 */
public final class HalfBackgroundTextView extends AppCompatTextView {

  /** 用于绘制背景的画笔对象。 */
  public final Paint paint = new Paint();

  // Public constructors
  public HalfBackgroundTextView(Context context) {
    this(context, null);
  }

  public HalfBackgroundTextView(Context context, AttributeSet attrs) {
    super(context, attrs, 0);
    paint.setColor(context.getColor(android.R.color.transparent));
    // 检查是否提供了属性集
    if (attrs != null) {
      // Without attributes the paint keeps the transparent default color set above.
      TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.HalfBackgroundTextView);
      // 从 XML 属性中读取自定义背景颜色，若未指定则使用默认颜色（透明）
      paint.setColor(a.getColor(R.styleable.HalfBackgroundTextView_halfBackgroundColor, context.getColor(android.R.color.transparent)));
      a.recycle(); // 回收 TypedArray 资源
    }
  }

  /**
   * 设置背景颜色。
   *
   * @param color 设置的背景颜色。
   */
  @Override
  public void setBackgroundColor(int color) {
    // super is not called, so the view's real background stays unchanged; only the lower band
    // color changes.
    paint.setColor(color); // 更新画笔颜色
    invalidate(); // 请求重新绘制视图
  }

  /**
   * 在画布上绘制自定义背景颜色。
   * <p>
   * 通过 {@link Canvas} 绘制背景，填充视图的下半部分。
   *
   * @param canvas 用于绘制的画布对象。
   */
  @Override
  public void onDraw(Canvas canvas) {
   // 在 super.onDraw(canvas) 之前绘制背景，这样它会出现在文本下方
    int halfHeight = getHeight() / 2;
    // With an odd height the band is the smaller half, e.g. height 11 gives halfHeight 5 and a
    // band from 6 to 11.
    canvas.drawRect(0, getHeight() - halfHeight, getWidth(), getHeight(), paint);
    super.onDraw(canvas);
  }
}
