/*
 * Holds one employee for a checkable list: two ids, name, sex, department, position, company,
 * phone, a sort-letters string and a check flag. Identity rests on eid alone. equals requires
 * exactly the same class and equal eid, and hashCode hashes only eid, so the two stay consistent.
 */
package net.jalmenix.collect.data;

import java.io.Serializable;

public class EmpCheckBean implements Serializable
{

    /**
     * Kept apart from eid and not part of equality.
     */
    private String rUserId = "";
    private String eid = ""; // 用户id
    private String name = ""; // 姓名
    private String sex = ""; // 性别
    private String depName = ""; // 部门
    private String posName = ""; // 职位
    private String companyName = ""; // 公司
    private String mobile = ""; // 电话
    /**
     * Unlike the other strings here it has no default, so it stays null until setSortLetters is
     * called.
     */
    private String sortLetters; // 显示数据拼音的首字母
    private boolean isCheck = false;
    
    @Override
    public boolean equals(Object obj)
    {
    	if(this == obj){
    		return true;
    	}
    	if(obj == null){
    		return false;
    	}
    	// Uses getClass rather than instanceof, so a subclass instance never equals an
    	// EmpCheckBean.
    	if(getClass() != obj.getClass()){
    		return false;
    	}
    	EmpCheckBean other = (EmpCheckBean)obj;
    	// With a null eid, a bean equals only itself, even when the other bean's eid is also null.
    	if(eid == null){
    		return false;
    	}else{
    		if(!eid.equals(other.eid)){
    			return false;
    		}
    	}
    	return true;
    }

    public String getCompanyName()
    {
        return companyName;
    }

    public String getDepName()
    {
        return depName;
    }

    public String getEid()
    {
        return eid;
    }

    public boolean getIsCheck()
    {
        return isCheck;
    }

    public String getMobile()
    {
        return mobile;
    }

    public String getName()
    {
        return name;
    }

    public String getPosName()
    {
        return posName;
    }

    public String getRUserId()
    {
        return rUserId;
    }

    public String getSex()
    {
        return sex;
    }

    public String getSortLetters()
    {
        return sortLetters;
    }

    @Override
    public int hashCode()
    {
        final int prime = 31;
        int result = 1;
        // Works out to 31 + eid.hashCode(). A null eid hashes to 31.
        result = prime * result + ((eid == null) ? 0 : eid.hashCode());
        return result;
    }

    public void setCompanyName(String companyName)
    {
        this.companyName = companyName;
    }

    public void setDepName(String depName)
    {
        this.depName = depName;
    }

    public void setEid(String eid)
    {
        this.eid = eid;
    }

    public void setIsCheck(boolean isCheck)
    {
        this.isCheck = isCheck;
    }

    public void setMobile(String mobile)
    {
        this.mobile = mobile;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public void setPosName(String posName)
    {
        this.posName = posName;
    }

    /**
     * Assigns rUserId; the parameter name differs from the field name.
     */
    public void setRUserId(String userId)
    {
        rUserId = userId;
    }

    public void setSex(String sex)
    {
        this.sex = sex;
    }

    public void setSortLetters(String sortLetters)
    {
        this.sortLetters = sortLetters;
    }

}
