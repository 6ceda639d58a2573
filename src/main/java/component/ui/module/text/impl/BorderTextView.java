package component.ui.module.text.impl;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.selmetia.component.ui.R;

/**
 * 自定义文本视图，用于在文本周围绘制边框。
 * <p>
 * 这个类扩展自 AppCompatTextView，提供了可自定义的边框颜色、宽度和圆角半径。
 */
public final class BorderTextView extends AppCompatTextView {

  /** 用于绘制边框的画笔对象。 */
  public final Paint paint;

  /** 边框的宽度（以像素为单位）。 */
  public float borderWidth = 2f;

  /** 边框圆角的半径（以像素为单位）。 */
  public float cornerRadius;

  /** 用于定义绘制边框的矩形区域。 */
  public final RectF rectF = new RectF();

  // 公开构造函数
  public BorderTextView(Context context) {
    this(context, null);
  }

  /**
   * 构造函数，创建 BorderTextView 的一个新实例。
   *
   * @param context 应用程序上下文。
   * @param attrs 视图的 XML 属性集。
   */
  public BorderTextView(Context context, AttributeSet attrs) {
    // Passing 0 as defStyleAttr means no theme default text view style is applied.
    super(context, attrs, 0);
    
    // 初始化边框颜色为黑色
    int borderColor = context.getColor(android.R.color.black);

    // 初始化画笔对象
    this.paint = new Paint();

    // 如果提供了属性集，则从中读取自定义属性
    if (attrs != null) {
      TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.BorderTextView, 0, 0);
      borderColor = attributes.getColor(R.styleable.BorderTextView_btvBorderColor, borderColor); // 读取边框颜色
      borderWidth = attributes.getDimension(R.styleable.BorderTextView_btvBorderWidth, borderWidth); // 读取边框宽度
      cornerRadius = attributes.getDimension(R.styleable.BorderTextView_btvBorderCornerRadius, cornerRadius); // 读取圆角半径
      attributes.recycle(); // 回收 TypedArray 资源
    }

    // 设置画笔的属性
    paint.setColor(borderColor);
    // Stroke width is applied once here; a later change to borderWidth moves the rectangle inset
    // but leaves the stroke width as set.
    paint.setStrokeWidth(borderWidth);
    paint.setStyle(Paint.Style.STROKE); // 使用 STROKE 样式以绘制边框
  }

  /**
   * 设置边框颜色。
   *
   * @param color 设置的边框颜色。
   */
  public void setBorderColor(int color) {
    // Only the stroke color changes; width and corner radius stay as read from XML.
    paint.setColor(color);
    invalidate(); // 请求重新绘制视图
  }

  /**
   * 绘制对象。
   * <p>
   * 通过 {@link Canvas} 在文本之上绘制边框。
   *
   * @param canvas 用于绘制的画布对象。
   */
  @Override
  public void onDraw(Canvas canvas) {
    // The border is drawn after the text, so it sits on top of it.
    super.onDraw(canvas);

    // 计算边框的矩形区域
    float halfBorderWidth = borderWidth / 2;
    float left = halfBorderWidth;
    float top = halfBorderWidth;
    float right = getWidth() - halfBorderWidth;
    float bottom = getHeight() - halfBorderWidth;

    // 设置矩形区域的边界
    rectF.set(left, top, right, bottom);
    
    // 绘制圆角矩形边框
    canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint);
  }
}
