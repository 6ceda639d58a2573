/*
 * Shows one conversation with a contact in a reversed list, so index 0 is the newest item at the
 * bottom, and older history pages are appended at the end and appear above. Outgoing text, link
 * and image messages are inserted locally first through addInstantMessage, then sent through
 * requestSimpleMessage, whose result sets the message's state and redraws only its status through
 * a change payload. History comes from doRequest page by page, with TimeHolder time tips placed
 * between messages that isAppendTimeTipsAble judges far enough apart. Live messages arrive through
 * onMessageReceived while the activity is registered in ChatModel.instances. The holder classes
 * pick their layout through getMessageType and read integer payload bits to decide what to rebind.
 */
package com.selmetia.selmetia.pages.message.chat;

import android.animation.ValueAnimator;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.graphics.Insets;
import androidx.core.math.MathUtils;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.emoji2.text.EmojiProcessor;
import androidx.recyclerview.widget.FastScroller$2;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.Transition$3;

import com.bumptech.glide.load.Transformation;
import com.selmetia.selmetia.R;
import com.selmetia.selmetia.api.API;
import com.selmetia.selmetia.api.bean.SeriesInfo;
import com.selmetia.selmetia.api.observer.APIObserver;
import com.selmetia.selmetia.api.server.Chat;
import com.selmetia.selmetia.app.common.WebViewActivity;
import com.selmetia.selmetia.base.activity.SelmeTiaListCompatActivity;
import com.selmetia.selmetia.base.application.Session;
import com.selmetia.selmetia.base.model.ChatModel;
import com.selmetia.selmetia.base.model.ChatModel$OnMessageListener;
import com.selmetia.selmetia.common.dialog.CommonBottomListDialog;
import com.selmetia.selmetia.common.dialog.CommonDialog;
import com.selmetia.selmetia.common.dialog.CommonImagePreviewDialog;
import com.selmetia.selmetia.common.view.recyler.adapter.CommonRecyclerAdapter;
import com.selmetia.selmetia.pages.message.kll.KllActivityDialogParcel;
import com.selmetia.selmetia.pages.message.kll.KllActivityTextWatcher;
import com.selmetia.selmetia.pages.message.kll.LoadMoreHeader;
import com.selmetia.selmetia.pages.module.common.CommonImageSelectorActivity;
import com.selmetia.selmetia.pages.series.center.SeriesManageActivity;
import com.selmetia.selmetia.pages.series.center.SeriesManageActivitySeriesGetter;
import com.selmetia.selmetia.pages.work.WorkManageActivity;
import com.selmetia.selmetia.tools.image.IndependentRoundedCornersTransformation;
import com.selmetia.selmetia.tools.network.UploadTool;
import com.selmetia.selmetia.tools.network.api.work.dto.WorkDto;
import com.selmetia.selmetia.tools.network.upload.AbsUploader;
import com.selmetia.selmetia.tools.network.upload.IUploadCallback;
import com.selmetia.selmetia.tools.network.upload.bean.BeanImage;
import com.selmetia.selmetia.tools.network.upload.bean.IBean;
import com.selmetia.selmetia.tools.network.upload.enums.ImageSource;
import com.selmetia.selmetia.view.PBEditText;
import com.selmetia.selmetia.view.PBImageView;
import com.selmetia.selmetia.view.PBTextView;

import component.ui.util.IcoMoon;
import component.ui.widget.toolbar.ToolbarView;
import component.ui.widget.toolbar.ToolbarView$Menu;
import component.utilities.android.DataIntent;
import component.utilities.android.DisplayUtils;
import component.utilities.date.DateUtils2;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import kotlin.io.CloseableKtKt;
import kotlin.text.CharsKt;

import org.dranetix.openid.a;

/**
 * Receives its contact through DataIntent.Listener.onDataReceived and live messages through
 * ChatModel$OnMessageListener; the list members used below, such as mAdapter, mRecycler and
 * mSmartRefreshLayout, come from SelmeTiaListCompatActivity.
 */
public class ChatActivity extends SelmeTiaListCompatActivity implements DataIntent.Listener, ChatModel$OnMessageListener {
    /**
     * Corner radius in pixels (16dp) used for the rounded image bubbles.
     */
    public final int ROUND = DisplayUtils.dp2px(16.0F);
    /**
     * Fixed when the screen is created and sent with every history page request, so all pages are
     * queried against the same instant.
     */
    public final long mCurrentTimestamp = System.currentTimeMillis();
    public Chat.CombinedContact mCombinedContact;
    /**
     * Kept for addInstantMessage, which casts it to ChatListActivity.CustomerParcel to reach the
     * list screen's adapter.
     */
    public ChatActivity$Parcel parcel;
    /**
     * Integer.MIN_VALUE marks that the input bar's own bottom margin has not been captured yet;
     * the insets listener stores it once and adds the keyboard height on top of it.
     */
    public int mLayoutBottomBaseMarginBottom = Integer.MIN_VALUE;
    /**
     * History page to request next; it starts at 1 and advances after each successful page.
     */
    public int mCurrentPage = 1;
    /**
     * Set when a page returns fewer than 10 messages; after that doRequest ends the refresh
     * without making a request.
     */
    public boolean mNoMoreData;
    /**
     * Time of the newest bottom entry, set by history loading and by each local or live message;
     * addInstantMessage measures a new message's distance from it to decide on a fresh time tip.
     */
    public Date mLastInstantMessageDate;
    /**
     * The Date object of the most recent tip added while loading history, which is the topmost
     * one; the next page may remove that exact object from the list by identity.
     */
    public Date mLastAppendDate;
    public PBEditText mEdtInput;
    public com.selmetia.selmetia.view.PBTextView mActionSend;
    public PBTextView mActionPlus;
    public View mLayoutBottom;
    public View mLayoutMore;
    public View mActionSendWork;
    public View mActionSendSeries;
    public View mActionSendSchedule;
    public View mActionSendImage;
    /**
     * Running height animation of the extra options panel, cancelled before a new one starts.
     */
    public ValueAnimator mChangeMoreShowTypeAnimator;
    /**
     * local_id values of messages sent from this screen; onMessageReceived drops incoming messages
     * whose local_id is listed here, so own sends are not shown twice.
     */
    public final ArrayList localIds = new ArrayList();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registers this screen in ChatModel.instances for live messages; onDestroy removes it
        // again.
        ChatModel.instances.add(this);
        // ADJUST_RESIZE lets the window shrink when the keyboard opens, which the insets and
        // layout-change listeners below rely on; the keyboard starts hidden.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDataReceived(Object data) {
        // A null parcel closes the screen at once, since later steps read mCombinedContact.
        ChatActivity$Parcel parcel = (ChatActivity$Parcel) data;
        if (parcel == null) {
            finish();
            return;
        }
        this.parcel = parcel;
        // setTitle is called only when both the visitor and its nickname are present.
        if (parcel.combinedContact.visitor != null && parcel.combinedContact.visitor.nickname != null) {
            setTitle(parcel.combinedContact.visitor.nickname);
        }
        mCombinedContact = parcel.combinedContact;
    }

    @Override
    public boolean isRefreshAble() {
        return true;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.chat;
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        // reverseLayout is true, so position 0 is drawn at the bottom; adding at index 0 puts an
        // item at the bottom, and appending puts it on top.
        return new LinearLayoutManager(this, RecyclerView.VERTICAL, true);
    }

    @Override
    public void bindView() {
        super.bindView();
        mEdtInput = findViewById(R.id.edt_input);
        mActionSend = findViewById(R.id.action_send);
        mActionPlus = findViewById(R.id.action_plus);
        LinearLayout layoutOption = findViewById(R.id.layout_option);
        mLayoutBottom = findViewById(R.id.layout_bottom);
        mLayoutMore = findViewById(R.id.layout_more);
        mActionSendWork = findViewById(R.id.action_send_work);
        mActionSendSeries = findViewById(R.id.action_send_series);
        mActionSendSchedule = findViewById(R.id.action_send_schedule);
        mActionSendImage = findViewById(R.id.action_send_image);
        // Only non-empty input is sent: the message is shown at once, then sent, then the field is
        // cleared.
        mActionSend.setOnClickListener(v -> {
            if (mEdtInput.length() > 0) {
                Chat.Message message = Chat.Message.text(mEdtInput.getText().toString());
                addInstantMessage(message, TextSendHolder.class);
                requestSimpleMessage(message, TextSendHolder.class);
                mEdtInput.setText("");
            }
        });
        // Opens the work picker; the picked work becomes a link message whose null title, uuid and
        // cover are replaced by empty strings before it is shown and sent.
        mActionSendWork.setOnClickListener(view -> startActivity(DataIntent.post(ChatActivity.this, WorkManageActivity.class, new WorkManageActivity.Parcel(new WorkManageActivity.WorkerGetter(true) {

            @Override
            public void onGetWork(WorkDto.WorkListItem item) {
                Chat.Message message = Chat.Message.link(item.getTitle() == null ? "" : item.getTitle(), "点击查看客片", MathUtils.workH5Url(item.getUuid() == null ? "" : item.getUuid()), item.getCoverUrl() != null ? item.getCoverUrl() : "");
                addInstantMessage(message, LinkSendHolder.class);
                requestSimpleMessage(message, LinkSendHolder.class);
            }
        }, null))));
        // Same flow for a series: the picked series' name, H5 url and cover_url make the link
        // message.
        mActionSendSeries.setOnClickListener(view -> startActivity(DataIntent.post(ChatActivity.this, SeriesManageActivity.class, new SeriesManageActivitySeriesGetter(true) {
            @Override
            public void onGetSeries(SeriesInfo info) {
                Chat.Message message = Chat.Message.link(info.name, "点击查看套系", MathUtils.seriesH5Url(info.uuid), info.cover_url);
                addInstantMessage(message, LinkSendHolder.class);
                requestSimpleMessage(message, LinkSendHolder.class);
            }
        })));
        // Builds a schedule link from the signed-in user: the name goes into the description, the
        // url is the domain plus "/schedulev2/" plus the user's uuid, and the avatar becomes the
        // thumbnail.
        mActionSendSchedule.setOnClickListener(v -> {
            String content = "点击查看[" + Session.sSession.getUserInfo().name() + "]的档期预约服务";
            Chat.Message message = Chat.Message.link("查看档期", content, CloseableKtKt.getDomain() + "/schedulev2/" + Session.sSession.getUserInfo().uuid, Session.sSession.getUserInfo().avatar());
            addInstantMessage(message, LinkSendHolder.class);
            requestSimpleMessage(message, LinkSendHolder.class);
        });
        // Opens the image picker limited to JPEG, PNG, WebP, HEIC and HEIF.
        mActionSendImage.setOnClickListener(v -> startActivity(DataIntent.post(ChatActivity.this, CommonImageSelectorActivity.class, new CommonImageSelectorActivity.Parcel() {
            @Override
            public Set<String> mimeFilter() {
                Set<String> set = new HashSet<>();
                set.add("image/jpeg");
                set.add("image/png");
                set.add("image/webp");
                set.add("image/heic");
                set.add("image/heif");
                return set;
            }

            @Override
            public void onCommit(ArrayList<BeanImage> images) {
                // Only the first selected image is sent; an empty selection does nothing.
                if (images.isEmpty()) return;
                BeanImage uploadImage = images.get(0);
                Uri uri = uploadImage.uri;
                // The picked uri is copied to a cache file and its local path is shown right away,
                // with progress 0 so the bubble reads 0.0% until the upload reports.
                Chat.Message message = Chat.Message.image(CharsKt.copyUriToCache(ChatActivity.this, uri).getPath());
                message.progress = 0f;
                addInstantMessage(message, ImageSendHolder.class);
                // Upload and send are separate steps: the chat message is sent only after
                // onSuccess supplies the uploaded url.
                AbsUploader uploader = UploadTool.newImageUploader(ChatActivity.this, ImageSource.KLL_IMAGE, null, null);
                uploader.add(uploadImage);
                uploader.start(new IUploadCallback() {

                    @Override
                    public void onStart(int index, LinkedHashMap map, IBean bean) {

                    }

                    @Override
                    public void onProgress(Object bean, float percent) {
                        // While uploading, state stays null and progress holds the fraction; for
                        // example 0.456 shows as 45.6%.
                        Boolean state = null;
                        Float progress = percent;
                        message.state = state;
                        message.progress = progress;
                        // Compares items by identity and never treats contents as equal, so this
                        // same message object counts as changed.
                        mAdapter.change(message, new CommonRecyclerAdapter.DifferenceComparator<Chat.Message>(ImageSendHolder.class) {

                            @Override
                            public boolean areContentsTheSame(Chat.Message oldItem, Chat.Message newItem) {
                                return false;
                            }

                            @Override
                            public boolean areItemsTheSame(Chat.Message oldItem, Chat.Message newItem) {
                                return oldItem == newItem;
                            }

                            @Override
                            public Object getChangePayload(Chat.Message oldItem, Chat.Message newItem) {
                                // Payload bits: a progress value sets 5 and a state sets 3, so an
                                // upload step sends 5 and a failure sends 3; bit 0 is set in both,
                                // which makes SendHolder skip reloading the avatar.
                                int count = 0;
                                if (progress != null) count |= 5;
                                if (state != null) count |= 3;
                                return count;
                            }
                        });
                    }

                    @Override
                    public void onSuccess(int index, Object bean, String url) {
                        Chat.Message imageMessage = Chat.Message.image(url);
                        // Swaps the local file path for the uploaded url inside the same message
                        // object, so the list item and the sent message remain one object.
                        message.content = imageMessage.content;
                        requestSimpleMessage(message, ImageSendHolder.class);
                    }

                    @Override
                    public void onFailure(String msg) {
                        // On failure, state false and a null progress hide the progress text and
                        // show the red status mark.
                        Boolean state = Boolean.FALSE;
                        Float progress = null;
                        message.state = state;
                        message.progress = progress;
                        mAdapter.change(message, new CommonRecyclerAdapter.DifferenceComparator<Chat.Message>(ImageSendHolder.class) {

                            @Override
                            public boolean areContentsTheSame(Chat.Message oldItem, Chat.Message newItem) {
                                return false;
                            }

                            @Override
                            public boolean areItemsTheSame(Chat.Message oldItem, Chat.Message newItem) {
                                return oldItem == newItem;
                            }

                            @Override
                            public Object getChangePayload(Chat.Message oldItem, Chat.Message newItem) {
                                // Here progress is null and state is set, so the payload is 3.
                                int count = 0;
                                if (progress != null) count |= 5;
                                if (state != null) count |= 3;
                                return count;
                            }
                        });
                    }

                    @Override
                    public void onComplete(List suc, Map failed) {

                    }

                    @Override
                    public void onCreated(AbsUploader uploader) {

                    }
                });
            }
        })));
        // Toggles the options panel: any non-zero height collapses it to 0, otherwise it expands
        // to 96dp.
        mActionPlus.setOnClickListener(v -> {
            if (mLayoutMore.getHeight() != 0) {
                animateMoreOperation(0);
            } else {
                animateMoreOperation(DisplayUtils.dp2px(96.0F));
            }
        });
    }

    @Override
    public void initViewBeforeDataIntent() {
        super.initViewBeforeDataIntent();
        View layoutRoot = findViewById(R.id.layout_root);
        // keep the input bar above the soft keyboard
        ViewCompat.setOnApplyWindowInsetsListener(layoutRoot, (v, insets) -> {
            // Lifts the bar only by the part of the keyboard that exceeds the navigation bar: a
            // keyboard inset of 900 and a navigation inset of 48 give an extra margin of 852, and
            // a hidden keyboard gives 0.
            Insets supportInsetsNavi = insets.getInsets(WindowInsetsCompat.Type.navigationBars());
            Insets supportInsetsIme = insets.getInsets(WindowInsetsCompat.Type.ime());
            int paddingBottom = Math.max(0, (insets.isVisible(WindowInsetsCompat.Type.ime()) ? supportInsetsIme.bottom : 0) - supportInsetsNavi.bottom);
            ViewGroup.LayoutParams layoutParams = mLayoutBottom.getLayoutParams();
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
                // The first pass captures the layout's own bottom margin as the base, so later
                // passes add to it instead of stacking.
                if (mLayoutBottomBaseMarginBottom == Integer.MIN_VALUE) {
                    mLayoutBottomBaseMarginBottom = marginLayoutParams.bottomMargin;
                }
                // Layout params are reassigned only when the target margin differs, so unchanged
                // insets cause no new layout.
                if ((mLayoutBottomBaseMarginBottom + paddingBottom) != marginLayoutParams.bottomMargin) {
                    marginLayoutParams.bottomMargin = mLayoutBottomBaseMarginBottom + paddingBottom;
                    mLayoutBottom.setLayoutParams(marginLayoutParams);
                }
            }
            return insets;
        });
        // Triggers a first insets pass so the base margin is captured without waiting for the
        // keyboard.
        layoutRoot.requestApplyInsets();
        // Pulling down the list loads older history; doRequest ends the refresh when no more pages
        // exist.
        mSmartRefreshLayout.setRefreshHeader(new LoadMoreHeader(this));
        mEdtInput.addTextChangedListener(new KllActivityTextWatcher(this, (byte) 1));
        mRecycler.addOnScrollListener(new FastScroller$2(this, (byte) 5));
        mRecycler.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {

            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // When the list gets shorter, as when the keyboard opens, it scrolls as far as it
                // can toward position 0 so the newest messages stay in view.
                if ((bottom - top) < (oldBottom - oldTop)) {
                    mRecycler.scrollBy(0, Integer.MAX_VALUE);
                }
            }
        });
    }

    @Override
    public void onOptionsItemSelected(int item) {
        super.onOptionsItemSelected(item);
        // The toolbar's right icon opens a bottom list with a single 举报 (report) option.
        if (item == OPTION_ITEM_RIGHT_1) {
            CommonBottomListDialog.show(getSupportFragmentManager(), new KllActivityDialogParcel(this, new String[]{"举报"}, (byte) 7));
        }
    }

    @Override
    public void onCreateOptionsMenu(ToolbarView$Menu menu) {
        super.onCreateOptionsMenu(menu);
        // Adds the ellipsis icon as the right-hand toolbar item handled above.
        menu.right(OPTION_ITEM_RIGHT_1, R.string.icon_ellipsis_1);
    }

    @Override
    public void doRequest(int position, int count, boolean restTake) {
        // Once the last page has been seen, the refresh finishes at once and no request is made.
        if (mNoMoreData) {
            mSmartRefreshLayout.finishRefresh(0, true, false);
            return;
        }
        API.ask(Chat.class)
                .getMessageLogs(new Chat.GetMessageLogsRequest(mCurrentPage, count, mCombinedContact.openid, mCurrentTimestamp))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ListObserver<Chat.Message>(this) {

                    @Override
                    public void onRequestComplete(boolean state) {
                        // Each finished page request, successful or not, marks the whole
                        // conversation as read on the server without observing the result.
                        API.ask(Chat.class).readAllMessage(mCombinedContact.openid, mCombinedContact.appid).subscribe();
                    }

                    @Override
                    public void onRequestSuccess(List<Chat.Message> data) {
                        mCurrentPage++;
                        // A page shorter than 10 messages is taken as the last one; for example, a
                        // page of 7 sets mNoMoreData to true.
                        mNoMoreData = data.size() < 10;
                        // Ensures that only the first time tip of this page is checked against the
                        // previous page's topmost tip.
                        boolean firstDay = true;
                        int offset;
                        for (int index = 0, size = data.size(); index < size; index++) {
                            Chat.Message message = data.get(index);
                            Class<? extends CommonRecyclerAdapter.Holder> clazz = getMessageType(message);
                            // A message carrying error text is marked failed and gets a TipsHolder
                            // row added before it, which the reversed layout draws below the
                            // message.
                            if (TextUtils.isEmpty(message.error.text)) {
                                mAdapter.add(clazz, message);
                            } else {
                                message.state = false;
                                mAdapter.add(TipsHolder.class, message);
                                mAdapter.add(clazz, message);
                            }
                            offset = index + 1;
                            Date last = DateUtils2.parse(message.create_time);
                            Date now = last;
                            // A time tip follows a message when it is the page's last one or when
                            // isAppendTimeTipsAble finds the next message in the page far enough
                            // apart; otherwise the message joins the group of a later tip.
                            if (offset != size && !isAppendTimeTipsAble(last, DateUtils2.parse(data.get(offset).create_time))) {
                                now = null;
                            }
                            if (now == null) continue;
                            if (firstDay) {
                                firstDay = false;
                                // If the previous page's topmost tip is close to this page's first
                                // tip, the older tip is removed so that one tip covers both groups
                                // across the page boundary.
                                if (mLastAppendDate != null && !isAppendTimeTipsAble(last, mLastAppendDate)) {
                                    // remove the time tip previously added for mLastAppendDate
                                    List items = mAdapter.data();
                                    int timeType = mAdapter.type(TimeHolder.class);
                                    for (int i = 0, n = items.size(); i < n; i++) {
                                        CommonRecyclerAdapter.Meta meta = (CommonRecyclerAdapter.Meta) items.get(i);
                                        // Matched by identity with mLastAppendDate, the same Date
                                        // object added as a tip earlier, so a different tip with
                                        // an equal time is not removed.
                                        if (timeType == meta.type && meta.data == mLastAppendDate) {
                                            items.remove(i);
                                            // The removal is announced to the adapter only when
                                            // mTransactionItems is null.
                                            if (mAdapter.mTransactionItems == null) {
                                                mAdapter.notifyItemRemoved(i);
                                            }
                                            break;
                                        }
                                    }
                                }
                            }
                            mLastAppendDate = now;
                            // The first tip date seen becomes the reference for live messages if
                            // none has been set yet.
                            if (mLastInstantMessageDate == null) {
                                mLastInstantMessageDate = now;
                            }
                            // Appended after its message group, the tip is drawn above that group
                            // in the reversed list.
                            mAdapter.add(TimeHolder.class, now);
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ChatModel.instances.remove(this);
    }

    @Override
    public void onMessageReceived(Chat.Message model) {
        // Only messages from the open contact are shown, and that contact's unread count is reset
        // because the message is displayed here.
        if (mCombinedContact != null && Objects.equals(model.openid, mCombinedContact.openid)) {
            Object localId = model.content.get("local_id");
            // A message whose local_id was sent from this screen is an echo of an own message
            // already shown, so it is skipped.
            if (localId != null && localIds.contains(localId)) {
                return;
            }
            mCombinedContact.unread_count = 0;
            addInstantMessage(model, getMessageType(model));
        }
    }

    /**
     * Chooses the holder from the sender and the kind of message: type user maps to the send
     * holders, visitor to the receive holders, and any other type or msg_type to
     * UnknownTypeHolder; for example, visitor with image gives ImageReceiveHolder.
     */
    public static Class<? extends CommonRecyclerAdapter.Holder> getMessageType(Chat.Message message) {
        switch (message.type) {
            case "user": {
                switch (message.msg_type) {
                    case "text":
                        return TextSendHolder.class;
                    case "image":
                        return ImageSendHolder.class;
                    case "link":
                        return LinkSendHolder.class;
                    default:
                        return UnknownTypeHolder.class;
                }
            }
            case "visitor": {
                switch (message.msg_type) {
                    case "text":
                        return TextReceiveHolder.class;
                    case "image":
                        return ImageReceiveHolder.class;
                    case "link":
                        return LinkReceiveHolder.class;
                    default:
                        return UnknownTypeHolder.class;
                }
            }
        }
        return UnknownTypeHolder.class;
    }

    public void addInstantMessage(Chat.Message message, Class<? extends CommonRecyclerAdapter.Holder> clazz) {
        Date now = new Date();
        // The tip is inserted at index 0 first and the message at 0 after it, which leaves the tip
        // at 1, drawn just above the message; a tip is added for the first message or when
        // isAppendTimeTipsAble finds enough distance from the last entry.
        if (mLastInstantMessageDate == null || isAppendTimeTipsAble(now, mLastInstantMessageDate)) {
            mAdapter.add(0, TimeHolder.class, now);
        }
        // Updated for every message, even one without a tip, so the next distance is measured from
        // the latest message.
        mLastInstantMessageDate = now;
        mAdapter.add(0, clazz, message);
        // Scrolls to the new message at the bottom.
        mRecycler.smoothScrollToPosition(0);
        // The parcel must be the ChatListActivity.CustomerParcel instance. Any other
        // ChatActivity$Parcel subclass throws ClassCastException on the next statement.
        mCombinedContact.lastMessage = message;
        // refresh this contact's row in the chat list
        ((ChatListActivity.CustomerParcel) parcel).host().mAdapter.change(mCombinedContact, new ChatListActivity.NewMessageComparator());
    }

    public void requestSimpleMessage(Chat.Message message, Class<? extends CommonRecyclerAdapter.Holder> clazz) {
        // The local_id is recorded before sending so the server's echo through onMessageReceived
        // can be recognised and dropped.
        String localId = (String) message.content.get("local_id");
        localIds.add(localId);
        API.ask(Chat.class)
                .sendMessage(new Chat.SendMessageRequest(mCombinedContact.openid, mCombinedContact.appid, message))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new APIObserver<Chat.Message>() {

                    @Override
                    public void onSuccess(Chat.Message model) {
                        // The server's error object is copied onto the message so the status click
                        // can show its text later.
                        message.error = model.error;
                        // No error text means success and the status turns green; otherwise a
                        // TipsHolder holding the server's reply is added at the bottom and the
                        // status turns red.
                        if (TextUtils.isEmpty(model.error.text)) {
                            update(true);
                        } else {
                            if (!TextUtils.isEmpty(model.error.text)) {
                                mAdapter.add(0, TipsHolder.class, model);
                                mRecycler.smoothScrollToPosition(0);
                            }
                            update(false);
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        // A request failure turns the status red without adding a tip row.
                        update(false);
                    }

                    // Sets state and redraws this message with payload 3, which has bit 0 set so
                    // SendHolder skips the avatar; the payload then reaches the status code
                    // through check(payload, 3).
                    private void update(boolean status) {
                        message.state = status;
                        mAdapter.change(message, new CommonRecyclerAdapter.DifferenceComparator<Chat.Message>(clazz) {

                            @Override
                            public boolean areContentsTheSame(Chat.Message oldItem, Chat.Message newItem) {
                                return false;
                            }

                            @Override
                            public boolean areItemsTheSame(Chat.Message oldItem, Chat.Message newItem) {
                                return oldItem == newItem;
                            }

                            @Override
                            public Object getChangePayload(Chat.Message oldItem, Chat.Message newItem) {
                                return 3;
                            }
                        });
                    }
                });
    }

    /**
     * Returns true when a time tip should separate two dates. If last falls today,
     * DateUtils2.distance must exceed 10 minutes, so 09:00 and 09:11 qualify but 09:00 and 09:08
     * do not; if last is on another day, the two dates must fall on different days.
     */
    public static boolean isAppendTimeTipsAble(Date last, Date now) {
        int offset = DateUtils2.offsetOfDay(Calendar.getInstance(), DateUtils2.parseToCalendar(last));
        return offset == 0 ? DateUtils2.distance(now.getTime(), last.getTime(), DateUtils2.Unit.MINUTE) > 10 : DateUtils2.offsetOfDay(DateUtils2.parseToCalendar(now), DateUtils2.parseToCalendar(last)) != 0;
    }

    /**
     * Animates the panel height from its current value to height; a running animation is cancelled
     * first, and an equal height returns without animating.
     */
    public void animateMoreOperation(int height) {
        if (mChangeMoreShowTypeAnimator != null) {
            mChangeMoreShowTypeAnimator.cancel();
        }
        int currentHeight = mLayoutMore.getHeight();
        if (currentHeight == height) return;
        ValueAnimator animator = ValueAnimator.ofInt(currentHeight, height);
        animator.addUpdateListener(animation -> {
            // Each frame writes the animated value into the layout height and requests layout so
            // the new height is measured.
            mLayoutMore.getLayoutParams().height = (int) animation.getAnimatedValue();
            mLayoutMore.requestLayout();
        });
        animator.addListener(new Transition$3(this, (byte) 8));
        // Stored so the next call can cancel it mid-run.
        mChangeMoreShowTypeAnimator = animator;
        animator.start();
    }

    /**
     * Row showing a time tip formatted as MM/dd HH:mm.
     */
    public static class TimeHolder extends CommonRecyclerAdapter.Holder<Date> {

        public TimeHolder(ViewGroup parent) {
            super(parent, R.layout.chat_item_time);
        }

        @Override
        public void bindData(int position, Date data, List<Object> payload) {
            ((TextView) itemView).setText(DateFormat.format("MM/dd HH:mm", data));
        }
    }

    /**
     * Shown for any message type or msg_type that getMessageType does not know; it ignores the
     * message and shows a fixed upgrade notice.
     */
    public static class UnknownTypeHolder extends CommonRecyclerAdapter.Holder<Chat.Message> {

        private PBTextView mTvTips;

        public UnknownTypeHolder(ViewGroup parent) {
            super(parent, R.layout.chat_item_tips);
        }

        @Override
        public void bindView(View view) {
            super.bindView(view);
            mTvTips = view.findViewById(R.id.tv_tips);
        }

        @Override
        public void bindData(int position, Chat.Message data, List<Object> payload) {
            mTvTips.setText("[不支持类型消息]\n" + "请升级APP至最新版 >检查更新");
        }
    }

    /**
     * Row for a send or load error: it shows the error text followed by its link text, with the
     * link text tinted 0xFF03A9F4, and opens linkUrl in WebViewActivity when tapped if linkUrl is
     * not empty.
     */
    public class TipsHolder extends CommonRecyclerAdapter.Holder<Chat.Message> implements View.OnClickListener {
        private PBTextView mTvTips;

        public TipsHolder(ViewGroup parent) {
            super(parent, R.layout.chat_item_tips);
            mTvTips.setOnClickListener(this);
        }

        @Override
        public void bindView(View view) {
            super.bindView(view);
            mTvTips = view.findViewById(R.id.tv_tips);
        }

        @Override
        public void bindData(int position, Chat.Message data, List<Object> payload) {
            mTvTips.setText(IcoMoon.changeTextColor(0xFF03A9F4, data.error.text + " " + data.error.linkText, data.error.linkText));
        }

        @Override
        public void onClick(View v) {
            if (!TextUtils.isEmpty(data.error.linkUrl)) {
                WebViewActivity.start(ChatActivity.this, data.error.linkUrl);
            }
        }
    }

    /**
     * Shared base for chat bubbles; it only looks up the avatar view.
     */
    public abstract class MessageHolder extends CommonRecyclerAdapter.Holder<Chat.Message> {
        protected PBImageView mIvAvatar;

        public MessageHolder(ViewGroup parent, int layoutId) {
            super(parent, layoutId);
        }

        @Override
        public void bindView(View view) {
            super.bindView(view);
            mIvAvatar = view.findViewById(R.id.iv_avatar);
        }
    }

    public abstract class ReceiveHolder extends MessageHolder {

        public ReceiveHolder(ViewGroup parent, int layoutId) {
            super(parent, layoutId);
        }

        @Override
        public void bindData(int position, Chat.Message data, Object payload) {
            // The visitor's avatar is rebound on a full bind or on an integer payload with bit 0
            // clear; partial updates with bit 0 set, such as 3 or 5, skip it.
            if (payload == null || ((payload instanceof Integer) && (((int) payload & 1) == 0))) {
                mIvAvatar.avatar(mCombinedContact.visitor.avatar_url, mCombinedContact.visitor.nickname);
            }
        }

        @Override
        public void onViewAttachedToWindow() {
            super.onViewAttachedToWindow();
            // A receive bubble with no read_at is reported as read when attached, and read_at is
            // then stamped locally with the current millis so later attaches skip the request.
            if (TextUtils.isEmpty(data.read_at)) {
                API.ask(Chat.class).readMessages(data._id).subscribe();
                data.read_at = String.valueOf(System.currentTimeMillis());
            }
        }
    }

    /**
     * Base for own bubbles: it adds the status mark and routes clicks, handling the status mark
     * here and passing other clicks to onViewClick.
     */
    public abstract class SendHolder extends MessageHolder implements View.OnClickListener {
        PBTextView mTvStatus;

        public SendHolder(ViewGroup parent, int layoutId) {
            super(parent, layoutId);
        }

        @Override
        public void bindView(View view) {
            super.bindView(view);
            mTvStatus = view.findViewById(R.id.tv_status);
        }

        @Override
        public void bindData(int position, Chat.Message data, List<Object> payload) {
            super.bindData(position, data, payload);
            // Each list-payload bind also sets this holder as the status view's click listener.
            mTvStatus.setOnClickListener(this);
        }

        @Override
        public void bindData(int position, Chat.Message data, Object payload) {
            if (payload == null || ((payload instanceof Integer) && (((int) payload & 1) == 0))) {
                // Own bubbles show the signed-in user's avatar and name.
                mIvAvatar.avatar(Session.sSession.getUserInfo().avatar_url, Session.sSession.getUserInfo().user_name);
            }
            if (check(payload, 3)) {
                // null hides the mark, as while sending; true shows the green check, and false
                // shows the red exclamation.
                Boolean state = data.state;
                if (state == null) {
                    mTvStatus.setVisibility(View.GONE);
                } else if (state) {
                    mTvStatus.setVisibility(View.VISIBLE);
                    mTvStatus.setBgColor(ChatActivity.this.color(R.color.Green500));
                    mTvStatus.setText(R.string.icon_ok_1);
                } else {
                    mTvStatus.setVisibility(View.VISIBLE);
                    mTvStatus.setBgColor(ChatActivity.this.color(R.color.Red500));
                    mTvStatus.setText(R.string.icon_exclamation_1);
                }
            }
        }

        /**
         * Empty by default; subclasses override it for clicks other than on the status mark.
         */
        public void onViewClick(View view) {
        }

        @Override
        public final void onClick(View v) {
            if (v.getId() == R.id.tv_status) {
                // When a server error text exists, that text is passed to a.show and no retry is
                // offered; retry is offered only when there is no such text.
                if (data.error != null && !TextUtils.isEmpty(data.error.text)) {
                    a.show(data.error.text);
                    return;
                }
                CommonDialog.show(getSupportFragmentManager(), new CommonDialog.Parcel("是否重试？", "确认", "取消") {
                    @Override
                    public void onPositive() {
                        // Retry clears the state so the mark stays hidden while sending, sets type
                        // to user so getMessageType picks a send holder, and sends the same
                        // message object again.
                        data.state = null;
                        mTvStatus.setVisibility(View.GONE);
                        data.type = "user";
                        requestSimpleMessage(data, getMessageType(data));
                    }
                });
                return;
            }
            onViewClick(v);
        }
    }

    /**
     * Own text bubble; its text is set from toText() when check(payload) allows.
     */
    public class TextSendHolder extends SendHolder {

        private TextView mTvText;

        public TextSendHolder(ViewGroup parent) {
            super(parent, R.layout.chat_item_text_send);
        }

        @Override
        public void bindView(View view) {
            super.bindView(view);
            mTvText = view.findViewById(R.id.tv_text);
        }

        @Override
        public void bindData(int position, Chat.Message data, Object payload) {
            super.bindData(position, data, payload);
            if (check(payload)) {
                mTvText.setText(data.toText().toString());
            }
        }
    }

    public class TextReceiveHolder extends ReceiveHolder {

        private TextView mTvText;

        public TextReceiveHolder(ViewGroup parent) {
            super(parent, R.layout.chat_item_text_receive);
        }

        @Override
        public void bindView(View view) {
            super.bindView(view);
            mTvText = view.findViewById(R.id.tv_text);
        }

        @Override
        public void bindData(int position, Chat.Message data, Object payload) {
            super.bindData(position, data, payload);
            if (check(payload)) {
                mTvText.setText(data.toText().toString());
            }
        }
    }

    /**
     * Visitor image bubble; tapping anywhere on the row opens a preview of the image url.
     */
    public class ImageReceiveHolder extends ReceiveHolder implements View.OnClickListener {
        private PBImageView mIvImage;

        public ImageReceiveHolder(ViewGroup parent) {
            super(parent, R.layout.chat_item_image_receive);
            // Rounded with ROUND on three corners and 0 on one; ImageSendHolder places the square
            // corner in a different position.
            mIvImage.mTransformations = new Transformation[]{new IndependentRoundedCornersTransformation(ROUND, ROUND, 0, ROUND)};
            itemView.setOnClickListener(this);
        }

        @Override
        public void bindView(View view) {
            super.bindView(view);
            mIvImage = view.findViewById(R.id.iv_image);
        }

        @Override
        public void bindData(int position, Chat.Message data, Object payload) {
            super.bindData(position, data, payload);
            // The image is reloaded on every bind, whatever the payload.
            mIvImage.load(data.toImage().url, true);
        }

        @Override
        public void onClick(View v) {
            CommonImagePreviewDialog.show(getSupportFragmentManager(), new CommonImagePreviewDialog.Parcel(new EmojiProcessor(data.toImage().url)));
        }
    }

    /**
     * Own image bubble that also shows upload progress; taps on the row reach onViewClick through
     * SendHolder.onClick and open a preview.
     */
    public class ImageSendHolder extends SendHolder {

        private PBImageView mIvImage;
        private TextView mTvProgress;

        public ImageSendHolder(ViewGroup parent) {
            super(parent, R.layout.chat_item_image_send);
            mIvImage.mTransformations = new Transformation[]{new IndependentRoundedCornersTransformation(ROUND, ROUND, ROUND, 0)};
            itemView.setOnClickListener(this);
        }

        @Override
        public void bindView(View view) {
            super.bindView(view);
            mIvImage = view.findViewById(R.id.iv_image);
            mTvProgress = view.findViewById(R.id.tv_progress);
        }

        @Override
        public void bindData(int position, Chat.Message data, Object payload) {
            super.bindData(position, data, payload);
            if (check(payload)) {
                mIvImage.load(data.toImage().url, true);
            }
            // Progress shows only while uploading, with progress set and state still null, so 0.5
            // shows 50.0%; once state is set or progress is null, the text is hidden.
            if (check(payload, 5)) {
                if (data.progress == null) {
                    mTvProgress.setVisibility(View.GONE);
                } else {
                    Boolean state = data.state;
                    if (state == null) {
                        mTvProgress.setVisibility(View.VISIBLE);
                        mTvProgress.setText(String.format(Locale.CHINA, "%.1f%%", data.progress * 100));
                    } else {
                        mTvProgress.setVisibility(View.GONE);
                    }
                }
            }
        }

        @Override
        public void onViewClick(View view) {
            CommonImagePreviewDialog.show(getSupportFragmentManager(), new CommonImagePreviewDialog.Parcel(new EmojiProcessor(data.toImage().url)));
        }
    }

    /**
     * Own link bubble with cover, title and description; tapping the link area opens its url in
     * WebViewActivity.
     */
    public class LinkSendHolder extends SendHolder {

        private PBImageView mIvCover;
        private TextView mTvTitle;
        private TextView mTvContent;
        private ConstraintLayout mLayoutLink;

        public LinkSendHolder(ViewGroup parent) {
            super(parent, R.layout.chat_item_link_send);
            mLayoutLink.setOnClickListener(this);
        }

        @Override
        public void bindView(View view) {
            super.bindView(view);
            mIvCover = view.findViewById(R.id.iv_cover);
            mTvTitle = view.findViewById(R.id.tv_title);
            mTvContent = view.findViewById(R.id.tv_content);
            mLayoutLink = view.findViewById(R.id.layout_link);
        }

        @Override
        public void bindData(int position, Chat.Message data, Object payload) {
            super.bindData(position, data, payload);
            if (check(payload)) {
                Chat.Message.Link link = data.toLink();
                mIvCover.load(link.thumb_url, true);
                mTvTitle.setText(link.title);
                mTvContent.setText(link.description);
            }
        }

        @Override
        public void onViewClick(View view) {
            if (view == mLayoutLink) {
                WebViewActivity.start(ChatActivity.this, data.toLink().url);
            }
        }
    }

    /**
     * Visitor link bubble; it binds only the avatar and the read marking inherited from
     * ReceiveHolder.
     */
    public class LinkReceiveHolder extends ReceiveHolder {
        public LinkReceiveHolder(ViewGroup parent) {
            super(parent, R.layout.chat_item_link_receive);
        }
    }
}
