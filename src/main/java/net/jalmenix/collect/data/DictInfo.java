/*
 * A shared dictionary cache that turns typed code lists (maps with "key", "value" and sometimes
 * "flag") into keys, display names and picker arrays. Entries come from dictMap once it is set,
 * either from the saved file read in getInstance or through setDictMap. Until then every lookup
 * parses the bundled asset JSON again. Charge item names come from a separate number-to-name map
 * stored as JSON in shared preferences. When a name is missing, getChargeName starts a throttled
 * queryChargeNo request whose success handler stores the response through saveChargeNames and
 * reloads that map. Because the request runs asynchronously, the call that starts it still returns
 * the blank name; later calls see the refreshed names.
 */
package net.jalmenix.collect.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.jalmenix.collect.base.AppConfig;
import net.jalmenix.collect.base.BizApplication;
import net.jalmenix.collect.http.ApiRequests;
import net.jalmenix.collect.main.charge.owner.percharge.bean.CycleBean;
import net.jalmenix.collect.main.firstpage.GridMainActivity;
import net.jalmenix.lib.asynchttp.RequestConfig;
import net.jalmenix.lib.asynchttp.bean.YWResponseData;
import net.jalmenix.lib.asynchttp.callback.ResponseCallback;
import net.jalmenix.lib.util2.JsonUtil;
import net.jalmenix.lib.db.sp.SharedPreferencesUtil;
import net.jalmenix.lib.log.LogUtils;
import net.jalmenix.lib.util2.FileUtil;
import net.jalmenix.lib.util2.FormatUtil;

/**
 * 字典类，单例
 */
public class DictInfo implements Serializable
{
    /**
     * The single shared instance. dictMap maps a dictionary type to a list of entries, each a map
     * with "key" and "value"; charge items also carry a "flag" that files them by screen.
     */
    private static DictInfo instance;
    /**
     * Stays null until setDictMap runs. While it is empty, getListDataMapFromType falls back to
     * the asset file.
     */
    private Map<String, Object> dictMap;

    private String tempFlag = "2"; // 临时收费项目标志
    private String performanceFlag = "3"; // 绩效收费项目标志
    /**
     * Cached parse of the stored "CSQueryChargeNo" JSON. getChargeName fills it lazily when it is
     * empty, and setDictMap and reSetChargeNameMap replace it.
     */
    private Map<String, String> chargeNameMap; // 收费项目编号和名称对应的map

    private DictInfo()
    {

    }

    /**
     * Keeps list order. An entry without a "value" leaves null in its slot, and a null or empty
     * list gives an empty array.
     */
    private String[] getValueArray(List<Map<String, String>> dataList)
    {
        if (FormatUtil.isEmpty2(dataList))
        {
            return new String[] {};
        }
        else
        {
            String[] array = new String[dataList.size()];

            for (int i = 0; i < dataList.size(); i++)
            {
                array[i] = dataList.get(i).get("value");
            }

            return array;
        }
    }

    /**
     * 通过字典列表获得value（名字）
     *
     * @param dataList
     */
    private List<String> getValueList(List<Map<String, String>> dataList)
    {
        List<String> list;
        if (FormatUtil.isEmpty2(dataList))
        {
            // 为空则快速返回
            list = new ArrayList<String>();
        }
        else
        {
            // 不为空
            list = new ArrayList<String>();
            for (int i = 0; i < dataList.size(); i++)
            {
                String value = dataList.get(i).get("value");
                list.add(value);// add项
            }
        }
        return list;
    }

    /**
     * 通过字典列表获得key
     *
     * @param dataList
     */
    private String[] getKeyArray(List<Map<String, String>> dataList)
    {
        if (FormatUtil.isEmpty2(dataList))
        {
            return new String[] {};
        }
        else
        {
            String[] array = new String[dataList.size()];

            for (int i = 0; i < dataList.size(); i++)
            {
                array[i] = dataList.get(i).get("key");
            }

            return array;
        }
    }

    /**
     * 通过字典列表获得key
     *
     * @param dataList
     */
    private List<String> getKeyList(List<Map<String, String>> dataList)
    {
        List<String> list;
        if (FormatUtil.isEmpty2(dataList))
        {
            // 为空则快速返回
            list = new ArrayList<String>();
        }
        else
        {
            // 不为空
            list = new ArrayList<String>();
            for (int i = 0; i < dataList.size(); i++)
            {
                String key = dataList.get(i).get("key");
                list.add(key);// add项
            }
        }
        return list;
    }

    /**
     * The first call only creates the instance. The saved dictionary file is read on later calls
     * while dictMap is still null. A null read leaves dictMap null, so lookups keep using the
     * asset, and the next call tries the file again.
     */
    public static DictInfo getInstance()
    {
        if (instance == null)
        {
            synchronized (DictInfo.class)
            {
                instance = new DictInfo();
            }
        }
        else
        {
            if (instance.dictMap == null)
            {
                // 读取保存的字典数据
                Map<String, Object> map = FileUtil.readDictMap(BizApplication.getApplicationInstance());
                if (map != null)
                {
                    instance.setDictMap(map);
                }
            }
        }
        return instance;
    }

    /**
     * 保持原来的顺序去除重复的list数据
     *
     * @param list
     * @return
     */
    public static List<String> removeDuplicate(List<String> list)
    {
        if (FormatUtil.isEmpty2(list))
        {
            list = new ArrayList<String>();
        }
        else
        {
            Set<String> set = new LinkedHashSet<String>();
            set.addAll(list);
            list.clear();
            list.addAll(set);
        }
        return list;
    }

    /**
     * 收费项目编号和名称对应的map
     */
    public Map<String, String> getChargeMaps()
    {
        Map<String, String> chargeNoMap = null;
        try
        {
            // 读取保存的收费项目编号
            String chargeNoStr = SharedPreferencesUtil.getStringValue(BizApplication.getApplicationInstance(), "CSQueryChargeNo",
                    "");
            chargeNoMap = (Map<String, String>)JsonUtil.fromJson(chargeNoStr);
        }
        catch (Exception e)
        {
            chargeNoMap = null;
            LogUtils.logException(e);
        }
        return chargeNoMap;
    }

    /**
     * A blank key returns "" at once. Otherwise the cached map is looked up, and it is loaded
     * first if it is empty. On a miss, the charge-number fetched flag is cleared, and a refresh is
     * sent only when more than the "chargeNo" interval (default 20000 ms) has passed since the
     * stored request time. For example, with a 20 s interval a miss 15 s after the last request
     * sends nothing, while a miss 25 s after it sends one. The possibly blank value is returned
     * without waiting for the response.
     */
    public String getChargeName(String key)
    {
        if (FormatUtil.isBlank(key))
        {
            return "";
        }
        if (FormatUtil.isEmpty(chargeNameMap))
        {
            // 初始化map
            chargeNameMap = getChargeMaps();
        }
        String value = FormatUtil.getMapValue(chargeNameMap, key);
        // 如果找不到或value值为空 再去请求接口刷新数据
        if (FormatUtil.isBlank(value))
        {
            // 重置收费项目已获取的标志
            if (GridMainActivity.resetOpeningFlag() != null)
            {
                GridMainActivity.resetOpeningFlag().setChargeNoFetched(false);
            }
            long lastTime = SharedPreferencesUtil.getLongValue(BizApplication.getApplicationInstance(),
                    "CSQueryChargeNo_REQUEST_TIME", 0L);

            LogUtils.logDebug("http", "lastTime = " + lastTime
                    + "System.currentTimeMillis() - lastTime " + (System.currentTimeMillis() - lastTime));
            // 控制收费项目的发送频次
            if ((System.currentTimeMillis() - lastTime) > AppConfig.getInstance().getTimeValue("chargeNo", 20000L))
            {
                // The time is stored before sending, so further misses within the interval do not
                // resend, even while this request is still in flight or after it fails.
                SharedPreferencesUtil.saveValue(BizApplication.getApplicationInstance(), "CSQueryChargeNo_REQUEST_TIME",
                        System.currentTimeMillis());
                // 重新获取收费项目列表 进行编号和名称的对比
                ApiRequests.queryChargeNo("", "", true, new ResponseCallback()
                {
                    @Override
                    public void onFailure(RequestConfig config)
                    {

                    }

                    // On success the response is saved and the cache reloaded, and only then is
                    // the fetched flag set back to true.
                    @Override
                    public void onJsonSuccess(RequestConfig config, YWResponseData data)
                    {
                        // 保存查询的收费项目编号列表
                        saveChargeNames(data);

                        // 设置收费项目已获取的标志
                        if (GridMainActivity.resetOpeningFlag() != null)
                        {
                            GridMainActivity.resetOpeningFlag().setChargeNoFetched(true);
                        }
                    }

                    @Override
                    public void onRequestStart(RequestConfig config)
                    {

                    }

                    @Override
                    public boolean preFilter(RequestConfig config, YWResponseData data)
                    {
                        return false;
                    }

                    @Override
                    public void reLoad(RequestConfig config)
                    {

                    }
                });
            }
        }

        // 直接返回value值
        return value;
    }

    public String[] getCodeArray(String type)
    {
        List<Map<String, String>> codeMap = getListDataMapFromType(type);
        return getKeyArray(codeMap);
    }

    /**
     * Returns only the keys of entries whose "flag" equals the given flag, in dictionary order.
     */
    public String[] getCodeArray(String type, String flag)
    {
        List<Map<String, String>> codeMap = getListDataMapFromType(type, flag);
        return getKeyArray(codeMap);
    }

    public List<String> getCodeList(String type)
    {
        List<Map<String, String>> codeMap = getListDataMapFromType(type);
        return getKeyList(codeMap);
    }

    /**
     * 获得代码数组
     */
    public String[] getCodeTempArray(List<SupportBean> list)
    {
        if (FormatUtil.isEmpty2(list))
        {
            return new String[] {};
        }
        else
        {
            List<String> dataList = new ArrayList<String>();
            if (!FormatUtil.isEmpty2(list))
            {
                for (int i = 0; i < list.size(); i++)
                {
                    dataList.add(list.get(i).getChargeNo());
                }
            }
            return getList(dataList);
        }
    }

    /***
     * 获得周期显示列表
     */
    public String[] getCycleList(List<CycleBean> list)
    {
        if (FormatUtil.isEmpty2(list))
        {
            return new String[]{};
        }
        else
        {
            List<String> dataList = new ArrayList<String>();
            for (int i = 0; i < list.size(); i++)
            {
                dataList.add(list.get(i).getCycle() + "个月");
            }
            return getList(dataList);
        }
    }

    public Map<String, Object> getDictMap()
    {
        return dictMap;
    }

    /**
     * Returns "" when the type is missing or has no entries.
     */
    public String getFirstKey(String type)
    {
        List<Map<String, String>> map = getListDataMapFromType(type);
        return FormatUtil.isEmpty2(map) ? "" : map.get(0).get("key");
    }

    /**
     * @param dataList
     * @return
     */
    public String[] getList(List<String> dataList)
    {
        if (FormatUtil.isEmpty2(dataList))
        {
            return new String[] {};
        }
        else
        {
            String[] array = new String[dataList.size()];
            for (int i = 0; i < dataList.size(); i++)
            {
                array[i] = dataList.get(i);
            }

            return array;
        }
    }

    /**
     * With an empty dictMap, the asset JSON is read and parsed again on each call, and nothing is
     * cached. Both branches return null when the type is absent, and the callers shown check for
     * that before iterating.
     */
    @SuppressWarnings("unchecked")
    public List<Map<String, String>> getListDataMapFromType(String types)
    {
        if (FormatUtil.isEmpty(dictMap))
        {
            // 读取默认字典json并解析
            String codeJson = FileUtil.readDictAsset();
            Map<String, List<Map<String, String>>> typeMap = (Map<String, List<Map<String, String>>>)JsonUtil.fromJson(codeJson);
            return typeMap.get(types);

        }
        else
        {
            return (List<Map<String, String>>)dictMap.get(types);
        }
    }

    /**
     * 通过标志筛选字典列表，顺序不变
     */
    private List<Map<String, String>> getListDataMapFromType(String types, String flag)
    {
        List<Map<String, String>> dataList = new ArrayList<Map<String, String>>();
        List<Map<String, String>> typeDataList = getListDataMapFromType(types);
        if (!FormatUtil.isEmpty2(typeDataList))
        {
            for (Map<String, String> map : typeDataList)
            {
                if (flag.equals(map.get("flag")))
                {
                    dataList.add(map);
                }
            }
        }
        return dataList;
    }

    /**
     * 通过字典，从key获得value
     *
     * @param type
     * @param key
     */
    public String getName(String type, String key)
    {
        // 如果key为空，直接返回
        if (FormatUtil.isBlank(key))
        {
            return "";
        }

        List<Map<String, String>> typeDataList = getListDataMapFromType(type);
        if (!FormatUtil.isEmpty2(typeDataList))
        {
            for (Map<String, String> map : typeDataList)
            {
                // 如果key为空，跳过该项
                if (FormatUtil.isBlank(map.get("key")))
                {
                    continue;
                }
                // 匹配到key，则返回该项
                if (map.get("key").equals(key))
                {
                    return map.get("value");
                }
            }
        }

        return "";
    }

    public String[] getNameArray(String type)
    {
        List<Map<String, String>> typeDataList = getListDataMapFromType(type);
        return getValueArray(typeDataList);
    }

    public String[] getNameArray(String type, String flag)
    {
        List<Map<String, String>> typeDataList = getListDataMapFromType(type, flag);
        return getValueArray(typeDataList);
    }

    /**
     * @param type
     * @param l
     * @return
     */
    public String[] getNameCycleArray(String type, List<PlatePriceBean> l)
    {
        if (FormatUtil.isEmpty2(l))
        {
            return new String[] {};
        }
        else
        {
            List<Map<String, String>> codeList = getListDataMapFromType(type);
            List<String> dataList = new ArrayList<String>();

            String key; // 键
            for (int i = 0; i < l.size(); i++)
            {
                key = l.get(i).getCycleType();
                for (int j = 0; codeList != null && j < codeList.size(); j++)
                {
                    if (key.equals(codeList.get(j).get("key")))
                    {
                        dataList.add(codeList.get(j).get("value"));
                    }
                }
            }
            return getList(dataList);
        }
    }

    public List<String> getNameList(String type)
    {
        List<Map<String, String>> typeDataList = getListDataMapFromType(type);
        return getValueList(typeDataList);
    }

    /**
     * 获得项目数组
     */
    public String[] getNameTempArray(List<SupportBean> list)
    {
        if (FormatUtil.isEmpty2(list))
        {
            return new String[] {};
        }
        else
        {
            List<String> dataList = new ArrayList<String>();
            if (!FormatUtil.isEmpty2(list))
            {
                for (int i = 0; i < list.size(); i++)
                {
                    String chargeNo = list.get(i).getChargeNo();// 收费编号
                    String chargeName = getChargeName(chargeNo);
                    dataList.add(chargeName);
                }
            }
            return getList(dataList);
        }
    }

    /**
     * 通过key在type集合中找到下标位置
     */
    public int getPositionOfKey(String key, String type)
    {
        List<String> codeList = getCodeList(type);
        for (int i = 0; i < codeList.size(); i++)
        {
            if (codeList.get(i).equals(key))
            {
                return i;
            }
        }
        return 0;
    }

    /**
     * 去掉字典重复项
     *
     * @param list
     * @return
     */
    public List<SupportBean> getRemoveDuplicate(List<SupportBean> list)
    {
        // 实例化
        List<SupportBean> dataList;
        if (FormatUtil.isEmpty2(list))
        {
            dataList = new ArrayList<SupportBean>();
        }
        else
        {
            dataList = new ArrayList<SupportBean>();
            for (SupportBean t : list)
            {
                if (!dataList.contains(t))
                {
                    dataList.add(t);
                }
            }
        }
        return dataList;
    }

    public void reSetChargeNameMap()
    {
        chargeNameMap = getChargeMaps();
    }

    /**
     * 保存请求到的收费项目编号
     *
     * @param data
     */
    public void saveChargeNames(YWResponseData data)
    {
        Map<String, Object> result = data.getResponseBody();
        if (!FormatUtil.isEmpty(result))
        {
            try
            {
                String chargeNOs = JsonUtil.toJson(result);
                SharedPreferencesUtil.saveValue(BizApplication.getApplicationInstance(), "CSQueryChargeNo", chargeNOs);
                getInstance().reSetChargeNameMap();
            }
            catch (Exception e)
            {
                LogUtils.logException(e);
            }
        }
    }

    /**
     * Replacing the dictionary also reloads the charge-name cache from preferences.
     */
    public void setDictMap(Map<String, Object> dictMap)
    {
        this.dictMap = dictMap;
        chargeNameMap = getChargeMaps();
    }
}
