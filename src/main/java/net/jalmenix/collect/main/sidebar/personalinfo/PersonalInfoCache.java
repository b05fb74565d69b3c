/*
 * Holds personal detail data in a process-wide singleton. It keeps the raw response map, typed
 * family, work and education lists built from that map, a contact list, and single family, work
 * and education beans that other code sets and reads. updateInfo replaces the raw map and rebuilds
 * all three typed lists from its "familyList", "workInfoList" and "eduInfoList" entries. The
 * string getters read straight from that map. The getters return the live internal map and lists,
 * except for an empty contact list, so callers share cached state. clearAll empties the
 * collections but leaves the single beans and firstLoad untouched.
 */
package net.jalmenix.collect.main.sidebar.personalinfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.jalmenix.collect.data.EmpCheckBean;
import net.jalmenix.collect.im.entity.GroupMemberBean;
import net.jalmenix.collect.main.sidebar.personalinfo.bean.EduInfoBean;
import net.jalmenix.collect.main.sidebar.personalinfo.bean.FamilyBean;
import net.jalmenix.collect.main.sidebar.personalinfo.bean.WorkBean;
import net.jalmenix.lib.util2.BeanUtil;
import net.jalmenix.lib.util2.FormatUtil;

/**
 * 个人信息缓存类
 */
public class PersonalInfoCache {
    /**
     * Created lazily in getInstance. Only getInstance is synchronized; the other methods are not.
     */
    private static PersonalInfoCache instance;

    /**
     * Cleared by joinEmpIds and joinMemberIds whenever they receive a non-empty list.
     */
    private List<Map<String, String>> searchResults = new ArrayList<>();
    private Map<String, Object> infoMap = new HashMap<>();  //个人信息
    private List<Map<String, String>> contactList = new ArrayList<Map<String, String>>();  //联系人信息缓存
    private List<FamilyBean> familyList = new ArrayList<>();  //家庭成员信息缓存结果存放容器
    private List<WorkBean> workList = new ArrayList<>();  //工作经历信息缓存结果存放容器
    private List<EduInfoBean> eduList = new ArrayList<>();  //教育经历信息缓存结果存放容器
    private EduInfoBean eduInfo;   //单条教育经历信息
    private FamilyBean familyInfo; //单条家庭成员信息
    private WorkBean workInfo; //单条工作经历信息
    /**
     * Starts true and changes only through setFirstLoad; clearAll does not reset it.
     */
    private boolean firstLoad = true;  //首次加载为true

    private PersonalInfoCache() {
    }

    public static synchronized PersonalInfoCache getInstance() {
        if (instance == null) {
            instance = new PersonalInfoCache();
        }
        return instance;
    }


    /**
     * 根据接口返回数据，转换家庭成员信息数据
     */
    private void parseFamilyList(List<Map<String, Object>> familyListInfo) {
        // Cleared first, so a null or empty source leaves an empty list rather than old entries.
        // It then builds one bean per map, in source order.
        familyList.clear();
        if (!FormatUtil.isEmpty(familyListInfo)) {
            for (int i = 0; i < familyListInfo.size(); i++) {
                Map<String, Object> item = familyListInfo.get(i);
                FamilyBean familyBean = new FamilyBean();
                BeanUtil.populateBean(item, familyBean);
                familyList.add(familyBean);
            }
        }
    }

    /**
     * 根据接口返回数据，转换工作经历数据
     */
    private void parseWorkList(List<Map<String, Object>> workListInfo) {
        workList.clear();
        if (!FormatUtil.isEmpty(workListInfo)) {
            for (int i = 0; i < workListInfo.size(); i++) {
                Map<String, Object> item = workListInfo.get(i);
                WorkBean workBean = new WorkBean();
                BeanUtil.populateBean(item, workBean);
                workList.add(workBean);
            }
        }
    }

    /**
     * 根据接口返回数据，转换教育经历数据
     */
    private void parseEduList(List<Map<String, Object>> eduInfoList) {
        eduList.clear();
        if (!FormatUtil.isEmpty(eduInfoList)) {
            for (int i = 0; i < eduInfoList.size(); i++) {
                Map<String, Object> item = eduInfoList.get(i);
                EduInfoBean eduInfoBean = new EduInfoBean();
                BeanUtil.populateBean(item, eduInfoBean);
                eduList.add(eduInfoBean);
            }
        }
    }

    /**
     * 拼接选中联系人Eid，以逗号分隔
     *
     * @param searchRst 选中的用户信息
     */
    public String joinEmpIds(List<EmpCheckBean> searchRst) {
        // Every eid is followed by a comma, including the last one: eids 3 and 7 give "3,7,". A
        // null or empty list gives "".
        StringBuffer sb = new StringBuffer();
        if (!FormatUtil.isEmpty(searchRst)) {
            searchResults.clear();
            for (int i = 0; i < searchRst.size(); i++) {
                sb.append(searchRst.get(i).getEid()).append(",");
            }
        }
        return sb.toString();
    }

    /**
     * 更新个人资料数据
     *
     * @param map 接口返回数据Map
     */
    public void updateInfo(Map<String, Object> map) {
        // An empty or null map clears the current map in place. A non-empty map replaces the
        // reference, so the cache then holds the caller's map itself.
        if (FormatUtil.isEmpty(map)) {
            infoMap.clear();
        } else {
            infoMap = map;
        }
        // Raw casts. A missing key yields null, which each parse method treats as an empty list,
        // while a non-List value would throw ClassCastException.
        List familyList = (List) infoMap.get("familyList");
        List workInfoList = (List) infoMap.get("workInfoList");
        List eduInfoList = (List) infoMap.get("eduInfoList");
        parseFamilyList(familyList);
        parseWorkList(workInfoList);
        parseEduList(eduInfoList);
    }

    /**
     * 更新单条教育经历信息
     */
    public void setEduInfo(EduInfoBean bean) {
        eduInfo = bean;
    }

    /**
     * 更新某一条家庭成员信息
     */
    public void setFamilyInfo(FamilyBean bean) {
        familyInfo = bean;
    }

    /**
     * 更新某一条工作经历信息
     */
    public void setWorkInfo(WorkBean bean) {
        workInfo = bean;
    }

    /**
     * 设置是否初始加载标记
     */
    public void setFirstLoad(boolean firstLoad) {
        this.firstLoad = firstLoad;
    }

    /**
     * 拼接选中群成员Eid，以逗号分隔
     */
    public String joinMemberIds(List<GroupMemberBean> searchRst) {
        // Same output format as joinEmpIds, with a trailing comma after every eid.
        StringBuffer sb = new StringBuffer();
        if (!FormatUtil.isEmpty(searchRst)) {
            searchResults.clear();
            for (int i = 0; i < searchRst.size(); i++) {
                sb.append(searchRst.get(i).getEid()).append(",");
            }
        }
        return sb.toString();
    }

    /**
     * 清空缓存数据
     */
    public void clearAll() {
        // Lists are emptied in place, so references handed out earlier by the getters become empty
        // too.
        if (!FormatUtil.isEmpty(infoMap)) {
            infoMap.clear();
        }
        if (!FormatUtil.isEmpty(contactList)) {
            contactList.clear();
        }
        if (!FormatUtil.isEmpty(eduList)) {
            eduList.clear();
        }
        if (!FormatUtil.isEmpty(workList)) {
            workList.clear();
        }
        if (!FormatUtil.isEmpty(familyList)) {
            familyList.clear();
        }
    }

    /**
     * 设置联系人信息列表
     *
     * @param list 数据列表
     */
    public void setContactList(List<Map<String, String>> list) {
        // Same rule as updateInfo: an empty input clears the list in place, and a non-empty input
        // is adopted by reference.
        if (FormatUtil.isEmpty(list)) {
            contactList.clear();
        } else {
            contactList = list;
        }
    }

    public boolean isInfoEmpty() {
        return FormatUtil.isEmpty(infoMap);
    }

    public Map<String, Object> getInfoMap() {
        return infoMap;
    }

    public List<Map<String, String>> getContactList() {
        // When the cache is empty, a new list is returned and adding to it does not touch the
        // cache. Otherwise the live list is returned.
        return FormatUtil.isEmpty(contactList) ? new ArrayList<>() : contactList;
    }

    public List<FamilyBean> getFamilyList() {
        return familyList;
    }

    public List<EduInfoBean> getEduList() {
        return eduList;
    }

    public List<WorkBean> getWorkList() {
        return workList;
    }

    public EduInfoBean getEduInfo() {
        return eduInfo;
    }

    public FamilyBean getFamilyInfo() {
        return familyInfo;
    }

    public WorkBean getWorkInfo() {
        return workInfo;
    }

    public boolean isFirstLoad() {
        return firstLoad;
    }

    //========以下是各字段数据传递出去,参考字段名设定
    public String getSex() {
        // Each getter reads one key from infoMap, and the key must match the response exactly,
        // e.g. getHouseLoc reads the lowercase "houseloc".
        return FormatUtil.getMapString(infoMap, "sex");
    }

    public String getNative() {
        return FormatUtil.getMapString(infoMap, "native");
    }

    public String getTelePhone() {
        return FormatUtil.getMapString(infoMap, "telePhone");
    }

    public String getEmail() {
        return FormatUtil.getMapString(infoMap, "email");
    }

    public String getHouseLoc() {
        return FormatUtil.getMapString(infoMap, "houseloc");
    }

    public String getHireDate() {
        return FormatUtil.getMapString(infoMap, "hireDate");
    }

    public String getDepName() {
        return FormatUtil.getMapString(infoMap, "depName");
    }

    public String getPosName() {
        return FormatUtil.getMapString(infoMap, "posName");
    }

    public String getRegDate() {
        return FormatUtil.getMapString(infoMap, "regDate");
    }
}
