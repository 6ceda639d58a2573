/*
 * Keeps three indices that walk a nested list: a province in provinces, a city in that province's
 * cities, and an area in that city's areas. The getters resolve the indices through the lists and
 * give null when an index runs past the end or a list is missing. makeWheels fills the three
 * wheels from the current indices, and moving a wheel resets and refills every wheel below it.
 * onSubmit reports only when a province resolves.
 */
package component.ui.widget.picker;

import android.app.Activity;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import component.ui.widget.picker.entity.Area;
import component.ui.widget.picker.entity.City;
import component.ui.widget.picker.entity.Province;
import component.ui.widget.picker.widget.WheelView;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;

/**
 * 地址选择器: province, city and area wheels; the city and area wheels follow the wheel before.
 * The listener gets the province and, when the lists have them, the city and the area.
 */
public class AddressPicker extends WheelPicker {

    /**
     * Preselected positions: set them before the wheels are made, because makeWheels passes them
     * to setItems as the starting indices.
     */
    public int selectedFirstIndex;
    public int selectedSecondIndex;
    public int selectedThirdIndex;
    /**
     * Layout weights of the three columns, passed to newWheel as each wheel is made.
     */
    public float firstColumnWeight = 1f;
    public float secondColumnWeight = 1f;
    public float thirdColumnWeight = 1f;
    /** The caller's three index-aligned lists; the wheels read the provinces. */
    public Object provider;
    /**
     * The first wheel's names are read from this list in makeWheels, so it must be filled before
     * the wheels are made.
     */
    public List<Province> provinces = new ArrayList<>();
    public Function3<? super Province, ? super City, ? super Area, Unit> onAddressPickListener;

    private WheelView firstWheel;
    private WheelView secondWheel;
    private WheelView thirdWheel;

    public AddressPicker(Activity activity) {
        super(activity);
    }

    /**
     * Example: with 3 provinces and selectedFirstIndex 3 this gives null, and then the city and
     * the area are null too, because the empty-list helpers stand in for the missing lists.
     */
    public Province getSelectedProvince() {
        return selectedFirstIndex < provinces.size() ? provinces.get(selectedFirstIndex) : null;
    }

    public City getSelectedCity() {
        List<City> cities = citiesOf(getSelectedProvince());
        return selectedSecondIndex < cities.size() ? cities.get(selectedSecondIndex) : null;
    }

    public Area getSelectedArea() {
        List<Area> areas = areasOf(getSelectedCity());
        return selectedThirdIndex < areas.size() ? areas.get(selectedThirdIndex) : null;
    }

    /**
     * A null province and a province with a null city list both give an empty list, so the callers
     * never test for null.
     */
    private static List<City> citiesOf(Province province) {
        List<City> cities = province == null ? null : province.getCities();
        return cities == null ? Collections.<City>emptyList() : cities;
    }

    private static List<Area> areasOf(City city) {
        List<Area> areas = city == null ? null : city.getAreas();
        return areas == null ? Collections.<Area>emptyList() : areas;
    }

    private static List<String> names(List<? extends component.ui.widget.picker.entity.Region> regions) {
        List<String> list = new ArrayList<>();
        for (component.ui.widget.picker.entity.Region region : regions) {
            list.add(region.getName());
        }
        return list;
    }

    @Override
    protected void makeWheels(LinearLayout row) {
        firstWheel = newWheel(row, firstColumnWeight);
        secondWheel = newWheel(row, secondColumnWeight);
        thirdWheel = newWheel(row, thirdColumnWeight);
        firstWheel.setItems(names(provinces), selectedFirstIndex);
        secondWheel.setItems(names(citiesOf(getSelectedProvince())), selectedSecondIndex);
        thirdWheel.setItems(names(areasOf(getSelectedCity())), selectedThirdIndex);
        // The indices are reset before the lower wheels are refilled, because getSelectedProvince
        // and getSelectedCity read them to choose the new lists.
        firstWheel.setOnItemSelectListener(index -> {
            selectedFirstIndex = index;
            selectedSecondIndex = 0;
            selectedThirdIndex = 0;
            secondWheel.setItems(names(citiesOf(getSelectedProvince())), 0);
            thirdWheel.setItems(names(areasOf(getSelectedCity())), 0);
        });
        // The province stays as it is; only the area index is reset, and the area wheel is
        // refilled for the newly chosen city.
        secondWheel.setOnItemSelectListener(index -> {
            selectedSecondIndex = index;
            selectedThirdIndex = 0;
            thirdWheel.setItems(names(areasOf(getSelectedCity())), 0);
        });
        thirdWheel.setOnItemSelectListener(index -> selectedThirdIndex = index);
    }

    @Override
    public void onSubmit() {
        Province province = getSelectedProvince();
        // The city and the area can still be null here when the province has no cities or the city
        // has no areas.
        if (onAddressPickListener != null && province != null) {
            onAddressPickListener.invoke(province, getSelectedCity(), getSelectedArea());
        }
    }
}
