/*
 * Drives TextEditorActivity with one of four behaviours, chosen by kind. The constructors fix the
 * host and the kind, and the title, hint, limit, notice and type overrides adjust the editor for
 * that kind, otherwise deferring to the parent. commit acts on the submitted text. Kind 0 opens a
 * debug list, kind 1 posts a new evaluation item name, kind 2 looks customers up by phone, and any
 * other kind writes an address back into the host. commit returns a message or null, and only kind
 * 1's empty-name check returns a message.
 */
package com.selmetia.selmetia.app.setting.about;

import android.text.Editable;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.selmetia.selmetia.DebugEntrance$show$1;
import com.selmetia.selmetia.DebugEntrance$show$6;
import com.selmetia.selmetia.DebugEntrance$showListPopup$1;
import com.selmetia.selmetia.api.API;
import com.selmetia.selmetia.api.server.Customer;
import com.selmetia.selmetia.api.server.Evaluation;
import com.selmetia.selmetia.app.common.TextEditorActivity$Parcel;
import com.selmetia.selmetia.app.team.TeamAccountEditActivity$10;
import com.selmetia.selmetia.app.workbench.score.ScoreCustomerDetailActivity;
import com.selmetia.selmetia.app.workbench.score.PhoneCheckObserver;
import com.selmetia.selmetia.app.workbench.user.UserInfoBasicActivity;
import com.selmetia.selmetia.base.activity.SelmeTiaActivity;
import com.selmetia.selmetia.common.dialog.CommonBottomListDialog;
import com.selmetia.selmetia.view.PBTextView;

import component.ui.app.fragment.BaseDialogFragment;
import component.utilities.android.DataIntent;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;

public final class AboutUsTextEditorParcel extends TextEditorActivity$Parcel {

    /**
     * 用途：0 调试入口，1 添加评价条目，2 编辑手机号，3 输入地址
     */
    final byte kind;

    /**
     * commit casts this to the concrete screen the kind expects: AboutUsActivity for kind 0, and
     * UserInfoBasicActivity for kind 3 or any unlisted value. A mismatched host throws
     * ClassCastException.
     */
    public final SelmeTiaActivity host;

    /**
     * 构造器（编辑手机号）
     *
     * @param host     所需的视图控制器
     * @param sequence 初始内容
     */
    public AboutUsTextEditorParcel(ScoreCustomerDetailActivity host, CharSequence sequence) {
        super("编辑手机号", "请输入手机号", sequence);
        this.kind = 2;
        this.host = host;
    }

    /**
     * 构造器（输入地址）
     *
     * @param host     所需的视图控制器
     * @param sequence 初始内容
     */
    public AboutUsTextEditorParcel(UserInfoBasicActivity host, CharSequence sequence) {
        super("请输入地址", "请输入地址", sequence);
        this.kind = 3;
        this.host = host;
    }

    /**
     * 构造器
     *
     * @param host 所需的视图控制器
     * @param kind 用途
     */
    public AboutUsTextEditorParcel(SelmeTiaActivity host, byte kind) {
        // Passes null title, hint and initial text, so kind 1 supplies its own title and hint
        // through the overrides below.
        super(null, null, null);
        this.kind = kind;
        this.host = host;
    }

    @Override
    public final String commit(Editable editable) {
        String result = null;
        switch (kind) {
            case 0:
                // Empty text, or any text other than the exact, case-sensitive word debug, does
                // nothing, and both paths return null.
                if (!TextUtils.isEmpty(editable.toString())) {
                    if ("debug".equals(editable.toString())) {
                        FragmentActivity activity = (AboutUsActivity) host;
                        // Holds five entries built with indices 0 to 4 plus one copy entry, and it
                        // is paired with an empty items array.
                        ArrayList list = new ArrayList<>();
                        list.add(new DebugEntrance$show$1(activity, (byte) 0));
                        list.add(new DebugEntrance$show$1(activity, (byte) 1));
                        list.add(new DebugEntrance$show$1(activity, (byte) 2));
                        list.add(new DebugEntrance$show$1(activity, (byte) 3));
                        list.add(new DebugEntrance$show$1(activity, (byte) 4));
                        list.add(new DebugEntrance$show$6("复制推送 ID"));
                        FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
                        String[] items = new String[0];
                        DebugEntrance$showListPopup$1 popup = new DebugEntrance$showListPopup$1(list, items);
                        BaseDialogFragment fragment = new CommonBottomListDialog();
                        // The popup data is attached to the dialog through DataIntent before show
                        // is called.
                        DataIntent.post(fragment, popup);
                        fragment.show(supportFragmentManager, "");
                    }
                }
                return null;
            case 1:
                // An empty name returns the message and sends no request.
                if (TextUtils.isEmpty(editable.toString())) {
                    result = "名称不能为空";
                } else {
                    // Only a non-empty name is posted, and the reply is handled on the main thread
                    // by TeamAccountEditActivity$10 with argument 6.
                    API.ask(Evaluation.class).addSettingItem(editable.toString())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new TeamAccountEditActivity$10(this, (byte) 6));
                }
                return result;
            case 2:
                // There is no empty check here: the text, even if empty, is sent with a second
                // argument of 1, and PhoneCheckObserver receives both this parcel and the
                // editable.
                API.ask(Customer.class).getListByPhone(editable.toString(), 1)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new PhoneCheckObserver(this, editable));
                return null;
            default: {
                // Reached for kind 3 and for any unlisted value; the address is stored in the
                // host's parcel and also shown in its text view.
                UserInfoBasicActivity activity = (UserInfoBasicActivity) host;
                activity.parcel.detail_address = editable.toString();
                ((PBTextView) activity.binding.tvCloseDisplay).setText(editable.toString());
                return null;
            }
        }
    }

    @Override
    public CharSequence hint() {
        switch (kind) {
            case 1:
                return "请输入评价条目名称";
            default:
                return super.hint();
        }
    }

    @Override
    public int limit() {
        switch (kind) {
            case 1:
                // The limit of 5 for kind 1 matches the 5-character rule stated in notice(); other
                // kinds keep the parent's limit.
                return 5;
            default:
                return super.limit();
        }
    }

    @Override
    public String notice() {
        switch (kind) {
            case 1:
                return "* 名称最多不能超过5个字符";
            case 3:
                return "小贴士：多个地址可换行输入";
            default:
                return super.notice();
        }
    }

    @Override
    public CharSequence title() {
        switch (kind) {
            case 1:
                return "添加评论条目";
            default:
                return super.title();
        }
    }

    @Override
    public int type() {
        switch (kind) {
            case 2:
                return 2;
            default:
                return super.type();
        }
    }

}
