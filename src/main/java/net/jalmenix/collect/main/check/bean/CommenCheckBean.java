/*
 * Holds the data for one generic approval page: who applied, who approves, their departments and
 * positions, the application text and status, plus a list of extra key-value entries. Every string
 * field starts as an empty string and is replaced only through its setter. The additional list has
 * no default and stays null until it is set. No method checks or converts values, so any
 * formatting or validation happens where the bean is filled or read.
 */
package net.jalmenix.collect.main.check.bean;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class CommenCheckBean implements Serializable {

    /**
     * 通用审批页面
     *
     */

    private String applyDesc="";    //申请摘要
    /**
     * Each string defaults to empty rather than null, so a page built from a partly filled bean
     * shows blank text instead of failing on null; passing null to a setter removes that guarantee
     * for that field.
     */
    private String applyReson="";    //申请理由
    private String applyNo="";    //申请号码
    private String pcid="";
    private String communityName="";    //社区名称
    private String eid="";    //员工eid
    private String attacthDir="";
    private String companyName="";    //公司名称
    private String approverName="";    //批示人名字
    private String cid="";
    private String eName="";    //员工名字
    private String approverEid="";    //批示人账号
    private String checkStatus="";    //审批状态
    private String eDep="";    //员工部门
    private String ePos="";    //员工职位
    private String approverDep="";    //批示人部门
    private String approverPos="";    //批示人职位
    /**
     * Each map holds string keys to string values; the getter returns this same list, so changes
     * made through it alter the bean.
     */
    private List<Map<String,String>> additionList;    //需要显示的字段
    public String getApplyDesc() {
        return applyDesc;
    }

    public String getApplyReson() {
        return applyReson;
    }

    public String getApplyNo() {
        return applyNo;
    }

    public String getPcid() {
        return pcid;
    }
    public String getCommunityName() {
        return communityName;
    }

    public String getEid() {
        return eid;
    }

    public String getAttacthDir() {
        return attacthDir;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getApproverName() {
        return approverName;
    }

    public String getCid() {
        return cid;
    }

    /**
     * Under java.beans.Introspector naming, a getter whose name continues with two capitals yields
     * the property EName, not eName. The same applies to EDep and EPos, which matters to any tool
     * that maps properties by name.
     */
    public String getEName() {
        return eName;
    }

    public String getApproverEid() {
        return approverEid;
    }

    public String getCheckStatus() {
        return checkStatus;
    }

    public String getEDep() {
        return eDep;
    }

    public String getEPos() {
        return ePos;
    }

    public String getApproverDep() {
        return approverDep;
    }

    public String getApproverPos() {
        return approverPos;
    }
    public List<Map<String,String>> getAdditionList() {
        return additionList;
    }

    public void setApplyDesc(String applyDesc) {
        this.applyDesc = applyDesc;
    }

    public void setApplyReson(String applyReson) {
        this.applyReson = applyReson;
    }

    public void setApplyNo(String applyNo) {
        this.applyNo = applyNo;
    }

    public void setPcid(String pcid) {
        this.pcid = pcid;
    }

    public void setCommunityName(String communityName) {
        this.communityName = communityName;
    }

    public void setEid(String eid) {
        this.eid = eid;
    }

    public void setAttacthDir(String attacthDir) {
        this.attacthDir = attacthDir;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setApproverName(String approverName) {
        this.approverName = approverName;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setEName(String eName) {
        this.eName = eName;
    }

    public void setApproverEid(String approverEid) {
        this.approverEid = approverEid;
    }

    public void setCheckStatus(String checkStatus) {
        this.checkStatus = checkStatus;
    }

    public void setEDep(String eDep) {
        this.eDep = eDep;
    }

    public void setEPos(String ePos) {
        this.ePos = ePos;
    }

    public void setApproverDep(String approverDep) {
        this.approverDep = approverDep;
    }

    public void setApproverPos(String approverPos) {
        this.approverPos = approverPos;
    }

    public void setAdditionList(List<Map<String,String>> additionList) {
        this.additionList = additionList;
    }


}
