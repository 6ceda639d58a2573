/*
 * Shows the first-run welcome screen: a four-page ViewPager of GuideFragment pages with a circle
 * indicator, plus login and register buttons that open dialogs. onCreate clears the saved TEAM
 * flag. onResume sends any invite code held by NumBackground to decodeInviteCode and hands the
 * reply to InviteInfoObserver. initViewBeforeDataIntent uses mPager and mIndicator, which bindView
 * assigns. The page count comes from the static mFragments array, which sizes the indicator, the
 * adapter and the offscreen limit.
 */
package com.selmetia.selmetia.app.start.init;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager$1;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.hjq.toast.Toaster;
import com.necer.painter.NumBackground;
import com.selmetia.selmetia.R;
import com.selmetia.selmetia.api.API;
import com.selmetia.selmetia.api.Fi;
import com.selmetia.selmetia.api.server.Selmetia;
import com.selmetia.selmetia.base.activity.SelmeTiaActivity;
import com.selmetia.selmetia.pages.user.login.dialog.LoginDialog;
import com.selmetia.selmetia.pages.user.register.dialog.RegisterDialog;
import com.selmetia.selmetia.tools.builtin.InviteInfoObserver;
import com.selmetia.selmetia.tools.builtin.team.BuiltinTeamSession;
import com.selmetia.selmetia.view.navigator.ScaleCircleNavigator;

import component.utilities.android.DisplayUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.socket.utf8.UTF8;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;

public class GuideActivity extends SelmeTiaActivity {
   /**
    * In this class only the array's length is read. The adapter builds its own GuideFragment per
    * position instead of using these instances.
    */
   public static final Fragment[] mFragments;
   
   static {
      mFragments =
         new Fragment[]{
            GuideFragment.newInstance(0),
            GuideFragment.newInstance(1),
            GuideFragment.newInstance(2),
            GuideFragment.newInstance(3)
         };
   }
   
   public MagicIndicator mIndicator;
   public ViewPager mPager;
   
   @Override
   public int getLayoutRes() {
      return R.layout.init_guide;
   }
   
   @Override
   public String getActivityTitle() {
      return "欢迎页";
   }
   
   @Override
   public void onCreate(@Nullable Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // The returned instance is discarded; only the call itself has effect here.
      BuiltinTeamSession.getInstance();
      // clear the saved team flag
      UTF8.saveWithoutPre(Boolean.FALSE, "TEAM");
   }
   
   @Override
   public void onResume() {
      super.onResume();
      NumBackground background = NumBackground.getInstance();
      final String inviteCode = background.getInviteCode();
      // A null or empty code skips the request. Because this runs on every resume, coming back to
      // this screen repeats the request while a code is still held.
      if (!TextUtils.isEmpty(inviteCode)) {
         API.ask(Selmetia.class)
            .decodeInviteCode(inviteCode)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new InviteInfoObserver(background));
      }
   }
   
   @Override
   public void initViewBeforeDataIntent() {
      // The callback is tied to this activity's lifecycle, so it is removed when the activity is
      // destroyed.
      getOnBackPressedDispatcher()
         .addCallback(this, new FragmentManager$1(this, (byte) 7));
      Toaster.fitNavBottom(findViewById(android.R.id.content));
      ScaleCircleNavigator navigator = new ScaleCircleNavigator(this);
      // The circle count equals the adapter's getCount, so each page has one dot.
      navigator.setCircleCount(mFragments.length);
      navigator.setNormalCircleColor(-1710619);
      navigator.setSelectedCircleColor(-6908266);
      navigator.setMaxRadius(DisplayUtils.dp2px(4.0F));
      navigator.setMinRadius(DisplayUtils.dp2px(3.0F));
      mIndicator.setNavigator(navigator);
      // ViewPagerHelper.bind forwards the pager's scroll and selection events to the indicator, so
      // the dots follow swipes.
      ViewPagerHelper.bind(mIndicator, mPager);
      // The argument 1 is FragmentPagerAdapter's resume-only-current behavior, so only the visible
      // page reaches onResume. GuideFragment starts its animation in onResume and hides it in
      // onPause, so each swipe replays it on the new page.
      mPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), 1) {
         @NonNull
         @Override
         public Fragment getItem(int pos) {
            // getItem runs only when the fragment manager has no fragment for this position yet.
            // Each new instance carries its position argument.
            return GuideFragment.newInstance(pos);
         }
         
         @Override
         public int getCount() {
            return mFragments.length;
         }
      });
      // With the limit equal to the page count, all four pages stay attached once created and are
      // reused when swiping back.
      mPager.setOffscreenPageLimit(mFragments.length);
   }
   
   @Override
   public void bindView() {
      mPager = (ViewPager) findViewById(R.id.pager);
      mIndicator = (MagicIndicator) findViewById(R.id.indicator);
      findViewById(R.id.tv_login)
         .setOnClickListener(v -> {
            Fi.commit("欢迎页-登录");
            new LoginDialog()
               .show(getSupportFragmentManager(), "");
         });
      
      findViewById(R.id.tv_register)
         .setOnClickListener(v -> {
            Fi.commit("欢迎页-注册");
            Bundle registerArgs = new Bundle();
            // The register dialog starts with empty phone, password, area code and area name, and
            // identity 0. putAll merges these into dialogArgs, so all five keys sit at the same
            // level.
            registerArgs.putString("phone", "");
            registerArgs.putString("password", "");
            registerArgs.putString("areaCode", "");
            registerArgs.putString("areaName", "");
            Bundle dialogArgs = new Bundle();
            dialogArgs.putInt("ARG_IDENTITY", 0);
            dialogArgs.putAll(registerArgs);
            RegisterDialog dialog = new RegisterDialog();
            dialog.setArguments(dialogArgs);
            dialog.show(getSupportFragmentManager(), "");
         });
   }
}
