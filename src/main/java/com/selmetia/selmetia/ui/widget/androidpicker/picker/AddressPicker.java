/*
 * A picker of three linked wheels over a province, city and county tree. makeWheels first fills
 * the province wheel. It then fills the cities of the selected province and the counties of the
 * selected city, and sets listeners so that a scroll refills every wheel after the one scrolled.
 * The default names from setSelectedItem and the hideCounty flag are read when the wheels are
 * built, so they must be set first. onSubmit reads each wheel's current item and position and
 * passes them to the listener.
 */
package com.selmetia.selmetia.ui.widget.androidpicker.picker;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.selmetia.selmetia.ui.widget.androidpicker.widget.WheelView;

import java.util.ArrayList;
import java.util.List;

/**
 * 省市区选择器: province, city and county wheels; each wheel follows the one before it.
 */
public class AddressPicker extends WheelPicker {

    public interface OnAddressPickListener {
        /**
         * The ids are the positions in the province, city and county lists.
         */
        void onAddressPicked(String province, String city, String county, int provinceId, int cityId, int countyId);
    }

    public static class County {
        public String areaId;
        public String areaName;

        public County(String areaId, String areaName) {
            this.areaId = areaId;
            this.areaName = areaName;
        }
    }

    public static class City {
        public String areaId;
        public String areaName;
        public ArrayList<County> counties = new ArrayList<>();

        public City(String areaId, String areaName) {
            this.areaId = areaId;
            this.areaName = areaName;
        }
    }

    public static class Province {
        public String areaId;
        public String areaName;
        public ArrayList<City> cities = new ArrayList<>();

        public Province(String areaId, String areaName) {
            this.areaId = areaId;
            this.areaName = areaName;
        }
    }

    private final ArrayList<Province> provinces;
    private boolean hideCounty = false;
    private String selectedProvince = "";
    private String selectedCity = "";
    private String selectedCounty = "";
    private OnAddressPickListener listener;
    private WheelView provinceWheel;
    private WheelView cityWheel;
    private WheelView countyWheel;

    public AddressPicker(Activity activity, ArrayList<Province> provinces) {
        super(activity);
        this.provinces = provinces;
    }

    public void setHideCounty(boolean hideCounty) {
        this.hideCounty = hideCounty;
    }

    public void setSelectedItem(String province, String city, String county) {
        selectedProvince = province;
        selectedCity = city;
        selectedCounty = county;
    }

    public void setOnAddressPickListener(OnAddressPickListener listener) {
        this.listener = listener;
    }

    /**
     * Returns null when the wheel's index is not below the list size, for example an empty
     * provinces list. Callers then show an empty city list.
     */
    private Province province() {
        int index = provinceWheel.getSelectedIndex();
        return index < provinces.size() ? provinces.get(index) : null;
    }

    /**
     * Returns null when there is no province, or when the city index is beyond that province's
     * cities. The county wheel is then emptied.
     */
    private City city() {
        Province province = province();
        int index = cityWheel.getSelectedIndex();
        return province != null && index < province.cities.size() ? province.cities.get(index) : null;
    }

    private static <T> List<String> names(List<T> list, java.util.function.Function<T, String> name) {
        List<String> names = new ArrayList<>();
        for (T item : list) {
            names.add(name.apply(item));
        }
        return names;
    }

    /**
     * Refilling the cities must go on to refill the counties, because the county list depends on
     * whichever city is now selected.
     */
    private void refreshCities() {
        Province province = province();
        cityWheel.setItems(province == null ? new ArrayList<>() : names(province.cities, c -> c.areaName));
        refreshCounties();
    }

    private void refreshCounties() {
        City city = city();
        countyWheel.setItems(city == null ? new ArrayList<>() : names(city.counties, c -> c.areaName));
    }

    @Override
    protected void makeWheels(LinearLayout row) {
        provinceWheel = newWheel(row);
        cityWheel = newWheel(row);
        countyWheel = newWheel(row);
        // A hidden county wheel is still filled. onSubmit then reports an empty county name and
        // index -1.
        countyWheel.setVisibility(hideCounty ? View.GONE : View.VISIBLE);
        provinceWheel.setItems(names(provinces, p -> p.areaName));
        // Each wheel's selection is made before the next wheel is refilled, because the next list
        // is read from the item selected in this one.
        provinceWheel.setSelectedItem(selectedProvince);
        refreshCities();
        cityWheel.setSelectedItem(selectedCity);
        refreshCounties();
        countyWheel.setSelectedItem(selectedCounty);
        // Scrolling the province wheel refills the cities and, through refreshCities, the
        // counties. Scrolling the city wheel refills only the counties.
        provinceWheel.setOnWheelViewListener((isUserScroll, index, item) -> refreshCities());
        cityWheel.setOnWheelViewListener((isUserScroll, index, item) -> refreshCounties());
    }

    @Override
    protected void onSubmit() {
        selectedProvince = provinceWheel.getSelectedItem();
        selectedCity = cityWheel.getSelectedItem();
        selectedCounty = hideCounty ? "" : countyWheel.getSelectedItem();
        if (listener != null) {
            // The indexes are positions in the lists (for example province 0, city 2), not area
            // ids.
            listener.onAddressPicked(selectedProvince, selectedCity, selectedCounty,
                    provinceWheel.getSelectedIndex(), cityWheel.getSelectedIndex(),
                    hideCounty ? -1 : countyWheel.getSelectedIndex());
        }
    }
}
