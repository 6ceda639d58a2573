package component.ui.module.shape;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.selmetia.component.ui.R;

/**
 * 自定义波浪线视图，继承自 {@link View}。
 * <p>
 * 该类在视图底部绘制一排半圆组成的波浪线，用户可以通过 XML 属性自定义波浪的颜色和半径。
 */
public final class WaveLineView extends View {

  /** 波浪半径，默认的初始值为 50 像素。 */
  public float waveRadius = 50f;

  /** 用于绘制波浪的画笔。 */
  public final Paint paint;

  /** 绘制波浪效果所需的路径。 */
  public final Path path;

  /**
   * 构造函数，创建 WaveLineView 的一个新实例。
   *
   * @param context 应用程序上下文。
   */
  public WaveLineView(Context context) {
    this(context, null);
  }

  /**
   * 构造函数，创建 WaveLineView 的一个新实例。
   *
   * @param context 应用程序上下文。
   * @param attrs 视图的 XML 属性集。
   */
  public WaveLineView(Context context, AttributeSet attrs) {
    super(context, attrs);
    
    // 获取默认的浅蓝色
    int waveColor = context.getColor(android.R.color.holo_blue_light);
  
    // 初始化画笔和路径对象
    paint = new Paint();
    path = new Path();

    // 从 XML 属性中读取自定义颜色和半径
    if (attrs != null) {
      TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.WaveLineView);
      waveColor = a.getColor(R.styleable.WaveLineView_waveColor, waveColor); // 读取波浪颜色
      waveRadius = a.getDimension(R.styleable.WaveLineView_waveRadius, waveRadius); // 读取波浪半径
      a.recycle(); // 回收 TypedArray 资源
    }

    // 配置画笔的样式
    paint.setColor(waveColor); // 设置颜色
    paint.setStyle(Paint.Style.FILL); // 设置填充样式
    paint.setAntiAlias(true); // 启用抗锯齿
  }

  /**
   * 绘制波浪效果。
   * <p>
   * 通过 {@link Canvas} 绘制波浪。
   *
   * @param canvas 用于绘制波浪的画布对象。
   */
  @Override
  public void onDraw(Canvas canvas) {
    super.onDraw(canvas);

    // 重置路径，准备绘制新的波浪
    path.reset();

    // 获取视图的宽度和高度
    int width = getWidth();
    int height = getHeight();

    // 计算每个波浪的宽度和高度
    float waveWidth = waveRadius * 2;
    float waveHeight = waveRadius * 2;

    // 计算可以绘制的波浪数量
    int numberOfWaves = (int) (width / waveWidth);

    // 绘制波浪
    for (int i = 0; i < numberOfWaves; i++) {
      float startX = i * waveWidth; // 计算波浪的起始 X 坐标
      // Sweeping 0 to 180 degrees clockwise from the right edge traces the lower half of the oval,
      // so each wave hangs from mid-oval down to the bottom edge.
      path.addArc(
        startX, height - waveHeight, // 计算波浪的左上角
        startX + waveWidth, height, // 计算波浪的右下角
        0, 180 // 绘制一个半圆形
      ); 
    }

    // 计算剩余的宽度，以便绘制最后一个不完整的波浪
    float remainingWidth = width - (numberOfWaves * waveWidth);
    if (remainingWidth > 0) {
      float startX = numberOfWaves * waveWidth; // 计算最后一个波浪的起始 X 坐标
      // The last oval keeps the full height but only the remaining width, so it draws a narrower
      // half-ellipse, e.g. 50 wide by 100 tall.
      path.addArc(
        startX, height - waveHeight, // 计算左上角
        startX + remainingWidth, height, // 计算右下角
        0, 180 // 绘制一个半圆形
      );
    }

    // 绘制波浪路径
    canvas.drawPath(path, paint);
}

}
