/*
 * Holds the action to run, an optional underline flag and a color. The one-argument constructor
 * leaves underline null and color 0.
 */
package component.ui.module.text;

/**
 * 用于配置 ClickableSpan 的类
 */
public class ClickOption {
  public final Runnable runnable;
  public final int color_2;
  public final Boolean underline;

  public ClickOption(
    Runnable runnable, Boolean underline, int color_2
  ) {

    this.runnable = runnable;
    this.color_2 = color_2;
    this.underline = underline;
  }

  public ClickOption(Runnable runnable) {
    this(runnable, null, 0);
  }
}
