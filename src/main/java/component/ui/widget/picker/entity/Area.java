/*
 * Third-level region for the picker: a Region that also keeps the id of its parent city, set only
 * through setCityId.
 */
package component.ui.widget.picker.entity;

public class Area extends Region implements LinkageThird
{
    private String cityId;

    public final String getCityId()
    {
        return cityId;
    }

    public final void setCityId(String cityId)
    {
        this.cityId = cityId;
    }

    public Area(String areaId, String areaName) {
        super(areaId, areaName);
    }

    /**
     * Leaves the id null, so Region.equals compares such areas by name.
     */
    public Area(String s) {
        super(s);
    }
}
