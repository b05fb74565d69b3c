/*
 * ORMLite entity for the advertisement table, keyed by a String id, with every other column also
 * stored as text. It holds the display schedule (dates, times, interval, frequency), the image and
 * target links, promotion details and the close state with its reopen delay. Getters and setters
 * pass values through unchanged. No dates or numbers are parsed here, so callers must interpret
 * them.
 */
package net.jalmenix.lib.db.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * Mapped by ORMLite to the advertisement table; the column names below are the names used in
 * queries.
 */
@DatabaseTable(tableName = "advertisement")
public class Advertisement implements Serializable {

    /**
     * Primary key, so ORMLite methods that work by id match on this value; rows that keep the
     * empty default would all share one key.
     */
    @DatabaseField(id = true)
    private String id = "";
    /**
     * Start and end dates and times are stored as separate text columns; this class never compares
     * or parses them.
     */
    @DatabaseField(columnName = "startTime")
    String startTime = "";
    @DatabaseField(columnName = "startDate")
    String startDate = "";
    @DatabaseField(columnName = "adPositionCode")
    String adPositionCode = "";
    /**
     * Interval and frequency are text, so any arithmetic on them must parse first and handle the
     * empty default.
     */
    @DatabaseField(columnName = "interval")
    String interval = "";
    @DatabaseField(columnName = "remark")
    String remark = "";
    /**
     * Image and target links are stored as given, with no format check.
     */
    @DatabaseField(columnName = "imageUrl")
    String imageUrl = "";
    @DatabaseField(columnName = "promotionId")
    String promotionId = "";
    @DatabaseField(columnName = "locType")
    String locType = "";
    @DatabaseField(columnName = "endDate")
    String endDate = "";
    /**
     * Frequency applies while the ad is shown, distinct from afterClosedFrequency, which is used
     * after a close.
     */
    @DatabaseField(columnName = "frequency")
    String frequency = "";
    @DatabaseField(columnName = "adType")
    String adType = "";
    @DatabaseField(columnName = "endTime")
    String endTime = "";
    @DatabaseField(columnName = "targetUrl")
    String targetUrl = "";
    // 促销类型
    @DatabaseField(columnName = "promotionType")
    String promotionType = "";
    // 促销标题
    @DatabaseField(columnName = "promotionTitle")
    String promotionTitle = "";
    //    促销内容
    @DatabaseField(columnName = "promotionContent")
    private String promotionContent = "";
    // 模板链接
    @DatabaseField(columnName = "templetUrl")
    String templetUrl = "";
    // 是否置顶
    @DatabaseField(columnName = "isTop")
    String isTop = "";

    // 上一次被关闭的时间点
    @DatabaseField(columnName = "closeTime")
    String lastShowTime;

    // 是否被关闭
    @DatabaseField(columnName = "isClosed")
    String isClosed = "0";

    // 被关闭后过多长时间在显示
    @DatabaseField(columnName = "afterClosedFrequency")
    String afterClosedFrequency;

    /**
     * Each getter returns the stored reference unchanged.
     */
    public String getAdPositionCode() {
        return adPositionCode;
    }


    public String getAdType() {
        return adType;
    }

    /**
     * Unlike most fields, this and lastShowTime have no default and return null until set or
     * loaded from a row.
     */
    public String getAfterClosedFrequency() {
        return afterClosedFrequency;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getFrequency() {
        return frequency;
    }

    /**
     * Returns the primary key; the empty string means none was assigned.
     */
    public String getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getInterval() {
        return interval;
    }

    /**
     * Returned as text, not a boolean; the default before any change is "0".
     */
    public String getIsClosed() {
        return isClosed;
    }

    public String getIsTop() {
        return isTop;
    }

    /**
     * Backed by the closeTime column, so queries must use closeTime, not lastShowTime, as the
     * column name.
     */
    public String getLastShowTime() {
        return lastShowTime;
    }

    public String getLocType() {
        return locType;
    }

    public String getPromotionContent() {
        return promotionContent;
    }

    public String getPromotionId() {
        return promotionId;
    }

    public String getPromotionTitle() {
        return promotionTitle;
    }

    public String getPromotionType() {
        return promotionType;
    }

    public String getRemark() {
        return remark;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public String getTempletUrl() {
        return templetUrl;
    }

    /**
     * Setters store the argument as given, including null, with no validation.
     */
    public void setAdPositionCode(String adPositionCode) {
        this.adPositionCode = adPositionCode;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    public void setAfterClosedFrequency(String afterClosedFrequency) {
        this.afterClosedFrequency = afterClosedFrequency;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setFrequency(String frequency) {
        this.frequency = frequency;
    }

    /**
     * Changing the id of a loaded row makes ORMLite treat it as a different row on the next update
     * by id.
     */
    public void setId(String id) {
        this.id = id;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setInterval(String interval) {
        this.interval = interval;
    }

    public void setIsClosed(String isClosed) {
        this.isClosed = isClosed;
    }

    public void setIsTop(String isTop) {
        this.isTop = isTop;
    }

    /**
     * Writes the value that is persisted in the closeTime column.
     */
    public void setLastShowTime(String lastShowTime) {
        this.lastShowTime = lastShowTime;
    }

    public void setLocType(String locType) {
        this.locType = locType;
    }

    public void setPromotionContent(String promotionContent) {
        this.promotionContent = promotionContent;
    }

    public void setPromotionId(String promotionId) {
        this.promotionId = promotionId;
    }

    public void setPromotionTitle(String promotionTitle) {
        this.promotionTitle = promotionTitle;
    }

    public void setPromotionType(String promotionType) {
        this.promotionType = promotionType;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public void setTempletUrl(String templetUrl) {
        this.templetUrl = templetUrl;
    }

    /**
     * Covers only the schedule, position, link and type fields.
     */
    @Override
    public String toString() {
        // Leaves out id, the promotion fields, templetUrl, isTop and the close-related fields, so
        // two different ads can print alike.
        return "Advertisement{" +
                ", startTime='" + startTime + '\'' +
                ", startDate='" + startDate + '\'' +
                ", adPositionCode='" + adPositionCode + '\'' +
                ", interval='" + interval + '\'' +
                ", remark='" + remark + '\'' +
                ", imageUrl='" + imageUrl + '\'' +
                ", promotionId='" + promotionId + '\'' +
                ", locType='" + locType + '\'' +
                ", endDate='" + endDate + '\'' +
                ", frequency='" + frequency + '\'' +
                ", adType='" + adType + '\'' +
                ", endTime='" + endTime + '\'' +
                ", targetUrl='" + targetUrl + '\'' +
                '}';
    }
}
