// Stand-in for MagicIndicator's helper for pages without a pager
// (net.lucode.hackware.magicindicator.FragmentContainerHelper): moves its indicators to a page.
package net.lucode.hackware.magicindicator;

import java.util.ArrayList;
import java.util.List;

public class FragmentContainerHelper {
    public List<MagicIndicator> mMagicIndicators = new ArrayList<>();
    private int mLastSelectedIndex;

    public FragmentContainerHelper() {
    }

    public FragmentContainerHelper(MagicIndicator indicator) {
        mMagicIndicators.add(indicator);
    }

    public void attachMagicIndicator(MagicIndicator indicator) {
        mMagicIndicators.add(indicator);
    }

    public void handlePageSelected(int selectedIndex) {
        handlePageSelected(selectedIndex, true);
    }

    public void handlePageSelected(int selectedIndex, boolean smooth) {
        if (mLastSelectedIndex == selectedIndex && smooth) {
            for (MagicIndicator indicator : mMagicIndicators) indicator.onPageSelected(selectedIndex);
            return;
        }
        mLastSelectedIndex = selectedIndex;
        for (MagicIndicator indicator : mMagicIndicators) {
            indicator.onPageScrollStateChanged(2);
            indicator.onPageSelected(selectedIndex);
            indicator.onPageScrolled(selectedIndex, 0f, 0);
            indicator.onPageScrollStateChanged(0);
        }
    }
}
