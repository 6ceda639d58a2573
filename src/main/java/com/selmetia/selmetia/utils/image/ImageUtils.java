/*
 * Draws a 900-pixel-wide share image onto one bitmap. Each picture is scaled to full width and
 * stacked with 10-pixel gaps. After the pictures come a 175-pixel header with avatar and nickname
 * centered, a bordered QR code, two labeled buttons and a footer line, all fitting in the fixed
 * 660 pixels reserved up front. The text helpers measure text width and height and place text so
 * its vertical middle sits at a given y.
 */
package com.selmetia.selmetia.utils.image;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import java.util.List;

/**
 * 图像工具类
 */

public class ImageUtils {

    public static Bitmap syntheticLongImage(List<Bitmap> images, @Nullable Bitmap avatar,
                                            @Nullable String nickname, Bitmap qrCodeIcon) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        // 分享长图总高度(固定部分 + 作品展示图)
        int height = 660;
        // 作品展示图
        for (Bitmap image : images) {
            // The compound assignment truncates each addition to int: a 450x300 picture adds 610,
            // giving 1270 for that picture alone.
            height += 900f * image.getHeight() / image.getWidth() + 10;
        }

        Bitmap bitmap = Bitmap.createBitmap(900, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        paint.setColor(0xffffffff);
        canvas.drawRect(0, 0, 900, height, paint);

        height = 0;
        // 画作品展示图
        for (Bitmap image : images) {
            Matrix matrix = new Matrix();
            float scale = 900f / image.getWidth();
            matrix.setScale(scale, scale);
            matrix.postTranslate(0, height);
            canvas.drawBitmap(image, matrix, null);

            // Matches the step of the sizing loop, so each picture starts where the last one
            // ended.
            height += image.getHeight() * scale + 10;
        }

        // 画头部信息
        paint.setColor(0xff000000);
        paint.setTextSize(29);
        int aw = 0, ah = 0, tw = 0, th = 0;
        if (avatar != null) {
            aw = avatar.getWidth();
            ah = avatar.getHeight();
        }
        if (!TextUtils.isEmpty(nickname)) {
            tw = getTextWidth(paint, nickname);
            th = getTextHeight(paint);
        }

        // 有头像和昵称时
        if (avatar != null && !TextUtils.isEmpty(nickname)) {
            // The avatar, a 20-pixel gap and the text are centered as one row: aw 100 and tw 200
            // put the avatar at x 290 and the text at 410.
            canvas.drawBitmap(avatar, (900 - aw - 20 - tw) / 2, height + (175 - ah) / 2, paint);
            canvas.drawText(nickname, (900 - aw - 20 - tw) / 2 + aw + 20, height + (175 - th) / 2, paint);
        } else if (avatar != null) {
            // 只有头像时
            canvas.drawBitmap(avatar, (900 - aw) / 2, height + (175 - ah) / 2, paint);
        } else if (!TextUtils.isEmpty(nickname)) {
            // 只有昵称时
            canvas.drawText(nickname, (900 - tw) / 2, height + (175 - th) / 2, paint);
        }
        height += 175;

        // 画二维码边框
        paint.setColor(0xffc9c9c9);
        paint.setStyle(Paint.Style.STROKE);
        // A 270-pixel square centered on x 450; the QR code below is scaled to 240 wide and inset
        // 15 pixels inside it.
        canvas.drawRect(315, height, 585, height + 270, paint);
        // 画二维码
        Matrix matrix = new Matrix();
        float scale = 240f / qrCodeIcon.getWidth();
        matrix.setScale(scale, scale);
        matrix.postTranslate(330, height + 15);
        canvas.drawBitmap(qrCodeIcon, matrix, null);

        height += 312;

        paint.setTextSize(22);
        // 画按钮背景
        paint.setColor(0xffb2b2b2);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        // The left button is filled and the right one only outlined, each 165 pixels wide, meeting
        // at x 450.
        canvas.drawRect(285, height, 450, height + 42, paint);
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawRect(450, height, 615, height + 42, paint);
        // 画按钮文字
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setStyle(Paint.Style.FILL);
        // x 532 and 367 are the centers of the right and left buttons; the left label is drawn
        // white so it shows on the filled gray.
        ImageUtils.drawTextCenterY(canvas ,"关注摄影师", 532, height + 21, paint);
        paint.setColor(0xffffffff);
        ImageUtils.drawTextCenterY(canvas ,"扫描二维码", 367, height + 21, paint);
        height += 42 + 66;

        paint.setTextSize(19);
        paint.setColor(0xffb2b2b2);
        // Align.CENTER still applies, so the footer is centered on the image.
        ImageUtils.drawTextCenterY(canvas, "示例工作室提供技术支持", 450, height + 10, paint);

        return bitmap;
    }

    /**
     * 获取指定文本的宽
     */
    private static int getTextWidth(Paint paint, String text) {
        int width = 0;
        if (text != null && text.length() > 0) {
            int len = text.length();
            float[] widths = new float[len];
            paint.getTextWidths(text, widths);
            for (int j = 0; j < len; j++) {
                // Each glyph width is rounded up before summing, so the result can exceed the
                // measured text width.
                width += (int) Math.ceil(widths[j]);
            }
        }
        return width;
    }

    /**
     * 获取字体高度
     */
    private static int getTextHeight(Paint paint) {
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // top is negative, so this is bottom minus the ascent distance.
        return fm.bottom + fm.top;
    }

    /**
     * 画 y 轴居中文本
     * @param canvas 画布
     * @param text 文本内容
     * @param x 居中点 x
     * @param y 居中点 y
     * @param paint 画笔
     */
    private static void drawTextCenterY(Canvas canvas, String text, float x, float y, Paint paint) {
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // >> binds after +, so this halves bottom + top. With top -30 and bottom 8 the baseline
        // goes 11 pixels below y, which centers the font box on y.
        canvas.drawText(text, x, y - (fm.bottom + fm.top >> 1), paint);
    }
}
