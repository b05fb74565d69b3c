/*
 * Holds one bill row as strings: address parts, bill number, owner, amounts, date, status, house
 * id and phone, plus a selection flag. Fields start as "" rather than null. Equality and hashing
 * use houseId alone, so two beans for the same house match in list and set lookups even when their
 * bill numbers differ. getAddressInfo builds a display address from the three address parts, and
 * getArrearsInfo works out the unpaid sum from the two amount strings.
 */
package net.jalmenix.collect.data;

import java.io.Serializable;

import net.jalmenix.lib.util2.FormatUtil;

public class BillBean implements Serializable
{
    private String areaNo = ""; // 楼号
    private String unitNo = ""; // 单元
    private String roomNo = ""; // 房号
    private String billNo = ""; // 账单编号
    private String ownerName = ""; // 业主姓名
    private String billAmount = ""; // 应收金额
    private String billDate = ""; // 账单日期
    private String billStatus = ""; // 账单状态
    private String houseId = ""; // 房屋id
    private String paidAmount = ""; // 已收金额
    private String mobel = ""; // 手机号
    /**
     * UI selection state only. It is left out of equals and hashCode, so selecting a bean does not
     * change how it matches in collections.
     */
    private boolean isChoosen;

    /**
     * Only houseId is compared, and every other field is ignored. A null or non-BillBean argument
     * fails the instanceof test and gives false.
     */
    @Override
    public boolean equals(Object o)
    {
        if (o == this)
        {
            return true;
        }
        else
        {
            if (o instanceof BillBean)
            {
                BillBean m = (BillBean)o;
                return getHouseId().equals(m.getHouseId());
            }
            else
            {
                return false;
            }
        }
    }

    /**
     * The "单元" suffix is added only when unitNo is non-blank and does not already contain it. For
     * example, "3号楼", "2", "101" gives "3号楼2单元101", while unitNo "2单元" gives the same text without
     * doubling the suffix. A blank unitNo joins the parts as they are, for example "3号楼101".
     */
    public String getAddressInfo()
    {
        if (FormatUtil.isBlank(unitNo))
        {
            return areaNo + unitNo + roomNo;
        }

        if (unitNo.contains("单元"))
        {
            return areaNo + unitNo + roomNo;
        }
        else
        {
            return areaNo + unitNo + "单元" + roomNo;
        }
    }

    public String getAreaNo()
    {
        return areaNo;
    }

    /**
     * 拖欠金额
     * @return arrears
     */
    public String getArrearsInfo()
    {

        // Parses both strings to doubles, subtracts, and turns the result into text by
        // concatenation. The text is Java's default double form, not a fixed two-decimal format:
        // "100" minus "30.5" gives "69.5", and "100" minus "100" gives "0.0".
        return (FormatUtil.parseDouble(billAmount) - FormatUtil.parseDouble(paidAmount)) + "";
    }

    public String getBillAmount()
    {
        return billAmount;
    }

    public String getBillDate()
    {
        return billDate;
    }

    public String getBillNo()
    {
        return billNo;
    }

    public String getBillStatus()
    {
        return billStatus;
    }

    public String getHouseId()
    {
        return houseId;
    }

    public String getMobel()
    {
        return mobel;
    }

    public String getOwnerName()
    {
        return ownerName;
    }

    public String getPaidAmount()
    {
        return paidAmount;
    }

    public String getRoomNo()
    {
        return roomNo;
    }

    public String getUnitNo()
    {
        return unitNo;
    }

    @Override
    public int hashCode()
    {
        // Adds the constant 527 (17 * 31) to houseId's hash. The constant shifts every bean's hash
        // equally, so only houseId tells beans apart, which matches equals.
        return houseId.hashCode() + 17 * 31;
    }

    public boolean isChoosen()
    {
        return isChoosen;
    }

    public void setAreaNo(String areaNo)
    {
        this.areaNo = areaNo;
    }

    public void setBillAmount(String billAmount)
    {
        this.billAmount = billAmount;
    }

    public void setBillDate(String billDate)
    {
        this.billDate = billDate;
    }

    public void setBillNo(String billNo)
    {
        this.billNo = billNo;
    }

    public void setBillStatus(String billStatus)
    {
        this.billStatus = billStatus;
    }

    public void setChoosen(boolean isChoosen)
    {
        this.isChoosen = isChoosen;
    }

    public void setHouseId(String houseId)
    {
        this.houseId = houseId;
    }

    public void setMobel(String mobel)
    {
        this.mobel = mobel;
    }

    public void setOwnerName(String ownerName)
    {
        this.ownerName = ownerName;
    }

    public void setPaidAmount(String paidAmount)
    {
        this.paidAmount = paidAmount;
    }

    public void setRoomNo(String roomNo)
    {
        this.roomNo = roomNo;
    }

    public void setUnitNo(String unitNo)
    {
        this.unitNo = unitNo;
    }

}
