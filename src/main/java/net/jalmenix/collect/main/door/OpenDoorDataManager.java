/*
 * Keeps the user's door list as a single JSON string in shared preferences and rebuilds
 * OpenDoorBean objects from it on demand. saveDoorData writes the raw list of maps, and
 * loadDoorList parses it back. Every lookup method calls loadDoorList, so each one reads fresh
 * beans from storage instead of a cached copy. Changes made to returned beans stay in memory and
 * are never written back.
 */
package net.jalmenix.collect.main.door;

import com.dh.bluelock.object.LEDevice;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.jalmenix.base.BaseApplication;
import net.jalmenix.collect.main.door.bean.OpenDoorBean;
import net.jalmenix.lib.util2.JsonUtil;
import net.jalmenix.lib.db.sp.SharedPreferencesUtil;
import net.jalmenix.lib.util2.BeanUtil;
import net.jalmenix.lib.util2.FormatUtil;

public class OpenDoorDataManager {

    private static OpenDoorDataManager instance;

    private OpenDoorDataManager() {

    }

    /**
     * Creates the single instance on the first call. The manager holds no other state.
     */
    public static OpenDoorDataManager getInstance() {
        if (instance == null) {
            instance = new OpenDoorDataManager();
        }
        return instance;
    }

    public boolean hasDevice(String deviceNo) {
        List<OpenDoorBean> bean = loadDoorList();
        if (!FormatUtil.isEmpty2(bean)) {
            for (OpenDoorBean item : bean) {
                if (item.getDeviceNo().equals(deviceNo)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Linear search by device number where the first match wins. When nothing matches, or the list
     * is empty, it returns a fixed fallback password instead of null.
     */
    public String getPasswordByDevice(String deviceNo) {
        List<OpenDoorBean> bean = loadDoorList();
        if (!FormatUtil.isEmpty2(bean)) {
            for (OpenDoorBean item : bean) {
                if (item.getDeviceNo().equals(deviceNo)) {
                    return item.getPassword();
                }
            }
        }
        return "12345678";
    }

    /**
     * A null list is ignored and the stored value stays as it was. Any other list, even an empty
     * one, replaces it.
     */
    public void saveDoorData(List<Map<String, String>> doorMap) {
        if (doorMap != null) {
            String doorData = JsonUtil.toJson(doorMap);
            SharedPreferencesUtil.saveValue(BaseApplication.getApplication(), "USER_INFO_DOOR_DATE_KEY", doorData);
        }
    }

    public List<OpenDoorBean> loadDoorList() {
        List<OpenDoorBean> data = new ArrayList<OpenDoorBean>();
        // A missing entry comes back as the default and yields an empty list, never null.
        String key = SharedPreferencesUtil.getStringValue(BaseApplication.getApplication(), "USER_INFO_DOOR_DATE_KEY", "");
        if (!FormatUtil.isBlank(key)) {
            List beans = JsonUtil.fromJson(key, List.class);
            if (!FormatUtil.isEmpty2(beans)) {
                for (int i = 0; i < beans.size(); i++) {
                    OpenDoorBean bean = new OpenDoorBean();
                    // Each JSON object is read as a map and copied into a new bean, so a stored
                    // array of two objects gives two beans in the same order.
                    BeanUtil.populateBean((Map) beans.get(i), bean);
                    data.add(bean);
                }
            }
        }
        return data;
    }

    /**
     * Returns null when no stored door has this device's id.
     */
    public OpenDoorBean findBeanByDevice(LEDevice device) {
        List<OpenDoorBean> beanList = loadDoorList();
        for (OpenDoorBean bean : beanList) {
            if (bean.getDeviceNo().equals(device.getDeviceId())) {
                return bean;
            }
        }
        return null;
    }

    /**
     * Only a key type exactly equal to BLUETOOTH counts. The activity uses this to decide whether
     * to show its hint and whether to listen for Bluetooth state changes.
     */
    public boolean hasBluetoothDoor() {
        List<OpenDoorBean> doorList = loadDoorList();
        if (!FormatUtil.isEmpty2(doorList)) {
            for (OpenDoorBean door : doorList) {
                String keyType = door.getKeyType();
                if ("BLUETOOTH".equals(keyType)) {
                    return true;
                }
            }
        }
        return false;
    }
}
