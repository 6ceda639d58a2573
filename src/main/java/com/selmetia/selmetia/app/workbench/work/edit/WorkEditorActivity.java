/*
 * Edits one work (title, description, cover, an ordered image list and its videos) before it is
 * created or saved. onDataReceived stores the parcel, and initBaseData reads it to pick a mode. A
 * create parcel seeds a blank WorkInfo with playback settings stored by saveLocalSettings. An edit
 * parcel is copied with ObjectUtils.copy and its content is split into the description entry and
 * image beans. updateRecycler rebuilds one list from a head row, the video rows, an add-video row
 * and the image rows; the inner holders change the shared mWork, mDescription and mImages and then
 * call back into the activity. The submit item runs checkAndSave, then updateOrCreate, which shows
 * a privacy dialog for new works or a layout check for existing ones.
 */
package com.selmetia.selmetia.app.workbench.work.edit;

import com.selmetia.selmetia.tools.image.ImageFileTool;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.core.math.MathUtils;
import androidx.core.os.BundleCompat;
import androidx.core.view.NestedScrollingParentHelper;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentManager$1;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.FastScroller$2;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.selmetia.selmetia.R;
import com.selmetia.selmetia.api.API;
import com.selmetia.selmetia.api.bean.WorkInfo;
import com.selmetia.selmetia.api.server.Work;
import com.selmetia.selmetia.app.common.WorkImageCollatorActivity;
import com.selmetia.selmetia.app.team.TeamAccountEditActivity$10;
import com.selmetia.selmetia.base.activity.SelmeTiaActivity;
import com.selmetia.selmetia.base.activity.SelmeTiaConstantActivity;
import com.selmetia.selmetia.base.application.Session;
import com.selmetia.selmetia.common.dialog.CommonDialog;
import com.selmetia.selmetia.common.dialog.CommonProgressDialog;
import com.selmetia.selmetia.common.dialog.manager.CommonVipDialogManager$TeamOrCustomContent;
import com.selmetia.selmetia.common.dialog.manager.enums.Entrance;
import com.selmetia.selmetia.common.dialog.manager.enums.VipRequireType;
import com.selmetia.selmetia.common.view.recyler.adapter.CommonRecyclerAdapter;
import com.selmetia.selmetia.pages.module.common.CommonTextInputActivity;
import com.selmetia.selmetia.pages.module.common.business.LinkVideoFormActivity;
import com.selmetia.selmetia.pages.user.info.UserInfoActivity8;
import com.selmetia.selmetia.pages.work.edit.dialog.VideoControllerDialog;
import com.selmetia.selmetia.pages.work.edit.dialog.VideoTypeSelectorBottomDialog;
import com.selmetia.selmetia.pages.work.edit.dialog.WorkEditorDescTemplateDialog;
import com.selmetia.selmetia.pages.work.edit.dialog.WorkEditorTextEditorDialog;
import com.selmetia.selmetia.tools.builtin.work.BuiltinWorkTool;
import com.selmetia.selmetia.tools.image.ImageLoader;
import com.selmetia.selmetia.tools.image.ImageRequest;
import com.selmetia.selmetia.tools.image.ImageUrlPreset;
import com.selmetia.selmetia.tools.image.SelmeTiaGlideModule;
import com.selmetia.selmetia.tools.network.UploadTool;
import com.selmetia.selmetia.tools.network.upload.AbsUploader;
import com.selmetia.selmetia.tools.network.upload.bean.BeanImage;
import com.selmetia.selmetia.tools.network.upload.bean.BeanVideo;
import com.selmetia.selmetia.tools.network.upload.enums.ImageSource;
import com.selmetia.selmetia.tools.permission.PermissionTool$requestPermissions$1$$ExternalSyntheticLambda1;
import com.selmetia.selmetia.view.PBTextView;
import com.selmetia.selmetia.view.VideoPlayer;
import com.qiniu.android.common.AutoZone$3;
import com.vivo.push.g.c$$ExternalSyntheticOutline0;

import component.ui.app.fragment.BaseDialogFragment;
import component.ui.widget.toolbar.ToolbarView$Item;
import component.ui.widget.toolbar.ToolbarView$Menu;
import component.utilities.android.DataIntent;
import component.utilities.android.DataIntent;
import component.utilities.android.DisplayUtils;
import component.utilities.android.viewer.agent.OverAnimationAgent;
import component.utilities.android.viewer.use.Guider$Frame$Builder;
import component.utilities.date.DateUtils2;
import component.utilities.reflect.ObjectUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.socket.parser.IOParser;
import io.socket.utf8.UTF8;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;

import kotlin.Unit;
import kotlin.io.CloseableKtKt;

import org.dranetix.openid.a;

public class WorkEditorActivity extends SelmeTiaActivity implements DataIntent.Listener {

    /**
     * Built in getLayoutContent from the root, the RecyclerView and three PBTextViews.
     * initBaseData reads its val$cacheKey field as the list, and reads three other fields as the
     * buttons that get click handlers.
     */
    public AutoZone$3 binding;
    public FragmentManager mDialogManager;
    /**
     * Created in initBaseData. Each call to updateRecycler clears it and fills it again from mWork
     * and mImages.
     */
    public CommonRecyclerAdapter mAdapter;
    /**
     * The work being edited. The head row binds it, the video rows add and change entries in its
     * videos list, and checkAndSave validates it and passes it on.
     */
    public WorkInfo mWork;
    /**
     * The content entry with content_type 0. Both branches of initBaseData give it a value: create
     * mode builds a fresh one, and edit mode falls back to a fresh one when the work has none.
     * generateContents puts it first.
     */
    public WorkInfo.Content mDescription;
    /**
     * While true, onOptionsItemSelected ignores the submit item, so a save in progress can't be
     * started twice.
     */
    public boolean mSubmitting;
    /**
     * BeanImage items shown after the video rows. checkAndSave refuses to save while this list is
     * empty.
     */
    public List mImages;
    /**
     * The cover shown in the head row. In edit mode it is built from cover_url. uploadImageThen
     * uploads it after mCover.
     */
    public BeanImage mCoverCrop;
    /**
     * The cover source. In edit mode it comes from cover_url_src, or from cover_url when
     * cover_url_src is empty.
     */
    public BeanImage mCover;
    public ToolbarView$Item mSubmitItem;
    /**
     * Set by the HeadHolder constructor and null until the head row exists. checkAndSave uses it
     * to show a generated date title.
     */
    public HeadHolder mHeadHolder;
    /**
     * Set while the privacy dialog for a new work is open, so the submit item can't open a second
     * one.
     */
    public boolean mPrivacyShowing;
    public WorkEditorActivity$Parcel parcel;
    /**
     * Stays null until initBaseData picks a branch. onCreateOptionsMenu adds no submit item while
     * it is null, which is why each branch calls invalidateOptionsMenu right after setting it.
     */
    public Boolean mIsCreateMode;
    /**
     * The player from the most recently bound playable local video row. If several such rows bind,
     * only the last one is kept here, and onPause pauses only that one.
     */
    public VideoPlayer mItemView;

    /**
     * Starts a new work: the image collator opens empty, and its commit opens this editor
     * (WorkEditorActivity$1).
     */
    public static void create(Context context) {
        context.startActivity(DataIntent.post(context, WorkImageCollatorActivity.class,
                new WorkEditorActivity$1(context, new ArrayList())));
    }

    /**
     * Stores five playback settings under the same keys that initBaseData reads with UTF8.get in
     * create mode, so a new work starts from these values instead of the defaults.
     */
    public static void saveLocalSettings(WorkInfo work) {
        UTF8.save(work.play_mode, "play_mode");
        UTF8.save(work.is_rotate, "is_rotate");
        UTF8.save(work.play_adaptive_screen, "play_adaptive_screen");
        UTF8.save(work.effect_type, "effect_type");
        UTF8.save(work.play_speed, "play_speed");
    }

    @Override
    public final View getLayoutContent() {
        // Inflates the layout, then looks up each required child in turn. id always holds the most
        // recent lookup, so when a lookup fails the exception names exactly the view that was
        // missing.
        View view = getLayoutInflater().inflate(R.layout.work_editor, null, false);
        int id = R.id.recycler;
        RecyclerView recycler = (RecyclerView) MathUtils.findChildViewById(view, id);
        if (recycler != null) {
            id = R.id.tv_image;
            PBTextView tvImage = (PBTextView) MathUtils.findChildViewById(view, id);
            if (tvImage != null) {
                id = R.id.tv_music;
                PBTextView tvMusic = (PBTextView) MathUtils.findChildViewById(view, id);
                if (tvMusic != null) {
                    id = R.id.tv_play;
                    PBTextView tvPlay = (PBTextView) MathUtils.findChildViewById(view, id);
                    if (tvPlay != null) {
                        LinearLayoutCompat root = (LinearLayoutCompat) view;
                        this.binding = new AutoZone$3(root,
                                recycler, tvImage, tvMusic, tvPlay, (byte) 21);
                        return root;
                    }
                }
            }
        }
        // For example, if tv_music is absent from the layout, the chain stops there with id equal
        // to R.id.tv_music, and the message ends with that resource's name.
        throw new NullPointerException("Missing required view with ID: ".concat(
                view.getResources().getResourceName(id)));
    }

    @Override
    public final int getLayoutRes() {
        // There is no layout resource id, because this screen builds its view in getLayoutContent.
        return -1;
    }

    // 跳过自身, 查找链接相同的视频
    public final boolean haveRepeatVideoItem(Integer videoId, String videoUrl) {
        for (WorkInfo.VideosBean video : this.mWork.videos) {
            if (videoId != null && videoId == video.id || !video.video_url.equals(videoUrl)) {
                continue;
            }
            a.show("同视频已存在");
            return true;
        }
        return false;
    }

    @Override
    public final void initBaseData() {
        getOnBackPressedDispatcher().addCallback(this, new FragmentManager$1(this, (byte) 17));
        ((RecyclerView) this.binding.val$cacheKey).setItemAnimator(new DefaultItemAnimator());
        ((RecyclerView) this.binding.val$cacheKey).setAdapter(this.mAdapter = new CommonRecyclerAdapter(this));
        ((RecyclerView) this.binding.val$cacheKey).setLayoutManager(new LinearLayoutManager(this));
        ((RecyclerView) this.binding.val$cacheKey).addOnScrollListener(new FastScroller$2(this, (byte) 2));
        // The runtime type of the parcel chooses the mode: a CreateParcel starts a new work and a
        // WorkEditorActivity$2 edits an existing one. Anything else, including a parcel that was
        // never set, finishes the screen.
        if (this.parcel instanceof WorkEditorActivity$CreateParcel) {
            this.mIsCreateMode = Boolean.TRUE;
            // The submit item can only be created once mIsCreateMode is set, so the menu is
            // rebuilt here to show the next-step label.
            invalidateOptionsMenu();
            setTitle("新建作品");
            WorkInfo work = new WorkInfo();
            ObjectUtils.inflaterNullField(work);
            this.mWork = work;
            Session.sSession.updateUserInfo(new TeamAccountEditActivity$10(this, (byte) 22));
            // The cover, crop and image list come from the create parcel as the image collator
            // passed them in.
            this.mCover = ((WorkEditorActivity$CreateParcel) this.parcel).cover;
            this.mCoverCrop = ((WorkEditorActivity$CreateParcel) this.parcel).coverCrop;
            this.mImages = ((WorkEditorActivity$CreateParcel) this.parcel).images;
            WorkInfo.Content description = new WorkInfo.Content();
            ObjectUtils.inflaterNullField(description);
            this.mDescription = description;
            // Type 0 marks the description. updateOrCreate scans for type 1 entries and
            // generateContents writes 1 on images, so this value keeps the description apart from
            // the images.
            this.mDescription.content_type = 0;
            // 自动生成作品描述
            if (Session.sSession.getUserInfo().is_open_work_auto_text == 1) {
                // Fills in default text straight away. It then requests the description templates
                // and handles the response on the main thread in WorkEditorActivity$4.
                this.mDescription.text_content =
                        "像漫步海滨沙滩时每一个袭来的浪花都与众不同，看似平淡的每一天都会有所不同。";
                API.ask(Work.class).workDescTemplate()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new WorkEditorActivity$4(this));
            }
            // updateRecycler calls size() on this list, so the parcel has to supply a list even
            // when there are no videos.
            this.mWork.videos =
                    ((WorkEditorActivity$CreateParcel) this.parcel).videos;
            this.mWork.bg_music_id = Session.sSession.getUserInfo().default_music_id;
            // The fallbacks apply when nothing has been saved: 1 for play_mode, is_rotate,
            // play_adaptive_screen and effect_type, and 3F for play_speed. The casts assume that
            // saveLocalSettings stored values of these same boxed types.
            this.mWork.play_mode = ((Integer) UTF8.get("play_mode", 1));
            this.mWork.is_rotate = ((Integer) UTF8.get("is_rotate", 1));
            this.mWork.play_adaptive_screen = ((Integer) UTF8.get("play_adaptive_screen", 1));
            this.mWork.effect_type = ((Integer) UTF8.get("effect_type", 1));
            this.mWork.play_speed = ((Float) UTF8.get("play_speed", 3F));
            // A new work starts with user_set_category and show_gift both set to 1.
            this.mWork.user_set_category = 1;
            this.mWork.show_gift = 1;
            // Runs only after every field is set, because the head row binds mWork, mDescription
            // and mCoverCrop as soon as it is added.
            updateRecycler();
        } else if (this.parcel instanceof WorkEditorActivity$2) {
            this.mIsCreateMode = Boolean.FALSE;
            invalidateOptionsMenu();
            setTitle("编辑作品");
            // Edits run on the result of ObjectUtils.copy rather than on the parcel's own WorkInfo
            // instance.
            this.mWork =
                    (WorkInfo) ObjectUtils.copy(((WorkEditorActivity$2) this.parcel).work);
            // The crop always comes from cover_url. If cover_url_src is empty, both beans are
            // built from cover_url.
            this.mCoverCrop = new BeanImage(this.mWork.cover_url);
            this.mCover = TextUtils.isEmpty(this.mWork.cover_url_src)
                    ? new BeanImage(this.mWork.cover_url)
                    : new BeanImage(this.mWork.cover_url_src);
            // The capacity is the full content count, which is an upper bound, because the
            // description entry does not become an image.
            this.mImages = new ArrayList(this.mWork.content.size());
            for (WorkInfo.Content content : this.mWork.content) {
                // Type 0 becomes the description, and if several exist the last one wins. Type 1
                // becomes an image bean. Other types are not carried into mImages.
                switch (content.content_type) {
                    case 0:
                        this.mDescription = content;
                        break;
                    case 1:
                        // Each server image gets flag false, so generateContents writes is_new 0
                        // for it. The bean keeps the server path, the server size and photo_time
                        // in milliseconds as dateToken. Its tag holds the original Content, so
                        // that Content object, along with its text, is reused when the list is
                        // saved.
                        ImageFileTool.Size size = new ImageFileTool.Size(
                                content.image_width, content.image_height);
                        long time = DateUtils2.parse(content.photo_time).getTime();
                        BeanImage image = new BeanImage();
                        image.flag = false;
                        image.serverPath = content.image_url;
                        image.serverSize = size;
                        image.dateToken = time;
                        image.tag = content;
                        this.mImages.add(image);
                }
            }
            // 没有描述时创建一个空的
            if (this.mDescription == null) {
                WorkInfo.Content description = new WorkInfo.Content();
                ObjectUtils.inflaterNullField(description);
                this.mDescription = description;
                this.mDescription.content_type = 0;
            }
            updateRecycler();
        } else {
            // No usable parcel arrived, so the screen closes instead of editing a null work.
            finish();
        }
        ((PBTextView) this.binding.val$finalZonesInfo)
                .setOnClickListener(new WorkEditorActivity$$ExternalSyntheticLambda0(this, (byte) 0));
        ((PBTextView) this.binding.this$0)
                .setOnClickListener(new WorkEditorActivity$$ExternalSyntheticLambda0(this, (byte) 1));
        ((PBTextView) this.binding.val$completeHandler)
                .setOnClickListener(new WorkEditorActivity$$ExternalSyntheticLambda0(this, (byte) 2));
    }

    /**
     * Row order is head, videos, an optional add row, then images. Example: 2 videos and 3 images
     * give 1 + 2 + 1 + 3 = 7 rows. With 5 videos there is no add row, so 5 videos and 3 images
     * give 1 + 5 + 3 = 9.
     */
    public final void updateRecycler() {
        // Holders call this after every change to videos, so the adapter is cleared first to avoid
        // duplicate rows.
        this.mAdapter.clear();
        this.mAdapter.add(HeadHolder.class, this.mWork);
        // 新建作品时,应该直接显示传递过来的视频。
        this.mAdapter.add(this.mWork.videos, VideoHolder.class);
        if (mWork.videos.size() < 5) {
            this.mAdapter.add(VideoAddHolder.class, null);
        }
        this.mAdapter.add(this.mImages, ImageHolder.class);
    }

    @Override
    public final void onCreateOptionsMenu(ToolbarView$Menu menu) {
        super.onCreateOptionsMenu(menu);
        // No submit item is added until initBaseData has chosen a mode. Create mode labels it as a
        // next step and edit mode as save.
        if (this.mIsCreateMode != null) {
            this.mSubmitItem = menu.right(SelmeTiaConstantActivity.OPTION_ITEM_1, this.mIsCreateMode ? "下一步" : "保存");
        }
    }

    @Override
    public final void onOptionsItemSelected(int itemId) {
        // The submit item goes to checkAndSave unless a save is already in progress or the privacy
        // dialog is open. Other ids go to the base class. The encoding-save button in VideoHolder
        // calls this too, so it passes through the same guards.
        if (itemId == SelmeTiaConstantActivity.OPTION_ITEM_1) {
            if (!this.mSubmitting && !this.mPrivacyShowing) {
                this.checkAndSave(this.mWork);
                return;
            }
            return;
        }
        super.onOptionsItemSelected(itemId);
    }

    /**
     * Validation runs in this order: empty title, title length, empty image list. Only a work that
     * passes all three reaches updateOrCreate. work.title must not be null, because isEmpty is
     * called on it directly.
     */
    public final void checkAndSave(WorkInfo work) {
        if (work.title.isEmpty()) {
            // 空标题时是否使用日期
            Boolean useUserNotInputTitle = (Boolean) UTF8.get("empty_title_use_date", false);
            // 获取保存时间
            String today = DateFormat.format("yyyy-MM-dd", new Date()).toString();
            if (useUserNotInputTitle) {
                work.title = today;
                this.mHeadHolder.updateTitle(today);
                // The recursive call stops after one pass, because the title now holds the
                // non-empty date in yyyy-MM-dd form.
                this.checkAndSave(work);
                return;
            }
            // Without the date option, WorkEditorActivity$10 receives the date string and the
            // work, so the dialog can apply the date or let the user act.
            CommonDialog.show(getSupportFragmentManager(),
                    new WorkEditorActivity$10(this, today, work));
        } else if (StringUtils.length(work.title) > 100) {
            a.showWarn("标题长度不能超过100字符");
        } else if (this.mImages.isEmpty()) {
            a.showWarn("请添加作品图片");
        } else {
            this.updateOrCreate(work);
        }
    }

    public final void updateOrCreate(WorkInfo work) {
        // hasDescription is true if any image entry (type 1) has text, or any video has a
        // non-empty desc.text. The description entry is type 0, so its own text does not count
        // here. For example, a work whose only text is the main description gets false.
        boolean hasDescription = false;
        for (Object item : this.generateContents()) {
            WorkInfo.Content e = (WorkInfo.Content) item;
            if (e.content_type == 1 && !TextUtils.isEmpty(e.text_content)) {
                hasDescription = true;
                break;
            }
        }
        // 视频描述
        for (WorkInfo.VideosBean video : work.videos) {
            if (video.desc != null && !TextUtils.isEmpty(video.desc.text)) {
                hasDescription = true;
                break;
            }
        }
        // New works first show WorkEditorPrivacyFragment. Its callback, WorkEditorActivity$11,
        // receives the cover, the work, the description text and the flag. Existing works go to
        // BuiltinWorkTool's layout check with show_waterfall_flow and the flag, and the two
        // lambdas it receives carry the work forward.
        if (this.mIsCreateMode) {
            // 新建作品时弹出隐私设置对话框
            this.mPrivacyShowing = true;
            FragmentManager fragmentManager = getSupportFragmentManager();
            WorkEditorActivity$11 callback =
                    new WorkEditorActivity$11(this, this.mCover, work, this.mDescription.text_content, hasDescription);
            BaseDialogFragment fragment = new WorkEditorPrivacyFragment();
            DataIntent.post(fragment, callback);
            fragment.show(fragmentManager, "");
        } else {
            BuiltinWorkTool.INSTANCE.checkLegalLayoutWithText(this.getSupportFragmentManager(),
                    work.show_waterfall_flow,
                    hasDescription,
                    new WorkEditorActivity$$ExternalSyntheticLambda3(this, work),
                    new WorkEditorActivity$$ExternalSyntheticLambda4(this, work));
        }
    }

    public final void checkWatermark(CommonProgressDialog progressDialog, List list, Runnable onSuccess) {
        // The remote check runs only when the user's is_open_work_watermark is 1 and there is at
        // least one URL. In every other case the progress dialog closes and onSuccess runs
        // straight away.
        if (Session.sSession.getUserInfo().is_open_work_watermark == 1 && !list.isEmpty()) {
            progressDialog.setContent("处理中，请勿离开");
            HashMap<String, Object> params = new HashMap<>();
            params.put("urls", list);
            // The URLs are sent under the key "urls". The reply is handled on the main thread by
            // WorkEditorActivity$16, which holds the progress dialog and onSuccess.
            API.ask(Work.class).checkImageWatermarkState(params)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new WorkEditorActivity$16(this, progressDialog, onSuccess));
        } else {
            progressDialog.dismiss();
            onSuccess.run();
        }
    }

    @Override
    public final void onDataReceived(Object data) {
        // A null payload closes the screen. Any other payload must be a WorkEditorActivity$Parcel,
        // or the cast throws.
        if (data == null) {
            this.finish();
        } else {
            this.parcel = (WorkEditorActivity$Parcel) data;
        }
    }

    public final void uploadImageThen(Runnable onSuccess) {
        // Both covers are uploaded as WORK_COVER. An existing work passes its own id, and also its
        // img_source when that is not zero. A new work passes null for both.
        ImageSource target = ImageSource.WORK_COVER;
        Integer sessionKey = null;
        if (!this.mIsCreateMode && this.mWork.img_source != 0) {
            sessionKey = this.mWork.img_source;
        }
        Integer worksId =
                this.mIsCreateMode ? null : this.mWork.id;
        AbsUploader uploader =
                UploadTool.newImageUploader(this, target, sessionKey, worksId);
        // The cover is queued before the crop. The UserInfoActivity8 listener wraps onSuccess in a
        // lambda and works with the fragment manager.
        uploader.add(this.mCover);
        uploader.add(this.mCoverCrop);
        uploader.start(
                new UserInfoActivity8(this, this.getSupportFragmentManager(),
                        new WorkEditorActivity$$ExternalSyntheticLambda7(this, onSuccess, (byte) 0), (byte) 3));
    }

    /**
     * Builds the content list to save: the description first, then one type 1 entry per image in
     * display order. When an image has a tagged Content, that object itself is updated in place
     * and reused, so any text set on it is kept. Otherwise a new Content is created.
     */
    public final ArrayList generateContents() {
        ArrayList<WorkInfo.Content> result = new ArrayList<>();
        result.add(this.mDescription);
        int count = this.mImages.size();

        for (int i = 0; i < count; ++i) {
            BeanImage image = (BeanImage) this.mImages.get(i);
            WorkInfo.Content content =
                    image.tag != null ? ((WorkInfo.Content) image.tag) : new WorkInfo.Content();
            content.content_type = 1;
            content.image_url = image.serverPath;
            // photo_time is written as UTC in ISO form with milliseconds. Passing dateToken, a
            // millisecond count, works because SimpleDateFormat.format accepts a Number as epoch
            // milliseconds.
            SimpleDateFormat photoTimeFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
            photoTimeFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            content.photo_time = photoTimeFormat.format(image.dateToken);
            // Only edits mark new images. is_new is 1 when a bean's flag is set, and server-loaded
            // images get 0 because initBaseData sets their flag to false.
            if (this.mIsCreateMode) {
                result.add(content);
            } else {
                content.is_new = image.flag ? 1 : 0;
                result.add(content);
            }
        }
        return result;
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Only the player held in mItemView is paused here. Other rows pause their own players
        // when they leave the window.
        if (mItemView != null) mItemView.pause();
    }

    @Override
    public final void onDestroy() {
        ((RecyclerView) this.binding.val$cacheKey).setAdapter(null);
        super.onDestroy();
    }

    /**
     * The row after the video rows, present only while there are fewer than five videos. A tap
     * goes through the VIP gate, then checkBothThen, then the link-or-local selector. Each path
     * ends in a rebuild of the list. The Unit-returning methods are passed as function references
     * to the CloseableKtKt helpers and dialog parcels.
     */
    public class VideoAddHolder extends CommonRecyclerAdapter.Holder {
        // The screen, as the holder's helper classes (WorkEditorActivity$...Holder$n) reach it
        public final WorkEditorActivity this$0 = WorkEditorActivity.this;


        private TextView mTvAdd;

        public VideoAddHolder(ViewGroup parent) {
            super(parent, R.layout.work_editor_item_video_add);
        }

        @Override
        public void bindView(View root) {
            super.bindView(root);
            mTvAdd = root.findViewById(R.id.tv_add);
            root.findViewById(R.id.tv_add).setOnClickListener(v -> onAddClicked());
        }

        // 新视频添加成功刷新视图
        void applyAddedLocalVideo(String videoUrl) {
            // Appends a bean for the uploaded URL and rebuilds the list. When this makes the fifth
            // video, the add row is no longer shown.
            WorkInfo.VideosBean mVideo = new WorkInfo.VideosBean(videoUrl, 1, 1);
            mWork.videos.add(mVideo);
            WorkEditorActivity.this.updateRecycler();
        }

        /**
         * CloseableKtKt.upload hands the resulting URL to applyAddedLocalVideo.
         */
        Unit uploadAddedVideo(BeanVideo video) {
            CloseableKtKt.upload(WorkEditorActivity.this, video,
                    this::applyAddedLocalVideo);
            return Unit.INSTANCE;
        }

        Unit selectAddedLocalVideo() {
            CloseableKtKt.selectVideoThen(WorkEditorActivity.this, this::uploadAddedVideo);
            return Unit.INSTANCE;
        }

        Unit onVideoAddByLocal() {
            CloseableKtKt.checkLocalThen(WorkEditorActivity.this,
                    this::onVideoAddByLink, this::selectAddedLocalVideo);
            return Unit.INSTANCE;
        }

        /**
         * Opens the link form with an empty WorkEditorActivity$VideoAddHolder$1 callback. Unlike
         * VideoHolder.linkTo, there is no current URL to fill in.
         */
        Unit linkFromAdd() {
            Context context = WorkEditorActivity.this;
            WorkEditorActivity$VideoAddHolder$1 callback = new WorkEditorActivity$VideoAddHolder$1(this);
            context.startActivity(DataIntent.post(context, LinkVideoFormActivity.class, callback));
            return Unit.INSTANCE;
        }

        Unit onVideoAddByLink() {
            CloseableKtKt.checkLinkThen(WorkEditorActivity.this, this::linkFromAdd);
            return Unit.INSTANCE;
        }

        /**
         * The bottom sheet offers the link and local paths for adding a video. VideoHolder opens
         * the same dialog with its own methods for replacing a video.
         */
        Unit showAddVideoContent() {
            FragmentManager fragmentManager = WorkEditorActivity.this.getSupportFragmentManager();
            VideoTypeSelectorBottomDialog.Parcel parcel =
                    new VideoTypeSelectorBottomDialog.Parcel(this::onVideoAddByLink,
                            this::onVideoAddByLocal);
            BaseDialogFragment fragment = new VideoTypeSelectorBottomDialog();
            DataIntent.post(fragment, parcel);
            fragment.show(fragmentManager, "");
            return Unit.INSTANCE;
        }

        private void onAddVideo() {
            CloseableKtKt.checkBothThen(WorkEditorActivity.this, this::showAddVideoContent);
        }

        /**
         * The first requireVip check, with VipRequireType.Any, must pass. After that, if any video
         * already exists, a second check with VipRequireType.Custom must also pass. Example: with
         * 0 videos only the first check runs; with 2 videos both must return true before
         * onAddVideo runs.
         */
        public void onAddClicked() {
            if (BundleCompat.requireVip(WorkEditorActivity.this,
                    WorkEditorActivity.this.getSupportFragmentManager(),
                    new CommonVipDialogManager$TeamOrCustomContent(VipRequireType.Any,
                            (byte) 1),
                    Entrance.Other)) {
                // 如果vip
                if (WorkEditorActivity.this.mWork.videos.size() > 0 && !BundleCompat.requireVip(WorkEditorActivity.this,
                        WorkEditorActivity.this.getSupportFragmentManager(),
                        VipRequireType.Custom,
                        Entrance.Other)) return;
                onAddVideo();
            }
        }
    }

    /**
     * The single head row, bound to mWork. Its constructor registers it as mHeadHolder, which lets
     * checkAndSave write a generated title into the field. Cover, description and template actions
     * all read and write the activity's shared fields directly.
     */
    public class HeadHolder extends CommonRecyclerAdapter.Holder {
        // The screen, as the holder's helper classes (WorkEditorActivity$...Holder$n) reach it
        public final WorkEditorActivity this$0 = WorkEditorActivity.this;


        private ImageView mIvCover;
        private TextView mTvClear;
        private View mDescriptionDivider;
        private TextView mTvDescription;
        private TextView mTvEmpty;
        EditText mEdtTitle;

        public HeadHolder(ViewGroup parent) {
            super(parent, R.layout.work_editor_item_head);
            WorkEditorActivity.this.mHeadHolder = this;
            // mEdtTitle is assigned in bindView, so this line depends on bindView having run
            // inside super(...). Returning true consumes the editor action once the keyboard is
            // hidden.
            this.mEdtTitle.setOnEditorActionListener((view, actionId, event) -> {
                KeyboardUtils.hideSoftInput(WorkEditorActivity.this);
                return true;
            });
            this.mEdtTitle.addTextChangedListener(new WorkEditorActivity$HeadHolder$1(this));
        }

        @Override
        public void bindView(View root) {
            super.bindView(root);
            this.mIvCover = root.findViewById(R.id.iv_cover);
            this.mEdtTitle = root.findViewById(R.id.edt_title);
            this.mTvDescription = root.findViewById(R.id.tv_description);
            this.mTvEmpty = root.findViewById(R.id.tv_empty);
            this.mTvClear = root.findViewById(R.id.tv_clear);
            this.mDescriptionDivider = root.findViewById(R.id.divider);
            this.mTvClear.setOnClickListener(v -> this.clearDesc());
            root.findViewById(R.id.tv_change_cover).setOnClickListener(v -> this.changeCover());
            this.mTvDescription.setOnClickListener(v -> this.editDesc());
            this.mTvEmpty.setOnClickListener(v -> this.editDesc());
            // 自动生成描述
            root.findViewById(R.id.tv_auto_description).setOnClickListener(v -> this.onAutoClick());
        }

        /**
         * setText also fires the text watcher added in the constructor, so programmatic titles go
         * through the same path as typed ones.
         */
        public void updateTitle(String title) {
            this.mEdtTitle.setText(title);
        }

        /**
         * An empty description shows the placeholder and hides the text and clear button. The
         * divider is set to INVISIBLE instead of GONE, so it keeps its space. When text is
         * present, all three come back into view.
         */
        final void updateDescriptionUI(WorkInfo.Content description) {
            if (TextUtils.isEmpty(description.text_content)) {
                this.mTvDescription.setVisibility(View.GONE);
                this.mDescriptionDivider.setVisibility(View.INVISIBLE);
                this.mTvClear.setVisibility(View.GONE);
                this.mTvEmpty.setVisibility(View.VISIBLE);
            } else {
                this.mTvEmpty.setVisibility(View.GONE);
                this.mTvDescription.setVisibility(View.VISIBLE);
                this.mDescriptionDivider.setVisibility(View.VISIBLE);
                this.mTvClear.setVisibility(View.VISIBLE);
                this.mTvDescription.setText(description.text_content);
                // Alignments 0, 1 and 2 map to Gravity.START, CENTER_HORIZONTAL and END. Any other
                // value leaves the gravity as it was.
                switch (description.text_alignment) {
                    case 0:
                        this.mTvDescription.setGravity(Gravity.START);
                        return;
                    case 1:
                        this.mTvDescription.setGravity(Gravity.CENTER_HORIZONTAL);
                        return;
                    case 2:
                        this.mTvDescription.setGravity(Gravity.END);
                        return;
                }
            }
        }

        /**
         * Reopens the image collator with the current crop, cover, images and videos.
         * WorkEditorActivity$18 receives what the collator returns.
         */
        void changeCover() {
            WorkEditorActivity activity = WorkEditorActivity.this;
            activity.startActivity(DataIntent.post(activity, WorkImageCollatorActivity.class,
                    new WorkEditorActivity$18(activity, activity.mCoverCrop, activity.mCover,
                            activity.mImages, activity.mWork.videos)));
        }

        /**
         * Resets the text to empty and the alignment to 0, which is start, then refreshes only the
         * head views without rebuilding the list.
         */
        void clearDesc() {
            mDescription.text_content = "";
            mDescription.text_alignment = 0;
            updateDescriptionUI(mDescription);
        }

        /**
         * The editor opens with the current text, and with the stored alignment number converted
         * by ALIGN.getAlign. WorkEditorActivity$HeadHolder$2 handles the edited result.
         */
        void editDesc() {
            WorkEditorTextEditorDialog.show(WorkEditorActivity.this.getSupportFragmentManager(),
                    new WorkEditorActivity$HeadHolder$2(this, mDescription.text_content,
                            WorkEditorTextEditorDialog.ALIGN.getAlign(mDescription.text_alignment)));
        }

        /**
         * A chosen template replaces the description text and records its text_temp_id on the
         * work. The alignment stays as it was.
         */
        void onAutoClick() {
            FragmentManager fragmentManager = WorkEditorActivity.this.getSupportFragmentManager();
            WorkEditorDescTemplateDialog.Parcel parcel = (text_temp_id, text_content) -> {
                mDescription.text_content = text_content;
                mWork.text_temp_id = text_temp_id;
                updateDescriptionUI(mDescription);
            };
            BaseDialogFragment fragment = new WorkEditorDescTemplateDialog();
            DataIntent.post(fragment, parcel);
            fragment.show(fragmentManager, "");
        }

        /**
         * The cover is loaded from mCoverCrop, not mCover. The title guide plays only while
         * WORK_TITLE_TIPS reads true, which is the default. It is saved as false right after
         * playing, so it shows only once.
         */
        public void bindData(int position, WorkInfo data) {
            this.updateTitle(data.title);
            // 更新简介
            this.updateDescriptionUI(WorkEditorActivity.this.mDescription);
            // 封面图更新
            Context context = mIvCover.getContext();
            ImageRequest request = new ImageLoader(Glide.with(context))
                    .load(mCoverCrop, ImageUrlPreset.WORK_COVER);
            request.placeholder(SelmeTiaGlideModule.Companion.getNORMAL_PLACEHOLDER());
            request.fitToTarget(null, null);
            request.into(mIvCover);
            // 标题提示
            if ((Boolean) UTF8.get("WORK_TITLE_TIPS", Boolean.TRUE)) {
                IOParser.Decoder guide = new IOParser.Decoder(
                        (FrameLayout) WorkEditorActivity.this.findViewById(android.R.id.content));
                Guider$Frame$Builder title = new Guider$Frame$Builder(R.layout.guide_11);
                title.target = this.mEdtTitle;
                title.setGravity(Gravity.START | Gravity.TOP);
                title.animationAgent = new OverAnimationAgent((byte) 0);
                guide.addFrame(title);
                guide.play();
                UTF8.save(Boolean.FALSE, "WORK_TITLE_TIPS");
            }
        }

        @Override
        public void bindData(int position, Object data) {
            bindData(position, (WorkInfo) data);
        }
    }

    /**
     * One row per BeanImage in mImages. A local uri is sized from the image's own dimensions, and
     * a server path is sized by a load callback. The optional text overlay comes from the Content
     * held in the bean's tag.
     */
    public class ImageHolder extends CommonRecyclerAdapter.Holder {
        // The screen, as the holder's helper classes (WorkEditorActivity$...Holder$n) reach it
        public final WorkEditorActivity this$0 = WorkEditorActivity.this;


        private ImageView mIvImage;
        private TextView mTvText;
        private ViewStub mStubTips;
        private View mTips;

        public ImageHolder(ViewGroup parent) {
            super(parent, R.layout.work_editor_item_image);
            // mIvImage is assigned in bindView, so this relies on bindView having run during
            // super(...). Every image row is as wide as the screen.
            this.mIvImage.getLayoutParams().width = DisplayUtils.width;
        }

        @Override
        public void bindView(View id) {
            super.bindView(id);
            mIvImage = id.findViewById(R.id.iv_image);
            mTvText = id.findViewById(R.id.tv_text);
            mStubTips = id.findViewById(R.id.stub_tips);
            id.findViewById(R.id.cv_text_edit).setOnClickListener(this::onViewClicked);
            id.findViewById(R.id.tv_text).setOnClickListener(this::onViewClicked);
        }

        void requestItemLayout() {
            this.itemView.requestLayout();
        }

        /**
         * Used as the auto-height callback for server images. It posts requestLayout to the image
         * view's queue, so the row measures again with the new height.
         */
        void postItemLayout() {
            this.mIvImage.post(this::requestItemLayout);
        }

        /**
         * Alignment 1 maps to center and 2 to end. Every other value, including 0, falls back to
         * start. This differs from the head row, which leaves the gravity unchanged for unknown
         * values.
         */
        final void updateText(WorkInfo.Content content) {
            if (TextUtils.isEmpty(content.text_content)) {
                this.mTvText.setVisibility(View.GONE);
            } else {
                switch (content.text_alignment) {
                    default: {
                        mTvText.setGravity(Gravity.START);
                        break;
                    }
                    case 1: {
                        mTvText.setGravity(Gravity.CENTER_HORIZONTAL);
                        break;
                    }
                    case 2: {
                        mTvText.setGravity(Gravity.END);
                        break;
                    }
                }
                this.mTvText.setText(content.text_content);
                this.mTvText.setVisibility(View.VISIBLE);
            }
        }

        public void bindData(int position, BeanImage image) {

            // Given the order used by updateRecycler, position 2 is an image row only when there
            // are no videos (head at 0, add row at 1). So the tip appears only on the first image
            // of a work without videos.
            if (position == 2) {
                // If the stub has no id, the method returns here, before the image and its text
                // are bound.
                if (mStubTips.getId() == ViewStub.NO_ID) {
                    PermissionTool$requestPermissions$1$$ExternalSyntheticLambda1.m$3("view no id");
                    return;
                }
                // The key ends with the stub's id and defaults to true. onViewClicked stores false
                // under it once the user taps the text control.
                if ((Boolean) UTF8.get("VIEW:" + mStubTips.getId(), true)) {
                    // 需要显示时再加载提示View
                    if (mTips == null) {
                        // A ViewStub can be inflated only once, so later binds only switch the
                        // inflated view back to visible.
                        mTips = mStubTips.inflate();
                    } else if (mTips.getVisibility() != View.VISIBLE) {
                        mTips.setVisibility(View.VISIBLE);
                    }
                    mTips.startAnimation(AnimationUtils.loadAnimation(WorkEditorActivity.this, R.anim.lift));
                } else if (mTips != null && mTips.getVisibility() != View.GONE) {
                    mTips.setVisibility(View.GONE);
                }
            } else {
                // Holders are reused, so a row that is no longer at position 2 hides a tip it may
                // have shown earlier.
                if (mTips != null && mTips.getVisibility() != View.GONE)
                    mTips.setVisibility(View.GONE);
            }


            if (image.hasUri()) {
                // 显示本地图片。
                ImageFileTool.Size size = image.getLocalSize();
                // Height is the local height times the screen width divided by the local width,
                // multiplied first so integer division keeps precision. Example: a 1080×1920 image
                // on a 720-wide screen gives 1920 × 720 / 1080 = 1280.
                mIvImage.getLayoutParams().height = size.getHeight()
                        * DisplayUtils.width / size.getWidth();
                Uri uri = image.uri;
                ImageRequest request = new ImageRequest(Glide.with(WorkEditorActivity.this).asBitmap().load(uri));
                request.placeholder(SelmeTiaGlideModule.Companion.getNORMAL_PLACEHOLDER());
                // The bitmap is requested at exactly the computed size of the row.
                request.override(mIvImage.getLayoutParams().width, mIvImage.getLayoutParams().height);
                request.into(mIvImage);
            } else if (!TextUtils.isEmpty(image.serverPath)) {
                // 显示服务器图片。
                RequestBuilder builder = c$$ExternalSyntheticOutline0.m(c$$ExternalSyntheticOutline0.m(mIvImage),
                        image.serverPath);
                // The height of a server image isn't known in advance, so postItemLayout asks for
                // a layout pass once the size is available.
                ImageRequest request = new ImageRequest(builder);
                request.placeholder(SelmeTiaGlideModule.Companion.getNORMAL_PLACEHOLDER());
                request.error(SelmeTiaGlideModule.Companion.getERROR_PLACEHOLDER());
                request.setAutoHeightCallback(this::postItemLayout);
                request.into(mIvImage);
            }

            WorkInfo.Content content = (WorkInfo.Content) image.tag;
            // Text is shown only for a tagged type 1 Content with non-empty text. A tagged Content
            // must have non-null text_content, because isEmpty is called on it.
            if (content == null || content.content_type != 1 || content.text_content.isEmpty()) {
                this.mTvText.setVisibility(View.GONE);
            } else {
                this.updateText(content);
            }
        }

        @Override
        public void bindData(int position, Object data) {
            bindData(position, (BeanImage) data);
        }

        /**
         * Tapping the text control hides the tip and stores false for its key, so it doesn't
         * return. Editing then needs the WorkPhotoDesc VIP gate. The editor opens with the tag's
         * text and alignment, or with null and 0 when there is none.
         */
        public void onViewClicked(View view) {
            int id = view.getId();
            if (id == R.id.cv_text_edit || id == R.id.tv_text) {
                if (mTips != null && mTips.getVisibility() != View.GONE) {
                    mTips.clearAnimation();
                    mTips.setVisibility(View.GONE);
                    UTF8.save(false, "VIEW:" + mStubTips.getId());
                }
                if (BundleCompat.requireVip(WorkEditorActivity.this,
                        WorkEditorActivity.this.getSupportFragmentManager(),
                        new WorkEditorActivity$ImageHolder$1(VipRequireType.Any, (byte) 1),
                        Entrance.WorkPhotoDesc)) {
                    WorkInfo.Content content = (WorkInfo.Content) ((BeanImage) this.data).tag;
                    String text = null;
                    int alignment = 0;
                    if (content != null && !content.text_content.isEmpty()) {
                        text = content.text_content;
                        alignment = content.text_alignment;
                    }
                    WorkEditorTextEditorDialog.show(WorkEditorActivity.this.getSupportFragmentManager(),
                            new WorkEditorActivity$ImageHolder$2(this, text,
                                    WorkEditorTextEditorDialog.ALIGN.getAlign(alignment)));
                }
            }
        }

    }

    /**
     * One row per video. video_type picks the view: 1 is a playable local file, 2 is a link with a
     * cover image, and 3 is a channel with a cover image. Other values leave the recycled views as
     * they were. Replacement, link editing and options all change this.data and rebuild the list.
     */
    public class VideoHolder extends CommonRecyclerAdapter.Holder {
        // The screen, as the holder's helper classes (WorkEditorActivity$...Holder$n) reach it
        public final WorkEditorActivity this$0 = WorkEditorActivity.this;

        private VideoPlayer mVpImage;
        private ImageView mIvVideoOption;
        private ImageView mIvVideoLink;
        private ImageView mIvFakeCover;
        private RelativeLayout rlFakeVideo;
        private ImageView mIvChannelCover;
        private RelativeLayout rlChannelVideo;
        private LinearLayout mLlBitrateTips;
        private LinearLayout mLlVideoEncoding;
        private TextView mTvText;
        private CardView mCvTextEdit;

        public VideoHolder(ViewGroup parent) {
            super(parent, R.layout.work_editor_item_video);
        }

        @Override
        public void bindView(View root) {
            super.bindView(root);
            this.mVpImage = root.findViewById(R.id.vp_image);
            mIvVideoOption = root.findViewById(R.id.iv_video_option);
            mIvVideoLink = root.findViewById(R.id.iv_video_link);
            mIvFakeCover = root.findViewById(R.id.iv_fake_cover);
            rlFakeVideo = root.findViewById(R.id.rl_fake_video);
            mIvChannelCover = root.findViewById(R.id.iv_channel_cover);
            rlChannelVideo = root.findViewById(R.id.rl_channel_video);
            mLlBitrateTips = root.findViewById(R.id.ll_bitrate_tips);
            mLlVideoEncoding = root.findViewById(R.id.ll_video_encoding);
            mTvText = root.findViewById(R.id.tv_text);
            mCvTextEdit = root.findViewById(R.id.cv_text_edit);
            root.findViewById(R.id.cv_text_edit).setOnClickListener(this::onViewClicked);
            root.findViewById(R.id.tv_text).setOnClickListener(this::onViewClicked);
            root.findViewById(R.id.ll_bitrate_tips).setOnClickListener(this::onViewClicked);
            root.findViewById(R.id.iv_video_link).setOnClickListener(this::onViewClicked);
            root.findViewById(R.id.iv_video_option).setOnClickListener(this::onViewClicked);
            root.findViewById(R.id.tv_encoding_save).setOnClickListener(this::onViewClicked);
        }

        void editCover(WorkInfo.VideosBean item, boolean islocal) {
            CommonTextInputActivity.TEMPLATE.start(WorkEditorActivity.this,
                    new WorkEditorActivity$VideoHolder$5(item, this, islocal));
        }

        public void bindData(int i, WorkInfo.VideosBean item) {
            switch (item.video_type) {
                case 1:
                    // video_type 1本地 2link 3channel
                    if (item.is_pfop != 1) {
                        mLlVideoEncoding.setVisibility(View.GONE);
                        mVpImage.setVisibility(View.VISIBLE);
                        mVpImage.setVideo(10, item.id, item.video_play_url,
                                item.video_cover_url);
                        mItemView = mVpImage;
                    } else {
                        mLlVideoEncoding.setVisibility(View.VISIBLE);
                        mVpImage.setVisibility(View.GONE);
                    }
                    // Every known type shows the options button. Only links show the link button.
                    mIvVideoOption.setVisibility(View.VISIBLE);
                    mIvVideoLink.setVisibility(View.GONE);
                    rlFakeVideo.setVisibility(View.GONE);
                    rlChannelVideo.setVisibility(View.GONE);
                    break;
                case 2:
                    mVpImage.setVisibility(View.GONE);
                    rlChannelVideo.setVisibility(View.GONE);
                    mIvVideoOption.setVisibility(View.VISIBLE);
                    mIvVideoLink.setVisibility(View.VISIBLE);
                    rlFakeVideo.setVisibility(View.VISIBLE);
                    // Link and channel rows don't play here. Tapping the preview area passes a
                    // message to a.show telling the user to save first.
                    rlFakeVideo.setOnClickListener(rl -> a.show("请保存后预览"));
                    // The cover view is hidden when there is no cover URL, but the load into it is
                    // still issued.
                    mIvFakeCover.setVisibility(TextUtils.isEmpty(((WorkInfo.VideosBean) this.data).video_cover_url) ?
                            View.GONE : View.VISIBLE);
                    new ImageRequest(c$$ExternalSyntheticOutline0.m(Glide.with(WorkEditorActivity.this),
                            ((WorkInfo.VideosBean) this.data).video_cover_url))
                            .into(mIvFakeCover);
                    break;
                case 3:
                    mVpImage.setVisibility(View.GONE);
                    mIvVideoLink.setVisibility(View.GONE);
                    rlFakeVideo.setVisibility(View.GONE);
                    rlChannelVideo.setVisibility(View.VISIBLE);
                    mIvVideoOption.setVisibility(View.VISIBLE);
                    rlChannelVideo.setOnClickListener(rl -> a.show("请保存后预览"));
                    mIvChannelCover.setVisibility(TextUtils.isEmpty(((WorkInfo.VideosBean) this.data).video_cover_url) ?
                            View.GONE : View.VISIBLE);
                    new ImageRequest(c$$ExternalSyntheticOutline0.m(Glide.with(WorkEditorActivity.this),
                            ((WorkInfo.VideosBean) this.data).video_cover_url))
                            .into(mIvChannelCover);
            }

            // Runs for every type, so a recycled row never keeps the text of the video it showed
            // before.
            updateText(item);
        }

        @Override
        public void bindData(int position, Object data) {
            bindData(position, (WorkInfo.VideosBean) data);
        }

        /**
         * Hides the text when desc is null or its text is empty. A present desc must have non-null
         * text. Alignment 1 maps to center, 2 to end, and anything else to start.
         */
        final void updateText(WorkInfo.VideosBean itemData) {
            if (itemData.desc == null || itemData.desc.text.isEmpty()) {
                this.mTvText.setVisibility(View.GONE);
            } else {
                switch (itemData.desc.attributes.alignment) {
                    default: {
                        mTvText.setGravity(Gravity.START);
                        break;
                    }
                    case 1: {
                        mTvText.setGravity(Gravity.CENTER_HORIZONTAL);
                        break;
                    }
                    case 2: {
                        mTvText.setGravity(Gravity.END);
                        break;
                    }
                }
                this.mTvText.setText(itemData.desc.text);
                this.mTvText.setVisibility(View.VISIBLE);
            }
        }

        /**
         * The replacement flow passes checkBothThen before offering the link and local choices.
         */
        final void onVideoChanged() {
            CloseableKtKt.checkBothThen(WorkEditorActivity.this, this::showVideoTypeSelector);
        }

        Unit uploadVideo(BeanVideo video) {
            CloseableKtKt.upload(WorkEditorActivity.this, video, this::applyLocalVideo);
            return Unit.INSTANCE;
        }

        Unit onVideoChangeByLocal() {
            CloseableKtKt.checkLocalThen(WorkEditorActivity.this,
                    this::onVideoChangeByLink, this::selectVideoThen);
            return Unit.INSTANCE;
        }

        Unit selectVideoThen() {
            CloseableKtKt.selectVideoThen(WorkEditorActivity.this, this::uploadVideo);
            return Unit.INSTANCE;
        }

        // 替换视频成功
        // 从视频转切为本地视频
        void applyLocalVideo(String videoUrl) {
            WorkInfo.VideosBean data = (WorkInfo.VideosBean) this.data;
            data.video_type = 1;
            data.video_url = videoUrl;
            data.is_pfop = 1;
            WorkEditorActivity.this.updateRecycler();
        }

        /**
         * The form is filled with the current URL and cover only when the video is not local, so
         * replacing a local video with a link starts from empty fields.
         */
        Unit linkTo() {
            Context context = WorkEditorActivity.this;
            WorkInfo.VideosBean data = (WorkInfo.VideosBean) this.data;
            String videoUrl = data.video_type != 1 ? data.video_url : "";
            String videoCover = data.video_type != 1 ? data.video_cover_url : "";
            LinkVideoFormActivity.VideoType type =
                    LinkVideoFormActivity.VideoType.Companion.initType(data.video_type);
            WorkEditorActivity$VideoHolder$6 callback =
                    new WorkEditorActivity$VideoHolder$6(this, videoUrl, videoCover, type);
            context.startActivity(DataIntent.post(context, LinkVideoFormActivity.class, callback));
            return Unit.INSTANCE;
        }

        Unit showVideoTypeSelector() {
            FragmentManager fragmentManager = WorkEditorActivity.this.getSupportFragmentManager();
            VideoTypeSelectorBottomDialog.Parcel parcel =
                    new VideoTypeSelectorBottomDialog.Parcel(this::onVideoChangeByLink,
                            this::onVideoChangeByLocal);
            BaseDialogFragment fragment = new VideoTypeSelectorBottomDialog();
            DataIntent.post(fragment, parcel);
            fragment.show(fragmentManager, "");
            return Unit.INSTANCE;
        }

        Unit onVideoChangeByLink() {
            CloseableKtKt.checkLinkThen(WorkEditorActivity.this, this::linkTo);
            return Unit.INSTANCE;
        }

        /**
         * Text edits need the WorkPhotoDesc VIP gate, and the editor is filled from desc when it
         * has text. The bitrate tip is hidden only for this view and is not saved. The link button
         * reopens the form with the current URL and cover. The options button opens
         * VideoControllerDialog with a WorkEditorActivity$VideoHolder$4 callback. The
         * encoding-save button submits just as the menu item does.
         */
        public void onViewClicked(View view) {
            int id = view.getId();
            if (id == R.id.cv_text_edit || id == R.id.tv_text) {
                if (BundleCompat.requireVip(WorkEditorActivity.this,
                        WorkEditorActivity.this.getSupportFragmentManager(),
                        new WorkEditorActivity$VideoHolder$1(VipRequireType.Any, (byte) 1),
                        Entrance.WorkPhotoDesc)) {
                    WorkInfo.VideoTextDesc desc = ((WorkInfo.VideosBean) this.data).desc;
                    String text = null;
                    int alignment = 0;
                    if (desc != null && !desc.text.isEmpty()) {
                        text = ((WorkInfo.VideosBean) this.data).desc.text;
                        alignment = ((WorkInfo.VideosBean) this.data).desc.attributes.alignment;
                    }
                    WorkEditorTextEditorDialog.show(WorkEditorActivity.this.getSupportFragmentManager(),
                            new WorkEditorActivity$VideoHolder$2(this, text,
                                    WorkEditorTextEditorDialog.ALIGN.getAlign(alignment)));
                }
            } else if (id == R.id.ll_bitrate_tips) {
                this.mLlBitrateTips.setVisibility(View.GONE);
            } else if (id == R.id.iv_video_link) {
                Context context = WorkEditorActivity.this;
                WorkInfo.VideosBean data = (WorkInfo.VideosBean) this.data;
                LinkVideoFormActivity.VideoType type =
                        LinkVideoFormActivity.VideoType.Companion.initType(data.video_type);
                WorkEditorActivity$VideoHolder$3 callback = new WorkEditorActivity$VideoHolder$3(this,
                        data.video_url, data.video_cover_url, type);
                context.startActivity(DataIntent.post(context, LinkVideoFormActivity.class, callback));
            } else if (id == R.id.iv_video_option) {
                WorkInfo.VideosBean data = (WorkInfo.VideosBean) this.data;
                FragmentManager fragmentManager = WorkEditorActivity.this.getSupportFragmentManager();
                WorkEditorActivity$VideoHolder$4 callback = new WorkEditorActivity$VideoHolder$4(this, data);
                BaseDialogFragment fragment = new VideoControllerDialog();
                DataIntent.post(fragment, new VideoControllerDialog.Parcel(callback));
                fragment.show(fragmentManager, "");
            } else if (id == R.id.tv_encoding_save) {
                WorkEditorActivity.this.onOptionsItemSelected(SelmeTiaConstantActivity.OPTION_ITEM_1);
            }
        }

        @Override
        public void onViewDetachedFromWindow() {
            // Pauses this row's player when it scrolls off or the list is detached, alongside
            // onPause, which handles only mItemView.
            this.mVpImage.pause();
        }
    }
}
