/*
 * Shows a full-screen, non-looping pager of album print configurations, one page per item, each
 * with an image, a title and a description. Callers use start, which sends the list as a
 * serializable extra. handleIntent reads the list back into mAlbums, and initView hands mAlbums to
 * the banner, so initView needs handleIntent to have run first. The close button and Back both
 * play the same exit animation.
 */
package com.selmetia.selmetia.main.workbench.series;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.selmetia.selmetia.R;
import com.selmetia.selmetia.api.Album;
import com.selmetia.selmetia.base.PBActivity;
import com.selmetia.selmetia.base.annotation.Layout;
import com.selmetia.selmetia.base.annotation.Setting;
import com.selmetia.selmetia.utils.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

@Layout(toolbar = 0, value = R.layout.series_album_preview)
@Setting(fullscreen = true)
public class SeriesAlbumPaperPreviewActivity extends PBActivity {

    /**
     * Extra key that start writes and handleIntent reads; the two must match.
     */
    private static final String ARG_ALBUMS = "ALBUMS";

    @BindView(R.id.banner)
    ConvenientBanner<Album.AlbumDetailsBean.TbAlbumPrintConfigsBean> mBanner;

    private List<Album.AlbumDetailsBean.TbAlbumPrintConfigsBean> mAlbums;

    /**
     * Copying into an ArrayList makes the extra Serializable whatever list type the caller passes.
     * The elements must also be Serializable or writing the extra fails, and a null list throws
     * from the ArrayList constructor.
     */
    public static void start(Context context, List<Album.AlbumDetailsBean.TbAlbumPrintConfigsBean> albums) {
        Intent starter = new Intent(context, SeriesAlbumPaperPreviewActivity.class);
        starter.putExtra(ARG_ALBUMS, new ArrayList<>(albums));
        context.startActivity(starter);
    }

    @Override
    protected void handleIntent(Intent intent) {
        // Unchecked cast back to the list that start wrote; the result is null if the activity was
        // launched without the extra.
        mAlbums = (List<Album.AlbumDetailsBean.TbAlbumPrintConfigsBean>) intent.getSerializableExtra(ARG_ALBUMS);
    }

    @Override
    protected void initView() {
        // The creator builds one holder per page: createView inflates the item layout and caches
        // its three views, and UpdateUI fills them for the item at that position.
        mBanner.setPages(new CBViewHolderCreator() {
            @Override
            public Holder createHolder() {
                return new Holder<Album.AlbumDetailsBean.TbAlbumPrintConfigsBean>() {

                    private ImageView mIvImage;
                    private TextView mTvTitle;
                    private TextView mTvContent;

                    @Override
                    public View createView(Context context) {
                        View view = getLayoutInflater().inflate(R.layout.series_album_preview_item, mBanner, false);
                        mIvImage = (ImageView) view.findViewById(R.id.iv_image);
                        mTvTitle = (TextView) view.findViewById(R.id.tv_title);
                        mTvContent = (TextView) view.findViewById(R.id.tv_content);
                        return view;
                    }

                    @Override
                    public void UpdateUI(Context context, int position, Album.AlbumDetailsBean.TbAlbumPrintConfigsBean data) {
                        // The image spans the full display width and 40% of the display height,
                        // truncated to an int; a height of 1920 gives 768.
                        loadImageMatchSize(mIvImage, data.img_url, DisplayUtils.width, (int) (DisplayUtils.height * 0.4f));
                        mTvTitle.setText(data.print);
                        mTvContent.setText(data.description);
                    }
                };
            }
        }, mAlbums);
        // Paging stops at the first and last item instead of wrapping around.
        mBanner.setCanLoop(false);
    }

    @OnClick(R.id.iv_close)
    public void onViewClicked() {
        finish();
        // Called right after finish so the exit animation replaces the default transition.
        overridePendingTransition(R.anim.empty, R.anim.pop_out);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.empty, R.anim.pop_out);
    }
}
