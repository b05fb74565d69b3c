/*
 * Single shared holder of update-check state. It keeps the last update response in memory and
 * reads the update flags from shared preferences. Each flag key has the current app version name
 * appended, so flags stored under one version are not read once the version name changes.
 * hasUpdate and isForceUpdate are true only for the stored string "1", and a missing value reads
 * as empty and gives false. isForceUpdate also requires hasUpdate to be true first.
 */
package net.jalmenix.lib.util;

import net.jalmenix.base.BaseApplication;
import net.jalmenix.lib.asynchttp.bean.YWResponseData;
import net.jalmenix.lib.db.sp.SharedPreferencesUtil;
import net.jalmenix.lib.util2.DeviceUtils;

/**
 * 当前的升级状态信息
 *
 * @ClassName: UpdateState
 */
public class UpdateState
{
    private static UpdateState instance;
    private YWResponseData responseData;

    private UpdateState()
    {
    }

    /**
     * The instance is created on the first call, and every later call returns it.
     */
    public static UpdateState getInstance()
    {
        if (instance == null)
        {
            instance = new UpdateState();
        }
        return instance;
    }


    public void setResponseData(YWResponseData basebaseBean)
    {
        this.responseData = basebaseBean;
    }

    public boolean hasUpdate()
    {

        // With version name "2.1", the key read is "CHECKUPDATE_KEY_IS_UPDATE2.1".
        String version_code = SharedPreferencesUtil.getStringValue(BaseApplication.getApplication(),
                                                                   "CHECKUPDATE_KEY_IS_UPDATE" + DeviceUtils.getAppVersionName(BaseApplication.getApplication()), "");
        if ("1".equals(version_code))
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    public boolean isForceUpdate()
    {
        if (hasUpdate())
        {
            String isForceUpdate = SharedPreferencesUtil.getStringValue(BaseApplication.getApplication(),
                                                                        "CHECKUPDATE_KEY_IS_FORCE_UPDATE" + DeviceUtils.getAppVersionName(BaseApplication.getApplication()),
                                                                        "");

            if ("1".equals(isForceUpdate))
            {
                return true;
            }

        }
        return false;
    }

    public YWResponseData getResponseData()
    {
        return responseData;
    }

    /**
     * The response is held only in memory, so this is false until setResponseData is given a
     * non-null value.
     */
    public boolean hasResponseData()
    {
        return responseData != null;
    }
}
