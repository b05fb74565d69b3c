/*
 * Holds one house entry: house id, house number, pName, owner id and owner name, all strings
 * starting as "", plus a selection flag. There is no equals or hashCode override, so list lookups
 * compare by identity rather than by houseId.
 */
package net.jalmenix.collect.data;

import java.io.Serializable;

public class HouseNumBean implements Serializable
{
    private String houseId = ""; // 房屋ID
    private String houseNo = ""; // 房屋编号
    private String pName = ""; // 工程名
    private String ownerNo = ""; // 业主ID
    private String ownerName = ""; // 业主名
    /**
     * UI selection state, false by default and independent of every other field.
     */
    private boolean isChoosen;

    public String getHouseId()
    {
        return houseId;
    }

    public String getHouseNo()
    {
        return houseNo;
    }

    public String getOwnerName()
    {
        return ownerName;
    }

    public String getOwnerNo()
    {
        return ownerNo;
    }

    public String getpName()
    {
        return pName;
    }

    public boolean isChoosen()
    {
        return isChoosen;
    }

    public void setChoosen(boolean isChoosen)
    {
        this.isChoosen = isChoosen;
    }

    public void setHouseId(String houseId)
    {
        this.houseId = houseId;
    }

    public void setHouseNo(String houseNo)
    {
        this.houseNo = houseNo;
    }

    public void setOwnerName(String ownerName)
    {
        this.ownerName = ownerName;
    }

    public void setOwnerNo(String ownerNo)
    {
        this.ownerNo = ownerNo;
    }

    public void setpName(String pName)
    {
        this.pName = pName;
    }

}
