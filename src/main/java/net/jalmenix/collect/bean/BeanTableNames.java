/*
 * Table names for locally stored beans, each built as "bean_" plus the simple class name, so
 * Advertisement maps to "bean_Advertisement". Only the simple name is used. Renaming a bean class
 * therefore changes its table name, and two classes with the same simple name in different
 * packages would share one.
 */
package net.jalmenix.collect.bean;

import io.rong.imlib.model.Message;
import io.rong.message.FileMessage;

import net.jalmenix.collect.data.HouseNumBean;
import net.jalmenix.collect.im.entity.GroupMemberBean;
import net.jalmenix.collect.im.entity.IMEmployeeBean;
import net.jalmenix.collect.main.charge.chargerecord.ChooseConditionBean;
import net.jalmenix.collect.main.charge.subscribe.bean.SubscribeThemeBean;
import net.jalmenix.collect.main.check.bean.CheckChooseBean;
import net.jalmenix.collect.main.check.bean.CheckManageBean;
import net.jalmenix.collect.main.cusmanger.bean.CustBean;
import net.jalmenix.collect.main.cusmanger.bean.CustChooseBean;
import net.jalmenix.collect.main.cusmanger.bean.FollowChooseBean;
import net.jalmenix.collect.main.fix.bean.FixChooseBean;
import net.jalmenix.collect.main.order.bean.TransferContactsBean;
import net.jalmenix.collect.main.wallet.bean.SubAccount;
import net.jalmenix.collect.main.workrecord.bean.WorkRecordBean;
import net.jalmenix.collect.propertyinfo.citychoose.PayCity;
import net.jalmenix.lib.db.entity.Advertisement;
import net.jalmenix.lib.db.entity.Area;
import net.jalmenix.lib.db.entity.City;
import net.jalmenix.lib.db.entity.PayAddressModule;
import net.jalmenix.lib.db.entity.Province;
import net.jalmenix.lib.db.entity.SaveMsgBean;
import net.jalmenix.lib.widget.caradd.CarInfo;

public class BeanTableNames {
    /**
     * These values come from method calls, not compile-time constants, so they are computed when
     * BeanTableNames is initialized and are not inlined into other classes.
     */
    public final static String advertisementTableName = "bean_" + Advertisement.class.getSimpleName();
    public final static String chooseConditionTableName = "bean_" + ChooseConditionBean.class.getSimpleName();
    public final static String checkChooseTableName = "bean_" + CheckChooseBean.class.getSimpleName();
    public final static String fixChooseTableName = "bean_" + FixChooseBean.class.getSimpleName();
    public final static String houseNumTableName = "bean_" + HouseNumBean.class.getSimpleName();

    public final static String payCityTableName = "bean_" + PayCity.class.getSimpleName();
    public final static String carInfoTableName = "bean_" + CarInfo.class.getSimpleName();
    /**
     * "bean_Province"; City and Area follow the same pattern, giving "bean_City" and "bean_Area".
     */
    public final static String provinceTableName = "bean_" + Province.class.getSimpleName();
    public final static String cityTableName = "bean_" + City.class.getSimpleName();
    public final static String areaTableName = "bean_" + Area.class.getSimpleName();

    /**
     * A class from the Rong IM message library, giving "bean_FileMessage".
     */
    public final static String fileMessageTableName = "bean_" + FileMessage.class.getSimpleName();
    /**
     * Written with its full package name; its simple name gives "bean_Message".
     */
    public final static String messageTableName = "bean_" + io.rong.imlib.model.Message.class.getSimpleName();
    public final static String imEmployeeTableName = "bean_" + IMEmployeeBean.class.getSimpleName();
    public final static String saveMsgTableName = "bean_" + SaveMsgBean.class.getSimpleName();
    public final static String groupMemberTableName = "bean_" + GroupMemberBean.class.getSimpleName();

    /**
     * A Bean suffix is kept: WorkRecordBean gives "bean_WorkRecordBean".
     */
    public static final String workRecordTableName = "bean_" + WorkRecordBean.class.getSimpleName();
    public static final String custTableName = "bean_" + CustBean.class.getSimpleName();

    public static final String subAccountTableName = "bean_" + SubAccount.class.getSimpleName();

    public static final String checkManageTableName = "bean_" + CheckManageBean.class.getSimpleName();

    public static final String followChooseTableName = "bean_" + FollowChooseBean.class.getSimpleName();
    public static final String custChooseTableName = "bean_" + CustChooseBean.class.getSimpleName();

    public static final String transferContactsTableName = "bean_" + TransferContactsBean.class.getSimpleName();

    /**
     * This one has no "bean_" prefix, so its value is just "PayAddressModule".
     */
    public static final String payAddressModuleName = PayAddressModule.class.getSimpleName();

    /**
     * Keeps the prefix like the others, giving "bean_SubscribeThemeBean".
     */
    public static final String subscribeThemeTableName = "bean_" + SubscribeThemeBean.class.getSimpleName();

}
