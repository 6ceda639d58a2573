/*
 * Shows one series album: it reads an album id and a chosen flag from the launching intent,
 * fetches the album details, and fills a non-looping banner with a cover page, one page per
 * description entry and a closing production-process page. The bottom button has two paths. For an
 * already chosen album it reports an UnchooseEvent. Otherwise, on first use, it fetches the price
 * configurations, groups them by size into mAlbumConfig and opens a chooser dialog. In that dialog
 * SizeHolder and ColorHolder write the shared selection fields mAlbumConfigSizeKey and
 * mAlbumConfigColorPosition, and showChooserInfo reads them back to refresh price, image and
 * summary.
 */
package com.selmetia.selmetia.main.workbench.series;
import com.selmetia.selmetia.utils.recycler.UniversalRecyclerAdapter$Holder;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.selmetia.selmetia.R;
import com.selmetia.selmetia.api.API;
import com.selmetia.selmetia.api.Album;
import com.selmetia.selmetia.base.PBActivity;
import com.selmetia.selmetia.base.annotation.Layout;
import com.selmetia.selmetia.base.annotation.Title;
import com.selmetia.selmetia.gihub.dialogplus.DialogPlus;
import com.selmetia.selmetia.gihub.dialogplus.DialogPlusBuilder;
import com.selmetia.selmetia.gihub.dialogplus.OnClickListener;
import com.selmetia.selmetia.gihub.dialogplus.ViewHolder;
import com.selmetia.selmetia.utils.DisplayUtils;
import com.selmetia.selmetia.utils.Event;
import com.selmetia.selmetia.utils.dialog.BaseDialog;
import com.selmetia.selmetia.utils.recycler.UniversalRecyclerAdapter;
import com.selmetia.selmetia.view.PBTextView;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.observables.GroupedObservable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 系列相册详情
 */

@Layout(R.layout.series_album_details)
@Title("")
public class SeriesAlbumActivity extends PBActivity {

    /**
     * Intent extra keys written by start and read by handleIntent.
     */
    public static final String ARG_ID = "ID";
    public static final String ARG_CHOOSED = "CHOOSED";

    @BindView(R.id.banner)
    ConvenientBanner<Object> mBanner;
    @BindView(R.id.tv_see_paper)
    PBTextView mTvSeePaper;
    @BindView(R.id.btn_selected)
    Button mBtnSelected;
    /**
     * True when the caller says the album is already chosen; decides whether the button unchooses
     * or opens the chooser.
     */
    private boolean mChoosed;
    private int mAlbumId;
    /**
     * Null until the details request succeeds; the banner, the paper preview and the chooser all
     * read it.
     */
    private Album.AlbumDetailsBean mAlbumDetails;
    /**
     * Price configurations keyed by size string, each list holding at most one entry per suit
     * config id; null until the first fetch, then reused on later taps.
     */
    private Map<String, List<Album.AlbumConfigBean>> mAlbumConfig;
    private TextView mChooserTvContent;
    private ImageView mChooserImage;
    private TextView mChooserTvPrice;
    private UniversalRecyclerAdapter mChooserRecyclerColorAdapter;
    private UniversalRecyclerAdapter mChooserRecyclerSizeAdapter;
    /**
     * True when any kept configuration has a nonzero suit config id; turns on the color row and
     * the suit part of the summary text.
     */
    private boolean mChooserShowColor;
    /**
     * Selected size key; after loading it holds the key of the last group emitted, and SizeHolder
     * clicks replace it.
     */
    private String mAlbumConfigSizeKey = null;
    /**
     * Index into the selected size's list; ColorHolder sets it, and SizeHolder resets it to 0 when
     * the new list is too short.
     */
    private int mAlbumConfigColorPosition = 0;

    public static void start(Context context, int id, boolean choosed) {
        Intent intent = new Intent(context, SeriesAlbumActivity.class);
        intent.putExtra(ARG_ID, id);
        intent.putExtra(ARG_CHOOSED, choosed);
        context.startActivity(intent);
    }

    @Override
    protected void handleIntent(Intent intent) {
        // A missing id yields -1, which is still passed to the details request; a missing flag
        // means not chosen.
        mAlbumId = intent.getIntExtra(ARG_ID, -1);
        mChoosed = intent.getBooleanExtra(ARG_CHOOSED, false);
    }

    @Override
    protected void initView() {
        // Button label and color depend only on the intent flag, so they are set before any
        // network result arrives.
        mBtnSelected.setText(mChoosed ? "取消选配" : "立即选配");
        mBtnSelected.setBackgroundColor(mChoosed ? color(R.color.Grey900) : color(R.color.color_primary));
        // The banner is built only after details arrive, because its page count depends on
        // dic_album_descpages.
        API.ask(Album.class).details(mAlbumId).enqueue(new LoadingCallBack<Album.AlbumDetailsBean>() {
            @Override
            public void onSuccess(boolean modify, Album.AlbumDetailsBean details) throws Exception {
                ((TextView) getTitleView()).setText(details.name);
                mAlbumDetails = details;
                initViewBanner();
            }
        });
    }

    private void initViewBanner() {
        // Looping is off, so the cover stays first and the process page stays last.
        mBanner.setCanLoop(false);
        CBViewHolderCreator holderCreator = new CBViewHolderCreator() {

            @Override
            public Holder createHolder() {
                return new Holder() {
                    private ImageView mIvPhoto;
                    private TextView mTvTitle;
                    private TextView mTvPrice;
                    private TextView mTvContent;

                    @Override
                    public View createView(Context context) {
                        // Inflated against mBanner with attachToRoot false, so layout params come
                        // from the banner without adding the view yet.
                        View view = getLayoutInflater().inflate(R.layout.series_album_details_item, mBanner, false);
                        mIvPhoto = view.findViewById(R.id.iv_photo);
                        mTvTitle = view.findViewById(R.id.tv_title);
                        mTvPrice = view.findViewById(R.id.tv_price);
                        mTvContent = view.findViewById(R.id.tv_content);
                        return view;
                    }

                    @Override
                    public void UpdateUI(Context context, int position, Object data) {
                        // The page data is ignored and position alone picks the content. With
                        // three description pages there are five positions: 0 is the cover, 1 to 3
                        // map to description entries 0 to 2, and 4 is the process page.
                        if (position == 0) {
                            loadImageMatchSize(mIvPhoto, mAlbumDetails.cover_url, DisplayUtils.width,
                                    DisplayUtils.dp2px(250.0F));
                            mTvTitle.setText(mAlbumDetails.name);
                            // A zero original price hides the price line instead of showing it as
                            // zero.
                            if (mAlbumDetails.original_price == 0) {
                                mTvPrice.setVisibility(View.GONE);
                            } else {
                                mTvPrice.setVisibility(View.VISIBLE);
                                mTvPrice.setText("¥ " + mAlbumDetails.original_price);
                            }
                            mTvContent.setText(mAlbumDetails
                                    .detail_description);
                        } else if (position == mAlbumDetails.dic_album_descpages.size() + 1) {
                            // Fixed image and text describing how the album is produced; this page
                            // shows no price.
                            loadImageMatchSize(mIvPhoto,
                                    "https://static.albumstudio.example/ios-inner-web/album/img/album_process.jpg",
                                    DisplayUtils.width, DisplayUtils.dp2px(250.0F));
                            mTvTitle.setText("相册制作流程");
                            mTvPrice.setVisibility(View.GONE);
                            mTvContent.setText("相册默认页数为12p\n" +
                                    "制作周期7~12个工作日\n" +
                                    "下单后，登录albumstudio.example\n" +
                                    "点击相册印刷开始排版\n" +
                                    "详情请在意见反馈中咨询客服");
                        } else {
                            // Description pages never show a price; position - 1 skips past the
                            // cover page.
                            mTvPrice.setVisibility(View.GONE);
                            Album.AlbumDetailsBean.DicAlbumDescpagesBean dicAlbumDescpagesBean = mAlbumDetails.dic_album_descpages
                                    .get(position - 1);
                            loadImageMatchSize(mIvPhoto, dicAlbumDescpagesBean.image, DisplayUtils.width,
                                    DisplayUtils.dp2px(250.0F));
                            mTvTitle.setText(dicAlbumDescpagesBean.title);
                            mTvContent.setText(dicAlbumDescpagesBean.description);
                        }
                    }
                };
            }
        };

        // The list holds only nulls. Its length, the cover plus the description pages plus the
        // process page, sets how many positions UpdateUI receives.
        mBanner.setPages(holderCreator, Arrays.asList(new Object[1 + // 首页
                mAlbumDetails.dic_album_descpages.size() +
                1]));
    }

    @OnClick({R.id.tv_see_paper, R.id.btn_selected})
    public void onViewClicked(View view) {
        // Clicks on both views arrive here through the binding's debouncing listeners.
        switch (view.getId()) {
            case R.id.tv_see_paper:
                // Opens the paper preview with the album's print configs and applies custom enter
                // and exit animations.
                SeriesAlbumPaperPreviewActivity.start(this, mAlbumDetails.tb_album_print_configs);
                overridePendingTransition(R.anim.pop_in, R.anim.fade_out);
                break;
            case R.id.btn_selected:
                if (mChoosed) {
                    // Already chosen: an UnchooseEvent with this album id goes to eventAndFinish
                    // instead of showing the chooser.
                    eventAndFinish(new UnchooseEvent(mAlbumId));
                } else {
                    // Configurations are fetched only on the first tap; later taps reuse
                    // mAlbumConfig and reopen the chooser directly.
                    if (null == mAlbumConfig) {
                        API.ask(Album.class)
                                .getPagePriceConfigs(mAlbumId)
                                .enqueue(new LoadingCallBack<List<Album.AlbumConfigBean>>() {
                                    @Override
                                    public void onSuccess(boolean modify, List<Album.AlbumConfigBean> albumConfigBeen)
                                            throws Exception {
                                        // The map is created before grouping, so each group's
                                        // onNext can add its list to it.
                                        mAlbumConfig = new HashMap<>();
                                        // Splits the configurations into one group per size
                                        // string; each group passes its items to the inner
                                        // subscriber below.
                                        Observable.fromIterable(albumConfigBeen)
                                                .groupBy(new Function<Album.AlbumConfigBean, String>() {
                                                    @Override
                                                    public String apply(@NonNull Album.AlbumConfigBean albumConfigBean)
                                                            throws Exception {
                                                        return albumConfigBean.tb_album_size_config.size;
                                                    }
                                                })
                                                .subscribeOn(Schedulers.computation())
                                                .observeOn(AndroidSchedulers.mainThread())
                                                .subscribe(new Observer<GroupedObservable<String, Album.AlbumConfigBean>>() {
                                                    @Override
                                                    public void onSubscribe(@NonNull Disposable d) {
                                                    }

                                                    @Override
                                                    public void onNext(
                                                            @NonNull final
                                                            GroupedObservable<String, Album.AlbumConfigBean>
                                                                    stringAlbumConfigBeanGroupedObservable) {
                                                        // Overwritten for each group, so the last group's
                                                        // key becomes the initial selection.
                                                        mAlbumConfigSizeKey =
                                                                stringAlbumConfigBeanGroupedObservable.getKey();
                                                        final List<Album.AlbumConfigBean> config = new ArrayList<>();
                                                        mAlbumConfig.put(stringAlbumConfigBeanGroupedObservable
                                                                .getKey(), config);
                                                        // Within one size, configurations that share a suit
                                                        // config id are dropped after the first, so each
                                                        // color appears once.
                                                        stringAlbumConfigBeanGroupedObservable
                                                                .distinct(new Function<Album.AlbumConfigBean, Integer>() {
                                                                    @Override
                                                                    public Integer apply(
                                                                            @NonNull Album.AlbumConfigBean albumConfigBean)
                                                                            throws Exception {
                                                                        return albumConfigBean.tb_album_suit_config.id;
                                                                    }
                                                                })
                                                                .subscribe(new Consumer<Album.AlbumConfigBean>() {
                                                                    @Override
                                                                    public void accept(
                                                                            @NonNull Album.AlbumConfigBean albumConfigBean)
                                                                            throws Exception {
                                                                        config.add(albumConfigBean);
                                                                        // Only a nonzero suit config id switches on the
                                                                        // color row; a size whose entries all carry id 0
                                                                        // adds them without it.
                                                                        if (albumConfigBean
                                                                                .tb_album_suit_config.id != 0) {
                                                                            mChooserShowColor = true;
                                                                        }
                                                                    }
                                                                });
                                                    }

                                                    @Override
                                                    public void onError(@NonNull Throwable e) {
                                                    }

                                                    @Override
                                                    public void onComplete() {
                                                        // The chooser opens once the grouping stream
                                                        // completes.
                                                        showChooser();
                                                    }
                                                });
                                    }
                                });
                    } else {
                        showChooser();
                    }
                }
                break;
            default:
                break;
        }
    }

    private void showChooser() {
        // An empty map, meaning no configurations came back, opens no dialog; otherwise
        // mAlbumConfigSizeKey must name one of its keys.
        if (mAlbumConfig.isEmpty()) {
            return;
        }
        DialogPlusBuilder builder = DialogPlus.newDialog(this);
        // Each call builds a new content view and new adapters, replacing the fields that
        // showChooserInfo and the holders use.
        View view = LayoutInflater.from(this).inflate(R.layout.series_album_details_chooser,
                null);
        mChooserImage = view.findViewById(R.id.iv_cover);
        mChooserTvPrice = view.findViewById(R.id.tv_price);
        mChooserTvContent = view.findViewById(R.id.tv_content);

        RecyclerView chooserRecyclerSize = view.findViewById(R.id.recycler_size);
        // With no item animator, notifyDataSetChanged after a selection repaints the cells without
        // change animations.
        chooserRecyclerSize.setItemAnimator(null);
        // Four columns, matching the quarter-screen width that SizeHolder and ColorHolder compute.
        chooserRecyclerSize.setLayoutManager(new GridLayoutManager(this, 4));
        chooserRecyclerSize.setAdapter(mChooserRecyclerSizeAdapter = new UniversalRecyclerAdapter(this, false));
        // Size keys come from the map's key set, so their order follows the HashMap and not the
        // server list.
        mChooserRecyclerSizeAdapter.addItems(new ArrayList<>(mAlbumConfig.keySet()), SizeHolder.class);

        if (mChooserShowColor) {
            view.findViewById(R.id.layout_chooser_color).setVisibility(View.VISIBLE);
            TextView tvColor = view.findViewById(R.id.tv_color);
            // Albums whose name contains this word get a different heading for the color row.
            if (mAlbumDetails.name.contains("伯爵")) {
                tvColor.setText("选择规格");
            }
            RecyclerView chooserRecyclerColor = view.findViewById(R.id.recycler_color);
            chooserRecyclerColor.setItemAnimator(null);
            chooserRecyclerColor.setLayoutManager(new GridLayoutManager(this, 4));
            chooserRecyclerColor.setAdapter(mChooserRecyclerColorAdapter = new UniversalRecyclerAdapter(this, false));
            // The color row lists the configurations of the currently selected size.
            mChooserRecyclerColorAdapter.addItems(mAlbumConfig.get(mAlbumConfigSizeKey), ColorHolder.class);
        }
        // Fills price, image and summary for the current selection; it needs the chooser views
        // assigned above, so it must come after them.
        showChooserInfo();
        builder.setCancelable(true);
        builder.setContentHolder(new ViewHolder(view));
        builder.setContentBackgroundResource(R.color.transparent);
        builder.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(DialogPlus dialog, View view) {
                switch (view.getId()) {
                    case R.id.btn_commit: {
                        // Commit passes the configuration at the selected size and color index to
                        // eventAndFinish with the code 4.
                        Album.AlbumConfigBean config = mAlbumConfig.get(mAlbumConfigSizeKey)
                                .get(mAlbumConfigColorPosition);
                        eventAndFinish(4, config);
                    }
                    break;
                    default:
                }
            }
        });
        BaseDialog.show(builder);
    }

    private void showChooserInfo() {
        // Both selection fields must point into the map: the key must exist and the index must be
        // within that size's list.
        Album.AlbumConfigBean albumConfigBean = mAlbumConfig
                .get(mAlbumConfigSizeKey)
                .get(mAlbumConfigColorPosition);
        mChooserTvPrice.setText("¥ " + albumConfigBean.photographer_price);
        // An empty thumb_url falls back to the album cover.
        loadImageMatchView(mChooserImage,
                TextUtils.isEmpty(albumConfigBean.thumb_url) ? mAlbumDetails.cover_url : albumConfigBean.thumb_url);
        // The summary shows size and suit when the color row is visible, and only the size
        // otherwise.
        if (mChooserShowColor) {
            mChooserTvContent.setText("已选：“" + albumConfigBean.tb_album_size_config.size + "” “" + albumConfigBean
                    .tb_album_suit_config
                    .suit + "”");
        } else {
            mChooserTvContent.setText("已选：“" + albumConfigBean.tb_album_size_config.size + "”");
        }
    }

    /**
     * One color cell: it highlights the entry at mAlbumConfigColorPosition and selects its own
     * position when clicked.
     */
    public class ColorHolder extends UniversalRecyclerAdapter$Holder<Album.AlbumConfigBean> implements View
            .OnClickListener {

        private PBTextView mPBTextView;

        public ColorHolder(ViewGroup group) {
            super(group, new PBTextView(group.getContext()));
            int boder = DisplayUtils.dp2px(6.0F);
            // Quarter-width cells: each cell has a border margin on the left and on the right, so
            // four cells fill the width. With a width of 1080 and a border of 18, size is (1080 -
            // 144) / 4 = 234, and 4 × (234 + 36) = 1080.
            int size = (DisplayUtils.width - boder * 4 * 2) / 4;
            ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(size, DisplayUtils.dp2px(24.0F));
            params.setMargins(boder, boder / 2, boder, boder / 2);
            itemView.setLayoutParams(params);
            itemView.setOnClickListener(this);
            mPBTextView = (PBTextView) itemView;
            mPBTextView.setTextSize(11.0F);
            mPBTextView.setRadius(DisplayUtils.dp2px(3.0F));
            mPBTextView.setGravity(Gravity.CENTER);
        }

        @Override
        protected void bindData(int position, Album.AlbumConfigBean albumConfigBean) {
            mPBTextView.setText(albumConfigBean.tb_album_suit_config.suit);
            // Selection is matched by position, so the highlight stays on the same index when the
            // list is replaced after a size change.
            if (position == mAlbumConfigColorPosition) {
                mPBTextView.setBgColor(color(R.color.color_primary));
                mPBTextView.setTextColor(Color.WHITE);
            } else {
                mPBTextView.setBgColor(color(R.color.Grey100));
                mPBTextView.setTextColor(color(R.color.textContentAssistant));
            }
        }

        @Override
        public void onClick(View v) {
            // Rebinds all cells so the previous one loses its highlight, then refreshes the
            // summary.
            mAlbumConfigColorPosition = getAdapterPosition();
            mChooserRecyclerColorAdapter.notifyDataSetChanged();
            showChooserInfo();
        }
    }

    /**
     * One size cell, bound to a size key string.
     */
    public class SizeHolder extends UniversalRecyclerAdapter$Holder<String> implements View
            .OnClickListener {

        private PBTextView mPBTextView;

        public SizeHolder(ViewGroup group) {
            super(group, new PBTextView(group.getContext()));
            int boder = DisplayUtils.dp2px(6.0F);
            // Same quarter-width sizing as ColorHolder.
            int size = (DisplayUtils.width - boder * 4 * 2) / 4;
            ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(size, DisplayUtils.dp2px(24.0F));
            params.setMargins(boder, boder / 2, boder, boder / 2);
            itemView.setLayoutParams(params);
            itemView.setOnClickListener(this);
            mPBTextView = (PBTextView) itemView;
            mPBTextView.setTextSize(11.0F);
            mPBTextView.setRadius(DisplayUtils.dp2px(3.0F));
            mPBTextView.setGravity(Gravity.CENTER);
        }

        @Override
        protected void bindData(int position, String s) {
            // Selection is matched by key value, not by position.
            if (s.equals(mAlbumConfigSizeKey)) {
                mPBTextView.setBgColor(color(R.color.color_primary));
                mPBTextView.setTextColor(Color.WHITE);
            } else {
                mPBTextView.setBgColor(color(R.color.Grey100));
                mPBTextView.setTextColor(color(R.color.textContentAssistant));
            }
            ((PBTextView) itemView).setText(s);
        }

        @Override
        public void onClick(View v) {
            // The holder's bound data is read back as the size key.
            mAlbumConfigSizeKey = (String) data;
            mChooserRecyclerSizeAdapter.notifyDataSetChanged();
            if (mChooserShowColor) {
                List<Album.AlbumConfigBean> config = mAlbumConfig.get(mAlbumConfigSizeKey);
                // Keeps the color index if the new size has that many entries and resets it to 0
                // otherwise; for example, index 2 with a two-entry list becomes 0.
                if (mAlbumConfigColorPosition >= config.size()) {
                    mAlbumConfigColorPosition = 0;
                }
                // The color list is replaced in full, so the row shows only the new size's
                // entries.
                mChooserRecyclerColorAdapter.clear();
                mChooserRecyclerColorAdapter.addItems(config, ColorHolder.class);
            }
            showChooserInfo();
        }
    }

    /**
     * Carries the id of the album being unchosen.
     */
    public static class UnchooseEvent extends Event {
        public final int id;

        public UnchooseEvent(int id) {
            this.id = id;
        }
    }
}
