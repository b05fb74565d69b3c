/*
 * Holds one notice: number, title, type, publish time, focus flag, content, valid and invalid
 * dates, and status. Unlike most beans in this package, these fields have no "" defaults, so each
 * stays null until its setter runs and callers must allow for that. The type, status, focus flag
 * and dates are kept as received text; this class does not parse them.
 */
package net.jalmenix.collect.data;

import java.io.Serializable;

public class MessageBean implements Serializable
{
    private String msg_no; // 消息编号
    private String msg_title; // 消息标题
    private String msg_type; // 消息类型
    private String publish_time; // 发布时间
    /**
     * Kept as a string, not a boolean. Its values are not interpreted in this class.
     */
    private String isFocus; // 是否重点通知
    private String msg_content; // 消息内容
    /**
     * valiDate and invaliDate bound the notice's validity period. Both are plain strings, so any
     * comparison happens outside this class.
     */
    private String valiDate; // 有效日期
    private String invaliDate; // 失效日期
    private String msg_status; // 状态

    public String getInvaliDate()
    {
        return invaliDate;
    }

    public String getIsFocus()
    {
        return isFocus;
    }

    public String getMsg_content()
    {
        return msg_content;
    }

    public String getMsg_no()
    {
        return msg_no;
    }

    public String getMsg_status()
    {
        return msg_status;
    }

    public String getMsg_title()
    {
        return msg_title;
    }

    public String getMsg_type()
    {
        return msg_type;
    }

    public String getPublish_time()
    {
        return publish_time;
    }

    public String getValiDate()
    {
        return valiDate;
    }

    public void setInvaliDate(String invaliDate)
    {
        this.invaliDate = invaliDate;
    }

    public void setIsFocus(String isFocus)
    {
        this.isFocus = isFocus;
    }

    public void setMsg_content(String msg_content)
    {
        this.msg_content = msg_content;
    }

    public void setMsg_no(String msg_no)
    {
        this.msg_no = msg_no;
    }

    public void setMsg_status(String msg_status)
    {
        this.msg_status = msg_status;
    }

    public void setMsg_title(String msg_title)
    {
        this.msg_title = msg_title;
    }

    public void setMsg_type(String msg_type)
    {
        this.msg_type = msg_type;
    }

    public void setPublish_time(String publish_time)
    {
        this.publish_time = publish_time;
    }

    public void setValiDate(String valiDate)
    {
        this.valiDate = valiDate;
    }

}
