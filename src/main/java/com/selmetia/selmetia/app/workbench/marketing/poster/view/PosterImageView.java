/*
 * An image view on a poster that loads its picture from a URL with Glide and takes part in editing
 * through a PosterEditAbleAgent. When the agent is both editable and in edit mode, the foreground
 * gets a translucent rounded badge with a prompt text centred over the image. changeData saves the
 * new URL under the agent's key, records it as the agent's value and reloads the image.
 */
package com.selmetia.selmetia.app.workbench.marketing.poster.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.request.RequestOptions;
import com.selmetia.selmetia.app.workbench.marketing.poster.IPosterEditAble;
import com.selmetia.selmetia.tools.image.ImageRequest;

@SuppressWarnings("ALL")
public final class PosterImageView
        extends AppCompatImageView implements IPosterEditAble {
    public final IPosterEditAble.PosterEditAbleAgent mPosterEditAbleAgent;
    /**
     * Applied by setImage to every load when set; when null, the image loads with no
     * transformation.
     */
    public BitmapTransformation mTransformation;

    public PosterImageView(Context context) {
        super(context);
        mPosterEditAbleAgent = new IPosterEditAble.PosterEditAbleAgent(this);
    }

    @Override
    public void onDrawForeground(Canvas canvas) {
        super.onDrawForeground(canvas);
        final IPosterEditAble.PosterEditAbleAgent agent = mPosterEditAbleAgent;
        final View view = agent.mView;
        if (agent.mEditAble && agent.mEditMode) {
            // 编辑模式下在中间绘制“更换图片”提示
            agent.mPaint = new Paint();
            agent.mPaint.setColor(0x66F47175);
            // The badge is 340 by 90 pixels, centred on the view, with 60-pixel corner radii. For
            // example, a 600-wide view spans x from 130 to 470.
            canvas.drawRoundRect(new RectF(view.getWidth() / 2 - 170, view.getHeight() / 2 - 45,
                    view.getWidth() / 2 + 170, view.getHeight() / 2 + 45), 60f, 60f, agent.mPaint);
            agent.mPaint.setColor(Color.WHITE);
            agent.mPaint.setTextSize(30f);
            // The text starts 60 px left of centre, and its baseline sits 12 px below centre.
            canvas.drawText("更换图片", view.getWidth() / 2 - 60, view.getHeight() / 2 + 12,
                    agent.mPaint);
        }
    }

    public void setImage(String imageUrl) {
        final RequestOptions requestOptions =
                (RequestOptions) new RequestOptions().placeholder(null);
        final RequestOptions imageRequestOptions;
        if (mTransformation != null) {
            imageRequestOptions = (RequestOptions) requestOptions
                    .transform(mTransformation);
        } else {
            imageRequestOptions = (RequestOptions) requestOptions.dontTransform();
        }
        // Options are applied to the wrapped Glide request before into starts the load.
        final ImageRequest request = new ImageRequest(Glide.with(this).load(imageUrl));
        request.apply(imageRequestOptions);
        request.into(this);
    }

    @NonNull
    @Override
    public IPosterEditAble.Type getEditType() {
        return IPosterEditAble.Type.IMAGE;
    }

    @Override
    public void changeData(String data) {
        // Without a key the new value is not saved through mData and is only held on the agent.
        final String key = mPosterEditAbleAgent.key;
        if (key != null) {
            mPosterEditAbleAgent.mData.storageSave(key, data);
        }
        mPosterEditAbleAgent.value = data;
        setImage(data);
    }

    @Override
    public void dispatchEditMode(boolean edit, IPosterEditAble.Type type) {
        mPosterEditAbleAgent.dispatchEditMode(edit, type);
    }

    @Override
    public void setEditHandler(IPosterEditAble.EditHandler editHandler) {
        mPosterEditAbleAgent.setEditHandler(editHandler);
    }
}
