/*
 * Shows a province-and-city picker built from two linked wheels, with a loading view on top while
 * the data loads. Once the dialog's entry animation ends, the cities.json asset is mapped off the
 * main thread into an ordered map from province to city list. If a starting city was given, that
 * map is searched for its wheel positions. Back on the main thread the province wheel gets the
 * data and moves to those positions, and after a delay the wheels fade in while the loading view
 * fades out. Confirming passes the two selected names to the listener.
 */
package com.selmetia.selmetia.utils.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;

import com.selmetia.selmetia.R;
import com.selmetia.selmetia.gihub.dialogplus.DialogPlus;
import com.selmetia.selmetia.gihub.dialogplus.DialogPlusBuilder;
import com.selmetia.selmetia.gihub.dialogplus.OnClickListener;
import com.selmetia.selmetia.gihub.dialogplus.ViewHolder;
import com.selmetia.selmetia.utils.AnimationListenerAdapter;
import com.selmetia.selmetia.utils.rxjava.AssetsStringMap;
import com.selmetia.selmetia.utils.rxjava.GsonMap;
import com.selmetia.selmetia.view.LoadingView;
import com.selmetia.selmetia.view.WheelView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Modal类的城市选择对话框
 */
public class CityDialog extends BaseDialog {

	private final Context mContext;
	private final String mSelectedCity;
	private final Listener mListener;
	/**
	 * These are the positions found for mSelectedCity. They are written during parsing on an io
	 * thread and read only after observeOn has switched to the main thread. They stay 0 when no
	 * city is given.
	 */
	private int mSearchProvinceIndex, mSearchCityIndex;
	private WheelView<String> mWheelProvince, mWheelCity;
	private LinearLayout mLayoutWheel;
	private LoadingView mLoading;

	public static void show(Context context, String selectedCity, Listener listener) {
		new CityDialog(context, selectedCity, listener).show();
	}

	private CityDialog(Context context, String selectedCity, Listener listener) {
		mContext = context;
		mListener = listener;
		mSelectedCity = selectedCity;
	}

	private void show() {
		View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_city, null);
		mLayoutWheel = (LinearLayout) view.findViewById(R.id.layout_wheel);
		mWheelProvince = (WheelView<String>) view.findViewById(R.id.wheel_province);
		mWheelCity = (WheelView<String>) view.findViewById(R.id.wheel_city);
		// The province wheel is linked to the city wheel, and later setData and linkageMoveTo are
		// called on the province wheel only.
		mWheelProvince.linkage(mWheelCity);
		mLoading = (LoadingView) view.findViewById(R.id.loading);

		DialogPlusBuilder builder = DialogPlus.newDialog(mContext);
		builder.setCancelable(true);
		builder.setContentHolder(new ViewHolder(view));
		builder.setContentBackgroundResource(R.color.transparent);
		builder.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(DialogPlus dialog, View view) {
				switch (view.getId()) {
					case R.id.tv_cancel:
					case R.id.group_dialog:
						dialog.dismiss();
						break;
					// The dialog closes first. The listener is called only when both wheels return
					// a non-empty selection, with the province wheel's item as the first argument.
					case R.id.tv_commit:
						dialog.dismiss();
						String city = mWheelProvince.getSelectedItem();
						String district = mWheelCity.getSelectedItem();
						if (!TextUtils.isEmpty(city) && !TextUtils.isEmpty(district)) {
							mListener.onSelected(city, district);
						}
						break;
				}
			}
		});
		// The file read and the search start only when the dialog's root entry animation has
		// ended.
		builder.setRootInListener(new AnimationListenerAdapter() {
			@Override
			public void onAnimationEnd(Animation animation) {
				Observable.just("cities.json")
						.map(new AssetsStringMap(mContext))
						.map(new GsonMap<>(new LinkedHashMap<String, List<String>>()))
						.map(new Function<LinkedHashMap<String, List<String>>, LinkedHashMap<String, List<String>>>() {
							@Override
							public LinkedHashMap<String, List<String>> apply(@NonNull LinkedHashMap<String, List<String>> json) throws Exception {
								// A match needs the selected string to start with the province key
								// and end with a city name. The city counter advances past each
								// city that does not match. After a province with no match, the
								// province counter advances and the city counter resets. Example:
								// a match at the third city of the second province stops with
								// province 1 and city 2.
								if (mSelectedCity != null) {
									search:
									for (Map.Entry<String, List<String>> entry : json.entrySet()) {
										String key = entry.getKey();
										for (String string : entry.getValue()) {
											if (mSelectedCity.startsWith(key) && mSelectedCity.endsWith(string)) {
												break search;
											}
											mSearchCityIndex++;
										}
										mSearchProvinceIndex++;
										mSearchCityIndex = 0;
									}
									// No entry matched, so the province counter ran past the last
									// province. Both positions fall back to the first entry.
									if (mSearchProvinceIndex == json.size()) {
										mSearchProvinceIndex = 0;
										mSearchCityIndex = 0;
									}
								}
								return json;
							}
						})
						.subscribeOn(Schedulers.io())
						.observeOn(AndroidSchedulers.mainThread())
						.subscribe(new Consumer<LinkedHashMap<String, List<String>>>() {
							@Override
							public void accept(@NonNull LinkedHashMap<String, List<String>> stringListLinkedHashMap) throws Exception {
								mWheelProvince.setData(stringListLinkedHashMap);
								// The indices were counted in the map's iteration order, which
								// LinkedHashMap keeps as insertion order.
								mWheelProvince.linkageMoveTo(mSearchProvinceIndex, mSearchCityIndex);
								// After 500 ms the wheel layout fades to full opacity. The loading
								// view fades out and is then set to GONE so it no longer takes
								// space.
								mLayoutWheel.postDelayed(new Runnable() {
									@Override
									public void run() {
										mLayoutWheel.animate().alpha(1f).start();
										mLoading.animate().alpha(0f).withEndAction(new Runnable() {
											@Override
											public void run() {
												mLoading.setVisibility(View.GONE);
											}
										}).start();
									}
								}, 500);
							}
						});
			}
		});

		show(builder);
	}

	public interface Listener {
		void onSelected(String province, String city);
	}
}
