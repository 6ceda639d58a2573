/*
 * Hosts the "我的" page: a pager holding two lazily loaded child fragments plus a MagicIndicator tab
 * strip whose titles come from each child's toString. initContent builds the pager first, then a
 * CommonNavigator whose adapter reads count and titles from that pager, then binds the indicator
 * to the pager. The jump subscriber lets other code switch pages by posting a Jump value on the
 * event bus, whose ordinal is used as the page index.
 */
package com.selmetia.selmetia.main.my;

import android.content.Context;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import butterknife.BindView;

import com.selmetia.selmetia.R;
import com.selmetia.selmetia.base.PBLazyFragment;
import com.selmetia.selmetia.base.PBLazyFragmentPagerAdapter;
import com.selmetia.selmetia.main.my.home.HomeFragment;
import com.selmetia.selmetia.main.my.plaza.PlazaFragment;
import com.selmetia.selmetia.util.ViewUtil;
import com.selmetia.selmetia.utils.DisplayUtils;
import com.selmetia.selmetia.view.PBLazyFragmentViewPager;
import com.selmetia.selmetia.view.navigator.title.ColorFlipPagerTitleView;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import org.greenrobot.eventbus.Subscribe;

@PBLazyFragment.Configuration(contentLayout = R.layout.main_my)
public class MyFragment extends PBLazyFragment {
    
    @BindView(R.id.indicator)
    MagicIndicator mIndicator;
    
    @BindView(R.id.viewpager)
    PBLazyFragmentViewPager mViewPager;
    
    @Override
    public String toString() {
        // Gives this fragment's label; in this file the tab titles are read the same way from the
        // children's toString.
        return "我的";
    }
    
    @Override
    public void initContent(View contentView) {
        //状态栏padding
        ViewUtil.addStatusBarHeightPadding(getView());
        // Page order is fixed here: index 0 is HomeFragment, index 1 is PlazaFragment; Jump
        // ordinals depend on this order.
        mViewPager.setAdapter(new PBLazyFragmentPagerAdapter(getChildFragmentManager(),
                new HomeFragment(), new PlazaFragment()));
        
        CommonNavigator commonNavigator = new CommonNavigator(mActivity);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Read from the pager adapter, so the number of tabs always matches the number of
                // pages.
                return mViewPager.getAdapter().getCount();
            }
            
            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ColorFlipPagerTitleView(context);
                simplePagerTitleView.setText(mViewPager.getAdapter().getItem(index).toString());
                simplePagerTitleView.setNormalColor(color(R.color.Grey900));
                simplePagerTitleView.setSelectedColor(color(R.color.color_primary));
                // The 60dp minimum width equals the indicator line width set below, so the
                // fixed-width line never overhangs a title.
                simplePagerTitleView.setMinimumWidth(DisplayUtils.dp2px(60));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mViewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }
            
            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the line at the fixed lineWidth rather than stretching it to
                // the title width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(DisplayUtils.dp2px(4));
                indicator.setLineWidth(DisplayUtils.dp2px(60));
                indicator.setRoundRadius(DisplayUtils.dp2px(2));
                indicator.setYOffset(DisplayUtils.dp2px(1));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(color(R.color.color_primary));
                return indicator;
            }
        });
        mIndicator.setNavigator(commonNavigator);
        // Forwards the pager's scroll and page-selection callbacks to the indicator, so the tab
        // highlight follows swipes as well as taps.
        ViewPagerHelper.bind(mIndicator, mViewPager);
    }
    
    /**
     * Ordinals double as page indexes: HOME is 0 and opens HomeFragment, FIND is 1 and opens
     * PlazaFragment; reordering constants or pages breaks the mapping.
     */
    public enum Jump {
        HOME, FIND
    }
    
    @Subscribe
    public void jump(Jump jump) {
        int i = jump.ordinal();
        // The null check skips events that arrive before initContent has bound the views, and a
        // jump to the page already shown does nothing.
        if (mViewPager != null && mViewPager.getCurrentItem() != i) {
            mViewPager.setCurrentItem(i);
        }
    }
    
}
