/*
 * Renders a string as a QR code bitmap and shows it as this image view's content. Settings come
 * from XML attributes in the constructor or from the setters, and every setter and each size
 * change calls invalidateQrCode, which discards the previous bitmap and rebuilds it from the
 * current fields. ZXing encodes the content at its natural module size. The square canvas side is
 * snapped to a multiple of the module count as the repair mode says, each module is painted as a
 * block of pixels, and an optional centre image is drawn on top.
 */
package com.selmetia.selmetia.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.AttributeSet;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.selmetia.selmetia.R;
import com.selmetia.selmetia.tools.image.CanvasTool;
import com.selmetia.selmetia.utils.QRCodes$Repair;
import com.qiniu.android.utils.Wait;

import java.util.HashMap;

import org.dranetix.openid.ToastHelper;

public class QRCodeView extends PBImageView {

    // 二维码内容
    public String mQrContent;
    // 二维码容错率
    public ErrorCorrectionLevel mQrCorrection;
    // 修正模式
    public QRCodes$Repair mQrRepair;
    // 边距
    public int mQrMargin;
    // 颜色
    public int mColor = Color.BLACK;
    // 二维码数据
    public Bitmap mQRData;

    /**
     * Drawable resource id of the image drawn at the centre of the code; 0 means no image.
     */
    public int mEye;

    public QRCodeView(Context context) {
        this(context, null);
    }

    public QRCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.QRCodeView);

        int pos = mTypedArray.getInteger(R.styleable.QRCodeView_qr_error_correction, ErrorCorrectionLevel.L.getBits());
        mQrCorrection = ErrorCorrectionLevel.forBits(pos);
        int mode = mTypedArray.getInteger(R.styleable.QRCodeView_qr_repair, 0);
        // Attribute values 0, 1 and 2 map to Ceil, Floor and Round; any other value gives None.
        mQrRepair = mode == 0 ? QRCodes$Repair.Ceil : mode == 1 ? QRCodes$Repair.Floor : mode == 2 ? QRCodes$Repair.Round : QRCodes$Repair.None;
        mQrMargin = mTypedArray.getInteger(R.styleable.QRCodeView_qr_margin, 1);
        mQrContent = mTypedArray.getString(R.styleable.QRCodeView_qr_content);

        mTypedArray.recycle();

        // In the layout editor preview, Wait is flagged and placeholder content is set so the view
        // still shows a code.
        if (isInEditMode()) {
            Wait.sIsEditMode = true;
        }
        if (mQrContent == null && isInEditMode()) {
            setQrContent("扫什么扫");
        }
    }

    /**
     * 生成QR二维码
     */
    public final void invalidateQrCode() {
        // The old image is detached before recycling so the view never draws a recycled bitmap.
        if (mQRData != null && !mQRData.isRecycled()) {
            setImageBitmap(null);
            mQRData.recycle();
            mQRData = null;
        }
        int width = getWidth();
        int height = getHeight();
        // Before layout the size is 0, so nothing is built; onSizeChanged calls this again once
        // the size is known.
        if (width <= 0 || height <= 0) {
            return;
        }

        if (mQrContent == null) {
            return;
        }

        // 构造二维码写码器
        QRCodeWriter mQRCodeWriter = new QRCodeWriter();

        // 二维码参数
        HashMap<EncodeHintType, Object> mHint = new HashMap<>();
        mHint.put(EncodeHintType.CHARACTER_SET, "utf-8");
        mHint.put(EncodeHintType.MARGIN, 0);
        // 一次
        mHint.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.L);
        // 二次
        mHint.put(EncodeHintType.ERROR_CORRECTION, mQrCorrection);
        mHint.put(EncodeHintType.MARGIN, mQrMargin);
        int ew = mColor;
        int canvasWH = Math.min(width, height);
        QRCodes$Repair mRepair = mQrRepair;
        Bitmap mBitmap;
        try {
            // A requested size of 0 makes ZXing return the matrix at one cell per module,
            // quiet-zone margin included, so qrWH is the module count.
            BitMatrix mBitMatrix = mQRCodeWriter.encode(mQrContent, BarcodeFormat.QR_CODE, 0, 0, mHint);
            int qrWH = mBitMatrix.getWidth();
            // Snaps the canvas side to a whole multiple of qrWH. With 300 px and 23 modules: Ceil
            // gives 14*23=322, Floor and Round give 13*23=299, and None keeps 300.
            switch (mRepair) {
                case None:
                    break;
                case Ceil:
                    canvasWH = (int) (Math.ceil(canvasWH / (double) qrWH) * qrWH);
                    break;
                case Floor:
                    canvasWH = (int) (Math.floor(canvasWH / (double) qrWH) * qrWH);
                    break;
                case Round:
                    canvasWH = (int) (Math.round(canvasWH / (double) qrWH) * qrWH);
                    break;
            }

            mBitmap = Wait.create(canvasWH, canvasWH, Bitmap.Config.ARGB_4444);
            // Pixels per module, rounded down by integer division.
            int qrSide = canvasWH / qrWH;
            // 如果没有边框，就无须再扫描画布，取整
            int start = (int) Math.ceil((canvasWH - qrSide * qrWH) / 2f);
            int canvasSide = canvasWH * canvasWH;
            int[] pixels = new int[canvasSide];
            // 首先纯色填充
            for (int i = 0; i < canvasSide; i++) {
                pixels[i] = 0xFF00FFFF;
            }
            // 然后套入边框
            if (start != 0) {
                // 上
                ToastHelper.drawColor(pixels, Color.WHITE, canvasWH, 0, 0, canvasWH, start);
                // 下
                ToastHelper.drawColor(pixels, Color.WHITE, canvasWH, 0, canvasWH - start, canvasWH, canvasWH);
                // 左
                ToastHelper.drawColor(pixels, Color.WHITE, canvasWH, 0, 0, start, canvasWH);
                // 右
                ToastHelper.drawColor(pixels, Color.WHITE, canvasWH, canvasWH - start, 0, canvasWH, canvasWH);
            }
            // 循环填充二维码的主体数据
            for (int i = 0; i < qrWH; i++) {
                for (int j = 0; j < qrWH; j++) {
                    // get takes (x, y), so j is the column and i the row; set modules use mColor
                    // and the rest are white.
                    int color = mBitMatrix.get(j, i) ? ew : Color.WHITE;
                    int ts = j * qrSide + start;
                    int ls = i * qrSide + start;
                    ToastHelper.drawColor(pixels, color, canvasWH, ts, ls, ts + qrSide, ls + qrSide);
                }
            }
            mBitmap.setPixels(pixels, 0, canvasWH, 0, 0, canvasWH, canvasWH);
        } catch (Exception e) {
            // If encoding fails, a canvas-sized bitmap is still made and shown with no QR data
            // drawn on it.
            mBitmap = Wait.create(canvasWH, canvasWH, Bitmap.Config.ARGB_4444);
        }
        mQRData = mBitmap;

        // 眼睛
        if (mQRData != null && mEye != 0) {
            // The image is scaled to 48x48 whatever the canvas size.
            Bitmap mEyeBitmap = Wait.scaleToSize(BitmapFactory.decodeResource(getResources(), mEye), 48, 48);
            if (mEyeBitmap != null) {
                CanvasTool mCanvasTool = new CanvasTool(mQRData);
                float right = 0;
                // Integer division centres the image, and the CanvasTool's vertical offset is
                // added to the top position.
                float top = (mQRData.getHeight() - mEyeBitmap.getHeight()) / 2 + mCanvasTool.mOffsetY;
                right += (mQRData.getWidth() - mEyeBitmap.getWidth()) / 2;
                mCanvasTool.mCanvas.drawBitmap(mEyeBitmap, right, top, mCanvasTool.mPaint);
                mQRData = mCanvasTool.mBitmap;
            }
        }
        setImageBitmap(mQRData);
    }


    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Each resize rebuilds the code at the new size.
        invalidateQrCode();
    }

    /**
     * Each setter stores its value and regenerates at once, so setting several values rebuilds the
     * bitmap several times.
     */
    public void setColor(int color) {
        mColor = color;
        invalidateQrCode();
    }

    public void setEye(int mEye) {
        this.mEye = mEye;
        invalidateQrCode();
    }

    public void setQrContent(String qrContent) {
        mQrContent = qrContent;
        invalidateQrCode();
    }

    public void setQrCorrection(ErrorCorrectionLevel mQrCorrection) {
        this.mQrCorrection = mQrCorrection;
        invalidateQrCode();
    }

    public void setQrMargin(int mQrMargin) {
        this.mQrMargin = mQrMargin;
        invalidateQrCode();
    }

    public void setQrRepair(QRCodes$Repair mQrRepair) {
        this.mQrRepair = mQrRepair;
        invalidateQrCode();
    }
}
