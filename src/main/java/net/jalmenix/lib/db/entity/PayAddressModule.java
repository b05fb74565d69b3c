/*
 * Holds one bound house or utility-account record as ORMLite maps it to the table payaddresstable,
 * with every column stored as a String and hid as the primary key. Equality and hashing use hid
 * alone, so two instances with the same hid count as one entry in sets and maps, whatever their
 * other fields hold. Two display getters join the area, building, unit and room parts into a house
 * number. getAddressInfo builds a region line by looking up names for provinceId, cityId and
 * countyId through Province, City and Area. Province.getProName searches only its cached list, so
 * that list must already be loaded, for example by Province.getProvinces, before getAddressInfo
 * can return a province name.
 */
package net.jalmenix.lib.db.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

import net.jalmenix.lib.util2.FormatUtil;

/**
 * Fields from category through schoolDistrict have no initializer and start as null, while the
 * fields after them start as empty strings. Code that joins or compares these values must handle
 * both.
 */
@DatabaseTable(tableName = "payaddresstable")
public class PayAddressModule implements Serializable {

    // "category": "ZZ01",//房屋类别：住宅--ZZ01；别墅--ZZ02
    @DatabaseField(columnName = "category")
    String category;
    // "custNo": "",//绑定用客户号
    @DatabaseField(columnName = "custNo")
    String custNo;
    // "decorateApllyStatus": "",//装修申请状态：未申请为空，申请中--RENO02，通过--RENO03，未通过--RENO04
    @DatabaseField(columnName = "decorateApllyStatus")
    String decorateApllyStatus;
    // "decorateApprovalStatus":
    // "",//批准状态：未申请为空，未批准--APP02，批准--APP01，未通过--APP03
    @DatabaseField(columnName = "decorateApprovalStatus")
    String decorateApprovalStatus;
    // decorateYear":"",//批准期限
    @DatabaseField(columnName = "decorateYear")
    String decorateYear;
    // "houseAddArea":"",//加盖面积(number)
    @DatabaseField(columnName = "houseAddArea")
    String houseAddArea;
    // "houseAddDate":"",//申请加盖日期
    @DatabaseField(columnName = "houseAddDate")
    String houseAddDate;
    // "houseAddStatus": "",//加盖房申请状态：加盖申请未申请为空；已申请--ADDC02；通过--ADDC03；未通过--ADDC04
    @DatabaseField(columnName = "houseAddStatus")
    String houseAddStatus;
    // "houseBuildYear": "",//	建成年份
    @DatabaseField(columnName = "houseBuildYear")
    String houseBuildYear;
    // "houseCoverArea":"",//覆盖面积(number)
    @DatabaseField(columnName = "houseCoverArea")
    String houseCoverArea;
    // "houseDecorateEndDate": "",//装修结束日期(yyyyMMdd)
    @DatabaseField(columnName = "houseDecorateEndDate")
    String houseDecorateEndDate;
    // "houseDecorateIsGood": "",//装修好坏，1为新装修，0为老装修
    @DatabaseField(columnName = "houseDecorateIsGood")
    String houseDecorateIsGood;
    // "houseDecorateStartDate": "",//装修开始日期(yyyyMMdd)
    @DatabaseField(columnName = "houseDecorateStartDate")
    String houseDecorateStartDate;
    // "houseFlag":"", //是否拥有地热houseFlag
    @DatabaseField(columnName = "houseFlag")
    String houseFlag;
    // "houseGreenArea":"",//绿化面积(number)
    @DatabaseField(columnName = "houseGreenArea")
    String houseGreenArea;
    // "houseRoadArea":"",//铺装面积(number)
    @DatabaseField(columnName = "houseRoadArea")
    String houseRoadArea;
    // "houseStruct": "",房屋结构：砖混--RS01；钢筋混凝土--RS02；钢结构--RS03；砖木--RS04；混合--RS05
    @DatabaseField(columnName = "houseStruct")
    String houseStruct;
    // "houseType": "",//1：一般住宅 2：市场 3：门市 4：大院下的楼房 5：独栋别墅 6：单栋住宅 7：户
    @DatabaseField(columnName = "houseType")
    String houseType;
    // "houseUseArea":"",// 实际使用面积(number)
    @DatabaseField(columnName = "houseUseArea")
    String houseUseArea;
    // "orientation":"",//朝向
    @DatabaseField(columnName = "orientation")
    String orientation;
    // "remark":"",//备注
    @DatabaseField(columnName = "remark")
    String remark;
    // "schoolDistrict":"",//学区
    @DatabaseField(columnName = "schoolDistrict")
    String schoolDistrict;
    // "provinceId":"",//省
    @DatabaseField(columnName = "provinceId")
    String provinceId = "";
    // "cityId":"",//市
    @DatabaseField(columnName = "cityId")
    String cityId = "";
    // "communityName":"",//小区
    @DatabaseField(columnName = "communityName")
    String communityName = "";
    // "companyName":"",//账户名称
    @DatabaseField(columnName = "companyName")
    String companyName = "";
    // "city":"",//城市名称
    @DatabaseField(columnName = "city")
    String city = "";
    // "houseAdd": "",//街道
    @DatabaseField(columnName = "houseAdd")
    String houseAdd = "";
    // "county":"",//区域
    @DatabaseField(columnName = "county")
    String county = "";
    // "isDefault":"",//是否默认水电气账户，0-否，1-是
    @DatabaseField(columnName = "isDefault")
    String isDefault = "";
    // "province":"",//省份名称
    @DatabaseField(columnName = "province")
    String province = "";
    // "isOwner": "",//是否产权人，0-不是，1-是
    @DatabaseField(columnName = "isOwner")
    String isOwner = "";
    // "payType":"",//缴费类型
    @DatabaseField(columnName = "payType")
    String payType = "";

    /**
     * Separate pay types for water, electricity and gas are stored beside the general payType
     * column. This class only gets and sets them.
     */
    @DatabaseField(columnName = "waterPayType")
    String waterPayType = "";
    @DatabaseField(columnName = "electPayType")
    String electPayType = "";
    @DatabaseField(columnName = "gasPayType")
    String gasPayType = "";

    // "hid":"",//房屋id
    @DatabaseField(id = true, columnName = "hid")
    String hid = "";
    // "countyId":"",//区
    @DatabaseField(columnName = "countyId")
    String countyId = "";
    /**
     * Contact name and mobile for this binding, stored as plain columns with no formatting or
     * checks.
     */
    @DatabaseField(columnName = "name")
    String name = "";
    @DatabaseField(columnName = "mobile")
    String mobile = "";
    /**
     * areaNo, banNo, UnitNo and roomNo are the parts that getHouseAllInfo and getHouseInfo join,
     * in that order, to form the displayed house number.
     */
    @DatabaseField(columnName = "areaNo")
    String areaNo = "";
    @DatabaseField(columnName = "banNo")
    String banNo = "";
    /**
     * Both the field and its column are spelled UnitNo with a capital U, so a query by column name
     * must use that spelling. The two house-info getters may overwrite this field.
     */
    @DatabaseField(columnName = "UnitNo")
    String UnitNo = "";
    // "roomNo":"",//房间号码
    @DatabaseField(columnName = "roomNo")
    String roomNo = "";
    // "floorNo":"",//楼层号
    @DatabaseField(columnName = "floorNo")
    String floorNo = "";
    // "cid":"",//小区id
    @DatabaseField(columnName = "cid")
    String cid = "";
    // "pcid":"",//物业公司id
    @DatabaseField(columnName = "pcid")
    String pcid = "";
    // "did":"",//地址字典id
    @DatabaseField(columnName = "did")
    String did = "";
    // "houseStatus":"",//房屋类型
    @DatabaseField(columnName = "houseStatus")
    String houseStatus = "";
    // "houseBuildArea":"",//建筑面积
    @DatabaseField(columnName = "houseBuildArea")
    String houseBuildArea = "";

    // "pid": "",//关联绑定id//String
    @DatabaseField(columnName = "pid")
    String pid = "";

    /**
     * Equality uses hid alone, to match hashCode. hid must not be null, because both methods call
     * methods on it directly.
     */
    @Override
    public boolean equals(Object o) {
        // A null argument, or an object of another type, fails the instanceof test and falls
        // through to false.
        if (o instanceof PayAddressModule) {
            if (hid.equals(((PayAddressModule) o).hid))
                return true;
        }
        return false;
    }

    /**
     * Joins the province, city and county names with no separators and leaves the province out for
     * the four municipalities. For a municipality id the result is just the City and Area names
     * found for cityId and countyId.
     */
    public String getAddressInfo() {
        // This is an empty string when provinceId matches nothing in the cached province list or
        // the list has not been loaded.
        String proInfo = Province.getProName(provinceId);
        // The check is a substring test on this combined string. So a name such as 上海市, or any
        // shorter piece of one, is cleared, and an empty name from a failed lookup stays empty.
        String areaCode = "北京市天津市上海市重庆市";
        if (areaCode.contains(proInfo)) {
            proInfo = "";
        }
        return proInfo + City.getCityName(cityId) + Area.getAreaName(countyId);
    }

    public String getAreaNo() {
        return areaNo;
    }

    public String getBanNo() {
        return banNo;
    }

    public String getCategory() {
        return category;
    }

    public String getCid() {
        return cid;
    }

    public String getCity() {
        return city;
    }

    public String getCityId() {
        return cityId;
    }

    public String getCommunityName() {
        return communityName;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getCounty() {
        return county;
    }

    public String getCountyId() {
        return countyId;
    }

    public String getCustNo() {
        return custNo;
    }

    public String getDecorateApllyStatus() {
        return decorateApllyStatus;
    }

    public String getDecorateApprovalStatus() {
        return decorateApprovalStatus;
    }

    public String getDecorateYear() {
        return decorateYear;
    }

    public String getDid() {
        return did;
    }

    public String getElectPayType() {
        return electPayType;
    }

    public String getFloorNo() {
        return floorNo;
    }

    public String getGasPayType() {
        return gasPayType;
    }

    public String getHid() {
        return hid;
    }

    public String getHouseAdd() {
        return houseAdd;
    }

    public String getHouseAddArea() {
        return houseAddArea;
    }

    public String getHouseAddDate() {
        return houseAddDate;
    }

    public String getHouseAddStatus() {
        return houseAddStatus;
    }

    /**
     * 房屋信息
     */
    public String getHouseAllInfo() {
        // Starts with the unit suffix 单元 and drops it when the unit number is blank or already
        // contains it, so the suffix appears at most once.
        String danyuan = "单元";
        if (FormatUtil.isBlank(this.UnitNo)) {
            danyuan = "";
            // Side effect: a unit number that FormatUtil.isBlank reports as blank is rewritten to
            // an empty string on the object itself, which changes what getUnitNo returns
            // afterwards.
            this.UnitNo = "";
        } else {
            if (this.UnitNo.contains("单元")) {
                {
                    danyuan = "";
                }
            }
        }
        // Example: areaNo A, banNo 3, UnitNo 2 and roomNo 101 give A32单元101. UnitNo 2单元 gives the
        // same result, and a blank UnitNo gives A3101.
        return areaNo + banNo + UnitNo + danyuan + roomNo;
    }

    public String getHouseBuildArea() {
        return houseBuildArea;
    }

    public String getHouseBuildYear() {
        return houseBuildYear;
    }

    public String getHouseCoverArea() {
        return houseCoverArea;
    }

    public String getHouseDecorateEndDate() {
        return houseDecorateEndDate;
    }

    public String getHouseDecorateIsGood() {
        return houseDecorateIsGood;
    }

    public String getHouseDecorateStartDate() {
        return houseDecorateStartDate;
    }

    public String getHouseFlag() {
        return houseFlag;
    }

    public String getHouseGreenArea() {
        return houseGreenArea;
    }

    /**
     * Builds the same string as getHouseAllInfo with communityName in front, and rewrites a blank
     * UnitNo in the same way.
     */
    public String getHouseInfo() {
        String danyuan = "单元";
        if (FormatUtil.isBlank(this.UnitNo)) {
            danyuan = "";
            this.UnitNo = "";
        } else {
            if (this.UnitNo.contains("单元")) {
                {
                    danyuan = "";
                }
            }
        }
        // Example: communityName X, areaNo A, banNo 3, UnitNo 2 and roomNo 101 give XA32单元101.
        return communityName + areaNo + banNo + UnitNo + danyuan + roomNo;
    }

    public String getHouseRoadArea() {
        return houseRoadArea;
    }

    public String getHouseStatus() {
        return houseStatus;
    }

    public String getHouseStruct() {
        return houseStruct;
    }

    public String getHouseType() {
        return houseType;
    }

    public String getHouseUseArea() {
        return houseUseArea;
    }

    public String getIsDefault() {
        return isDefault;
    }

    public String getIsOwner() {
        return isOwner;
    }

    public String getMobile() {
        return mobile;
    }

    public String getName() {
        return name;
    }

    public String getOrientation() {
        return orientation;
    }

    public String getPayType() {
        return payType;
    }

    public String getPcid() {
        return pcid;
    }

    public String getPid() {
        return pid;
    }

    public String getProvince() {
        return province;
    }

    public String getProvinceId() {
        return provinceId;
    }

    public String getRemark() {
        return remark;
    }

    public String getRoomNo() {
        return roomNo;
    }

    public String getSchoolDistrict() {
        return schoolDistrict;
    }

    /**
     * A blank value set earlier may already have been replaced by an empty string if either
     * house-info getter has run since.
     */
    public String getUnitNo() {
        return UnitNo;
    }

    public String getWaterPayType() {
        return waterPayType;
    }

    /**
     * Hashes hid only, to stay consistent with equals. Changing hid after the object is put in a
     * HashSet or HashMap leaves it filed under the old hash.
     */
    @Override
    public int hashCode() {
        return hid.hashCode();
    }

    public void setAreaNo(String areaNo) {
        this.areaNo = areaNo;
    }

    public void setBanNo(String banNo) {
        this.banNo = banNo;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public void setCommunityName(String communityName) {
        this.communityName = communityName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setCounty(String county) {
        this.county = county;
    }

    public void setCountyId(String countyId) {
        this.countyId = countyId;
    }

    public void setCustNo(String custNo) {
        this.custNo = custNo;
    }

    public void setDecorateApllyStatus(String decorateApllyStatus) {
        this.decorateApllyStatus = decorateApllyStatus;
    }

    public void setDecorateApprovalStatus(String decorateApprovalStatus) {
        this.decorateApprovalStatus = decorateApprovalStatus;
    }

    public void setDecorateYear(String decorateYear) {
        this.decorateYear = decorateYear;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public void setElectPayType(String electPayType) {
        this.electPayType = electPayType;
    }

    public void setFloorNo(String floorNo) {
        this.floorNo = floorNo;
    }

    public void setGasPayType(String gasPayType) {
        this.gasPayType = gasPayType;
    }

    /**
     * Changes the primary key. An update through the DAO then targets the row with the new id, and
     * equality with other records follows the new value.
     */
    public void setHid(String hid) {
        this.hid = hid;
    }

    public void setHouseAdd(String houseAdd) {
        this.houseAdd = houseAdd;
    }

    public void setHouseAddArea(String houseAddArea) {
        this.houseAddArea = houseAddArea;
    }

    public void setHouseAddDate(String houseAddDate) {
        this.houseAddDate = houseAddDate;
    }

    public void setHouseAddStatus(String houseAddStatus) {
        this.houseAddStatus = houseAddStatus;
    }

    public void setHouseBuildArea(String houseBuildArea) {
        this.houseBuildArea = houseBuildArea;
    }

    public void setHouseBuildYear(String houseBuildYear) {
        this.houseBuildYear = houseBuildYear;
    }

    public void setHouseCoverArea(String houseCoverArea) {
        this.houseCoverArea = houseCoverArea;
    }

    public void setHouseDecorateEndDate(String houseDecorateEndDate) {
        this.houseDecorateEndDate = houseDecorateEndDate;
    }

    public void setHouseDecorateIsGood(String houseDecorateIsGood) {
        this.houseDecorateIsGood = houseDecorateIsGood;
    }

    public void setHouseDecorateStartDate(String houseDecorateStartDate) {
        this.houseDecorateStartDate = houseDecorateStartDate;
    }

    public void setHouseFlag(String houseFlag) {
        this.houseFlag = houseFlag;
    }

    public void setHouseGreenArea(String houseGreenArea) {
        this.houseGreenArea = houseGreenArea;
    }

    public void setHouseRoadArea(String houseRoadArea) {
        this.houseRoadArea = houseRoadArea;
    }

    public void setHouseStatus(String houseStatus) {
        this.houseStatus = houseStatus;
    }

    public void setHouseStruct(String houseStruct) {
        this.houseStruct = houseStruct;
    }

    public void setHouseType(String houseType) {
        this.houseType = houseType;
    }

    public void setHouseUseArea(String houseUseArea) {
        this.houseUseArea = houseUseArea;
    }

    public void setIsDefault(String isDefault) {
        this.isDefault = isDefault;
    }

    public void setIsOwner(String isOwner) {
        this.isOwner = isOwner;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrientation(String orientation) {
        this.orientation = orientation;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public void setPcid(String pcid) {
        this.pcid = pcid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setRoomNo(String roomNo) {
        this.roomNo = roomNo;
    }

    public void setSchoolDistrict(String schoolDistrict) {
        this.schoolDistrict = schoolDistrict;
    }

    /**
     * A blank value stored here is turned into an empty string the next time either house-info
     * getter runs.
     */
    public void setUnitNo(String unitNo) {
        UnitNo = unitNo;
    }

    public void setWaterPayType(String waterPayType) {
        this.waterPayType = waterPayType;
    }
}
