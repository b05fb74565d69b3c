/*
 * Serializable reply entry made of three strings (reply text, replier name and reply time), each
 * starting empty. CommentPageAdapter displays them and formats the time through
 * DateUtils.formatDateTimeSeconds.
 */
package net.jalmenix.collect.main.fix.bean;

import java.io.Serializable;

public class ReplyBean implements Serializable {

    /**
     * replyInfo : 回复信息
     * replyName : 回复人名字
     * replyTime : 回复时间
     */
    private String replyInfo = "";
    /**
     * The time stays unformatted text here, and a null set through setReplyTime reaches the
     * adapter's formatter unchanged.
     */
    private String replyTime = "";
    private String replyName = "";

    public String getReplyInfo() {
        return replyInfo;
    }

    public String getReplyName() {
        return replyName;
    }

    public String getReplyTime() {
        return replyTime;
    }

    public void setReplyInfo(String replyInfo) {
        this.replyInfo = replyInfo;
    }

    public void setReplyName(String replyName) {
        this.replyName = replyName;
    }

    public void setReplyTime(String replyTime) {
        this.replyTime = replyTime;
    }
}
