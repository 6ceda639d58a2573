/*
 * Second-level region for the picker: a Region that holds the list of its areas and the id of its
 * parent province, both replaceable through setters.
 */
package component.ui.widget.picker.entity;

import java.util.ArrayList;
import java.util.List;

public class City extends Region implements LinkageSecond<Area>
{
    private String provinceId;
    /**
     * 地区列表
     */
    private List<Area> areas = new ArrayList();

    /**
     * 默认城市：北京
     */
    public City() {
        super("北京");
    }

    /**
     * Returns the held list itself, so changes made by the caller alter this city's areas.
     */
    public final List<Area> getAreas()
    {
        return areas;
    }

    public final void setAreas(List<Area> areaList)
    {
        areas = areaList;
    }

    public final String getProvinceId()
    {
        return provinceId;
    }

    public final void setProvinceId(String provinceId)
    {
        this.provinceId = provinceId;
    }

    public City(String areaId, String areaName) {
        super(areaId, areaName);
    }
}
