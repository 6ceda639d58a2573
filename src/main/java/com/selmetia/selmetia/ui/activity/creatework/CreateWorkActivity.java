/*
 * Drives the screen that builds a new photo work or edits an existing one. start or
 * startForEditWork put the mode and inputs in the Intent, and onCreate reads them in
 * getIntentData. onCreate then starts three background requests: description templates, an upload
 * token and the default rotation. initWidget hands the cover, photo list and date to a
 * CreateWorkAdapter. Edits reach the same fields by three routes: handleEvent through
 * EventManager, onMusicSelected through EventBus, and onActivityResult from the music, play-mode
 * and sorting screens. On confirm, create mode validates and forwards every field to
 * PrivacyActivity, while edit mode posts the changed work, uploading the cover first when the
 * photos were re-sorted.
 */
package com.selmetia.selmetia.ui.activity.creatework;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.selmetia.selmetia.R;
import com.selmetia.selmetia.api.API;
import com.selmetia.selmetia.api2.Selmetia;
import com.selmetia.selmetia.common.BaseActivity;
import com.selmetia.selmetia.entity.QiniuToken;
import com.selmetia.selmetia.entity.Result;
import com.selmetia.selmetia.entity.WorkBgMusic;
import com.selmetia.selmetia.entity.WorkBgMusicKind;
import com.selmetia.selmetia.entity.WorkContent;
import com.selmetia.selmetia.entity.WorkDescTemplate;
import com.selmetia.selmetia.entity.WorkDetails;
import com.selmetia.selmetia.event.EventManager;
import com.selmetia.selmetia.event.IEventHandler;
import com.selmetia.selmetia.main.workbench.work.edit.BGMusicActivity;
import com.selmetia.selmetia.manager.ImageUploadManager;
import com.selmetia.selmetia.ui.activity.creatework.adapter.CreateWorkAdapter;
import com.selmetia.selmetia.util.CalendarUtil;
import com.selmetia.selmetia.util.ToastUtil;
import com.selmetia.selmetia.util.network.NetworkCallBack;
import com.selmetia.selmetia.util.network.NetworkUtil;
import com.selmetia.selmetia.utils.DebugUtil;
import com.selmetia.selmetia.utils.Texts;
import com.selmetia.selmetia.view.VideoPlayer;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;

import java.io.File;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements IEventHandler so EventManager can deliver events 101 to 104 to handleEvent; it is
 * registered under TAG in onCreate and unregistered in onDestroy.
 */
public class CreateWorkActivity extends BaseActivity implements IEventHandler {

    /**
     * Intent extra keys shared by both launch paths; in edit mode DATA_COVER_PATH carries the
     * caller's `from` argument, which then serves as the cover.
     */
    public static final String DATA_COVER_PATH = "CoverPath";
    public static final String DATA_PHOTO_PATHS = "PhotoPaths";
    public static final int MODE_CREATE = 0;
    public static final int MODE_EDIT = 1;
    /**
     * Read from the "Mode" extra, defaulting to MODE_CREATE; it picks the header texts, the
     * adapter constructor, the sorting screen and what the confirm button does.
     */
    private int mMode;
    private String mWorkTitle;

    /**
     * Id of a chosen description template; 0 means the description is free text, and
     * requestEditWork sends text_temp_id only when this is positive.
     */
    private int mDescriptionId = 0;
    private String mDescription;
    /**
     * Either a local file path or an http URL; uploadCover tells the two apart by checking whether
     * the file exists, then by the "http" prefix.
     */
    private String mCover;
    private int mCoverIndex;
    /**
     * Public URL of the uploaded cover; reset to null before each upload and set to "" when the
     * upload reply cannot be parsed, which stops the edit request.
     */
    private String mCoverUrl;
    /**
     * Ordered photo paths or URLs; create mode replaces this list with the Intent's list, and edit
     * mode fills it from the work's content entries after the first.
     */
    private List<String> mPhotos = new ArrayList<>();
    private ArrayList<WorkBgMusic> mUserMusics;
    private ArrayList<WorkBgMusic> mPublicMusics;
    private ArrayList<WorkBgMusicKind> mPublicMusicsKind;
    /**
     * Boxed so that null means no music was chosen; checkParams fills in a default only in that
     * case.
     */
    private Integer mMusicId;
    private String mMusicUrl;
    private int createNum = 0;
    /**
     * Annotated with PlayModeDlgFragment.PlayMode, so lint expects only the values that annotation
     * declares.
     */
    @PlayModeDlgFragment.PlayMode
    private int mPlayMode;
    private int mPlayAdaptiveScreen;
    private int mIsRotate;
    /**
     * Set once the play-mode screen returns; after that, the server default from requestPlayMode
     * no longer overwrites mIsRotate, whichever of the two finishes first.
     */
    private boolean mIsRotateChosen = false;
    /**
     * Null until the template request succeeds; showAutoDescFragment passes the list to the
     * fragment only when it is non-null.
     */
    private List<WorkDescTemplate> mDescriptionTemplates;
    private int mEffectType;
    /**
     * Epoch milliseconds: the current time for a new work, or the parsed createdAt for an edited
     * one.
     */
    private long mCreateDate;
    private RecyclerView rvCreateWork;
    private CreateWorkAdapter mAdapter;
    /**
     * Empty until requestQiniuUpToken succeeds; uploadCover cannot upload without it.
     */
    private String mQiNiuUpToken;
    /**
     * Set only in edit mode; showPlayModeFragment, requestEditWork, workContentToJson and the case
     * 91 result all read it, so create mode must not reach those paths.
     */
    private WorkDetails mWork;
    // photo path -> "width"/"height"
    private Map<String, Map<String, Integer>> mapPhotoDetails = new HashMap<String, Map<String, Integer>>();
    /**
     * Maps a photo path to its uploaded URL; workContentToJson prefers this entry and otherwise
     * falls back to the stored content URL at the same position.
     */
    private Map<String, String> mPhotoUrls = new HashMap<>();
    /**
     * Set by a sorting result; it makes Save upload the cover first and adds cover_url to the
     * request.
     */
    private boolean hasNewPhoto = false;
    private static final String PHOTO_BACK_URL = "?imageInfo";
    public VideoPlayer mVideoPlayer;
    /**
     * Starts as "" and is changed through setVideoUrl; requestEditWork also turns a null value
     * into "".
     */
    public String mVideoUrl = "";

    /**
     * Both are set only by onMusicSelected and passed on to BGMusicActivity and PrivacyActivity.
     */
    private String mMusicName;
    private Integer mNeteaseId;

    /**
     * Opens the screen in create mode. The cover must be a non-empty path and the list must be
     * non-empty, or getIntentData closes the screen at once.
     */
    public static void start(@NonNull Context context, @NonNull String cover, @NonNull ArrayList<String> imagePathList, int coverIndex) {
        Intent intent = new Intent(context, CreateWorkActivity.class);
        intent.putExtra("Mode", MODE_CREATE);
        intent.putExtra(DATA_COVER_PATH, cover);
        intent.putStringArrayListExtra(DATA_PHOTO_PATHS, imagePathList);
        intent.putExtra("CoverIndex", coverIndex);
        context.startActivity(intent);
    }

    /**
     * Uses cover index 0.
     */
    public static void start(@NonNull Context context, @NonNull String cover, @NonNull ArrayList<String> imagePathList) {
        start(context, cover, imagePathList, 0);
    }

    /**
     * Opens the screen in edit mode for a result with request code 81. workJson must parse into
     * WorkDetails with a text entry plus at least one photo, or the screen closes.
     */
    public static void startForEditWork(@NonNull Activity activity, @Nullable String workJson, String from) {
        Intent intent = new Intent(activity, CreateWorkActivity.class);
        intent.putExtra("Mode", MODE_EDIT);
        intent.putExtra(DATA_COVER_PATH, from);
        intent.putExtra("Work", workJson);
        activity.startActivityForResult(intent, 81);
    }

    /**
     * Reads the Intent and starts the requests before super.onCreate. It then subscribes to both
     * EventManager and EventBus, and onDestroy undoes both.
     */
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // initDate runs before getIntentData, so in edit mode the createdAt parsed by
        // getIntentData is kept.
        this.initDate();
        this.getIntentData(this.getIntent());
        this.requestData();
        super.onCreate(savedInstanceState);
        EventManager.getInstance().register(TAG, this);
        EventBus.getDefault().register(this);
    }

    protected void getIntentData(Intent intent) {
        // With no Intent there is nothing to show, so the screen closes.
        if (intent == null) {
            this.finish();
        } else {
            this.mMode = intent.getIntExtra("Mode", MODE_CREATE);
            if (this.mMode == MODE_EDIT) {
                String workJson = intent.getStringExtra("Work");
                // Gson returns null for a null string, which leads to the finish branch below.
                this.mWork = new Gson().fromJson(workJson, WorkDetails.class);
                if (this.mWork != null) {
                    this.mWorkTitle = this.mWork.title;
                    this.mCover = intent.getStringExtra(DATA_COVER_PATH);
                    // At least two content entries are needed: one for text and one for a photo.
                    // With fewer, a toast is shown and the screen closes.
                    if (this.mWork.content != null && this.mWork.content.size() > 1) {
                        // first entry is the description text, the rest are photos
                        this.mDescription = this.mWork.content.get(0).content;
                        this.mPhotos.clear();

                        for (int i = 1; i < this.mWork.content.size(); ++i) {
                            WorkContent workContent = this.mWork.content.get(i);
                            // Sizes are stored under each photo URL, so the adapter can lay out
                            // rows without a query, and case 91 later skips querying any URL
                            // already present.
                            Map<String, Integer> details = new HashMap();
                            details.put("width", workContent.width);
                            details.put("height", workContent.height);
                            this.mPhotos.add(workContent.url);
                            this.mapPhotoDetails.put(workContent.url, details);
                        }
                    } else {
                        ToastUtil.show("抱歉，作品不能没有图片，请删除该作品并新建！");
                        this.finish();
                    }

                    this.mCreateDate = CalendarUtil.fromString(this.mWork.createdAt).getTime();
                    // Copied only when positive, so a work without a template keeps id 0 and sends
                    // no text_temp_id.
                    if (this.mWork.textTempId > 0) {
                        this.mDescriptionId = this.mWork.textTempId;
                    }

                    this.mMusicId = this.mWork.bgmusicId;
                    this.mMusicUrl = this.mWork.bgMusicUrl;
                    this.mVideoUrl = this.mWork.video_url;
                    this.mPlayMode = this.mWork.playMode;
                    this.mPlayAdaptiveScreen = this.mWork.playAdaptiveScreen;
                    this.mIsRotate = this.mWork.isRotate;
                    this.mEffectType = this.mWork.effectType;
                } else {
                    this.finish();
                }
            } else {
                this.mCover = intent.getStringExtra(DATA_COVER_PATH);
                this.mPhotos = intent.getStringArrayListExtra(DATA_PHOTO_PATHS);
                // Create mode needs a cover and at least one photo; missing either closes the
                // screen.
                if (TextUtils.isEmpty(this.mCover) || this.mPhotos == null || this.mPhotos.size() == 0) {
                    this.finish();
                }

                this.mCoverIndex = intent.getIntExtra("CoverIndex", 0);
            }
        }

    }

    /**
     * The three posts are independent; their callbacks can arrive in any order and none of them
     * waits for another.
     */
    private void requestData() {
        this.requestWorkDescTemplates();
        this.requestQiniuUpToken();
        this.requestPlayMode();
    }

    private void requestPlayMode() {
        NetworkUtil.post("https://api.service.example/api/p/work/getDefaultParameters", new NetworkCallBack<Result<Object>>() {
            public void onSuccess(Result<Object> result) {
                if (result.isSuccess()) {
                    try {
                        // The response data is converted back to text and parsed as a JSON object.
                        JSONObject json = new JSONObject(result.datas.toString());
                        // Only is_rotate is read from the default parameters, defaulting to 0. It
                        // applies only to a new work whose play mode has not been chosen yet.
                        if (CreateWorkActivity.this.mMode == MODE_CREATE && !CreateWorkActivity.this.mIsRotateChosen) {
                            CreateWorkActivity.this.mIsRotate = json.optInt("is_rotate", 0);
                        }
                    } catch (JSONException e) {
                        DebugUtil.log(e);
                    }
                }

            }
        });
    }

    public void requestWorkDescTemplates() {
        NetworkUtil.post("https://api.service.example/api/p/h5/template/list", new NetworkCallBack<Result<List<WorkDescTemplate>>>() {
            public void onSuccess(Result<List<WorkDescTemplate>> result) {
                if (result.isSuccess()) {
                    // The list is created on first success and the results are appended to
                    // whatever it already holds.
                    if (CreateWorkActivity.this.mDescriptionTemplates == null) {
                        CreateWorkActivity.this.mDescriptionTemplates = new ArrayList();
                    }

                    CreateWorkActivity.this.mDescriptionTemplates.addAll(result.datas);
                }

            }
        });
    }

    private void initDate() {
        this.mCreateDate = System.currentTimeMillis();
    }

    protected int getLayoutId() {
        return R.layout.activity_create_work;
    }

    /**
     * Header and confirm texts depend on mMode, so getIntentData must have run first.
     */
    protected void initWidget() {
        TextView tvTitle = (TextView) this.findById(R.id.tv_title);
        if (this.mMode == MODE_CREATE) {
            tvTitle.setText("新建作品");
        } else {
            tvTitle.setText("编辑作品");
        }

        this.setOnClick(R.id.img_btn_close);
        TextView tvOk = (TextView) this.setOnClick(R.id.tv_ok);
        if (this.mMode == MODE_CREATE) {
            tvOk.setText("下一步");
        } else {
            tvOk.setText("保存");
        }

        this.rvCreateWork = (RecyclerView) this.findById(R.id.rv_create_work);
        this.rvCreateWork.setLayoutManager(new LinearLayoutManager(this));
        this.rvCreateWork.addOnScrollListener(new RecyclerView.OnScrollListener() {
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
        // Create mode builds the adapter without sizes. Edit mode passes mapPhotoDetails and
        // pre-fills the title and description from the work.
        if (this.mMode == MODE_CREATE) {
            this.mAdapter = new CreateWorkAdapter(this, this.mMode, this.mCover, this.mPhotos, this.mCreateDate);
            this.rvCreateWork.setAdapter(this.mAdapter);
        }

        if (this.mMode == MODE_EDIT) {
            this.mAdapter = new CreateWorkAdapter(this, this.mMode, this.mCover, this.mPhotos, this.mCreateDate, this.mapPhotoDetails);
            this.mAdapter.setTitle(this.mWorkTitle, this.mDescription);
            this.rvCreateWork.setAdapter(this.mAdapter);
        }

        this.setOnClick(R.id.group_choose_music);
        this.setOnClick(R.id.group_play_mode);
        this.setOnClick(R.id.group_edit_pic);
    }

    public void onClick(View v) {
        // Routes the clicks registered in initWidget.
        switch (v.getId()) {
            default:
                break;
            case R.id.group_choose_music:
                this.showWorkMusicActivity();
                break;
            case R.id.group_edit_pic:
                // Create mode uses SortingActivity and edit mode uses EditSortingActivity;
                // onActivityResult reads their extras in cases 90 and 91.
                if (this.mMode == MODE_CREATE) {
                    SortingActivity.startForSorting(this, (ArrayList) this.mPhotos, this.mCover);
                } else if (this.mMode == MODE_EDIT) {
                    EditSortingActivity.startForSorting(this, (ArrayList) this.mPhotos, this.mCover);
                }
                break;
            case R.id.group_play_mode:
                this.showPlayModeFragment();
                break;
            case R.id.img_btn_close:
                // Asks before closing; the cancel button has no listener, so it only dismisses the
                // dialog.
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage("退出此次编辑？").setPositiveButton(R.string.common_ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        CreateWorkActivity.this.finish();
                    }
                }).setNegativeButton(R.string.common_cancel, null);
                builder.show();
                break;
            case R.id.tv_ok:
                // Create mode validates and moves on to privacy settings. Edit mode saves
                // directly, or uploads the cover first when the photos changed.
                if (this.mMode == MODE_CREATE) {
                    if (this.checkParams()) {
                        this.startPrivacyActivity();
                    }
                } else if (this.hasNewPhoto) {
                    this.startEditWorkWithUploadPhoto();
                } else {
                    this.requestEditWork();
                }
        }

    }

    /**
     * Unregisters from both event systems, clears Glide's memory cache and pauses the video player
     * if one was set.
     */
    protected void onDestroy() {
        EventManager.getInstance().unregister(TAG);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        Glide.get(this).clearMemory();
        if (this.mVideoPlayer != null) {
            this.mVideoPlayer.pause();
        }
    }

    /**
     * Passes the current selection to the music screen; the new choice returns through
     * onMusicSelected rather than onActivityResult.
     */
    private void showWorkMusicActivity() {
        DebugUtil.log("CreateWorkActivity#onMusicSelected @ %s,%s,%s,%s", this.mMusicId, this.mMusicUrl, this.mMusicName, this.mNeteaseId);
        BGMusicActivity.start(this, this.mMusicId, this.mMusicUrl, this.mMusicName, this.mNeteaseId);
    }

    @Subscribe
    public void onMusicSelected(BGMusicActivity.MusicSelectedEvent event) {
        DebugUtil.log("CreateWorkActivity#onMusicSelected @ %s,%s,%s,%s", event.id, event.music_name, event.netease_id, event.url);
        this.mMusicId = event.id;
        this.mMusicUrl = event.url;
        this.mMusicName = event.music_name;
        this.mNeteaseId = event.netease_id;
    }

    /**
     * A new work has no id yet, so 0 is passed in create mode; edit mode passes the work's id.
     */
    private void showPlayModeFragment() {
        if (this.mMode == MODE_CREATE) {
            PlayModeActivity.start(this, 0, this.mPlayMode, this.mIsRotate, this.mPlayAdaptiveScreen, this.mEffectType);
        } else {
            PlayModeActivity.start(this, this.mWork.getId(), this.mPlayMode, this.mIsRotate, this.mPlayAdaptiveScreen, this.mEffectType);
        }

    }

    /**
     * The fragment is shown even when the templates have not loaded yet; it just gets no data.
     */
    public void showAutoDescFragment() {
        WorkDescTemplateFragment fragment = WorkDescTemplateFragment.getInstance();
        if (this.mDescriptionTemplates != null) {
            fragment.setDate(this.mDescriptionTemplates);
        }

        fragment.show(this.getSupportFragmentManager(), "AutoDescription");
    }

    /**
     * Checks run in order: empty title, title longer than 100 by Texts.length, then free text or a
     * template. For example, a valid title with description "" and template id 0 shows a toast and
     * returns false.
     */
    private boolean checkParams() {
        boolean ret = false;
        if (TextUtils.isEmpty(this.mWorkTitle)) {
            ToastUtil.show("请添加标题");
        } else if (Texts.length(this.mWorkTitle) > 100) {
            ToastUtil.show("标题长度不能超过100字符");
        } else if (!TextUtils.isEmpty(this.mDescription) || this.mDescriptionId > 0) {
            // fall back to the default background music
            if (this.mMusicId == null) {
                // Runs only when the checks pass and no music was picked; the default id 2 and its
                // URL are then stored for PrivacyActivity.
                this.mMusicId = 2;
                this.mMusicUrl = "https://music.service.example/01%20%E5%88%9D%E6%81%8B%E7%9A%84%E7%BE%8E%E5%A5%BD.mp3";
            }

            ret = true;
        } else {
            ToastUtil.show("请添加文字描述");
        }

        return ret;
    }

    private void startPrivacyActivity() {
        // Hands every collected field to the privacy step in create mode.
        PrivacyActivity.start(this, this.mCover, (ArrayList) this.mPhotos, this.mWorkTitle, this.mCreateDate, this.mDescriptionId, this.mDescription, this.mMusicId, this.mMusicUrl, this.mPlayMode, this.mPlayAdaptiveScreen, this.mIsRotate, this.mEffectType, this.mVideoUrl, this.mMusicName, this.mNeteaseId);
    }

    /**
     * Builds the modify request as a JSON body from the current fields; view_auth is always sent
     * as 1.
     */
    private void requestEditWork() {
        HashMap params = new HashMap();
        params.put("id", Integer.valueOf(this.mWork.getId()));
        params.put("title", this.mWorkTitle);
        params.put("video_url", this.mVideoUrl == null ? "" : this.mVideoUrl);
        params.put("bg_music_id", this.mMusicId);
        params.put("bg_music_url", this.mMusicUrl);
        if (this.mDescriptionId > 0) {
            params.put("text_temp_id", Integer.valueOf(this.mDescriptionId));
        }

        params.put("description", this.mDescription);
        params.put("view_auth", Integer.valueOf(1));
        // Both branches send the content list; only the upload path adds cover_url.
        if (this.hasNewPhoto) {
            params.put("cover_url", this.mCoverUrl);
            params.put("content", this.workContentToJson());
        } else {
            params.put("content", this.workContentToJson());
        }

        // On a server failure, the progress dialog is closed and the server's data text is shown,
        // or the default network error message when there is none.
        NetworkUtil.post("https://api.service.example/api/p/user/work/modify/v2", (new Gson()).toJson(params), new NetworkCallBack<Result<Object>>() {
            public void onSuccess(Result<Object> result) {
                if (result.isSuccess()) {
                    ToastUtil.show("修改成功");
                    // RESULT_OK tells the caller of startForEditWork, request
                    // code 81, that the work changed.
                    CreateWorkActivity.this.setResult(Activity.RESULT_OK);
                    CreateWorkActivity.this.finish();
                } else {
                    CreateWorkActivity.this.dismissProgress();
                    ToastUtil.show(result.datas != null ? result.datas.toString() : NetworkUtil.DEFAULT_NET_ERROR_MSG);
                }

            }
        });
    }

    /**
     * The first entry is the description text. Then, in mPhotos order, each photo uses its
     * mPhotoUrls value if one exists, or else the URL at position i+1 of mWork.content. For
     * example, with mPhotos [a, b] and no uploaded URLs, the result is text, content[1].url,
     * content[2].url.
     */
    private List<WorkContent> workContentToJson() {
        ArrayList array = new ArrayList();
        array.add(new WorkContent("text", this.mDescription));

        for (int i = 0; i < this.mPhotos.size(); ++i) {
            String url = this.mPhotoUrls.get(this.mPhotos.get(i));
            if (!TextUtils.isEmpty(url)) {
                int start = this.mPhotos.get(i).lastIndexOf("/");
                int end = this.mPhotos.get(i).lastIndexOf(".");
                if (start != -1 && end != -1) {
                    String picName = this.mPhotos.get(i).substring(start + 1, end);
                }

                array.add(new WorkContent("img", url));
            } else {
                // This relies on mWork.content lining up with mPhotos shifted by one, which
                // getIntentData and case 91 both keep.
                array.add(new WorkContent("img", this.mWork.content.get(i + 1).url));
            }
        }

        return array;
    }

    /**
     * Needed before any cover upload; on failure the token stays empty and uploadCover asks for it
     * again.
     */
    private void requestQiniuUpToken() {
        NetworkUtil.post("https://api.service.example/selmetia/qiniu/uptoken", new NetworkCallBack<Result<QiniuToken>>() {
            public void onSuccess(Result<QiniuToken> result) {
                if (result.isSuccess()) {
                    CreateWorkActivity.this.mQiNiuUpToken = result.datas.token;
                }

            }
        });
    }

    /**
     * The dialog cannot be cancelled; it is closed either by requestEditWork's failure path or by
     * one of uploadCover's error branches.
     */
    private void startEditWorkWithUploadPhoto() {
        this.mProgressDialog = new ProgressDialog(this);
        this.mProgressDialog.setMessage("正在上传...");
        this.mProgressDialog.setCancelable(false);
        this.mProgressDialog.show();
        this.mCoverUrl = null;
        this.uploadCover();
    }

    /**
     * Handles three cases. With no token, it shows an error and requests a new token, so a later
     * tap can succeed. An existing local file is uploaded. A path starting with "http" is reused
     * as the cover URL.
     */
    private void uploadCover() {
        if (!TextUtils.isEmpty(this.mQiNiuUpToken)) {
            File coverFile = new File(this.mCover);
            if (coverFile.exists()) {
                ImageUploadManager.getInstance().upload(this.mCover, this.mQiNiuUpToken, new UpCompletionHandler() {
                    public void complete(String key, ResponseInfo info, JSONObject response) {
                        if (response == null) {
                            ToastUtil.show(NetworkUtil.DEFAULT_NET_ERROR_MSG);
                            CreateWorkActivity.this.dismissProgress();
                        } else {
                            try {
                                // The public URL is the fixed image host prefix joined with the
                                // key returned by the upload.
                                CreateWorkActivity.this.mCoverUrl = TextUtils.concat("https://img.service.example/", response.getString("key")).toString();
                                // This server call runs without waiting and its result is ignored;
                                // an error is only logged and does not stop the edit request.
                                API.ask(Selmetia.class).upload(CreateWorkActivity.this.mCoverUrl, 4).subscribe(token -> {
                                }, throwable -> DebugUtil.log(throwable));
                            } catch (JSONException e) {
                                CreateWorkActivity.this.mCoverUrl = "";
                                ToastUtil.show(NetworkUtil.DEFAULT_NET_ERROR_MSG);
                                CreateWorkActivity.this.dismissProgress();
                            }

                            // Sends the edit only when a cover URL was obtained; a parse failure
                            // set it to "" and already closed the dialog.
                            if (!TextUtils.isEmpty(CreateWorkActivity.this.mCoverUrl)) {
                                CreateWorkActivity.this.requestEditWork();
                            }
                        }

                    }
                });
            } else if (this.mCover.startsWith("http")) {
                this.mCoverUrl = this.mCover;
                this.requestEditWork();
            } else {
                this.dismissProgress();
                ToastUtil.show("无法读取图片");
            }
        } else {
            this.dismissProgress();
            ToastUtil.show(NetworkUtil.DEFAULT_NET_ERROR_MSG);
            this.requestQiniuUpToken();
        }

    }

    /**
     * Resolves a content or file Uri to a filesystem path. Content Uris are looked up through the
     * "_data" column, file Uris return their path, and anything else, or any lookup exception,
     * yields null. The cursor is always closed in finally.
     */
    public static String getPath(Context context, Uri uri) throws URISyntaxException {
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            String[] projection = new String[]{"_data"};

            Cursor cursor = null;
            try {
                cursor = context.getContentResolver().query(uri, projection, null, null, null);
                int column_index = cursor.getColumnIndexOrThrow("_data");
                if (cursor.moveToFirst()) {
                    return cursor.getString(column_index);
                }
            } catch (Exception e) {
                ;
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }

        return null;
    }

    /**
     * mAdapter must already exist, so this works only after initWidget has run.
     */
    public void setVideoUrl(String videoUrl) {
        this.mVideoUrl = videoUrl;
        this.mAdapter.notifyDataSetChanged();
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results, including any request codes not handled
        // here, are ignored.
        if (resultCode == Activity.RESULT_OK) {
            int i;
            switch (requestCode) {
                // The music result; a missing MusicId becomes -1.
                case 20:
                    if (data != null) {
                        this.mMusicId = data.getIntExtra("MusicId", -1);
                        this.mMusicUrl = data.getStringExtra("MusicUrl");
                    }
                    break;
                case 21:
                    // Play-mode result; missing extras fall back to orientation 1, rotate 1,
                    // adaptive screen 1 and effect 0.
                    if (data != null) {
                        this.mPlayMode = data.getIntExtra("Orientation", 1);
                        this.mIsRotate = data.getIntExtra("IsRotate", 1);
                        this.mIsRotateChosen = true;
                        this.mPlayAdaptiveScreen = data.getIntExtra("PlayAdaptiveScreen", 1);
                        this.mEffectType = data.getIntExtra("EffectType", 0);
                    }
                    break;
                case 30:
                    this.finish();
                    break;
                case 90:
                    if (data != null) {
                        // Marks the photos as changed, so Save goes through the cover upload.
                        this.hasNewPhoto = true;
                        this.mCover = data.getStringExtra(SortingActivity.DATA_COVER_PATH);
                        // The list is cleared and refilled in place rather than reassigned.
                        this.mPhotos.clear();
                        this.mPhotos.addAll(data.getStringArrayListExtra(SortingActivity.DATA_PHOTO_PATHS));
                        this.mAdapter.setCover(this.mCover);
                        this.mAdapter.notifyDataSetChanged();
                        // Keeps the previous index when the result has no CoverIndex.
                        this.mCoverIndex = data.getIntExtra("CoverIndex", this.mCoverIndex);
                    }
                    break;
                case 91:
                    if (data != null) {
                        this.hasNewPhoto = true;
                        this.mCover = data.getStringExtra(EditSortingActivity.DATA_COVER_PATH);
                        this.mPhotos.clear();
                        this.mPhotos.addAll(data.getStringArrayListExtra(EditSortingActivity.DATA_PHOTO_PATHS));
                        List<String> photoPaths = new ArrayList<>();
                        photoPaths.addAll(data.getStringArrayListExtra(EditSortingActivity.DATA_PHOTO_PATHS));
                        // Rebuilds the work's content as the text entry followed by the sorted
                        // paths, so position i+1 again matches mPhotos position i in
                        // workContentToJson.
                        this.mWork.content.clear();
                        this.mWork.content.add(new WorkContent("text", this.mDescription));

                        for (i = 0; i < photoPaths.size(); ++i) {
                            this.mWork.content.add(new WorkContent("img", photoPaths.get(i)));
                        }

                        this.mAdapter.setCover(this.mCover);
                        this.mAdapter.notifyDataSetChanged();
                        this.mCoverIndex = data.getIntExtra("CoverIndex", this.mCoverIndex);
                        // Closed either just below when no query was needed, or in bindAdapter
                        // once every photo has sizes.
                        this.showProgress("加载中...");

                        // query image sizes, then rebuild the adapter once every photo has its details
                        boolean queried = false;
                        for (i = 0; i < this.mPhotos.size(); ++i) {
                            int finalI = i;
                            // Only photos that do not yet have an entry in mapPhotoDetails are
                            // queried here.
                            if (this.mapPhotoDetails.get(this.mPhotos.get(i)) == null) {
                                queried = true;
                                // Asks the image URL with "?imageInfo" appended; the reply is
                                // expected to carry width and height.
                                NetworkUtil.get(this.mPhotos.get(i) + "?imageInfo", new NetworkCallBack<Result<Object>>() {
                                    public void onSuccess(Result<Object> result) {
                                        // An unreadable reply is stored as 0 by 0, so the photo
                                        // still counts as done.
                                        HashMap details = new HashMap();

                                        try {
                                            JSONObject object = new JSONObject(result.toString());
                                            details.put("width", object.getInt("width"));
                                            details.put("height", object.getInt("height"));
                                        } catch (JSONException e) {
                                            details.put("width", 0);
                                            details.put("height", 0);
                                        }

                                        // finalI fixes the index for this callback, since the loop
                                        // variable keeps changing.
                                        CreateWorkActivity.this.mapPhotoDetails.put(CreateWorkActivity.this.mPhotos.get(finalI), details);
                                        this.bindAdapter();
                                    }

                                    // A server error here closes the whole screen.
                                    public void onError(String json) {
                                        CreateWorkActivity.this.finish();
                                    }

                                    // A network failure also records 0 by 0, so bindAdapter can
                                    // still finish the count.
                                    public void onFailure(String errMsg) {
                                        HashMap details = new HashMap();
                                        details.put("width", 0);
                                        details.put("height", 0);
                                        CreateWorkActivity.this.mapPhotoDetails.put(CreateWorkActivity.this.mPhotos.get(finalI), details);
                                        this.bindAdapter();
                                    }

                                    // Rebuilds only when every current photo has an entry. For
                                    // example, with three photos of which two already had sizes,
                                    // the single reply completes the set and triggers the rebuild
                                    // on the UI thread.
                                    private void bindAdapter() {
                                        boolean isReadyToRefrash = true;
                                        DebugUtil.log("CreateWorkActivity：bindAdapter:ALL" + CreateWorkActivity.this.mPhotos.size());

                                        for (int i = 0; i < CreateWorkActivity.this.mPhotos.size(); ++i) {
                                            DebugUtil.log("CreateWorkActivity：bindAdapter:I=" + i);
                                            if (!CreateWorkActivity.this.mapPhotoDetails.containsKey(CreateWorkActivity.this.mPhotos.get(i))) {
                                                DebugUtil.log("CreateWorkActivity：bindAdapter:false");
                                                isReadyToRefrash = false;
                                                break;
                                            }
                                        }

                                        if (isReadyToRefrash) {
                                            CreateWorkActivity.this.runOnUiThread(new Runnable() {
                                                public void run() {
                                                    CreateWorkActivity.this.dismissProgress();
                                                    CreateWorkActivity.this.mAdapter = new CreateWorkAdapter(CreateWorkActivity.this, CreateWorkActivity.this.mMode, CreateWorkActivity.this.mCover, CreateWorkActivity.this.mPhotos, CreateWorkActivity.this.mCreateDate, CreateWorkActivity.this.mapPhotoDetails);
                                                    CreateWorkActivity.this.mAdapter.setTitle(CreateWorkActivity.this.mWorkTitle, CreateWorkActivity.this.mDescription);
                                                    CreateWorkActivity.this.rvCreateWork.setAdapter(CreateWorkActivity.this.mAdapter);
                                                }
                                            });
                                        }

                                    }
                                });
                            }
                        }

                        // Nothing was queued, so no callback will close the dialog.
                        if (!queried) {
                            this.dismissProgress();
                        }
                    }
                    break;
                default:
                    super.onActivityResult(requestCode, resultCode, data);
                    break;
            }
        }

    }

    /**
     * Returns true when the event was handled. Events 101 and 103 return false when the bundle or
     * its text is missing, and unknown events return false.
     */
    public boolean handleEvent(int event, Bundle data) {
        boolean ret = true;
        String description;
        switch (event) {
            case 101:
                if (data == null || (description = data.getString("Title")) == null) {
                    return false;
                }

                this.mWorkTitle = description;
                break;
            case 102:
                this.showAutoDescFragment();
                break;
            case 103:
                if (data == null || (description = data.getString("Description")) == null) {
                    return false;
                }

                this.mDescription = description;
                // Free text replaces any chosen template, so the template id goes back to 0.
                this.mDescriptionId = 0;
                break;
            case 104:
                // A template pick sets the id and text together and pushes the text into the
                // adapter; this case reads data without a null check.
                this.mDescriptionId = data.getInt("Id");
                this.mDescription = data.getString("Content");
                this.mAdapter.setDescription(data.getString("Content"));
                break;
            default:
                ret = false;
        }

        return ret;
    }
}
