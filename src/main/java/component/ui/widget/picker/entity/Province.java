/*
 * First-level region for the picker: a Region that owns the list of its cities and starts with an
 * empty list.
 */
package component.ui.widget.picker.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>行政地区：省</p>
 *
 */
public class Province extends Region implements LinkageFirst<City>
{

    /**
     * 城市列表
     */
    private List<City> cities = new ArrayList();

    /**
     * 默认省：北京
     */
    public Province() {
        super("北京");
    }

    /**
     * 获得城市列表
     * @return 城市列表
     */
    public final List<City> getCities()
    {
        // Returns the stored list, not a copy; setCities swaps the whole reference instead of
        // copying entries.
        return cities;
    }

    /**
     * 设置城市列表
     * @param cities 城市列表
     */
    public final void setCities(List<City> cities)
    {
        this.cities = cities;
    }

    public Province(String areaId, String areaName)
    {
        super(areaId, areaName);
    }
}
