package com.selmetia.selmetia.main.todo;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.selmetia.selmetia.R;
import com.selmetia.selmetia.base.PBRefreshLazyFragment_ViewBinding;
import com.shizhefei.view.indicator.FixedIndicatorView;

public class TodoPagerFragment_ViewBinding extends PBRefreshLazyFragment_ViewBinding {
  /**
   * Non-null while bound; unbind sets it to null.
   */
  private TodoPagerFragment target;

  @UiThread
  public TodoPagerFragment_ViewBinding(TodoPagerFragment target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source, naming the field in the
    // message.
    target.mWeatherIcon = Utils.findRequiredViewAsType(source, R.id.weather_icon, "field 'mWeatherIcon'", ImageView.class);
    target.mWeatherTemperature = Utils.findRequiredViewAsType(source, R.id.weather_temperature, "field 'mWeatherTemperature'", TextView.class);
    target.mWeatherLocation = Utils.findRequiredViewAsType(source, R.id.weather_location, "field 'mWeatherLocation'", TextView.class);
    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'mIndicator'", FixedIndicatorView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    TodoPagerFragment target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWeatherIcon = null;
    target.mWeatherTemperature = null;
    target.mWeatherLocation = null;
    target.mIndicator = null;
    target.mViewPager = null;

    // The base class is unbound last, after this class's fields.
    super.unbind();
  }
}
