/*
 * Parses the country list from a JSON string resource, drops entries with no English name, sorts
 * them by the first letter of that name and shows them in a recycler. It records, for each
 * distinct first letter, the position of its first country, so that touching a letter on the side
 * bar scrolls there. Tapping a row returns the country through the activity result.
 */
package com.selmetia.selmetia.main.common;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bigkoo.quicksidebar.QuickSideBarTipsView;
import com.bigkoo.quicksidebar.QuickSideBarView;
import com.bigkoo.quicksidebar.listener.OnQuickSideBarTouchListener;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.selmetia.selmetia.R;
import com.selmetia.selmetia.base.PBRecyclerActivity;
import com.selmetia.selmetia.base.annotation.Layout;
import com.selmetia.selmetia.base.annotation.Title;
import com.selmetia.selmetia.utils.recycler.UniversalRecyclerAdapter$Holder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import butterknife.BindView;

/**
 * 国家和地区选择：按英文名首字母排列，右侧字母条快速定位。选中后把国家交回调用的页面，
 * 调用页在 onActivityResult 里用 getCodeOnActivityResult 取出。
 */
@Title("选择国家和地区")
@Layout(R.layout.main_common_country_chooser)
public class CountryChooserActivity extends PBRecyclerActivity {

    /**
     * Tags this page's result, so getCodeOnActivityResult can tell it apart from others in the
     * caller's onActivityResult.
     */
    private static final int REQUEST_CODE = 0x0C0C;
    /**
     * Intent extra key under which the chosen Country, a Serializable, is returned.
     */
    private static final String RESULT_COUNTRY = "COUNTRY";

    @BindView(R.id.quickSideBarView)
    QuickSideBarView mQuickSideBarView;
    @BindView(R.id.quickSideBarTipsView)
    QuickSideBarTipsView mQuickSideBarTipsView;

    /**
     * 首字母在列表里第一次出现的位置，与 mQuickSideBarView 的字母一一对应
     */
    private final List<Integer> mLetterPositions = new ArrayList<>();

    /**
     * The result goes back to this activity's onActivityResult.
     */
    public static void start(Activity activity) {
        activity.startActivityForResult(new Intent(activity, CountryChooserActivity.class), REQUEST_CODE);
    }

    /**
     * 不是本页的结果或没有选择时返回 null
     */
    public static Country getCodeOnActivityResult(int requestCode, int resultCode, Intent data) {
        // All three must match: the request code, RESULT_OK (back leaves no result) and a non-null
        // Intent.
        if (requestCode != REQUEST_CODE || resultCode != RESULT_OK || data == null) {
            return null;
        }
        return (Country) data.getSerializableExtra(RESULT_COUNTRY);
    }

    @Override
    public boolean obtainSettingForShowLoading() {
        return false;
    }

    @Override
    protected void initView() {
        super.initView();
        // The TypeToken keeps the generic type List<Country>, so Gson builds Country objects
        // rather than maps.
        List<Country> countries = new Gson().fromJson(getString(R.string.country_json),
                new TypeToken<List<Country>>() {
                }.getType());
        List<Country> named = new ArrayList<>();
        for (Country country : countries) {
            // Entries that are null or whose enName is blank are dropped. Sorting and the letter
            // index read enName.charAt(0).
            if (country != null && country.enName != null && !country.enName.trim().isEmpty()) {
                named.add(country);
            }
        }
        // Compares only the upper-cased first letter. Collections.sort is stable, so countries
        // with the same letter keep their JSON order.
        Collections.sort(named, new Comparator<Country>() {
            @Override
            public int compare(Country a, Country b) {
                return Character.compare(Character.toUpperCase(a.enName.charAt(0)),
                        Character.toUpperCase(b.enName.charAt(0)));
            }
        });

        List<String> letters = new ArrayList<>();
        for (int i = 0; i < named.size(); i++) {
            String letter = String.valueOf(Character.toUpperCase(named.get(i).enName.charAt(0)));
            // After sorting, equal letters are next to each other, so comparing with the last
            // letter added is enough. For first letters A, A, B, C, C this gives letters [A, B, C]
            // and positions [0, 2, 3].
            if (letters.isEmpty() || !letters.get(letters.size() - 1).equals(letter)) {
                letters.add(letter);
                mLetterPositions.add(i);
            }
        }
        // Items are added in the same order as named, so the recorded positions match the adapter
        // positions.
        mAdapter.addItems(named, CountryHolder.class);

        mQuickSideBarView.setLetters(letters);
        mQuickSideBarView.setVisibility(View.VISIBLE);
        mQuickSideBarView.setOnQuickSideBarTouchListener(new OnQuickSideBarTouchListener() {
            @Override
            public void onLetterChanged(String letter, int position, float y) {
                mQuickSideBarTipsView.setText(letter, position, y);
                // position is the index of the letter in the side bar. Only indexes inside
                // mLetterPositions scroll the list.
                if (position >= 0 && position < mLetterPositions.size()) {
                    mRecycler.scrollToPosition(mLetterPositions.get(position));
                }
            }

            @Override
            public void onLetterTouching(boolean touching) {
                // The tip bubble is visible only while the bar is being touched.
                mQuickSideBarTipsView.setVisibility(touching ? View.VISIBLE : View.INVISIBLE);
            }
        });
    }

    /**
     * 国家或地区：code 是电话区号，name 是中文名
     */
    public static class Country implements Serializable {
        public int code;
        /**
         * Gson maps the JSON key cn onto name; en and enName use their field names as keys.
         */
        @SerializedName("cn")
        public String name;
        public String en;
        public String enName;
    }

    /**
     * An inner, non-static class, so onClick can call the activity's setResult and finish.
     */
    class CountryHolder extends UniversalRecyclerAdapter$Holder<Country> implements View.OnClickListener {

        private final TextView mName;
        private final TextView mCode;

        CountryHolder(ViewGroup parent) {
            super(parent, R.layout.init_country_chooser_item);
            mName = itemView.findViewById(R.id.tv_name);
            mCode = itemView.findViewById(R.id.tv_code);
            itemView.setOnClickListener(this);
        }

        @Override
        protected void bindData(int pos, Country data) {
            mName.setText(data.name);
            // Prefixes the dialling code, so 86 shows as +86.
            mCode.setText("+" + data.code);
        }

        @Override
        public void onClick(View v) {
            // data is the Country this holder was last bound to.
            setResult(RESULT_OK, new Intent().putExtra(RESULT_COUNTRY, data));
            finish();
        }
    }
}
