/*
 * ORMLite entity for the ElecAddressBean table, keyed by communityId, holding province, city,
 * region and community data plus a saving time. equals and hashCode use only communityId, so in
 * sets and maps two beans with the same community count as one whatever their other fields.
 * getAddressInfo builds display text from the Province, City and Area dictionary lookups.
 */
package net.jalmenix.lib.db.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "ElecAddressBean")
public class ElecAddressBean implements Serializable {

    @DatabaseField(id = true, columnName = "communityId")
    String communityId = "";

    @DatabaseField(columnName = "provinceId")
    String provinceId = "";
    //    省
    @DatabaseField(columnName = "province")
    String province = "";
    @DatabaseField(columnName = "cityId")
    String cityId = "";
    @DatabaseField(columnName = "city")
    String city = "";
    @DatabaseField(columnName = "regionCode")
    String regionCode = "";
    @DatabaseField(columnName = "community")
    String community = "";

    /**
     * A primitive long, so a bean that was never set holds 0; the unit is not fixed here.
     */
    @DatabaseField(columnName = "savingTime")
    long savingTime;

    @Override
    public boolean equals(Object o) {
        // instanceof is false for null, so equals(null) returns false.
        if (o instanceof ElecAddressBean) {
            return this.communityId.equals(((ElecAddressBean) o).communityId);
        } else {
            return false;
        }
    }

    public String getAddressInfo() {
        // If pro is empty, contains("") is true and no province text is added; any pro that is a
        // substring of the literal is dropped the same way.
        String pro = Province.getProName(provinceId);
        // 直辖市不重复显示省名
        String province = "\u5317\u4eac\u5e02\u5929\u6d25\u5e02\u4e0a\u6d77\u5e02\u91cd\u5e86\u5e02".contains(pro) ? "" : pro;
        // Built from provinceId, cityId and regionCode, not the stored province, city and
        // community text; a failed city or area lookup adds "".
        return province + City.getCityName(cityId) + Area.getAreaName(regionCode);

    }

    public String getCity() {
        return city;
    }

    public String getCityId() {
        return cityId;
    }

    public String getCommunity() {
        return community;
    }

    public String getCommunityId() {
        return communityId;
    }

    public String getProvince() {
        return province;
    }

    public String getProvinceId() {
        return provinceId;
    }

    public String getRegionCode() {
        return regionCode;
    }

    public long getSavingTime() {
        return savingTime;
    }

    @Override
    public int hashCode() {
        // Uses the same field as equals, keeping equal beans in one hash bucket.
        return communityId.hashCode();
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public void setCommunity(String community) {
        this.community = community;
    }

    public void setCommunityId(String communityId) {
        this.communityId = communityId;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    public void setRegionCode(String regionCode) {
        this.regionCode = regionCode;
    }

    public void setSavingTime(long savingTime) {
        this.savingTime = savingTime;
    }
}
