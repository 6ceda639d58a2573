/*
 * Full-screen intro that shows five drawables in a non-looping pager, where each page is an
 * ImageView that center-crops its image. Leaving the intro always goes through switchToLogin,
 * which starts the login screen with custom transition animations and finishes this activity so it
 * is not left on the back stack. Two events call it: scrolling onto the last page, or tapping the
 * page just before the last one.
 */
package com.selmetia.selmetia.main.start;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.selmetia.selmetia.R;
import com.selmetia.selmetia.base.PBActivity;
import com.selmetia.selmetia.base.annotation.Layout;
import com.selmetia.selmetia.base.annotation.Setting;
import com.selmetia.selmetia.ui.activity.LoginActivity;

import java.util.Arrays;

@Layout(value = R.layout.start_guide, toolbar = 0)
@Setting(fullscreen = true)
public class GuidePageActivity extends PBActivity {

    /**
     * Array order is the page order, and both listeners work from the array length. With 5 entries
     * the scroll trigger fires at index 4 and the tap trigger at index 3, so adding or removing an
     * entry moves both.
     */
    private static final Integer[] PAGES = {
            R.drawable.firstpage,
            R.drawable.secondpage,
            R.drawable.thirdpage,
            R.drawable.fourthpage,
            R.drawable.bg_login
    };

    public static void start(Context context) {
        Intent intent = new Intent(context, GuidePageActivity.class);
        context.startActivity(intent);
    }

    @BindView(R.id.convenient_banner)
    ConvenientBanner mConvenientBanner;

    @Override
    protected void initView() {
        mConvenientBanner
                .setPages(new CBViewHolderCreator() {

                              @Override
                              public Holder createHolder() {
                                  // Each holder keeps its own ImageView, created in createView and
                                  // reused by UpdateUI, so UpdateUI relies on createView having
                                  // run first for that holder.
                                  return new Holder<Integer>() {
                                      private ImageView mImageView;

                                      @Override
                                      public View createView(Context context) {
                                          mImageView = new ImageView(context);
                                          mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                          return mImageView;
                                      }

                                      @Override
                                      public void UpdateUI(Context context, int position, Integer data) {
                                          mImageView.setImageResource(data);
                                      }
                                  };
                              }
                          },
                        Arrays.asList(PAGES)
                )
                .setCanLoop(false);

        mConvenientBanner.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(
                    int position, float positionOffset, int positionOffsetPixels) {
                // The position passed in is the page at the left edge of the scroll, so this holds
                // once the final page is in view.
                if (position == PAGES.length - 1) {
                    switchToLogin();
                }
            }
        });

        mConvenientBanner.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // With 5 pages this matches a tap on index 3, the page just before the last.
                if (position == PAGES.length - 2) {
                    switchToLogin();
                }
            }
        });
    }

    private void switchToLogin() {
        LoginActivity.start(GuidePageActivity.this);
        // The transition override is placed after starting the login activity so that it applies
        // to that switch.
        overridePendingTransition(R.anim.guide_transition_in, R.anim.guide_transition_out);
        finish();
    }
}
