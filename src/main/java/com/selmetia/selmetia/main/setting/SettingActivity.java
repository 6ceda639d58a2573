/*
 * Builds the settings screen as a recycler list: onCreate adds one row per helper call through the
 * inherited adapter, in that order, with spacer rows between groups. Most rows are ItemHolder rows
 * whose ItemListener supplies two callbacks: onBind fills the title and content views, and onClick
 * runs the row's action, usually starting another activity. Spacers use SpaceHolder and the last
 * row uses LogoutHolder, both added with null data. The invite row is the only one that calls the
 * server while binding, and it shares a preference flag with its click handler to decide whether a
 * badge shows.
 */
package com.selmetia.selmetia.main.setting;
import com.selmetia.selmetia.utils.recycler.UniversalRecyclerAdapter$Holder;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selmetia.selmetia.R;
import com.selmetia.selmetia.api.API;
import com.selmetia.selmetia.api.APICache;
import com.selmetia.selmetia.api.api.p.User;
import com.selmetia.selmetia.api2.Selmetia;
import com.selmetia.selmetia.base.PBActivity;
import com.selmetia.selmetia.base.PBRecyclerActivity;
import com.selmetia.selmetia.common.MyApplication;
import com.selmetia.selmetia.main.common.WebViewActivity;
import com.selmetia.selmetia.main.common.other.MeiQiaKeFu;
import com.selmetia.selmetia.main.setting.about.AboutUsActivity;
import com.selmetia.selmetia.main.setting.act.ChangePhoneActivity;
import com.selmetia.selmetia.main.setting.image.ImageSettingActivity;
import com.selmetia.selmetia.main.setting.notice.NoticeActivity;
import com.selmetia.selmetia.main.setting.pwd.ChangePwdActivity;
import com.selmetia.selmetia.manager.CacheManager;
import com.selmetia.selmetia.util.Badge;
import com.selmetia.selmetia.util.GetUserActionUtil;
import com.selmetia.selmetia.utils.AlertUtil;
import com.selmetia.selmetia.utils.DisplayUtils;
import com.selmetia.selmetia.utils.Preferences;
import com.selmetia.selmetia.utils.recycler.ID;
import com.selmetia.selmetia.utils.recycler.UniversalRecyclerAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class SettingActivity extends PBRecyclerActivity {
    public static void start(Context context) {
        context.startActivity(new Intent(context, SettingActivity.class));
    }

    @Override
    public String obtainTitle() {
        return "设置";
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Rows are added only after super.onCreate, which runs first because mAdapter is a field
        // of the base class that these helpers use.
        super.onCreate(savedInstanceState);
        // The two divider calls split the list into two groups: notice, account, password and
        // cache rows, then invite, feedback, about and logout.
        divider();
        noticeSetting();
        changeAccount();
        changePassword();
        clearCache();
        divider();
        share();
        advice();
        about();
        debug();
        logout();
    }

    private void imageSetting() {
        mAdapter.addItem(ItemHolder.class, new ItemHolder.ItemListener() {
            @Override
            public void onBind(TextView title, TextView content) {
                title.setText("图片设置");
            }

            @Override
            public void onClick(TextView title, TextView content) {
                ImageSettingActivity.start(SettingActivity.this);
            }
        });
    }

    private void debug() {
    }

    private void logout() {
        // No listener is passed because LogoutHolder does not use its data; the click behaviour
        // lives in the holder itself.
        mAdapter.addItem(LogoutHolder.class, null);
    }

    private void about() {
        mAdapter.addItem(ItemHolder.class, new ItemHolder.ItemListener() {
            @Override
            public void onBind(TextView title, TextView content) {
                title.setText("关于我们");
                // This version text is a literal; AboutUsActivity builds its label from the same
                // literal, so both places must be changed together.
                content.setText("2.1.8");
            }

            @Override
            public void onClick(TextView title, TextView content) {
                AboutUsActivity.start(SettingActivity.this);
            }
        });
    }

    private void advice() {
        mAdapter.addItem(ItemHolder.class, new ItemHolder.ItemListener() {
            @Override
            public void onBind(TextView title, TextView content) {
                title.setText("意见反馈");
            }

            @Override
            public void onClick(TextView title, TextView content) {
                // The click is logged before the permission request, so it is recorded even when
                // the user then refuses the permission.
                GetUserActionUtil.getUserAction("【我的】点击意见反馈");

                // The feedback screen opens only from the granted branch; a refusal just shows a
                // negative alert and the row can be tapped again to retry.
                requestPermissions(new RequestPermissionsListener() {
                    @Override
                    public void onPermissionsGranted() {
                        MeiQiaKeFu.start(SettingActivity.this);
                    }

                    @Override
                    public void onPermissionsRefused() {
                        AlertUtil.negative(SettingActivity.this, "反馈截图需要访问媒体权限，请授权");
                    }
                }, "android.permission.WRITE_EXTERNAL_STORAGE");
            }
        });
    }

    private void help() {
        mAdapter.addItem(ItemHolder.class, new ItemHolder.ItemListener() {
            @Override
            public void onBind(TextView title, TextView content) {
                title.setText("使用帮助");
            }

            @Override
            public void onClick(TextView title, TextView content) {
                GetUserActionUtil.getUserAction("【我的】点击使用帮助");
                WebViewActivity.start(SettingActivity.this, new WebViewActivity.WebViewProvider() {
                    @Override
                    public String getTitle() {
                        return "使用帮助";
                    }

                    @Override
                    public String getUrl() {
                        return "questions";
                    }
                });
            }
        });
    }

    private void share() {
        mAdapter.addItem(ItemHolder.class, new ItemHolder.ItemListener() {
            @Override
            public void onBind(final TextView title, final TextView content) {
                title.setText("邀请好友");
                // The highlight colour is set on every bind, before the request returns, so it
                // applies to whatever text the content view later receives.
                content.setTextColor(getResources().getColor(R.color.colorPrimary));

                // A request is sent on every bind, so rebinding the row sends it again; the
                // callback writes to the views captured from this bind.
                API.ask(Selmetia.class).getSettingDatas().observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ActivityConsumer<Selmetia.SettingDatas>() {
                            @Override
                            public void onSuccess(Selmetia.SettingDatas data) {
                                // With invite_success_count 0 or 1 the content shows the upgrade
                                // hint; at 2 or more the callback changes nothing and the content
                                // stays as it was.
                                if (data.invite_success_count < 2) {
                                    content.setText("免费升级VIP");
                                    // Red dot stays until the invite entry has been opened once
                                    if (Preferences.get("REDOT:SHARE", true)) {
                                        Badge.with(title).margin(3, 0).show();
                                    }
                                }
                            }
                        });
            }

            @Override
            public void onClick(TextView title, TextView content) {
                // The flag is stored before navigating, so later binds skip the badge; Badge.clear
                // removes the one already drawn on this title.
                Preferences.set("REDOT:SHARE", false);
                GetUserActionUtil.getUserAction("【我的】点击邀请好友");
                Badge.clear(title);
                WebViewActivity.start(SettingActivity.this, new WebViewActivity.WebViewProvider() {
                    @Override
                    public String getTitle() {
                        return "应用分享";
                    }

                    @Override
                    public String getUrl() {
                        return "vip/invite";
                    }
                });
            }
        });
    }

    private void clearCache() {
        mAdapter.addItem(ItemHolder.class, new ItemHolder.ItemListener() {
            @Override
            public void onBind(TextView title, TextView content) {
                title.setText("清除缓存");
                // The cache size is read when the row is bound, so it reflects the state at bind
                // time, not live changes.
                content.setText(CacheManager.getCacheSize(SettingActivity.this));
            }

            @Override
            public void onClick(TextView title, TextView content) {
                // The content text is blanked first because the row is not rebound here; it stays
                // empty until the next bind reads the size again.
                content.setText("");
                // The in-memory API cache is cleared as well as the on-disk cache, so neither path
                // serves old data after the success alert.
                APICache.clear();
                CacheManager.deleteCache(SettingActivity.this);
                AlertUtil.positive(SettingActivity.this, "清除缓存成功");
            }
        });
    }

    private void changePassword() {
        mAdapter.addItem(ItemHolder.class, new ItemHolder.ItemListener() {
            @Override
            public void onBind(TextView title, TextView content) {
                title.setText("修改密码");
            }

            @Override
            public void onClick(TextView title, TextView content) {
                ChangePwdActivity.show(SettingActivity.this);
            }
        });
    }

    private void changeAccount() {
        mAdapter.addItem(ItemHolder.class, new ItemHolder.ItemListener() {
            @Override
            public void onBind(TextView title, TextView content) {
                title.setText("更改账号");
            }

            @Override
            public void onClick(TextView title, TextView content) {
                ChangePhoneActivity.start(SettingActivity.this);
            }
        });
    }

    private void noticeSetting() {
        mAdapter.addItem(ItemHolder.class, new ItemHolder.ItemListener() {
            @Override
            public void onBind(TextView title, TextView content) {
                title.setText("通知");
            }

            @Override
            public void onClick(TextView title, TextView content) {
                NoticeActivity.show(SettingActivity.this);
            }
        });
    }

    private void divider() {
        // The spacer needs no data; SpaceHolder builds its own fixed-height view.
        mAdapter.addItem(SpaceHolder.class, null);
    }

    /**
     * The listener object is both the row's data and its behaviour: bindData and onClick forward
     * the same two views to it.
     */
    private static class ItemHolder extends UniversalRecyclerAdapter$Holder<ItemHolder.ItemListener> implements View.OnClickListener {
        @ID(R.id.tv_title)
        private TextView mTitle;
        @ID(R.id.tv_content)
        private TextView mContent;

        public ItemHolder(ViewGroup parent) {
            super(parent, R.layout.setting_recycler_item);
            // The whole row is the click target, not just the title or content view.
            itemView.setOnClickListener(this);
        }

        @Override
        protected void bindData(int position, ItemListener data) {
            data.onBind(mTitle, mContent);
        }

        @Override
        public void onClick(View v) {

            // data is the listener given to addItem for this position, kept by the base holder;
            // the click reuses the views that onBind filled.
            data.onClick(mTitle, mContent);
        }

        interface ItemListener {
            void onBind(TextView title, TextView content);

            void onClick(TextView title, TextView content);
        }
    }

    private static class LogoutHolder extends UniversalRecyclerAdapter$Holder<Object> implements View.OnClickListener {

        public LogoutHolder(ViewGroup parent) {
            super(parent, R.layout.setting_logout_recycler_item);
            itemView.setOnClickListener(this);
        }

        @Override
        protected void bindData(int position, Object data) {

        }

        @Override
        public void onClick(View v) {
            // The server logout is sent with an empty callback and is not awaited, so the local
            // logout runs at once whatever the response.
            API.ask(User.class).logout().enqueue(new API.EmptyCallBack());
            MyApplication.getApp().logout();
        }
    }

    private static class SpaceHolder extends UniversalRecyclerAdapter$Holder<Object> {

        public SpaceHolder(ViewGroup parent) {
            super(parent, new View(parent.getContext()));
            // -1 is MATCH_PARENT, so the spacer spans the full width; its height is 12dp converted
            // to pixels for the device density.
            itemView.setLayoutParams(new ViewGroup.LayoutParams(-1, DisplayUtils.dp2px(12.0F)));
            itemView.setBackgroundResource(R.color.space);
        }

        @Override
        protected void bindData(int position, Object data) {

        }
    }
}
