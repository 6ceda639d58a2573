/*
 * A group header that shows only a title. Both constructors inflate the same layout and look up
 * the title view, and the one taking attributes also reads the title from XML. getTitle and
 * setTitle read and replace it afterwards.
 */
package component.ui.widget.item.setting.impl;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.selmetia.component.ui.R;

public final class SettingGroupView extends LinearLayoutCompat {

    public final AppCompatTextView titleView;

    public SettingGroupView(Context context) {
        super(context);
        LayoutInflater.from(getContext()).inflate(R.layout.widget_setting_item, this, true);

        titleView = findViewById(R.id.setting_item_title);
        LinearLayoutCompat layoutCompat = findViewById(R.id.setting_item_root_layout);
    }

    public SettingGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(getContext()).inflate(R.layout.widget_setting_item, this, true);

        titleView = findViewById(R.id.setting_item_title);
        LinearLayoutCompat layoutCompat = findViewById(R.id.setting_item_root_layout);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SettingItemView);
        // An absent title attribute yields null, which the TextView shows as empty text.
        titleView.setText(typedArray.getText(R.styleable.SettingItemView_setting_item_title));

        typedArray.recycle();
    }

    public String getTitle() {
        // TextView stores null as empty text, so this returns "" rather than failing when no title
        // was set.
        return titleView.getText().toString();
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }
}
