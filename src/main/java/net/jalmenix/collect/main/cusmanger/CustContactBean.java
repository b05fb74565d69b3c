/*
 * Serializable holder for one customer contact: name, mobile number, department, position, sex and
 * contact number. Every field starts as an empty string, so a bean made with the no-argument
 * constructor returns "" rather than null from each getter until a setter stores something else.
 */
package net.jalmenix.collect.main.cusmanger;

import java.io.Serializable;

public class CustContactBean implements Serializable
{
    
    private String concactsName = "";   // 姓名
    
    private String mobile = "";         // 手机号
    
    /**
     * Department.
     */
    private String dept = "";
    
    /**
     * Job position; it is unrelated to the grid positions used on the filter screen.
     */
    private String position = "";
    
    private String sex = "";            // 性别
    
    private String concactsNo = "";     // 联系人编号
    
    public CustContactBean()
    {
        
    }
    
    /**
     * Sets five of the six fields and leaves concactsNo as "". Values are stored as passed, so a
     * null argument replaces the empty default.
     */
    public CustContactBean(String concactsName, String mobile, String dept, String position, String sex)
    {
        super();
        this.concactsName = concactsName;
        this.mobile = mobile;
        this.dept = dept;
        this.position = position;
        this.sex = sex;
    }
    
    public String getConcactsName()
    {
        return concactsName;
    }
    
    public String getConcactsNo()
    {
        return concactsNo;
    }
    
    public String getDept()
    {
        return dept;
    }
    
    public String getMobile()
    {
        return mobile;
    }
    
    public String getPosition()
    {
        return position;
    }
    
    public String getSex()
    {
        return sex;
    }
    
    /**
     * Setters store their argument unchanged, null included, so a getter may return null after one
     * of them is called.
     */
    public void setConcactsName(String concactsName)
    {
        this.concactsName = concactsName;
    }
    
    public void setConcactsNo(String concactsNo)
    {
        this.concactsNo = concactsNo;
    }
    
    public void setDept(String dept)
    {
        this.dept = dept;
    }
    
    public void setMobile(String mobile)
    {
        this.mobile = mobile;
    }
    
    public void setPosition(String position)
    {
        this.position = position;
    }
    
    public void setSex(String sex)
    {
        this.sex = sex;
    }
    
}
