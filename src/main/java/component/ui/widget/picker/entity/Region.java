/*
 * Shared base of the province, city and area beans: an optional id plus a name shown on the wheel
 * through getName. Equality uses the id when one is set and the name otherwise, so name-only
 * regions still match one another. getId and getAreaId both return the same field.
 */
package component.ui.widget.picker.entity;

import android.text.TextUtils;

/**
 * <p>地区信息</p>
 * <table width="98%" border="0" cellpadding="0" cellspacing="0">
 * <tr>
 * <td>
 * 地区信息，用于省，市，区（县），镇地区信息集成
 * </td>
 * </tr>
 * </table>
 *
 */
public abstract class Region extends JavaBean implements WheelItem
{
    /**
     * 地区id
     */
    private String areaId;

    /**
     * 地区名称
     */
    private String areaName;

    public Region(String areaId, String areaName)
    {
        this.areaId = areaId;
        this.areaName = areaName;
    }

    @Override
    public final String toString()
    {
        return (new StringBuilder()).append("areaId=").append(areaId).append(",areaName=").append(areaName).toString();
    }

    @Override
    public final boolean equals(Object obj)
    {
        if (!(obj instanceof Region))
        {
            return false;
        }
        Region region = (Region) obj;
        // With a non-empty id, equality is by id only; with a null or empty id, as left by the
        // name-only constructor, the names are compared instead.
        if (!TextUtils.isEmpty(areaId))
        {
            return areaId.equals(region.areaId);
        } else
        {
            return areaName.equals(region.areaName);
        }
    }

    public Region(String areaName)
    {
        this.areaName = areaName;
    }

    public final String getAreaId()
    {
        return areaId;
    }

    public final String getId()
    {
        return areaId;
    }

    @Override
    public final String getName()
    {
        return areaName;
    }
}
