/*
 * Builds and sends the app's JSON service requests. Each public method packs its arguments into a
 * map under the server's field names, often adding a fixed transCode, a page size or values read
 * from UserInfo. It then picks one of the send helpers, which differ only in the silent, hideError
 * and cacheEnabled flags they set. Every helper goes through createRequest, which copies the
 * non-empty parameters without transCode and builds a header whose cid and company come from the
 * parameters or from the logged-in user, and then through dispatchRequest. For a fixed set of
 * service codes, dispatchRequest attaches employeeBaseInfo from PersonalInfoCache, first fetching
 * the employee detail when the cache is empty; only queryCurrentUserInfo posts directly and skips
 * both steps.
 */
package net.jalmenix.collect.http;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.jalmenix.collect.base.BizApplication;
import net.jalmenix.collect.data.UserInfo;
import net.jalmenix.collect.main.cusmanger.CustContactBean;
import net.jalmenix.collect.main.sidebar.personalinfo.PersonalInfoCache;
import net.jalmenix.lib.asynchttp.AsyncHttpHelper;
import net.jalmenix.lib.asynchttp.RequestConfig;
import net.jalmenix.lib.asynchttp.bean.YWRequestHeader;
import net.jalmenix.lib.asynchttp.bean.YWResponseData;
import net.jalmenix.lib.asynchttp.callback.RequestCallback;
import net.jalmenix.lib.db.entity.PayAddressModule;
import net.jalmenix.lib.db.sp.SharedPreferencesUtil;
import net.jalmenix.lib.log.LogUtils;
import net.jalmenix.lib.util2.DeviceUtils;
import net.jalmenix.lib.util2.FormatUtil;

/**
 * Holds no state of its own: every method is static, and the shared state it reads or writes lives
 * in UserInfo, PersonalInfoCache and SharedPreferences. A maintainer adding a request normally
 * only builds a map and calls one of the send helpers below.
 */
public class ApiRequests {

    // Older screens' requests: one method per service code their responses check.

    public static void requestRepairs(String repairStatus, String repairTypes, String isSensitive, String isPublic,
            String keywordsAssetsNo, String plotId, String pageNum, RequestCallback callback) {
        // Sent with no flags and no transCode, so the header transCode is null. A non-blank plotId
        // becomes the header cid, and with no company key the companyID and company name come from
        // UserInfo. queryRepairRecordList sends the same service code with a different field set
        // (repairType there, repairTypes here).
        Map<String, Object> params = new HashMap<>();
        params.put("repairStatus", repairStatus);
        params.put("repairTypes", repairTypes);
        params.put("isSensitive", isSensitive);
        params.put("isPublic", isPublic);
        params.put("keywordsAssetsNo", keywordsAssetsNo);
        params.put("plotId", plotId);
        params.put("pageNum", pageNum);
        sendRequest("DMSRepairQueryRecordList", params, callback);
    }

    /**
     * None of the keys here is one buildRequestHeader reads, since houseId is body-only, so the
     * header cid, companyID and company name all come from the logged-in user.
     */
    public static void queryMeterReading(String houseId, String chargeNo, String readDate, RequestCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("houseId", houseId);
        params.put("chargeNo", chargeNo);
        params.put("readDate", readDate);
        sendRequest("BSQueryMeterReading", params, callback);
    }

    /**
     * Same header outcome as queryMeterReading: no plotId, cid, companyId or comId, so UserInfo
     * supplies the location. lastReading and thisReading pass through as strings; nothing here
     * compares or checks them.
     */
    public static void recordMeterReading(String houseId, String chargeNo, String readDate, String lastReading,
            String thisReading, String readNo, RequestCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("houseId", houseId);
        params.put("chargeNo", chargeNo);
        params.put("readDate", readDate);
        params.put("lastReading", lastReading);
        params.put("thisReading", thisReading);
        params.put("readNo", readNo);
        sendRequest("BSRecordMeterReading", params, callback);
    }

    /**
     * houseId is the only field and is not a header key, so the request is scoped by the logged-in
     * user's cid and company.
     */
    public static void queryOwnerArrearsInfo(String houseId, RequestCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("houseId", houseId);
        sendRequest("BSQueryArrearsInfo", params, callback);
    }

    /**
     * voucherUrls travels as a single string, so joining several URLs is left to the caller. Any
     * argument FormatUtil.isEmpty2 reports as empty is left out of the body by removeEmptyParams.
     */
    public static void finishBillPayment(String billNo, String remark, String voucherUrls, String isOpen,
            String identity, RequestCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("billNo", billNo);
        params.put("remark", remark);
        params.put("voucherUrls", voucherUrls);
        params.put("isOpen", isOpen);
        params.put("identity", identity);
        sendRequest("BSBillPaymentFinished", params, callback);
    }

    /**
     * No location key is present, so the header identity is the logged-in user's; no flags are
     * set, so errors are handled by the default path.
     */
    public static void makeBillPaymentOrder(String billNo, String personnelId, RequestCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("billNo", billNo);
        params.put("personnelId", personnelId);
        sendRequest("BSBillPaymentOrderMake", params, callback);
    }

    /**
     * Paged by pageNum alone: unlike the newer list methods no pageSize is sent, and the first
     * page is not sent silently.
     */
    public static void queryPayCheckRecord(String pageNum, RequestCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("pageNum", pageNum);
        sendRequest("BSPayQueryCheckRecord", params, callback);
    }

    /**
     * Sent as BSPayChargePre. With none of plotId, cid, companyId or comId present, the header
     * takes cid and company from UserInfo.
     */
    public static void payChargeCheck(String transNo, String checkResult, String checkDesc, RequestCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("transNo", transNo);
        params.put("checkResult", checkResult);
        params.put("checkDesc", checkDesc);
        sendRequest("BSPayChargePre", params, callback);
    }

    /**
     * transCode comes from the caller and ends up only in the header. A non-blank cid becomes the
     * header cid, and since no company key is given, companyID and company name come from
     * UserInfo.
     */
    public static void queryPersonnelList(String transCode, String cityId, String cid, String workType,
            RequestCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("transCode", transCode);
        params.put("cityId", cityId);
        params.put("cid", cid);
        params.put("workType", workType);
        sendRequest("USQueryPersonnelList", params, callback);
    }

    public static void queryBillPaymentList(String listType, String billType, String statusFilter, String houseId,
            String pageNum, RequestCallback callback) {
        // listType, billType and statusFilter are body-only filters; houseId is not a header key,
        // so the header location is the logged-in user's.
        Map<String, Object> params = new HashMap<>();
        params.put("listType", listType);
        params.put("billType", billType);
        params.put("statusFilter", statusFilter);
        params.put("houseId", houseId);
        params.put("pageNum", pageNum);
        sendRequest("BSQueryBillPaymentList", params, callback);
    }

    public static void queryMeterReadingHisList(String chargeNo, String houseNum, String plotId, String pageNum,
            RequestCallback callback) {
        // A non-blank plotId sets the header cid; houseNum and chargeNo are body-only. No pageSize
        // is sent.
        Map<String, Object> params = new HashMap<>();
        params.put("chargeNo", chargeNo);
        params.put("houseNum", houseNum);
        params.put("plotId", plotId);
        params.put("pageNum", pageNum);
        sendRequest("BSQueryMeterReadingHisList", params, callback);
    }

    /**
     * The older contact query (DMSQueryEmployeeContact); the current screens use the
     * CSQueryEmployeeContact variant above.
     */
    public static void queryEmployeeContact(String transCode, String cityId, String plotId, String keywords,
            String pageNum, RequestCallback callback) {
        // No pageSize is sent here, whereas the hideError overload of the same name asks for 10000
        // rows per page.
        Map<String, Object> params = new HashMap<>();
        params.put("transCode", transCode);
        params.put("cityId", cityId);
        params.put("plotId", plotId);
        params.put("keywords", keywords);
        params.put("pageNum", pageNum);
        sendRequest("DMSQueryEmployeeContact", params, callback);
    }

    public static void queryPlotList(String transCode, String cityId, String comId, String cid, String keywords,
            String range, String pageNum, RequestCallback callback) {
        // When cid and comId are both non-blank the header gets both and skips UserInfo. With only
        // comId, the header carries companyID but no cid. keywords and range stay in the body.
        Map<String, Object> params = new HashMap<>();
        params.put("transCode", transCode);
        params.put("cityId", cityId);
        params.put("comId", comId);
        params.put("cid", cid);
        params.put("keywords", keywords);
        params.put("range", range);
        params.put("pageNum", pageNum);
        sendRequest("DMSQueryPlot", params, callback);
    }

    public static void queryCompanyInfo(RequestCallback callback) {
        // The empty map leaves the body empty and makes buildRequestHeader take its last branch,
        // so cid, companyID and company name all come from UserInfo.
        sendRequest("DMSQueryCompanyInfo", new HashMap<String, Object>(), callback);
    }

    public static void queryMessageDetail(String msgId, RequestCallback callback) {
        // msgId is body-only; the header identity is the logged-in user's.
        Map<String, Object> params = new HashMap<>();
        params.put("msgId", msgId);
        sendRequest("DMSInfoGetMessageDetail", params, callback);
    }

    /**
     * 部分接口需附带员工基本信息，缓存为空时先查询员工详情再发送
     */
    private static void dispatchRequest(RequestConfig requestConfig, RequestCallback callback) {
        // employeeBaseInfo is put into the map requestConfig.getParams() returns, after
        // createRequest has built it from the filtered copy, so the caller's own map never
        // receives it.
        Map<String, Object> params = requestConfig.getParams();
        // Membership is a substring test on one comma-separated text, not a list lookup, so a code
        // matches if it appears anywhere inside it. DMSIsSupportEG, sent by isSupportEg, is not
        // listed on its own but is contained in DMSIsSupportEGForEmployee, so it takes this path
        // too. Adding a code means appending it here, and the path applies only while UserInfo
        // reports a login.
        if ("WRSEditCompanyCust, DMSIsSupportEGForEmployee, STSQueryEmployImNo, WRSQueryCheckNum, STSJoinGroup, STSDismissGroup, WRSQueryCheckRecord, WRSCheck, WRSEditWorkInfo, WRSQueryAssetsDetail, WRSQueryAssetsGetList, WRSApproach, WRSAddLeaveApply, WRSLaunchApply, QASAccountRecharge, QASApplyWO, QASReplyWO, QASDisposeWO, QASDistributeWO, STSCreatVote, DMSRepairOrderMake, WRSAddFollowInfo, BSPreApplyWO, WRSQueryWorkRecord, STSQueryVoteList, USUserIdentity, DMSRepairSubmit, IPSQueryEmployeeSubscirbeList"
                .contains(requestConfig.getServiceCode()) && UserInfo.getInstance().isLogin()) {
            // With info already cached, the base info is attached at once in the else branch; with
            // an empty cache, the employee detail must be fetched before this request can carry
            // it.
            if (PersonalInfoCache.getInstance().isInfoEmpty()) {
                LogUtils.logDebug("USQueryEmployeeDetail", "us: " + requestConfig.getServiceCode());
                // isFirstLoad acts as an in-flight guard. It is cleared before the lookup starts
                // and set back in onJsonSuccess, onFailure and preFilter, so while one lookup is
                // pending, other listed requests do not start another.
                if (PersonalInfoCache.getInstance().isFirstLoad()) {
                    PersonalInfoCache.getInstance().setFirstLoad(false);
                    // Empty eid and rId are passed, and the held request's hideError is reused, so
                    // the lookup goes through sendWithFlagB when it is true and sendWithFlagA
                    // otherwise. USQueryEmployeeDetail is not in the list, so the lookup itself
                    // passes straight through dispatchRequest and cannot recurse.
                    queryEmployeeDetail("", "", requestConfig.isHideError(), new RequestCallback() {

                        @Override
                        public void onJsonSuccess(RequestConfig request, YWResponseData responseData) {
                            // The guard is reset first so a later listed request may start a new
                            // lookup, whatever happens below.
                            PersonalInfoCache.getInstance().setFirstLoad(true);
                            // The cache update and the sending of the held request both sit inside
                            // this check, so they happen only for a response whose isCashData() is
                            // false.
                            if (!responseData.isCashData()) {
                                PersonalInfoCache.getInstance().updateInfo(responseData.getResponseBody());
                                // The value is read back from the cache after updateInfo, not from
                                // the response body, so the request carries whatever updateInfo
                                // stored under employeeBaseInfo.
                                params.put("employeeBaseInfo",
                                        PersonalInfoCache.getInstance().getInfoMap().get("employeeBaseInfo"));
                                // The held request goes out with the callback set on it in
                                // createRequest; this wrapper only handles the lookup's own
                                // events.
                                AsyncHttpHelper.sendJsonRequest(requestConfig);
                            }
                        }

                        @Override
                        public void onFailure(RequestConfig request) {
                            // The guard is restored so that the next listed request can try the
                            // lookup again.
                            PersonalInfoCache.getInstance().setFirstLoad(true);
                            // The caller's callback hears of the failure, but with the lookup's
                            // RequestConfig rather than the held one; the held request is not sent
                            // on this path.
                            callback.onFailure(request);
                        }

                        @Override
                        public void onRequestStart(RequestConfig request) {
                            // Forwarding the start lets the caller react as soon as the lookup
                            // begins, even though its own request is still waiting.
                            callback.onRequestStart(request);
                        }

                        @Override
                        public boolean preFilter(RequestConfig request, YWResponseData responseData) {
                            // The guard is reset here as well as in the success and failure paths,
                            // and the caller's own preFilter decides the returned value.
                            PersonalInfoCache.getInstance().setFirstLoad(true);
                            return callback.preFilter(request, responseData);
                        }

                        @Override
                        public void reLoad(RequestConfig request) {
                            // reLoad is forwarded unchanged with the lookup's request config.
                            callback.reLoad(request);
                        }

                    });
                }
                else {
                    // A lookup is already pending, because the guard is false, so this request is
                    // sent at once without employeeBaseInfo instead of waiting for the cache.
                    AsyncHttpHelper.sendJsonRequest(requestConfig);
                }
            }
            else {
                // Cache filled: the stored employeeBaseInfo is attached synchronously and the
                // request goes out with no extra round trip.
                params.put("employeeBaseInfo",
                        PersonalInfoCache.getInstance().getInfoMap().get("employeeBaseInfo"));
                AsyncHttpHelper.sendJsonRequest(requestConfig);
            }
        }
        else {
            // Codes outside the list, or any code while no user is logged in, are sent exactly as
            // createRequest built them.
            AsyncHttpHelper.sendJsonRequest(requestConfig);
        }
    }

    /**
     * Default path: no flag is set on the config, so silent, hideError and cacheEnabled keep
     * RequestConfig's defaults.
     */
    private static void sendRequest(String serviceCode, Map<String, Object> params, RequestCallback callback) {
        RequestConfig requestConfig = createRequest(serviceCode, params, callback);
        dispatchRequest(requestConfig, callback);
    }

    /*
    * silent = true
    */
    public static void sendWithFlagA(String serviceCode, Map<String, Object> params, RequestCallback callback) {
        RequestConfig requestConfig = createRequest(serviceCode, params, callback);
        // Each flag helper sets its flag after createRequest and before dispatchRequest. The order
        // matters because dispatchRequest reads the config, for example isHideError, when it
        // starts an employee lookup.
        requestConfig.setSilent(true);
        dispatchRequest(requestConfig, callback);
    }

    /*
    * hideError = true
    */
    public static void sendWithFlagB(String serviceCode, Map<String, Object> params, RequestCallback callback) {
        RequestConfig requestConfig = createRequest(serviceCode, params, callback);
        // Because hideError is set before dispatch, any employee lookup triggered by this request
        // also goes out through sendWithFlagB, since dispatchRequest passes
        // requestConfig.isHideError() to queryEmployeeDetail.
        requestConfig.setHideError(true);
        dispatchRequest(requestConfig, callback);
    }

    /*
     * cacheEnabled = true
     */
    public static void sendWithFlagC(String serviceCode, Map<String, Object> params, RequestCallback callback) {
        RequestConfig requestConfig = createRequest(serviceCode, params, callback);
        // Caching applies to this request only; an employee lookup started for it goes through
        // sendWithFlagA or sendWithFlagB, neither of which enables caching.
        requestConfig.setCacheEnabled(true);
        dispatchRequest(requestConfig, callback);
    }

    /*
     * cacheEnabled = true hideError = true
     */
    private static void sendWithFlagsCB(String serviceCode, Map<String, Object> params, RequestCallback callback) {
        // Used where a caller asks for a cached answer and also wants errors hidden, as in
        // queryAreaList and cached owner first pages.
        RequestConfig requestConfig = createRequest(serviceCode, params, callback);
        requestConfig.setCacheEnabled(true);
        requestConfig.setHideError(true);
        dispatchRequest(requestConfig, callback);
    }

    /*
     * silent = true hideError = true
     */
    private static void sendWithFlagsAB(String serviceCode, Map<String, Object> params, RequestCallback callback) {
        RequestConfig requestConfig = createRequest(serviceCode, params, callback);
        // Used mainly for the first page of paged lists, where both flags are wanted; later pages
        // usually drop silent and keep only hideError.
        requestConfig.setSilent(true);
        requestConfig.setHideError(true);
        dispatchRequest(requestConfig, callback);
    }

    /**
     * Builds a fresh map, so the caller's map keeps every entry, transCode included, for
     * buildRequestHeader to read afterwards. Values FormatUtil.isEmpty2 judges empty are dropped,
     * so an unset optional argument is left out of the body instead of being sent as a key.
     */
    private static Map<String, Object> removeEmptyParams(Map<String, Object> params) {
        Map<String, Object> tmpParams = new HashMap<>();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            if (!FormatUtil.isEmpty2(entry.getValue())) {
                tmpParams.put(entry.getKey(), entry.getValue());
            }
        }
        // transCode is removed unconditionally, even when non-empty, so it never travels in the
        // body; buildRequestHeader moves it into the header instead.
        tmpParams.remove("transCode");
        return tmpParams;
    }

    /**
     * productId and softTerminalId are the same on every request; only the service code, location,
     * transCode and interface version vary.
     */
    private static YWRequestHeader buildRequestHeader(String serviceCode, Map<String, Object> params) {
        YWRequestHeader header = new YWRequestHeader();
        header.setProductId("CHARGE");
        header.setSoftTerminalId("T-ANDROID");
        header.setServiceCode(serviceCode);
        // cid takes plotId first and falls back to cid; pcid takes companyId first and falls back
        // to comId. Keys such as hid, orgId or a params key named pcid are never read here, so
        // requests that carry only those get their location from UserInfo.
        String cid = FormatUtil.getMapString(params, "plotId");
        if (FormatUtil.isBlank(cid)) {
            cid = FormatUtil.getMapString(params, "cid");
        }
        String pcid = FormatUtil.getMapString(params, "companyId");
        if (FormatUtil.isBlank(pcid)) {
            pcid = FormatUtil.getMapString(params, "comId");
        }
        // Example: queryAreaList sends only cid, so this branch sets that cid and, with no company
        // key, fills companyID and company name from UserInfo. queryCompanyPayInfo sends only
        // comId, so cid is blank and the next branch sets companyID alone, with no cid or company
        // name.
        if (!FormatUtil.isBlank(cid)) {
            header.setCid(cid);
            if (!FormatUtil.isBlank(pcid)) {
                header.setCompanyID(pcid);
            }
            else {
                header.setCompanyID(UserInfo.getInstance().getCompanyID());
                header.setCompanyName(UserInfo.getInstance().getCompanyAllName());
            }
        }
        else if (!FormatUtil.isBlank(pcid)) {
            // Company given without a location: the header names the company but leaves cid and
            // company name unset, rather than mixing in the user's cid.
            header.setCompanyID(pcid);
        }
        else {
            // Neither kind of key found: the whole header identity comes from the logged-in user,
            // as for getTokenId with its empty map.
            header.setCompanyID(UserInfo.getInstance().getCompanyID());
            header.setCompanyName(UserInfo.getInstance().getCompanyAllName());
            header.setCid(UserInfo.getInstance().getCid());
        }
        // transCode is read from the caller's unfiltered map, which still holds it; a missing key
        // gives null. The cast relies on a String value, which every method in this class
        // supplies.
        header.setTransCode((String) params.get("transCode"));
        // The interface version is looked up per service code, so two methods sharing a code also
        // share a version.
        header.setInterfaceVersion(AsyncHttpHelper.getServiceVersion(serviceCode));
        return header;
    }

    /**
     * Returns a config with body, header, callback and service code set but no flags; the caller
     * sets flags on it before dispatch.
     */
    private static RequestConfig createRequest(String serviceCode, Map<String, Object> params, RequestCallback callback) {
        Map<String, Object> requestParams = removeEmptyParams(params);
        // The header is built from the original params, not requestParams, because
        // removeEmptyParams has already stripped transCode from the copy.
        YWRequestHeader header = buildRequestHeader(serviceCode, params);
        RequestConfig requestConfig = new RequestConfig();
        requestConfig.setParams(requestParams);
        requestConfig.setCallback(callback);
        requestConfig.setServiceCode(serviceCode);
        requestConfig.setHeader(header);
        return requestConfig;
    }

    /**
     * The fixed transCode TC023003 goes only to the header, and it is the same code
     * editServiceOrder and queryServiceOrder use; orderDescNum is the only body field.
     */
    public static void queryServiceOrderDetail(String orderDescNum, RequestCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("orderDescNum", orderDescNum);
        params.put("transCode", "TC023003");
        sendRequest("IPSQueryServiceOrderDetail", params, callback);
    }

    /**
     * cid and companyId are both passed, so when both are non-blank the header uses them directly
     * and never touches UserInfo. If cid is blank but companyId is not, the header carries only
     * companyID. companyName and cName are body fields and never become the header's company name.
     */
    public static void addAssetsInfo(String custId, String assetsName, String remark, String assetsId,
            String number, String cName, String companyName, String cid, String url,
            String assetsType, String getType, String custodian, String price,
            String useName, String useId, String purchaseDate, String companyId, String place,
            String assetsSorts, String dueDate, RequestCallback callback) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("custId", custId);
        params.put("assetsName", assetsName);
        params.put("remark", remark);
        params.put("assetsId", assetsId);
        params.put("number", number);
        params.put("cName", cName);
        params.put("companyName", companyName);
        params.put("cid", cid);
        params.put("url", url);
        params.put("assetsType", assetsType);
        params.put("getType", getType);
        params.put("custodian", custodian);
        params.put("price", price);
        params.put("useName", useName);
        params.put("useId", useId);
        params.put("purchaseDate", purchaseDate);
        params.put("companyId", companyId);
        params.put("place", place);
        params.put("assetsSorts", assetsSorts);
        params.put("dueDate", dueDate);
        params.put("transCode", "TC013003");
        sendRequest("WRSAddAssetsInfo", params, callback);
    }

    /**
     * unitPrice is sent under the key uintPrice, so changing that string changes what the server
     * receives. A non-blank plotId sets the header cid. The list-valued houseList is kept or
     * dropped by the same isEmpty2 test as the strings. TC003006 is shared with returnPerformance
     * and queryPerformanceCharge.
     */
    public static void payPerformanceCharge(String houseId, String ownerName, String plotId, String roomNo,
            String chargeType, String chargeNo, String chargeName, String chargeWar, String chargeAmount,
            String peopleNum, String unitPrice, String paymentType, String operatorName, String plotName,
            String tokenId, String qrCode, String payerChannel, String roundAmount, String chargeMark,
            List<PayAddressModule> houseList, String serviceCharge, String serviceRate, RequestCallback callback) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("houseId", houseId);
        params.put("ownerName", ownerName);
        params.put("plotId", plotId);
        params.put("roomNo", roomNo);
        params.put("chargeType", chargeType);
        params.put("chargeNo", chargeNo);
        params.put("chargeName", chargeName);
        params.put("chargeWar", chargeWar);
        params.put("chargeAmount", chargeAmount);
        params.put("peopleNum", peopleNum);
        params.put("uintPrice", unitPrice);
        params.put("paymentType", paymentType);
        params.put("operatorName", operatorName);
        params.put("plotName", plotName);
        params.put("tokenId", tokenId);
        params.put("qrCode", qrCode);
        params.put("payerChannel", payerChannel);
        params.put("roundAmount", roundAmount);
        params.put("chargeMark", chargeMark);
        params.put("houseList", houseList);
        params.put("serviceCharge", serviceCharge);
        params.put("serviceRate", serviceRate);
        params.put("transCode", "TC003006");
        sendRequest("BSPayPerformanceCharge", params, callback);
    }

    /**
     * operatorName and plotName are read from UserInfo at call time and chargeType is fixed to 04,
     * so callers cannot override them. The caller's plotId still decides the header cid.
     */
    public static void payNoOwnerCharge(String startTime, String endTime, String chargeNo, String plotId,
            String chargeName, String paymentName, String mobileNo, String chargeAmount, String licensePlate,
            String paymentType, String tokenId, String qrCode, String payerChannel, String roundAmount,
            String shippingId, String chargeMark, String serviceCharge, String serviceRate, RequestCallback callback) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("startTime", startTime);
        params.put("endTime", endTime);
        params.put("chargeNo", chargeNo);
        params.put("plotId", plotId);
        params.put("operatorName", UserInfo.getInstance().getName());
        params.put("plotName", UserInfo.getInstance().getCommunityName());
        params.put("chargeType", "04");
        params.put("chargeName", chargeName);
        params.put("paymentName", paymentName);
        params.put("mobileNo", mobileNo);
        params.put("chargeAmount", chargeAmount);
        params.put("licensePlate", licensePlate);
        params.put("paymentType", paymentType);
        params.put("tokenId", tokenId);
        params.put("qrCode", qrCode);
        params.put("payerChannel", payerChannel);
        params.put("roundAmount", roundAmount);
        params.put("shippingId", shippingId);
        params.put("chargeMark", chargeMark);
        params.put("serviceCharge", serviceCharge);
        params.put("serviceRate", serviceRate);
        params.put("transCode", "TC003008");
        sendRequest("BSPayNoOwnerCharge", params, callback);
    }

    /**
     * <br/>  缴费记录查询	BSPayQueryRecordList
     */
    public static void queryPayRecordList(String orderNo, String queryList, String transCode, String plotId,
            String houseId, String payStatus, String chargeType, String chargeNo, String startDate, String endDate,
            String terminIdentify, String payType, String operator, String companyId, String pageNum,
            RequestCallback callback) {
        // queryList goes out under the lowercase key querylist. Only pageNum exactly "1" takes the
        // silent path, so a null pageNum is treated as a later page. pageSize is fixed at 10, and
        // plotId and companyId, when non-blank, both feed the header.
        Map<String, Object> params = new HashMap<>();
        params.put("transCode", transCode);
        params.put("orderNo", orderNo);
        params.put("querylist", queryList);
        params.put("plotId", plotId);
        params.put("houseId", houseId);
        params.put("payStatus", payStatus);
        params.put("chargeType", chargeType);
        params.put("chargeNo", chargeNo);
        params.put("startDate", startDate);
        params.put("endDate", endDate);
        params.put("terminIdentify", terminIdentify);
        params.put("payType", payType);
        params.put("operator", operator);
        params.put("companyId", companyId);
        params.put("pageNum", pageNum);
        params.put("pageSize", "10");

        if ("1".equals(pageNum)) {
            sendWithFlagA("BSPayQueryRecordList", params, callback);
        }
        else {
            sendRequest("BSPayQueryRecordList", params, callback);
        }
    }

    /**
     * <br/>  充值接口 BSAccountRecharge
     */
    public static void accountRecharge(String houseId, String ownerName, String chargeType, String paymentAmount,
            String roomNo, String paymentType, String operatorName, String payerChannel, String qrCode, String tokenId,
            String serviceCharge, String serviceRate, RequestCallback callback) {
        // changeReason is fixed to 01, and transCode TC003005 is the same one openAccount uses. No
        // location key is sent, so the header identity is the logged-in user's.
        Map<String, Object> params = new HashMap<>();
        params.put("houseId", houseId);
        params.put("ownerName", ownerName);
        params.put("chargeType", chargeType);
        params.put("paymentAmount", paymentAmount);
        params.put("roomNo", roomNo);
        params.put("paymentType", paymentType);
        params.put("operatorName", operatorName);
        params.put("payerChannel", payerChannel);
        params.put("qrCode", qrCode);
        params.put("changeReason", "01");
        params.put("tokenId", tokenId);
        params.put("serviceCharge", serviceCharge);
        params.put("serviceRate", serviceRate);
        params.put("transCode", "TC003005");
        sendRequest("BSAccountRecharge", params, callback);
    }

    public static void returnPerformance(String houseId, String ownerName, String plotId, String roomNo,
            String formanceId, String chargeNo, String performanceAmount, String acceptanceResult, String isOffset,
            String offsetAmount, List<Map<String, String>> billList, String returnAmount, String chargeMark,
            String operatorName, String tokenId, List<PayAddressModule> houseList, RequestCallback callback) {
        // billList and houseList are nested lists passed as-is. isOffset and offsetAmount are
        // separate fields, and nothing here ties one to the other. plotId sets the header cid.
        Map<String, Object> params = new HashMap<>();
        params.put("houseId", houseId);
        params.put("ownerName", ownerName);
        params.put("plotId", plotId);
        params.put("roomNo", roomNo);
        params.put("formanceId", formanceId);
        params.put("chargeNo", chargeNo);
        params.put("performanceAmount", performanceAmount);
        params.put("acceptanceResult", acceptanceResult);
        params.put("isOffset", isOffset);
        params.put("offsetAmount", offsetAmount);
        params.put("billList", billList);
        params.put("returnAmount", returnAmount);
        params.put("chargeMark", chargeMark);
        params.put("operatorName", operatorName);
        params.put("tokenId", tokenId);
        params.put("houseList", houseList);
        params.put("transCode", "TC003006");
        sendRequest("BSPayReturnPerformance", params, callback);
    }

    public static void employeeWageWithdraw(String tokenId, String cid, String orgNo, String bankName,
            String transferOutAccountType, String transferOutAccount, String applyTime, String transferInAccount,
            String cashAmount, String custName, RequestCallback callback) {
        // cid sets the header cid; orgNo is not a header key, so companyID and company name fall
        // back to UserInfo.
        Map<String, Object> params = new HashMap<>();
        params.put("tokenId", tokenId);
        params.put("cid", cid);
        params.put("orgNo", orgNo);
        params.put("bankName", bankName);
        params.put("transferOutAccountType", transferOutAccountType);
        params.put("transferOutAccount", transferOutAccount);
        params.put("applyTime", applyTime);
        params.put("transferInAccount", transferInAccount);
        params.put("cashAmount", cashAmount);
        params.put("custName", custName);
        params.put("transCode", "TC008003");
        sendRequest("WRSExtReserWage", params, callback);
    }

    public static void editCompanyCust(String enCustName, String custSource, String enCustType, String provinceId,
            String cityId, String address, String enCustNature, String enCoopreStatus, String followName,
            List<CustContactBean> contactList, String enCustNo, RequestCallback callback) {
        // Keys stand as written and differ from the argument names: enCustNatrue, encoopreStatus
        // and fllowName. WRSEditCompanyCust is in dispatchRequest's list, so while logged in the
        // request also carries employeeBaseInfo, possibly after an employee-detail lookup.
        Map<String, Object> params = new HashMap<>();
        params.put("transCode", "TC010005");
        params.put("enCustName", enCustName);
        params.put("custSource", custSource);
        params.put("enCustType", enCustType);
        params.put("provinceId", provinceId);
        params.put("cityId", cityId);
        params.put("address", address);
        params.put("enCustNatrue", enCustNature);
        params.put("encoopreStatus", enCoopreStatus);
        params.put("fllowName", followName);
        params.put("contactList", contactList);
        params.put("enCustNo", enCustNo);
        sendRequest("WRSEditCompanyCust", params, callback);
    }

    public static void makeRepairOrder(String repairPersonnelType, String repairTime, String adminName,
            String repairPhoneNum, String repairName, String billNo, String adminPhoneNum, String personnelId,
            String isOpen, RequestCallback callback) {
        // repairPersonnelType goes out under the key repairPersonnelTpye. DMSRepairOrderMake is in
        // dispatchRequest's list, so employeeBaseInfo is attached when a user is logged in.
        Map<String, Object> params = new HashMap<>();
        params.put("repairPersonnelTpye", repairPersonnelType);
        params.put("repairTime", repairTime);
        params.put("adminName", adminName);
        params.put("repairPhoneNum", repairPhoneNum);
        params.put("repairName", repairName);
        params.put("billNo", billNo);
        params.put("adminPhoneNum", adminPhoneNum);
        params.put("personnelId", personnelId);
        params.put("isOpen", isOpen);
        params.put("transCode", "TC004002");
        sendRequest("DMSRepairOrderMake", params, callback);
    }

    public static void queryCheckRecord(String relNum, String checkDate, String approverType, String approverStatus,
            String processMatter, String processId, String processPeopleName, String pageNum, String pageSize,
            RequestCallback callback, boolean hideError) {
        // Four flag combinations follow. With hideError true, page "1" goes out silent and
        // hideError while page "2" uses hideError only. With hideError false, page "1" goes out
        // silent and page "2" uses no flags. WRSQueryCheckRecord is also on the employee path.
        Map<String, Object> params = new HashMap<>();
        params.put("relNum", relNum);
        params.put("checkDate", checkDate);
        params.put("approverType", approverType);
        params.put("approverStatus", approverStatus);
        params.put("processMatter", processMatter);
        params.put("processId", processId);
        params.put("processPeopleName", processPeopleName);
        params.put("transCode", "TC011001");
        params.put("pageNum", pageNum);
        params.put("pageSize", pageSize);
        if (hideError) {
            if ("1".equals(pageNum)) {
                sendWithFlagsAB("WRSQueryCheckRecord", params, callback);
            }
            else {
                sendWithFlagB("WRSQueryCheckRecord", params, callback);
            }
        }
        else {
            if ("1".equals(pageNum)) {
                sendWithFlagA("WRSQueryCheckRecord", params, callback);
            }
            else {
                sendRequest("WRSQueryCheckRecord", params, callback);
            }
        }
    }

    /**
     * pageNum decides the flags only when hideError is true, giving silent plus hideError for the
     * first page and hideError for the rest; with hideError false every page goes through the
     * plain path. pageSize is fixed at 20.
     */
    public static void queryRepairRecordList(String repairStatus, String plotId, String companyId, String houseId,
            String repairType, String custMobile, String isOpen, String repairNo, String pageNum, boolean hideError,
            RequestCallback callback) {
        Map<String, Object> params = new HashMap<>();
        // Java binds && tighter than ||, so this reads R000, or R004 together with a blank user
        // cid. Example: roles [R004] with cid "" gives userRole 1, roles [R004] with cid "C9"
        // gives none, and [R000] gives 1 whatever the cid.
        if (UserInfo.getInstance().getUserRoleList().contains("R000")
                || UserInfo.getInstance().getUserRoleList().contains("R004")
                && FormatUtil.isBlank(UserInfo.getInstance().getCid())) {
            params.put("userRole", "1");
        }
        params.put("repairStatus", repairStatus);
        params.put("plotId", plotId);
        params.put("companyId", companyId);
        params.put("houseId", houseId);
        params.put("repairType", repairType);
        params.put("custMobile", custMobile);
        params.put("isOpen", isOpen);
        params.put("repairNo", repairNo);
        params.put("transCode", "TC004002");
        params.put("pageNum", pageNum);
        params.put("pageSize", "20");
        if (hideError) {
            if ("1".equals(pageNum)) {
                sendWithFlagsAB("DMSRepairQueryRecordList", params, callback);
            }
            else {
                sendWithFlagB("DMSRepairQueryRecordList", params, callback);
            }
        }
        else {
            sendRequest("DMSRepairQueryRecordList", params, callback);
        }
    }

    /**
     * 修改个人信息
     */
    public static void updateCustInfo(String headPhotoDir, String sex, String education, String isMarried,
            String qq, String weibo, String weChat, String company, RequestCallback callback) {
        // qq goes under QQ and weChat under weiChat. With no location key in the map, the header
        // identity is the logged-in user's.
        Map<String, Object> params = new HashMap<>();
        params.put("headPhotoDir", headPhotoDir);
        params.put("sex", sex);
        params.put("education", education);
        params.put("isMarried", isMarried);
        params.put("QQ", qq);
        params.put("weibo", weibo);
        params.put("weiChat", weChat);
        params.put("company", company);
        params.put("transCode", "TC001006");
        sendRequest("USCustInfoUpdate", params, callback);
    }

    /**
     * 一键缴费 BSPayOneKeyPay
     */
    public static void oneKeyPay(String transCode, String tokenId, String houseId, String ownerName,
            String roomNo, String totalAmount, String billTotalAmount, List<Map<String, String>> billList,
            List<Map<String, String>> temporaryList, List<Map<String, String>> advanceList, String paymentType,
            String payerChannel, String qrCode, String roundAmount, String couponCode, String discounts,
            String shippingId, String discountAmount, String preferType, String chargeMark,
            List<PayAddressModule> houseList, String serviceCharge, String serviceRate, RequestCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("transCode", transCode);
        params.put("tokenId", tokenId);
        params.put("houseId", houseId);
        // plotId is the user's own cid, and orgId is not a header key, so the header cid and
        // company both come from UserInfo whatever the caller passes. transCode is the caller's.
        params.put("plotId", UserInfo.getInstance().getCid());
        params.put("plotName", UserInfo.getInstance().getCommunityName());
        params.put("orgId", UserInfo.getInstance().getCompanyID());
        params.put("ownerName", ownerName);
        params.put("roomNo", roomNo);
        params.put("operatorName", UserInfo.getInstance().getName());
        params.put("paymentType", paymentType);
        // Example: discountAmount "12.5" parses above zero, so discountAmount (reformatted by
        // formatTwoDecimals), preferType and discounts are sent, plus shippingId when preferType
        // is 04. With "0", or any value that parses to zero or less, all four are omitted whatever
        // the caller passed.
        if (FormatUtil.parseDouble(discountAmount) > 0) {
            params.put("discountAmount", FormatUtil.formatTwoDecimals(discountAmount));
            params.put("preferType", preferType);
            params.put("discounts", discounts);
            if ("04".equals(preferType)) {
                params.put("shippingId", shippingId);
            }
        }
        params.put("billList", billList);
        params.put("totalAmount", totalAmount);
        params.put("billTotalAmount", billTotalAmount);
        params.put("temporaryList", temporaryList);
        params.put("advanceList", advanceList);
        // couponCode goes out under the key coupoucode.
        params.put("coupoucode", couponCode);
        params.put("qrCode", qrCode);
        params.put("payerChannel", payerChannel);
        params.put("roundAmount", roundAmount);
        params.put("chargeMark", chargeMark);
        params.put("houseList", houseList);
        params.put("serviceCharge", serviceCharge);
        params.put("serviceRate", serviceRate);
        sendRequest("BSPayOneKeyPay", params, callback);
    }

    public static void queryBillList(String plotId, String houseId, String billStatus, String startDate,
            String endDate, String companyId, String pageNum, RequestCallback callback) {
        // plotId and companyId both feed the header when non-blank. The first page is sent silent
        // and later pages plain, with 10 rows per page. TC003010 is shared with queryBillDetail.
        Map<String, Object> params = new HashMap<>();
        params.put("plotId", plotId);
        params.put("houseId", houseId);
        params.put("billStatus", billStatus);
        params.put("startDate", startDate);
        params.put("endDate", endDate);
        params.put("transCode", "TC003010");
        params.put("companyId", companyId);
        params.put("pageNum", pageNum);
        params.put("pageSize", "10");
        if ("1".equals(pageNum)) {
            sendWithFlagA("BSPayQueryBillList", params, callback);
        }
        else {
            sendRequest("BSPayQueryBillList", params, callback);
        }
    }

    public static void queryPlot(String transCode, String cityId, String comId, String cid, String keywords,
            String range, String pageNum, boolean hideError, RequestCallback callback) {
        // Every page hides errors, since the hideError=false branch also calls sendWithFlagB.
        // hideError only decides whether the first page is additionally silent. 30 rows per page.
        Map<String, Object> params = new HashMap<>();
        params.put("transCode", transCode);
        params.put("cityId", cityId);
        params.put("comId", comId);
        params.put("cid", cid);
        params.put("keywords", keywords);
        params.put("range", range);
        params.put("pageNum", pageNum);
        params.put("pageSize", "30");
        if (hideError) {
            if ("1".equals(pageNum)) {
                sendWithFlagsAB("CSQueryPlot", params, callback);
            }
            else {
                sendWithFlagB("CSQueryPlot", params, callback);
            }
        }
        else {
            sendWithFlagB("CSQueryPlot", params, callback);
        }
    }

    public static void buyService(String tokenId, String amount, String paidAmount, String discountAmount,
            String paymentType, String custType, List<Map<String, String>> serviceList, RequestCallback callback) {
        // amount, paidAmount and discountAmount are passed through unchecked; nothing here makes
        // them add up. With no location key, the header is the user's.
        Map<String, Object> params = new HashMap<>();
        params.put("tokenId", tokenId);
        params.put("amount", amount);
        params.put("paidAmount", paidAmount);
        params.put("discountAmount", discountAmount);
        params.put("paymentType", paymentType);
        params.put("custType", custType);
        params.put("serviceList", serviceList);
        params.put("transCode", "TC024002");
        sendRequest("IPSServiceBuy", params, callback);
    }

    public static void queyTransferDetail(String accountNo, String changeType, String accountType, String startTime,
            String endTime, String pageNum, RequestCallback callback) {
        // Neither page path is plain: page "1" is sent silent and later pages hide errors. 20 rows
        // per page.
        Map<String, Object> params = new HashMap<>();
        params.put("accountNo", accountNo);
        params.put("changeType", changeType);
        params.put("accountType", accountType);
        params.put("startTime", startTime);
        params.put("endTime", endTime);
        params.put("transCode", "TC008004");
        params.put("pageNum", pageNum);
        params.put("pageSize", "20");

        if ("1".equals(pageNum)) {
            sendWithFlagA("CSQueyTransferDetail", params, callback);
        }
        else {
            sendWithFlagB("CSQueyTransferDetail", params, callback);
        }
    }

    public static void queryPrePayInfoList(String transCode, String chargeNo, String preDaturmType, String houseId,
            String cid, List<PayAddressModule> houseList, RequestCallback callback) {
        // Always hides errors. cid, when non-blank, sets the header cid, and the key preDaturmType
        // stands as written.
        Map<String, Object> params = new HashMap<>();
        params.put("chargeNo", chargeNo);
        params.put("preDaturmType", preDaturmType);
        params.put("houseId", houseId);
        params.put("cid", cid);
        params.put("houseList", houseList);
        params.put("transCode", transCode);
        sendWithFlagB("MSPayQueryPreInfoList", params, callback);
    }

    /**
     * 修改密码 USPasswordModify
     */
    public static void modifyPassword(String type, String mobile, String smsCode, String oldPassword, String password,
            RequestCallback callback) {
        // smsCode is sent under SMSCode, the same key that login, authMobile and getLotteryPrize
        // use.
        Map<String, Object> params = new HashMap<>();
        params.put("type", type);
        params.put("mobile", mobile);
        params.put("SMSCode", smsCode);
        params.put("oldPassword", oldPassword);
        params.put("password", password);
        params.put("transCode", "TC001005");
        sendRequest("USPasswordModify", params, callback);
    }

    public static void queryArrears(String chargeNo, String plotId, String houseId, String billNos, String transCode,
            RequestCallback callback, boolean silent) {
        // The silent argument maps directly to sendWithFlagA, and false gives the plain path.
        // transCode comes from the caller and moves to the header.
        Map<String, Object> params = new HashMap<>();
        params.put("chargeNo", chargeNo);
        params.put("plotId", plotId);
        params.put("houseId", houseId);
        params.put("billNos", billNos);
        params.put("transCode", transCode);
        if (silent) {
            sendWithFlagA("BSPayQueryArreas", params, callback);
        }
        else {
            sendRequest("BSPayQueryArreas", params, callback);
        }
    }

    public static void queryEmployeeContact(String transCode, String cityId, String plotId, String keywords,
            String pageNum, boolean hideError, RequestCallback callback) {
        // pageSize 10000 asks for every contact in one page, so callers normally pass pageNum "1".
        // hideError picks sendWithFlagB, otherwise the plain path.
        Map<String, Object> params = new HashMap<>();
        params.put("transCode", transCode);
        params.put("cityId", cityId);
        params.put("plotId", plotId);
        params.put("keywords", keywords);
        params.put("pageNum", pageNum);
        params.put("pageSize", "10000");
        if (hideError) {
            sendWithFlagB("CSQueryEmployeeContact", params, callback);
        }
        else {
            sendRequest("CSQueryEmployeeContact", params, callback);
        }
    }

    public static void queryPerformanceCharge(String houseId, String plotId, String returnStatus, String pageNum,
            RequestCallback callback) {
        // returnStatus filters the list; pageSize is 10 and no page is sent silent. A non-blank
        // plotId sets the header cid.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("houseId", houseId);
        params.put("plotId", plotId);
        params.put("returnStatus", returnStatus);
        params.put("transCode", "TC003006");
        params.put("pageNum", pageNum);
        params.put("pageSize", "10");
        sendRequest("BSPayQueryformanceCharge", params, callback);
    }

    public static void queryUserImInfo(String transCode, String type, String mobile, String rid,
            RequestCallback callback, boolean useCache) {
        // If mobile and rid are both blank, nothing is sent and the callback never fires, so a
        // caller waiting on it must handle that case itself. useCache chooses cached with hidden
        // errors over the plain path.
        if (!FormatUtil.isBlank(mobile) || !FormatUtil.isBlank(rid)) {
            Map<String, Object> params = new HashMap<>();
            params.put("mobile", mobile);
            params.put("type", type);
            params.put("rid", rid);
            params.put("transCode", transCode);
            if (useCache) {
                sendWithFlagsCB("STSQueryUserIMInfo", params, callback);
            }
            else {
                sendRequest("STSQueryUserIMInfo", params, callback);
            }
        }
    }

    public static void querySubCompanyList(String plotId, String comId, String keywords, String pageNum,
            boolean hideError, RequestCallback callback) {
        // With hideError, the first page is silent and hides errors while later pages only hide
        // errors; without it every page is plain. plotId and comId both feed the header. 10 rows
        // per page.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("plotId", plotId);
        params.put("comId", comId);
        params.put("keywords", keywords);
        params.put("transCode", "TC004004");
        params.put("pageNum", pageNum);
        params.put("pageSize", "10");
        if (hideError) {
            if ("1".equals(pageNum)) {
                sendWithFlagsAB("CSSubCompanyList", params, callback);
            }
            else {
                sendWithFlagB("CSSubCompanyList", params, callback);
            }
        }
        else {
            sendRequest("CSSubCompanyList", params, callback);
        }
    }

    /**
     * 绑定车牌 BSBindPlate
     */
    public static void bindPlate(String plotId, String houseId, String plateNo,
            List<PayAddressModule> houseList, RequestCallback callback) {
        // plateNo and houseList go in the body; plotId sets the header cid. TC004005 is shared by
        // the other plate methods.
        Map<String, Object> params = new HashMap<>();
        params.put("plotId", plotId);
        params.put("houseId", houseId);
        params.put("plateNo", plateNo);
        params.put("houseList", houseList);
        params.put("transCode", "TC004005");
        sendRequest("BSBindPlate", params, callback);
    }

    /**
     * <br/> 车牌查询 <br/>
     */
    public static void queryPlates(String licensePlate, String plotId, String pageNum, RequestCallback callback) {
        // Every page hides errors and the first is also silent. BSQueryPlates is also sent by
        // queryPlatesByHouse with house fields instead of a plate filter.
        Map<String, Object> params = new HashMap<>();
        params.put("licensePlate", licensePlate);
        params.put("plotId", plotId);
        params.put("transCode", "TC004005");
        params.put("pageNum", pageNum);
        params.put("pageSize", "20");
        if ("1".equals(pageNum)) {
            sendWithFlagsAB("BSQueryPlates", params, callback);
        }
        else {
            sendWithFlagB("BSQueryPlates", params, callback);
        }
    }

    public static void queryPreGetPromotions(String promotionType, String isTop, String cid,
            RequestCallback callback, boolean hideError) {
        // The two branches never overlap: hideError true gives hideError only, false gives silent
        // only, so this call is never sent with no flag.
        Map<String, Object> params = new HashMap<>();
        params.put("promotionType", promotionType);
        params.put("isTop", isTop);
        params.put("cid", cid);
        params.put("transCode", "TC007003");
        if (hideError) {
            sendWithFlagB("MSPreGetPromotionList", params, callback);
        }
        else {
            sendWithFlagA("MSPreGetPromotionList", params, callback);
        }
    }

    public static void queryOwners(String plotId, String keywords, String pageNum, boolean hideError,
            String pageSize, String transCode, RequestCallback callback) {
        Map<String, Object> params = new HashMap<>();
        // A pageSize FormatUtil.isBlank reports blank becomes "30"; a caller value such as "50" is
        // kept.
        if (FormatUtil.isBlank(pageSize)) {
            pageSize = "30";
        }
        params.put("transCode", transCode);
        params.put("plotId", plotId);
        params.put("keywords", keywords);
        params.put("pageNum", pageNum);
        params.put("pageSize", pageSize);
        if (hideError) {
            // Only an unfiltered first page is cached, with errors hidden, so a keyword search or
            // a later page is always fetched fresh.
            if (FormatUtil.isBlank(keywords) && "1".equals(pageNum)) {
                sendWithFlagsCB("CSQueryOwner", params, callback);
            }
            else {
                sendWithFlagB("CSQueryOwner", params, callback);
            }
        }
        else {
            sendRequest("CSQueryOwner", params, callback);
        }
    }

    public static void editWorkInfo(String content, String plan, List<Map<String, String>> reporterList, String name,
            String workType, String loc, String workId, String cName, String companyId, String companyName, String cid,
            RequestCallback callback) {
        // pushIMFlag is fixed to 1. WRSEditWorkInfo is in dispatchRequest's list, so a logged-in
        // user's base info rides along. cid and companyId both feed the header.
        Map<String, Object> params = new HashMap<>();
        params.put("content", content);
        params.put("plan", plan);
        params.put("reporterList", reporterList);
        params.put("name", name);
        params.put("workType", workType);
        params.put("loc", loc);
        params.put("workId", workId);
        params.put("cName", cName);
        params.put("companyId", companyId);
        params.put("companyName", companyName);
        params.put("cid", cid);
        params.put("pushIMFlag", "1");
        params.put("transCode", "TC012001");
        sendRequest("WRSEditWorkInfo", params, callback);
    }

    public static void queryPlatesByHouse(String plotId, String houseId, List<PayAddressModule> houseList,
            RequestCallback callback) {
        // No paging fields are sent, so the server decides how many plates come back; the request
        // is sent silent.
        Map<String, Object> params = new HashMap<>();
        params.put("plotId", plotId);
        params.put("houseId", houseId);
        params.put("houseList", houseList);
        params.put("transCode", "TC004005");
        sendWithFlagA("BSQueryPlates", params, callback);
    }

    public static void fetchMessages(String plotId, String msgType, RequestCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("plotId", plotId);
        params.put("msg_type", msgType);
        params.put("pageNum", "1");
        params.put("pageSize", "5");
        params.put("transCode", "TC002001");
        // The timestamp is stored before the request is sent, so it records the attempt even when
        // the request fails. The page is fixed at 1 with 5 rows.
        SharedPreferencesUtil.saveValue(BizApplication.getApplicationInstance(), "MESSAGE_LAST_REQUEST_TIME",
                System.currentTimeMillis());
        sendWithFlagB("DMSInfoGetMessage", params, callback);
    }

    /**
     * 查询业主往期欠费 BSPayQueryAllArreas
     */
    public static void queryAllArrears(String houseId, String isQueryTotal, RequestCallback callback, boolean silent) {
        // silent picks sendWithFlagA and false picks the plain path. houseId is not a header key,
        // so the header is the logged-in user's.
        Map<String, Object> params = new HashMap<>();
        params.put("transCode", "TC003003");
        params.put("houseId", houseId);
        params.put("isQueryTotal", isQueryTotal);
        if (silent) {
            sendWithFlagA("BSPayQueryAllArreas", params, callback);
        }
        else {
            sendRequest("BSPayQueryAllArreas", params, callback);
        }
    }

    /**
     * dispatchRequest calls this with empty eid and rId to fill PersonalInfoCache. hideError true
     * gives hideError only, false gives silent only.
     */
    public static void queryEmployeeDetail(String eid, String rId, boolean hideError, RequestCallback callback) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("eid", eid);
        params.put("rId", rId);
        if (hideError) {
            sendWithFlagB("USQueryEmployeeDetail", params, callback);
        }
        else {
            sendWithFlagA("USQueryEmployeeDetail", params, callback);
        }
    }

    public static void addLeaveApply(String reason, List<Map<String, String>> reporterList, String hireDate,
            String handoverEid, String auditorId, String auditorName, String handoverName, String handoverInfo,
            String leaveDate, RequestCallback callback) {
        // pushIMFlag is fixed to 1. WRSAddLeaveApply is in dispatchRequest's list, so base info is
        // attached while logged in.
        Map<String, Object> params = new HashMap<>();
        params.put("reason", reason);
        params.put("reporterList", reporterList);
        params.put("hireDate", hireDate);
        params.put("handoverEid", handoverEid);
        params.put("auditorId", auditorId);
        params.put("auditorName", auditorName);
        params.put("handoverName", handoverName);
        params.put("handoverInfo", handoverInfo);
        params.put("leaveDate", leaveDate);
        params.put("pushIMFlag", "1");
        params.put("transCode", "TC015001");
        sendRequest("WRSAddLeaveApply", params, callback);
    }

    public static void launchApply(String applyDesc, List<Map<String, String>> reporterList, String applyReason,
            String communityName, String companyId, String companyName, String approverName, String cid,
            List<Map<String, String>> additionList, String approverEid, RequestCallback callback) {
        // applyReason goes out under applyReson. cid and companyId both feed the header.
        // WRSLaunchApply is on the employee path.
        Map<String, Object> params = new HashMap<>();
        params.put("applyDesc", applyDesc);
        params.put("reporterList", reporterList);
        params.put("applyReson", applyReason);
        params.put("communityName", communityName);
        params.put("companyId", companyId);
        params.put("companyName", companyName);
        params.put("approverName", approverName);
        params.put("cid", cid);
        params.put("additionList", additionList);
        params.put("approverEid", approverEid);
        params.put("pushIMFlag", "1");
        params.put("transCode", "TC015002");
        sendRequest("WRSLaunchApply", params, callback);
    }

    public static void submitCheck(String taskId, List<Map<String, String>> reporterList, String approverType,
            String isNext, String checkStatus, String approver, String checkDesc, String approverName,
            RequestCallback callback) {
        // WRSCheck is in dispatchRequest's list, so base info is attached while logged in.
        // pushIMFlag is fixed to 1.
        Map<String, Object> params = new HashMap<>();
        params.put("taskId", taskId);
        params.put("reporterList", reporterList);
        params.put("approverType", approverType);
        params.put("isNext", isNext);
        params.put("checkStatus", checkStatus);
        params.put("approver", approver);
        params.put("checkDesc", checkDesc);
        params.put("approverName", approverName);
        params.put("pushIMFlag", "1");
        params.put("transCode", "TC011002");
        sendRequest("WRSCheck", params, callback);
    }

    public static void queryAreaList(String cid, RequestCallback callback) {
        Map<String, Object> params = new HashMap<>();
        // Cached with errors hidden. A non-blank cid sets the header cid, and companyID and
        // company name come from UserInfo.
        params.put("cid", cid);
        sendWithFlagsCB("CSQueryAreaList", params, callback);
    }

    public static void queryUserIdentity(String mobileNo, RequestCallback callback, boolean useCache) {
        Map<String, Object> params = new HashMap<>();
        // USUserIdentity is in dispatchRequest's list, but the base info is added only when a user
        // is already logged in. useCache chooses cached with hidden errors over the plain path.
        params.put("transCode", "TC001001");
        params.put("mobileNo", mobileNo);
        if (useCache) {
            sendWithFlagsCB("USUserIdentity", params, callback);
        }
        else {
            sendRequest("USUserIdentity", params, callback);
        }
    }

    public static void getRechargeFreeGoods(List<Map<String, Object>> goodsList, String address, String communityName,
            String transNo, String cid, String mobile, RequestCallback callback) {
        // The map is declared as HashMap rather than Map; it is handled the same way. cid feeds
        // the header.
        HashMap<String, Object> params = new HashMap<>();
        params.put("goodsList", goodsList);
        params.put("address", address);
        params.put("communityName", communityName);
        params.put("transNo", transNo);
        params.put("cid", cid);
        params.put("mobile", mobile);
        params.put("transCode", "TC017003");
        sendRequest("MSGetRechargeFreeGoods", params, callback);
    }

    public static void deleteQiniuFiles(List<String> fileList, RequestCallback callback) {
        // fileList is a list of strings sent as one value, with errors hidden. No location key is
        // sent, so the header is the user's.
        Map<String, Object> params = new HashMap<>();
        params.put("fileList", fileList);
        sendWithFlagB("CSDeleteQiNiuFile", params, callback);
    }

    /**
     * 工单报修
     */
    public static void applyWorkOrder(Map<String, Object> postParams, String workOrdType, String workOrdTypeName,
            String workOrdServNo, String workOrdServName, String workOrdInfo, String servAmount, String handleAmount,
            String workOrdLevel, RequestCallback callback) {
        // The caller's postParams map itself is filled in, and it stays changed after the call, so
        // reusing it for another request carries these keys along. QASApplyWO is in
        // dispatchRequest's list.
        Map<String, Object> params = postParams;
        params.put("workOrdType", workOrdType);
        params.put("workOrdTypeName", workOrdTypeName);
        params.put("workOrdServNo", workOrdServNo);
        params.put("workOrdServName", workOrdServName);
        params.put("workOrdInfo", workOrdInfo);
        params.put("workOrdLevel", workOrdLevel);

        params.put("servAmount", servAmount);
        params.put("handleAmount", handleAmount);
        sendRequest("QASApplyWO", params, callback);
    }

    public static void preApplyWorkOrder(Map<String, Object> params, String workOrdType, String workOrdServNo,
            String workOrdValuRule, String servAmount, String amount, RequestCallback callback) {
        // Writes into the caller's map in place, as applyWorkOrder does. BSPreApplyWO is in
        // dispatchRequest's list, so base info is attached while logged in.
        params.put("workOrdType", workOrdType);
        params.put("workOrdServNo", workOrdServNo);
        params.put("workOrdValuRule", workOrdValuRule);
        params.put("servAmount", servAmount);
        params.put("amount", amount);
        sendRequest("BSPreApplyWO", params, callback);
    }

    /**
     * 退出
     *
     * @param callback
     */
    public static void exitApp(RequestCallback callback) {
        // Only transCode is set, so the body is empty after filtering and the header identity is
        // the user's.
        Map<String, Object> params = new HashMap<>();
        params.put("transCode", "TC001003");
        sendRequest("BCCExit", params, callback);
    }

    public static void queryWithdrawDetail(RequestCallback callback, String appNo) {
        // callback comes first in this and several later methods; the order of parameters has no
        // effect on the request.
        Map<String, Object> params = new HashMap<>();
        params.put("appNo", appNo);
        sendRequest("WRSQueryWithdrawDetail", params, callback);
    }

    public static void queryWorkOrderCommend(RequestCallback callback, String rule, String pageNum) {
        // Every page hides errors, with 10 rows per page.
        Map<String, Object> params = new HashMap<>();
        params.put("rule", rule);
        params.put("pageNum", pageNum);
        params.put("pageSize", "10");
        sendWithFlagB("QASCommend", params, callback);
    }

    public static void queryProprietorLabel(RequestCallback callback, String houseId, String transCode,
            Object houseList) {
        // houseId goes under hid, which buildRequestHeader does not read. houseList is typed
        // Object, so any value the caller passes is sent.
        Map<String, Object> params = new HashMap<>();
        params.put("hid", houseId);
        params.put("transCode", transCode);
        params.put("houseList", houseList);
        sendWithFlagB("CSQueryProprietorLabel", params, callback);
    }

    public static void distributeWorkOrder(RequestCallback callback, String workOrdNo, String reason,
            String handlerId) {
        // QASDistributeWO is in dispatchRequest's list, so employee base info is attached while a
        // user is logged in.
        Map<String, Object> params = new HashMap<>();
        params.put("workOrdNo", workOrdNo);
        params.put("reason", reason);
        params.put("handlerId", handlerId);
        sendRequest("QASDistributeWO", params, callback);
    }

    /**
     * 回复工单 QASReplyWO
     */
    public static void replyWorkOrder(RequestCallback callback, String workOrdNo, String replyCustType, String eid,
            String replyInfo) {
        // QASReplyWO is on the employee path; eid here is a body field and does not affect the
        // header.
        Map<String, Object> params = new HashMap<>();
        params.put("workOrdNo", workOrdNo);
        params.put("replyCustType", replyCustType);
        params.put("eid", eid);
        params.put("replyInfo", replyInfo);
        sendRequest("QASReplyWO", params, callback);
    }

    public static void queryArrearsListForUnit(RequestCallback callback, String areaNo, String banNo,
            String arreasCycle, String cid, String unitNo) {
        // Errors are hidden, and cid sets the header cid. No paging fields are sent.
        Map<String, Object> params = new HashMap<>();
        params.put("areaNo", areaNo);
        params.put("banNo", banNo);
        params.put("arreasCycle", arreasCycle);
        params.put("cid", cid);
        params.put("unitNo", unitNo);
        params.put("transCode", "TC022003");
        sendWithFlagB("CSQueryArreasListForUnit", params, callback);
    }

    /**
     * 充值记录查询 CSQueryRechargeRecord
     */
    public static void queryRechargeRecord(RequestCallback callback, String rechargeStatus, String subAccountType,
            String payType, String drawStatus, String transChannel, String rechargeNo) {
        // Always silent, with no paging; subAccountType and drawStatus are body filters only.
        Map<String, Object> params = new HashMap<>();
        params.put("transCode", "TC019002");
        params.put("rechargeStatus", rechargeStatus);
        params.put("subAccountType", subAccountType);
        params.put("payType", payType);
        params.put("drawStatus", drawStatus);
        params.put("transChannel", transChannel);
        params.put("rechargeNo", rechargeNo);
        sendWithFlagA("CSQueryRechargeRecord", params, callback);
    }

    /**
     * 创建投票 STSCreatVote
     */
    public static void createVote(RequestCallback callback, String type, String relNum, String theme, String fileDir,
            String mode, String endTime, String isCryptonym, String isSms,
            List<Map<String, String>> optionList, String transCode) {
        // STSCreatVote is in dispatchRequest's list, and transCode comes from the caller.
        // optionList is a nested list passed as-is.
        Map<String, Object> params = new HashMap<>();
        params.put("type", type);
        params.put("relNum", relNum);
        params.put("theme", theme);
        params.put("fileDir", fileDir);
        params.put("mode", mode);
        params.put("endTime", endTime);
        params.put("isCryptonym", isCryptonym);
        params.put("isSms", isSms);
        params.put("optionList", optionList);
        params.put("transCode", transCode);
        sendRequest("STSCreatVote", params, callback);
    }

    public static void queryWorkOrderList(RequestCallback callback, String type, String eid, String workOrdStatus,
            String isAuthorLastReply, String sortType, String keywords, String pageNum, boolean silent) {
        // silent is checked first and overrides paging. Otherwise pageNum.equals("1") is called on
        // pageNum itself, so pageNum must not be null. pageSize is the Integer 20 rather than a
        // string.
        Map<String, Object> params = new HashMap<>();
        params.put("type", type);
        params.put("eid", eid);
        params.put("workOrdStatus", workOrdStatus);
        params.put("isAuthorLastReply", isAuthorLastReply);
        params.put("sortType", sortType);
        params.put("keywords", keywords);
        params.put("pageNum", pageNum);
        params.put("pageSize", 20);
        if (silent) {
            sendWithFlagA("QASQueryWOList", params, callback);
        }
        else if (pageNum.equals("1")) {
            sendWithFlagsAB("QASQueryWOList", params, callback);
        }
        else {
            sendWithFlagB("QASQueryWOList", params, callback);
        }
    }

    public static void uploadRechargeFile(RequestCallback callback, String transDate, String flag, String subAccType,
            List<Map<String, Object>> checkingList, String rechargeAmount, String rechargeNo, String fileUrl) {
        // checkingList is a nested list passed as-is. No location key is sent, so the header is
        // the logged-in user's.
        Map<String, Object> params = new HashMap<>();
        params.put("transDate", transDate);
        params.put("flag", flag);
        params.put("subAccType", subAccType);
        params.put("checkingList", checkingList);
        params.put("rechargeAmount", rechargeAmount);
        params.put("rechargeNo", rechargeNo);
        params.put("fileUrl", fileUrl);
        sendRequest("CSUploadRechangeFile", params, callback);
    }

    public static void queryWorkOrderHandler(RequestCallback callback, String handlerId, String keywords,
            boolean useCache) {
        // useCache chooses cached with hidden errors over the plain path. handlerId is body-only.
        Map<String, Object> params = new HashMap<>();
        params.put("handlerId", handlerId);
        params.put("keywords", keywords);
        if (useCache) {
            sendWithFlagsCB("QASQueryWOHandler", params, callback);
        }
        else {
            sendRequest("QASQueryWOHandler", params, callback);
        }
    }

    /**
     * 查询用户信息
     */
    public static void queryUserInfo(RequestCallback callback, boolean useCache) {
        // Both branches enable caching; useCache only adds hideError. The mobile is read from
        // UserInfo at call time.
        Map<String, Object> params = new HashMap<>();
        params.put("mobile", UserInfo.getInstance().getMobile());
        if (useCache) {
            sendWithFlagsCB("USQueryUserInfo", params, callback);
        }
        else {
            sendWithFlagC("USQueryUserInfo", params, callback);
        }
    }

    public static void submitRepair(String ownerName, String dispatchTime, String ownerMobile, String repairRemark,
            String plotId, String pcid, String repairSubType, String endTime, String ownerAddress, String repairTime,
            String repairStatus, String repairName, String repairPhoneNum, String custMobile, String houseId,
            String repairType, String isOpen, String personnelId, RequestCallback callback) {
        // plotId sets the header cid, while pcid is not a header key, so companyID comes from
        // UserInfo. DMSRepairSubmit is in dispatchRequest's list.
        Map<String, Object> params = new HashMap<>();
        params.put("ownerName", ownerName);
        params.put("dispatchTime", dispatchTime);
        params.put("ownerMobile", ownerMobile);
        params.put("repairRemark", repairRemark);
        params.put("plotId", plotId);
        params.put("pcid", pcid);
        params.put("repairSubType", repairSubType);
        params.put("endTime", endTime);
        params.put("ownerAddress", ownerAddress);
        params.put("repairTime", repairTime);
        params.put("repairStatus", repairStatus);
        params.put("repairName", repairName);
        params.put("repairPhoneNum", repairPhoneNum);
        params.put("custMobile", custMobile);
        params.put("houseId", houseId);
        params.put("repairType", repairType);
        params.put("isOpen", isOpen);
        params.put("personnelId", personnelId);
        sendRequest("DMSRepairSubmit", params, callback);
    }

    public static void queryWorkRecord(String startDate, String endDate, String pcid, String cid, String flag,
            String workType, String workId, String eid, String name, String pageNum, RequestCallback callback) {
        // WRSQueryWorkRecord is on the employee path. The first page goes out silent and later
        // pages plain, with 30 rows per page. cid sets the header cid, and pcid is body-only.
        Map<String, Object> params = new HashMap<>();
        params.put("startDate", startDate);
        params.put("endDate", endDate);
        params.put("pcid", pcid);
        params.put("cid", cid);
        params.put("flag", flag);
        params.put("workType", workType);
        params.put("workId", workId);
        params.put("eid", eid);
        params.put("name", name);
        params.put("transCode", "TC012002");
        params.put("pageNum", pageNum);
        params.put("pageSize", "30");
        if ("1".equals(pageNum)) {
            sendWithFlagA("WRSQueryWorkRecord", params, callback);
        }
        else {
            sendRequest("WRSQueryWorkRecord", params, callback);
        }
    }

    public static void saveAccessRecord(String companyId, String companyName, String deviceNo, String accessAddress,
            String cName, String openTime, String custName, String cid, RequestCallback callback) {
        // companyId and cid together let the header skip UserInfo when both are non-blank. Errors
        // are hidden.
        Map<String, Object> params = new HashMap<>();
        params.put("companyId", companyId);
        params.put("companyName", companyName);
        params.put("deviceNo", deviceNo);
        params.put("accessAddress", accessAddress);
        params.put("cName", cName);
        params.put("openTime", openTime);
        params.put("custName", custName);
        params.put("cid", cid);
        params.put("transCode", "TC004006");
        sendWithFlagB("DMSSaveAccessRecord", params, callback);
    }

    /**
     * <br/> 绑定银行卡 USBindBankCard
     */
    public static void bindBankCard(String cardNo, String ownerName, String credNo, String branchName,
            String bankName, String cid, String cname, RequestCallback callback) {
        // cid sets the header cid; cname is a body field, not the header company name.
        Map<String, Object> params = new HashMap<>();
        params.put("cardNo", cardNo);
        params.put("ownerName", ownerName);
        params.put("credNo", credNo);
        params.put("branchName", branchName);
        params.put("bankName", bankName);
        params.put("cid", cid);
        params.put("cname", cname);
        params.put("transCode", "TC008005");
        sendRequest("USBindBankCard", params, callback);
    }

    public static void queryFollowRecordList(String followEid, String startTime, String companyId, String endTime,
            String encustNo, String pageNum, RequestCallback callback) {
        // 50 rows per page. The first page is silent and hides errors, later pages only hide
        // errors.
        Map<String, Object> params = new HashMap<>();
        params.put("followEid", followEid);
        params.put("startTime", startTime);
        params.put("companyId", companyId);
        params.put("endTime", endTime);
        params.put("encustNo", encustNo);
        params.put("pageNum", pageNum);
        params.put("pageSize", "50");
        if ("1".equals(pageNum)) {
            sendWithFlagsAB("WRSQueryFollowRecord", params, callback);
        }
        else {
            sendWithFlagB("WRSQueryFollowRecord", params, callback);
        }
    }

    /**
     * 更换车牌 BSChangePlate
     */
    public static void changePlate(String bindingPlate, String oldPlate, String defaultPlate, String plotId,
            String plotName, List<PayAddressModule> houseList, RequestCallback callback) {
        // TC004005 is shared with bindPlate and the plate queries. plotName is body-only.
        Map<String, Object> params = new HashMap<>();
        params.put("bindingPlate", bindingPlate);
        params.put("oldPlate", oldPlate);
        params.put("defaultPlate", defaultPlate);
        params.put("plotId", plotId);
        params.put("plotName", plotName);
        params.put("houseList", houseList);
        params.put("transCode", "TC004005");
        sendRequest("BSChangePlate", params, callback);
    }

    /**
     * 冲正交易
     */
    public static void reversePayment(String transCode, String payerChannel, String transNo, String remark,
            String operatorName, RequestCallback callback) {
        // transCode comes from the caller and is the only header field this request supplies
        // itself.
        Map<String, Object> params = new HashMap<>();
        params.put("transCode", transCode);
        params.put("transNo", transNo);
        params.put("payerChannel", payerChannel);
        params.put("remark", remark);
        params.put("operatorName", operatorName);
        sendRequest("BSPayReverse", params, callback);
    }

    public static void queryEmployeeList(String flag, String companyId, String plotId, String keywords,
            String pageNum, boolean hideError, RequestCallback callback) {
        // pageSize 10000 fetches the whole list in one page. companyId and plotId both feed the
        // header.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("flag", flag);
        params.put("companyId", companyId);
        params.put("plotId", plotId);
        params.put("keywords", keywords);
        params.put("pageNum", pageNum);
        params.put("pageSize", "10000");
        if (hideError) {
            sendWithFlagB("CSQueryEmployeeList", params, callback);
        }
        else {
            sendRequest("CSQueryEmployeeList", params, callback);
        }
    }

    public static void queryHouseList(String cid, String unit, String areaBan, String buildArea,
            RequestCallback callback) {
        // Cache enabled without hideError. cid sets the header cid.
        Map<String, Object> params = new HashMap<>();
        params.put("cid", cid);
        params.put("unit", unit);
        params.put("areaBan", areaBan);
        params.put("buildArea", buildArea);
        sendWithFlagC("CSQueryHouseList", params, callback);
    }

    /**
     * 查询业主收费业务配置	BSQuerySupportCharges
     */
    public static void querySupportCharges(String transCode, String cid, String hid, String chargeType,
            boolean hideError, RequestCallback callback) {
        // hideError true gives hideError only; false gives a cached request with default error
        // handling. hid is body-only.
        Map<String, Object> params = new HashMap<>();
        params.put("transCode", transCode);
        params.put("cid", cid);
        params.put("hid", hid);
        params.put("chargeType", chargeType);
        if (hideError) {
            sendWithFlagB("BSQuerySupportCharges", params, callback);
        }
        else {
            sendWithFlagC("BSQuerySupportCharges", params, callback);
        }
    }

    /**
     * 解绑车牌 BSChangePlate
     */
    public static void removePlate(String removePlate, String houseId, String plotId,
            List<PayAddressModule> houseList, RequestCallback callback) {
        // Shares BSChangePlate with changePlate but sends removePlate instead of bindingPlate and
        // oldPlate.
        Map<String, Object> params = new HashMap<>();
        params.put("removePlate", removePlate);
        params.put("houseId", houseId);
        params.put("plotId", plotId);
        params.put("houseList", houseList);
        params.put("transCode", "TC004005");
        sendRequest("BSChangePlate", params, callback);
    }

    /**
     * 登录
     */
    public static void login(final String userName, final String password, final String smsCode,
            RequestCallback callback) {

        // userName goes out twice, as username and as mobile. The plain path is used, and USLogin
        // is not in dispatchRequest's list.
        Map<String, Object> params = new HashMap<>();
        params.put("username", userName);
        params.put("password", password);
        params.put("mobile", userName);
        params.put("SMSCode", smsCode);
        params.put("transCode", "TC001002");
        sendRequest("USLogin", params, callback);
    }

    /**
     * 根据房号，查询房屋信息 CSQueryHouseInfo
     */
    public static void queryHouseInfo(String transCode, String houseId, RequestCallback callback) {
        // houseId goes under hid, so the header location comes from UserInfo. The request is sent
        // silent.
        Map<String, Object> params = new HashMap<>();
        params.put("transCode", transCode);
        params.put("hid", houseId);
        sendWithFlagA("CSQueryHouseInfo", params, callback);
    }

    public static void queryChargeNo(String chargeType, String cid, boolean hideError, RequestCallback callback) {
        // hideError true gives hideError only, false gives silent only. cid sets the header cid.
        Map<String, Object> params = new HashMap<>();
        params.put("chargeType", chargeType);
        params.put("cid", cid);
        if (hideError) {
            sendWithFlagB("CSQueryChargeNo", params, callback);
        }
        else {
            sendWithFlagA("CSQueryChargeNo", params, callback);
        }
    }

    public static void queryAlipayCodeInfo(String plotId, RequestCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        // The map is declared as HashMap. plotId sets the header cid, and the plain path is used.
        params.put("plotId", plotId);
        sendRequest("CSQueryAlipayCodeInfo", params, callback);
    }

    public static void queryImGroup(String groupId, RequestCallback callback, boolean useCache) {
        Map<String, Object> params = new HashMap<>();
        // useCache true gives cached with hidden errors; false still hides errors, without
        // caching.
        params.put("transCode", "TC009001");
        params.put("groupId", groupId);
        if (useCache) {
            sendWithFlagsCB("STSQueryIMGroup", params, callback);
        }
        else {
            sendWithFlagB("STSQueryIMGroup", params, callback);
        }
    }

    public static void queryCurrentUserInfo(RequestCallback callback) {
        Map<String, Object> params = new HashMap<>();
        // This bypasses createRequest and dispatchRequest entirely. The header holds only the
        // service code and token, empty values are not filtered, no flag is set and
        // employeeBaseInfo is never attached. The
        // mobile comes from the stored "key_user_name" value, falling back to "" when nothing is
        // stored, unlike queryUserInfo, which reads UserInfo.
        params.put("mobile", SharedPreferencesUtil.getStringValue(BizApplication.getApplicationInstance(),
                "key_user_name", ""));
        AsyncHttpHelper.postJson("USQueryUserInfo", params, callback);
    }

    public static void closeWorkOrder(RequestCallback callback, String workOrdNo) {
        // QASCloseWO is not in dispatchRequest's list, unlike the reply, dispose and distribute
        // requests, so no base info is attached.
        Map<String, Object> params = new HashMap<>();
        params.put("workOrdNo", workOrdNo);
        sendRequest("QASCloseWO", params, callback);
    }

    public static void queryRepairReplyRecord(RequestCallback callback, String repairNo, String pageNum) {
        // Every page hides errors, 20 rows per page.
        Map<String, Object> params = new HashMap<>();
        params.put("repairNo", repairNo);
        params.put("pageNum", pageNum);
        params.put("pageSize", "20");
        sendWithFlagB("DMSQueryRepairReplyRecord", params, callback);
    }

    public static void setWorkOrderPriorityLevel(RequestCallback callback, String workOrdNo, String workOrdLevel,
            String amount) {
        // amount and workOrdLevel pass through unchecked; the plain path is used.
        Map<String, Object> params = new HashMap<>();
        params.put("workOrdNo", workOrdNo);
        params.put("workOrdLevel", workOrdLevel);
        params.put("amount", amount);
        sendRequest("QASSetWOPriorityLevel", params, callback);
    }

    public static void searchWorkOrders(RequestCallback callback, String keywords, String workOrdType,
            String workOrdServNo, String faqType) {
        // Errors are hidden. No location key is sent, so the header is the user's.
        Map<String, Object> params = new HashMap<>();
        params.put("keywords", keywords);
        params.put("workOrdType", workOrdType);
        params.put("workOrdServNo", workOrdServNo);
        params.put("faqType", faqType);
        sendWithFlagB("QASSearch", params, callback);
    }

    public static void queryWorkRecordHidingError(String startDate, String endDate, String pcid, String cid,
            String flag, String workType, String workId, String eid, String name, String pageNum,
            RequestCallback callback) {
        // Same fields as queryWorkRecord, but every page uses sendWithFlagB. It is still on the
        // employee path.
        Map<String, Object> params = new HashMap<>();
        params.put("startDate", startDate);
        params.put("endDate", endDate);
        params.put("pcid", pcid);
        params.put("cid", cid);
        params.put("flag", flag);
        params.put("workType", workType);
        params.put("workId", workId);
        params.put("eid", eid);
        params.put("name", name);
        params.put("transCode", "TC012002");
        params.put("pageNum", pageNum);
        params.put("pageSize", "30");
        sendWithFlagB("WRSQueryWorkRecord", params, callback);
    }

    public static void getAccountDetail(String subAccountType, String queryObj, String transCode, String accountType,
            String accountNo, String donationFlag, String mobile, String pcid, RequestCallback callback) {
        // transCode comes from the caller. pcid is body-only, so the header location is the
        // user's.
        Map<String, Object> params = new HashMap<>();
        params.put("subAccountType", subAccountType);
        params.put("queryObj", queryObj);
        params.put("accountType", accountType);
        params.put("accountNo", accountNo);
        params.put("donationFlag", donationFlag);
        params.put("mobile", mobile);
        params.put("pcid", pcid);
        params.put("transCode", transCode);
        sendRequest("CSGetAccountDetail", params, callback);
    }

    public static void querySignedList(String signeStatus, String signeType, String createDate, String encustNo,
            String companyId, String encustType, String pageNum, RequestCallback callback) {
        // 30 rows per page. The first page is silent and hides errors, later pages only hide
        // errors. companyId feeds the header.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("signeStatus", signeStatus);
        params.put("signeType", signeType);
        params.put("createDate", createDate);
        params.put("encustNo", encustNo);
        params.put("companyId", companyId);
        params.put("encustType", encustType);
        params.put("transCode", "TC014001");
        params.put("pageNum", pageNum);
        params.put("pageSize", "30");
        if ("1".equals(pageNum)) {
            sendWithFlagsAB("WRSQuerySignedList", params, callback);
        }
        else {
            sendWithFlagB("WRSQuerySignedList", params, callback);
        }
    }

    /**
     * 修改员工基本信息
     */
    public static void changeEmployeeInfo(String sex, String nativePlace, String landLine, String flag,
            String houseLoc, String email, RequestCallback callback) {
        // houseLoc goes under houseloc. USChangeEmployeeInfo is also sent by changeEducationInfo,
        // changeFamilyInfo and changeWorkInfo, each with its own field set and a flag.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("sex", sex);
        params.put("nativePlace", nativePlace);
        params.put("landLine", landLine);
        params.put("flag", flag);
        params.put("houseloc", houseLoc);
        params.put("email", email);
        sendRequest("USChangeEmployeeInfo", params, callback);
    }

    public static void queryEmployeeContactSilent(String transCode, String cityId, String plotId, String keywords,
            String pageNum, RequestCallback callback) {
        // Same fields as the queryEmployeeContact overload, but always silent.
        Map<String, Object> params = new HashMap<>();
        params.put("transCode", transCode);
        params.put("cityId", cityId);
        params.put("plotId", plotId);
        params.put("keywords", keywords);
        params.put("pageNum", pageNum);
        params.put("pageSize", "10000");
        sendWithFlagA("CSQueryEmployeeContact", params, callback);
    }

    public static void finishRepair(String repairNo, String repairAmount, String voucherUrls,
            String repairActionType, RequestCallback callback) {
        Map<String, Object> params = new HashMap<>();
        // transCode TC004002 is shared with the other repair methods; repairAmount passes through
        // unchecked.
        params.put("transCode", "TC004002");
        params.put("repairNo", repairNo);
        params.put("repairAmount", repairAmount);
        params.put("voucherUrls", voucherUrls);
        params.put("repairActionType", repairActionType);
        sendRequest("DMSRepairFixFinished", params, callback);
    }

    public static void queryChargeDetail(String startDate, String endDate, String plotId, String comId,
            boolean useCache, RequestCallback callback) {
        // useCache picks a cached request without hideError, unlike most useCache methods, which
        // use cached with hidden errors.
        Map<String, Object> params = new HashMap<>();
        params.put("transCode", "TC004004");
        params.put("startDate", startDate);
        params.put("endDate", endDate);
        params.put("plotId", plotId);
        params.put("comId", comId);
        if (useCache) {
            sendWithFlagC("CSQueryChargeDetail", params, callback);
        }
        else {
            sendRequest("CSQueryChargeDetail", params, callback);
        }
    }

    public static void queryBillDetail(String billNo, String plotId, String companyId, RequestCallback callback) {
        // TC003010 is shared with queryBillList. plotId and companyId both feed the header.
        Map<String, Object> params = new HashMap<>();
        params.put("billNo", billNo);
        params.put("plotId", plotId);
        params.put("companyId", companyId);
        params.put("transCode", "TC003010");
        sendRequest("BSPayQueryBillDetail", params, callback);
    }

    public static void queryCompanyDetail(String plotId, String comId, RequestCallback callback) {
        // Always cached. plotId and comId both feed the header.
        Map<String, Object> params = new HashMap<>();
        params.put("transCode", "TC004004");
        params.put("plotId", plotId);
        params.put("comId", comId);
        sendWithFlagC("CSQueryCompanyDetail", params, callback);
    }

    public static void updatePush(String auroraId, RequestCallback callback) {
        // Errors are hidden, and no location key is sent.
        Map<String, Object> params = new HashMap<>();
        params.put("auroraId", auroraId);
        sendWithFlagB("USUpdatePush", params, callback);
    }

    public static void getTokenId(RequestCallback callback) {
        // The empty map gives an empty body and a header taken wholly from UserInfo; the request
        // is sent silent.
        sendWithFlagA("BCCGetTokenId", new HashMap<String, Object>(), callback);
    }

    public static void disposeWorkOrder(RequestCallback callback, String workOrdNo) {
        // QASDisposeWO is in dispatchRequest's list, so base info is attached while logged in.
        Map<String, Object> params = new HashMap<>();
        params.put("workOrdNo", workOrdNo);
        sendRequest("QASDisposeWO", params, callback);
    }

    public static void queryArrearsInfo(RequestCallback callback, String pcid, String cid) {
        // pcid is not a header key, so with cid blank the header falls back entirely to UserInfo.
        // queryArrearsInfoByTransCode sends the same code with a transCode and the plain path.
        Map<String, Object> params = new HashMap<>();
        params.put("pcid", pcid);
        params.put("cid", cid);
        sendWithFlagB("CSQueryArreasInfo", params, callback);
    }

    public static void queryPersonalInfo(RequestCallback callback, String sld, String companyId, String flag) {
        // sld goes under SLD. queryPersonalInfoByCompany uses the same code without SLD and hides
        // errors.
        Map<String, Object> params = new HashMap<>();
        params.put("SLD", sld);
        params.put("companyId", companyId);
        params.put("flag", flag);
        sendRequest("WRSQueryPersonalInfo", params, callback);
    }

    public static void queryVoteList(RequestCallback callback, String type, String relNum, String pageNum,
            String transCode) {
        // pageNum.equals("1") requires a non-null pageNum. STSQueryVoteList is on the employee
        // path.
        Map<String, Object> params = new HashMap<>();
        params.put("type", type);
        params.put("relNum", relNum);
        params.put("pageNum", pageNum);
        params.put("pageSize", "20");
        params.put("transCode", transCode);
        if (pageNum.equals("1")) {
            sendWithFlagsAB("STSQueryVoteList", params, callback);
        }
        else {
            sendWithFlagB("STSQueryVoteList", params, callback);
        }
    }

    public static void queryCompanyCustList(String encustType, String cityId, String encoopreStatus,
            String encustName, String fllowEid, String companyId, String encustNo, String pageNum,
            RequestCallback callback) {
        // The keys encoopreStatus and fllowEid stand as written. 20 rows per page, with the first
        // page silent and hiding errors.
        Map<String, Object> params = new HashMap<>();
        params.put("transCode", "TC010001");
        params.put("encustType", encustType);
        params.put("cityId", cityId);
        params.put("encoopreStatus", encoopreStatus);
        params.put("encustName", encustName);
        params.put("fllowEid", fllowEid);
        params.put("companyId", companyId);
        params.put("encustNo", encustNo);
        params.put("pageNum", pageNum);
        params.put("pageSize", "20");
        if ("1".equals(pageNum)) {
            sendWithFlagsAB("WRSQueryCompanyCust", params, callback);
        }
        else {
            sendWithFlagB("WRSQueryCompanyCust", params, callback);
        }
    }

    public static void changeEducationInfo(String flag, String startDate, String school, String endDate,
            String major, String employeeDegree, String eduNo, RequestCallback callback) {
        // Goes to USChangeEmployeeInfo like changeEmployeeInfo; the flag argument and the
        // education fields set this request apart.
        Map<String, Object> params = new HashMap<>();
        params.put("flag", flag);
        params.put("startDate", startDate);
        params.put("school", school);
        params.put("endDate", endDate);
        params.put("major", major);
        params.put("employeeDegree", employeeDegree);
        params.put("eduNo", eduNo);
        sendRequest("USChangeEmployeeInfo", params, callback);
    }

    public static void changeFamilyInfo(String flag, String sex, String name, String familyRelate, String mobile,
            String familyNo, RequestCallback callback) {
        // familyRelate goes under familRelate. Same service code as changeEmployeeInfo.
        Map<String, Object> params = new HashMap<>();
        params.put("flag", flag);
        params.put("sex", sex);
        params.put("name", name);
        params.put("familRelate", familyRelate);
        params.put("mobile", mobile);
        params.put("familyNo", familyNo);
        sendRequest("USChangeEmployeeInfo", params, callback);
    }

    /**
     * 修改手机 USAuthMobile
     */
    public static void authMobile(String firstAuth, String oldMobile, String mobile, String smsCode,
            String password, RequestCallback callback) {
        // smsCode goes under SMSCode; both mobiles are body fields and never reach the header.
        Map<String, Object> params = new HashMap<>();
        params.put("firstAuth", firstAuth);
        params.put("oldMobile", oldMobile);
        params.put("mobile", mobile);
        params.put("SMSCode", smsCode);
        params.put("password", password);
        params.put("transCode", "TC005009");
        sendRequest("USAuthMobile", params, callback);
    }

    public static void querySubCompanyListCached(String plotId, String comId, String keywords, String pageNum,
            RequestCallback callback) {
        // Cached with hidden errors on every page, 20 rows per page, unlike querySubCompanyList.
        Map<String, Object> params = new HashMap<>();
        params.put("plotId", plotId);
        params.put("comId", comId);
        params.put("keywords", keywords);
        params.put("transCode", "TC004004");
        params.put("pageNum", pageNum);
        params.put("pageSize", "20");
        sendWithFlagsCB("CSSubCompanyList", params, callback);
    }

    /**
     * 系统消息查询 DMSInfoGetMessage
     */
    public static void queryMessagePage(String plotId, String msgType, String pageNum, RequestCallback callback) {
        // No pageSize is sent, unlike fetchMessages, which asks for 5. The first page is silent
        // and hides errors.
        Map<String, Object> params = new HashMap<>();
        params.put("plotId", plotId);
        params.put("msg_type", msgType);
        params.put("pageNum", pageNum);
        params.put("transCode", "TC002001");
        if ("1".equals(pageNum)) {
            sendWithFlagsAB("DMSInfoGetMessage", params, callback);
        }
        else {
            sendWithFlagB("DMSInfoGetMessage", params, callback);
        }
    }

    public static void queryPlotDetail(String transCode, String plotId, RequestCallback callback) {
        // transCode comes from the caller; plotId sets the header cid. The request is sent silent.
        Map<String, Object> params = new HashMap<>();
        params.put("transCode", transCode);
        params.put("plotId", plotId);
        sendWithFlagA("BSQueryPlotDetail", params, callback);
    }

    public static void queryCompanyPayInfo(String comId, RequestCallback callback) {
        // comId alone gives a header with companyID but no cid or company name. The request is
        // sent silent.
        Map<String, Object> params = new HashMap<>();
        params.put("comId", comId);
        params.put("transCode", "TC004004");
        sendWithFlagA("BSQueryCompanyPayInfo", params, callback);
    }

    public static void checkUpdate(RequestCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("transCode", "TC001001");
        // The signature hash is computed here and again for the log line below, so the value is
        // looked up twice per call.
        params.put("sign", DeviceUtils.getSignatureHash(BizApplication.getApplicationInstance(),
                BizApplication.getApplicationInstance().getPackageName()));
        LogUtils.logDebug("sign", "package name = " + BizApplication.getApplicationInstance().getPackageName());
        LogUtils.logDebug("sign", "sign = " + DeviceUtils.getSignatureHash(BizApplication.getApplicationInstance(),
                BizApplication.getApplicationInstance().getPackageName()));
        sendWithFlagB("BCCCheckUpdate", params, callback);
    }

    public static void completeSearchWorkOrders(RequestCallback callback, String keywords) {
        // Errors are hidden; keywords is the only field.
        Map<String, Object> params = new HashMap<>();
        params.put("keywords", keywords);
        sendWithFlagB("QASSearchComplete", params, callback);
    }

    public static void queryAccessSend(RequestCallback callback, String templetId, String cid) {
        // cid sets the header cid; templetId is body-only.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("templetId", templetId);
        params.put("cid", cid);
        params.put("transCode", "TC020002");
        sendRequest("CSQueryAccessSend", params, callback);
    }

    public static void replyRepairOrder(RequestCallback callback, String repairNo, String replyInfo,
            String replyName) {
        // DMSReplyRepairOrder is not in dispatchRequest's list, so no base info is added.
        Map<String, Object> params = new HashMap<>();
        params.put("repairNo", repairNo);
        params.put("replyInfo", replyInfo);
        params.put("replyName", replyName);
        sendRequest("DMSReplyRepairOrder", params, callback);
    }

    public static void queryArrearsListForProprietor(RequestCallback callback, String arreasCycle, String cid,
            String pageNum, String rowKey) {
        // No pageSize is sent, and rowKey travels with pageNum. The first page is silent and hides
        // errors.
        Map<String, Object> params = new HashMap<>();
        params.put("arreasCycle", arreasCycle);
        params.put("cid", cid);
        params.put("rowKey", rowKey);
        params.put("pageNum", pageNum);
        params.put("transCode", "TC022003");
        if ("1".equals(pageNum)) {
            sendWithFlagsAB("CSQueryArreasListForProprietor", params, callback);
        }
        else {
            sendWithFlagB("CSQueryArreasListForProprietor", params, callback);
        }
    }

    public static void editContactsInfo(String enCustName, String enCustNo, String position, String concactNo,
            String concactsName, String sex, String dept, String mobile, RequestCallback callback) {
        // The keys concactNo and concactsName stand as written. No location key is sent.
        Map<String, Object> params = new HashMap<>();
        params.put("transCode", "TC010007");
        params.put("enCustName", enCustName);
        params.put("enCustNo", enCustNo);
        params.put("position", position);
        params.put("concactNo", concactNo);
        params.put("concactsName", concactsName);
        params.put("sex", sex);
        params.put("dept", dept);
        params.put("mobile", mobile);
        sendRequest("WRSEditContactsInfo", params, callback);
    }

    public static void submitWorkComment(String name, String workId, String cName, String companyId,
            String companyName, String comment, String cid, RequestCallback callback) {
        // cid and companyId feed the header; comment is the body text.
        Map<String, Object> params = new HashMap<>();
        params.put("name", name);
        params.put("workId", workId);
        params.put("cName", cName);
        params.put("companyId", companyId);
        params.put("companyName", companyName);
        params.put("comment", comment);
        params.put("cid", cid);
        params.put("transCode", "TC012003");
        sendRequest("WRSSubmitWorkComment", params, callback);
    }

    public static void changeWorkInfo(String flag, String startDate, String endDate, String companyName,
            String pos, String workNo, RequestCallback callback) {
        // Another USChangeEmployeeInfo variant, told apart by flag and the work-history fields.
        Map<String, Object> params = new HashMap<>();
        params.put("flag", flag);
        params.put("startDate", startDate);
        params.put("endDate", endDate);
        params.put("companyName", companyName);
        params.put("pos", pos);
        params.put("workNo", workNo);
        sendRequest("USChangeEmployeeInfo", params, callback);
    }

    public static void queryIncomeInfo(String subAccountNo, String accountType, String startTime, String endTime,
            String pageNum, RequestCallback callback) {
        // 50 rows per page. The first page is silent, later pages hide errors.
        Map<String, Object> params = new HashMap<>();
        params.put("accountType", accountType);
        params.put("startTime", startTime);
        params.put("endTime", endTime);
        params.put("subAccountNo", subAccountNo);
        params.put("transCode", "TC008007");
        params.put("pageNum", pageNum);
        params.put("pageSize", "50");
        if ("1".equals(pageNum)) {
            sendWithFlagA("CSQueryIncomeInfo", params, callback);
        }
        else {
            sendWithFlagB("CSQueryIncomeInfo", params, callback);
        }
    }

    public static void queryPayStatus(String pcid, String cid, String payType, String transNo,
            RequestCallback callback) {
        // cid sets the header cid; pcid is body-only. The plain path is used.
        Map<String, Object> params = new HashMap<>();
        params.put("pcid", pcid);
        params.put("cid", cid);
        params.put("payType", payType);
        params.put("transNo", transNo);
        sendRequest("BSQueryPaystatus", params, callback);
    }

    public static void queryRepairEmployeeList(String transCode, String cid, String pcid,
            RequestCallback callback) {
        // transCode comes from the caller. The request is sent silent.
        Map<String, Object> params = new HashMap<>();
        params.put("transCode", transCode);
        params.put("cid", cid);
        params.put("pcid", pcid);
        sendWithFlagA("DMSQueryRepairEmployeeList", params, callback);
    }

    public static void queryEmployeeImNo(String transCode, String cid, RequestCallback callback) {
        // STSQueryEmployImNo is on the employee path. Errors are hidden.
        Map<String, Object> params = new HashMap<>();
        params.put("transCode", transCode);
        params.put("cid", cid);
        sendWithFlagB("STSQueryEmployImNo", params, callback);
    }

    public static void queryCollectRule(String plotId, RequestCallback callback) {
        // plotId sets the header cid; the plain path is used.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("plotId", plotId);
        params.put("transCode", "TC004004");
        sendRequest("CSQueryCollectRule", params, callback);
    }

    public static void isSupportEgForEmployee(RequestCallback callback) {
        // Empty map, errors hidden, and DMSIsSupportEGForEmployee is in dispatchRequest's list.
        sendWithFlagB("DMSIsSupportEGForEmployee", new HashMap<String, Object>(), callback);
    }

    public static void queryProBirthday(RequestCallback callback, String cid) {
        // Errors are hidden; cid sets the header cid.
        Map<String, Object> params = new HashMap<>();
        params.put("cid", cid);
        params.put("transCode", "TC022002");
        sendWithFlagB("MSQueryProBirthDay", params, callback);
    }

    public static void deleteVote(RequestCallback callback, String voteId, String transCode) {
        // STSDeleteVote is not in dispatchRequest's list, unlike STSCreatVote.
        Map<String, Object> params = new HashMap<>();
        params.put("voteId", voteId);
        params.put("transCode", transCode);
        sendRequest("STSDeleteVote", params, callback);
    }

    public static void queryRepairInfo(RequestCallback callback, String houseId, String cid, String transCode) {
        // houseId goes under hid; cid drives the header. Errors are hidden.
        Map<String, Object> params = new HashMap<>();
        params.put("hid", houseId);
        params.put("cid", cid);
        params.put("transCode", transCode);
        sendWithFlagB("DMSQueryRepairInfo", params, callback);
    }

    public static void queryArrearsListForArea(RequestCallback callback, String areaNo, String banNo,
            String arreasCycle, String cid, String pageNum) {
        // Every page uses the plain path and no pageSize is sent, unlike the other arrears list
        // methods.
        Map<String, Object> params = new HashMap<>();
        params.put("areaNo", areaNo);
        params.put("banNo", banNo);
        params.put("arreasCycle", arreasCycle);
        params.put("cid", cid);
        params.put("pageNum", pageNum);
        params.put("transCode", "TC022003");
        sendRequest("CSQueryArreasListForArea", params, callback);
    }

    public static void addFollowInfo(String concactNo, String followName, String commuSummary, String concactName,
            String commuWay, String commuDetail, String commuTime, String encustNo, RequestCallback callback) {
        // followName goes under followname. WRSAddFollowInfo is on the employee path.
        Map<String, Object> params = new HashMap<>();
        params.put("concactNo", concactNo);
        params.put("followname", followName);
        params.put("commuSummary", commuSummary);
        params.put("concactName", concactName);
        params.put("commuWay", commuWay);
        params.put("commuDetail", commuDetail);
        params.put("commuTime", commuTime);
        params.put("encustNo", encustNo);
        params.put("transCode", "TC010004");
        sendRequest("WRSAddFollowInfo", params, callback);
    }

    public static void queryCsPayStatus(String pcid, String cid, String type, String businessType, String payType,
            String transNo, RequestCallback callback) {
        // pcid is body-only; cid sets the header cid.
        Map<String, Object> params = new HashMap<>();
        params.put("pcid", pcid);
        params.put("cid", cid);
        params.put("type", type);
        params.put("businessType", businessType);
        params.put("payType", payType);
        params.put("transNo", transNo);
        sendRequest("CSQueryPayStatus", params, callback);
    }

    public static void getLotteryPrize(String mobile, String smsCode, String prizeId, String useFlag,
            String promotionId, RequestCallback callback) {
        // smsCode goes under SMSCode. getLotteryPrizeByRecord sends the same code with a recordId
        // instead.
        Map<String, Object> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("SMSCode", smsCode);
        params.put("prizeId", prizeId);
        params.put("useFlag", useFlag);
        params.put("promotionId", promotionId);
        sendRequest("MSGetLotteryPrize", params, callback);
    }

    public static void openAccount(String houseId, String chargeModel, String branchNo, String openType,
            RequestCallback callback) {
        // transCode TC003005 is shared with accountRecharge.
        Map<String, Object> params = new HashMap<>();
        params.put("houseId", houseId);
        params.put("chargeModel", chargeModel);
        params.put("branchNo", branchNo);
        params.put("openType", openType);
        params.put("transCode", "TC003005");
        sendRequest("USOpenAccount", params, callback);
    }

    public static void cancelRepairOrder(String repairNo, String remark, String cancelReason,
            RequestCallback callback) {
        // Not in dispatchRequest's list, although DMSRepairOrderMake is.
        Map<String, Object> params = new HashMap<>();
        params.put("repairNo", repairNo);
        params.put("remark", remark);
        params.put("cancelReason", cancelReason);
        params.put("transCode", "TC004002");
        sendRequest("DMSRepairOrderCancel", params, callback);
    }

    public static void queryEmployeeImNoSilent(String transCode, String cid, RequestCallback callback) {
        // Same request as queryEmployeeImNo but silent instead of hiding errors.
        Map<String, Object> params = new HashMap<>();
        params.put("transCode", transCode);
        params.put("cid", cid);
        sendWithFlagA("STSQueryEmployImNo", params, callback);
    }

    public static void queryRepairCommentDetail(String repairNo, RequestCallback callback) {
        // The request is sent silent; TC004002 is shared by the repair methods.
        Map<String, Object> params = new HashMap<>();
        params.put("repairNo", repairNo);
        params.put("transCode", "TC004002");
        sendWithFlagA("DMSRepairQueryCommentDetail", params, callback);
    }

    public static void queryCardList(RequestCallback callback) {
        // Only transCode is set, so the body is empty. Errors are hidden.
        Map<String, Object> params = new HashMap<>();
        params.put("transCode", "TC008006");
        sendWithFlagB("USQueryCardList", params, callback);
    }

    public static void sendBirthdayNotification(RequestCallback callback, String cid) {
        // cid sets the header cid; the plain path is used.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("cid", cid);
        params.put("transCode", "TC022002");
        sendRequest("MSBirthDayNotification", params, callback);
    }

    public static void queryVoteGeneralInfo(RequestCallback callback, String type, String relNum) {
        // TC020002 is shared with queryAccessSend.
        Map<String, Object> params = new HashMap<>();
        params.put("type", type);
        params.put("relNum", relNum);
        params.put("transCode", "TC020002");
        sendRequest("STSQueryVoteGeneralInfo", params, callback);
    }

    /**
     * 查询房屋欠费带交易码	CSQueryArreasInfo
     */
    public static void queryArrearsInfoByTransCode(RequestCallback callback, String pcid, String cid,
            String transCode) {
        // Same code as queryArrearsInfo, with the caller's transCode and the plain path.
        Map<String, Object> params = new HashMap<>();
        params.put("pcid", pcid);
        params.put("cid", cid);
        params.put("transCode", transCode);
        sendRequest("CSQueryArreasInfo", params, callback);
    }

    public static void rechargeTbsAccount(String tokenId, String cardNo, String mobile, String amount,
            String operatorName, String paymentType, String qrCode, String payerChannel, RequestCallback callback) {
        // A blank amount means nothing is sent and the callback is never called.
        if (!FormatUtil.isBlank(amount)) {
            Map<String, Object> params = new HashMap<>();
            params.put("transCode", "TC017003");
            params.put("tokenId", tokenId);
            params.put("cardNo", cardNo);
            params.put("mobile", mobile);
            params.put("amount", amount);
            params.put("operatorName", operatorName);
            params.put("paymentType", paymentType);
            params.put("qrCode", qrCode);
            params.put("payerChannel", payerChannel);
            sendRequest("TBSAccountRecharge", params, callback);
        }
    }

    public static void queryUserImNo(String portraitUri, String name, String action, String type, String identifier,
            RequestCallback callback) {
        // Errors are hidden. No location key is sent, so the header is the user's.
        Map<String, Object> params = new HashMap<>();
        params.put("portraitUri", portraitUri);
        params.put("name", name);
        params.put("action", action);
        params.put("type", type);
        params.put("identifier", identifier);
        sendWithFlagB("STSQueryUserIMNo", params, callback);
    }

    public static void interestSpread(String cid, String subAccountType, String pcid, String spreadAmount,
            RequestCallback callback) {
        // pcid is body-only; cid sets the header cid.
        Map<String, Object> params = new HashMap<>();
        params.put("cid", cid);
        params.put("subAccountType", subAccountType);
        params.put("pcid", pcid);
        params.put("spreadAmount", spreadAmount);
        params.put("transCode", "TC008009");
        sendRequest("CSInterstSpread", params, callback);
    }

    /**
     * 获取短信验证码  BCCGetSMSCode
     */
    public static void getSmsCode(String mobile, String smsCodeType, String transCode, RequestCallback callback) {
        // smsCodeType goes under SMSCodeType; errors are hidden.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("mobile", mobile);
        params.put("SMSCodeType", smsCodeType);
        params.put("transCode", transCode);
        sendWithFlagB("BCCGetSMSCode", params, callback);
    }

    public static void queryTbsPayStatus(String payType, String transNo, RequestCallback callback) {
        // No location key is sent, and the plain path is used.
        Map<String, Object> params = new HashMap<>();
        params.put("payType", payType);
        params.put("transNo", transNo);
        sendRequest("TBSQueryPaystatus", params, callback);
    }

    /**
     * 收费通道查询接口 CSQueryAccountAuth
     */
    public static void queryAccountAuth(String orgId, RequestCallback callback) {
        // orgId is not a header key, so the header location comes from UserInfo.
        Map<String, Object> params = new HashMap<>();
        params.put("orgId", orgId);
        sendRequest("CSQueryAccountAuth", params, callback);
    }

    public static void queryCheckNum(RequestCallback callback) {
        // Cached with hidden errors. WRSQueryCheckNum is on the employee path.
        Map<String, Object> params = new HashMap<>();
        params.put("transCode", "TC001001");
        sendWithFlagsCB("WRSQueryCheckNum", params, callback);
    }

    public static void queryProPaymentTimes(RequestCallback callback, String houseId) {
        // houseId goes under hid; errors are hidden.
        Map<String, Object> params = new HashMap<>();
        params.put("hid", houseId);
        params.put("transCode", "TC022003");
        sendWithFlagB("CSQueryProPaymentTimes", params, callback);
    }

    public static void sendUrgeChargeNotification(RequestCallback callback, String houseId, String type,
            String mobile) {
        // houseId goes under hid; type and mobile are body-only.
        Map<String, Object> params = new HashMap<>();
        params.put("hid", houseId);
        params.put("type", type);
        params.put("mobile", mobile);
        params.put("transCode", "TC022003");
        sendRequest("BSurgeChargeNotification", params, callback);
    }

    public static void editServiceOrder(String orderDescNum, String orderNum, String exeStatus, String status,
            String remark, RequestCallback callback) {
        // TC023003 is shared with the other service-order methods.
        Map<String, Object> params = new HashMap<>();
        params.put("orderDescNum", orderDescNum);
        params.put("orderNum", orderNum);
        params.put("exeStatus", exeStatus);
        params.put("status", status);
        params.put("remark", remark);
        params.put("transCode", "TC023003");
        sendRequest("IPSEditServiceOrder", params, callback);
    }

    public static void queryPresentRecord(String accountNo, String startTime, String endTime, String pageNum,
            RequestCallback callback) {
        // The first page is silent and later pages hide errors, 20 rows per page.
        Map<String, Object> params = new HashMap<>();
        params.put("accountNo", accountNo);
        params.put("startTime", startTime);
        params.put("endTime", endTime);
        params.put("pageNum", pageNum);
        params.put("pageSize", "20");

        if ("1".equals(pageNum)) {
            sendWithFlagA("WRSQueryPresentRecord", params, callback);
        }
        else {
            sendWithFlagB("WRSQueryPresentRecord", params, callback);
        }
    }

    public static void queryUpcoming(String upType, String handleStatus, String pageNum, RequestCallback callback) {
        Map<String, Object> params = new HashMap<>();
        // The first page is silent and hides errors, 20 rows per page.
        params.put("transCode", "TC016002");
        params.put("upType", upType);
        params.put("handleStatus", handleStatus);
        params.put("pageNum", pageNum);
        params.put("pageSize", "20");
        if ("1".equals(pageNum)) {
            sendWithFlagsAB("WRSQueryUpcoming", params, callback);
        }
        else {
            sendWithFlagB("WRSQueryUpcoming", params, callback);
        }
    }

    public static void queryQasPayStatus(String payType, String transNo, RequestCallback callback) {
        // Same fields as queryTbsPayStatus, sent under a different service code.
        Map<String, Object> params = new HashMap<>();
        params.put("payType", payType);
        params.put("transNo", transNo);
        sendRequest("QASQueryPaystatus", params, callback);
    }

    public static void queryWageDetail(String pcid, RequestCallback callback) {
        // pcid is body-only; the request is sent silent.
        Map<String, Object> params = new HashMap<>();
        params.put("pcid", pcid);
        params.put("transCode", "TC008002");
        sendWithFlagA("WRSQueryWageDetail", params, callback);
    }

    public static void getQiniuUpToken(RequestCallback callback) {
        // The empty map gives a header taken wholly from UserInfo; errors are hidden.
        sendWithFlagB("CSGetQiNiuUpToken", new HashMap<String, Object>(), callback);
    }

    public static void queryCollectRateList(RequestCallback callback, String cid) {
        // cid sets the header cid; the plain path is used.
        Map<String, Object> params = new HashMap<>();
        params.put("cid", cid);
        params.put("transCode", "TC022003");
        sendRequest("CSQueryCollectRateList", params, callback);
    }

    public static void queryContactsList(String keywords, String encustName, String encustNo, String pageNum,
            RequestCallback callback) {
        // The first page is silent and later pages plain, 20 rows per page.
        Map<String, Object> params = new HashMap<>();
        params.put("keywords", keywords);
        params.put("encustName", encustName);
        params.put("encustNo", encustNo);
        params.put("transCode", "TC010002");
        params.put("pageNum", pageNum);
        params.put("pageSize", "20");
        if ("1".equals(pageNum)) {
            sendWithFlagA("WRSQueryConcactsList", params, callback);
        }
        else {
            sendRequest("WRSQueryConcactsList", params, callback);
        }
    }

    public static void revokeLeaveApply(String processInstanceId, String reason, String revokeId,
            RequestCallback callback) {
        // Not in dispatchRequest's list, unlike WRSAddLeaveApply.
        Map<String, Object> params = new HashMap<>();
        params.put("processInstanceId", processInstanceId);
        params.put("reason", reason);
        params.put("revokeId", revokeId);
        sendRequest("WRSRevokeLeaveApply", params, callback);
    }

    public static void isSupportEg(String cid, String flag, RequestCallback callback) {
        // DMSIsSupportEG is a prefix of DMSIsSupportEGForEmployee in dispatchRequest's text, so
        // this request also gets employeeBaseInfo while logged in.
        Map<String, Object> params = new HashMap<>();
        params.put("cid", cid);
        params.put("flag", flag);
        params.put("transCode", "TC004006");
        sendWithFlagB("DMSIsSupportEG", params, callback);
    }

    public static void deleteCompanyCust(String encustNo, RequestCallback callback) {
        // encustNo is the only body field besides the transCode that moves to the header.
        Map<String, Object> params = new HashMap<>();
        params.put("transCode", "TC010006");
        params.put("encustNo", encustNo);
        sendRequest("WRSDeleteCompanyCust", params, callback);
    }

    public static void queryWorkOrderConfig(RequestCallback callback) {
        // The empty map is sent cached with hidden errors.
        sendWithFlagsCB("QASQueryWOConfig", new HashMap<String, Object>(), callback);
    }

    public static void joinLottery(String promotionId, String mobile, String cid, String useFlag,
            RequestCallback callback) {
        // cid sets the header cid; errors are hidden.
        Map<String, Object> params = new HashMap<>();
        params.put("promotionId", promotionId);
        params.put("mobile", mobile);
        params.put("cid", cid);
        params.put("useFlag", useFlag);
        sendWithFlagB("MSJoinStartLottery", params, callback);
    }

    public static void cancelApply(String processId, String reason, String applyNo, RequestCallback callback) {
        Map<String, Object> params = new HashMap<>();
        // TC015002 is shared with launchApply and queryApplyList.
        params.put("processId", processId);
        params.put("reason", reason);
        params.put("applyNo", applyNo);
        params.put("transCode", "TC015002");
        sendRequest("WRSCancelApply", params, callback);
    }

    public static void queryWorkCommentList(String workId, String pageNum, RequestCallback callback) {
        // The first page is silent, later pages hide errors.
        Map<String, Object> params = new HashMap<>();
        params.put("workId", workId);
        params.put("transCode", "TC012003");
        params.put("pageNum", pageNum);
        params.put("pageSize", "20");
        if ("1".equals(pageNum)) {
            sendWithFlagA("WRSQueryWorkCommentList", params, callback);
        }
        else {
            sendWithFlagB("WRSQueryWorkCommentList", params, callback);
        }
    }

    public static void deleteContacts(String concactNo, RequestCallback callback) {
        // TC010008 goes to the header; concactNo is the only body field.
        Map<String, Object> params = new HashMap<>();
        params.put("transCode", "TC010008");
        params.put("concactNo", concactNo);
        sendRequest("WRSDeleteContacts", params, callback);
    }

    public static void queryEmployeeSubscribeList(RequestCallback callback) {
        // IPSQueryEmployeeSubscirbeList is on the employee path.
        Map<String, Object> params = new HashMap<>();
        params.put("transCode", "TC024001");
        sendRequest("IPSQueryEmployeeSubscirbeList", params, callback);
    }

    public static void rechargeQasAccount(String tokenId, String amount, String paymentType, String payerChannel,
            RequestCallback callback) {
        // A blank amount skips the send entirely. QASAccountRecharge is on the employee path.
        if (!FormatUtil.isBlank(amount)) {
            Map<String, Object> params = new HashMap<>();
            params.put("transCode", "TC017003");
            params.put("tokenId", tokenId);
            params.put("amount", amount);
            params.put("paymentType", paymentType);
            params.put("payerChannel", payerChannel);
            sendRequest("QASAccountRecharge", params, callback);
        }
    }

    public static void queryCheckEmployeeList(String flag, String keywords, String pageNum,
            RequestCallback callback) {
        // pageNum must not be null. The first page is silent and hides errors, later pages are
        // silent only.
        Map<String, Object> params = new HashMap<>();
        params.put("flag", flag);
        params.put("keywords", keywords);
        params.put("transCode", "TC015001");
        params.put("pageNum", pageNum);
        params.put("pageSize", "20");
        if (pageNum.equals("1")) {
            sendWithFlagsAB("WRSQueryCheckEmployeeList", params, callback);
        }
        else {
            sendWithFlagA("WRSQueryCheckEmployeeList", params, callback);
        }
    }

    /**
     * <br/>  跟进记录分页查询 	WRSQueryFollowRecord  <br/>
     */
    public static void queryFollowRecord(String encustNo, String pageNum, RequestCallback callback) {
        // The first page is silent and later pages plain, 20 rows per page.
        Map<String, Object> params = new HashMap<>();
        params.put("encustNo", encustNo);
        params.put("transCode", "TC010003");
        params.put("pageNum", pageNum);
        params.put("pageSize", "20");
        if ("1".equals(pageNum)) {
            sendWithFlagA("WRSQueryFollowRecord", params, callback);
        }
        else {
            sendRequest("WRSQueryFollowRecord", params, callback);
        }
    }

    public static void queryApplyList(String applyNo, RequestCallback callback) {
        Map<String, Object> params = new HashMap<>();
        // The request is sent silent.
        params.put("applyNo", applyNo);
        params.put("transCode", "TC015002");
        sendWithFlagA("WRSQueryApplyList", params, callback);
    }

    public static void queryArrearsListForCommunity(String arreasCycle, String cid, String pageNum, String rowKey,
            RequestCallback callback) {
        // rowKey travels with pageNum. The first page is silent and hides errors.
        Map<String, Object> params = new HashMap<>();
        params.put("arreasCycle", arreasCycle);
        params.put("cid", cid);
        params.put("rowKey", rowKey);
        params.put("pageNum", pageNum);
        params.put("transCode", "TC022003");
        if ("1".equals(pageNum)) {
            sendWithFlagsAB("CSQueryArreasListForCommunity", params, callback);
        }
        else {
            sendWithFlagB("CSQueryArreasListForCommunity", params, callback);
        }
    }

    public static void queryWinRecords(String promotionId, String mobile, String pageNum, RequestCallback callback) {
        // A blank mobile gives the caller's page with 20 rows and the plain path. Otherwise the
        // page is forced to "1" with 200 rows and the request is sent silent.
        Map<String, Object> params = new HashMap<>();
        params.put("promotionId", promotionId);
        if (FormatUtil.isBlank(mobile)) {
            params.put("pageNum", pageNum);
            params.put("pageSize", "20");
            sendRequest("MSQueryWinRecords", params, callback);
        }
        else {
            params.put("mobile", mobile);
            params.put("pageNum", "1");
            params.put("pageSize", "200");
            sendWithFlagA("MSQueryWinRecords", params, callback);
        }
    }

    public static void deleteEmployeeInfo(String flag, String infoNo, RequestCallback callback) {
        Map<String, Object> params = new HashMap<String, Object>();
        // flag and infoNo are body-only.
        params.put("flag", flag);
        params.put("infoNo", infoNo);
        sendRequest("USDeleteEmployeeInfo", params, callback);
    }

    public static void approach(String signeNo, RequestCallback callback) {
        Map<String, Object> params = new HashMap<>();
        // WRSApproach is on the employee path.
        params.put("signeNo", signeNo);
        params.put("transCode", "TC014004");
        sendRequest("WRSApproach", params, callback);
    }

    public static void queryArrearsListForCompany(String arreasCycle, String pcid, String pageNum, String rowKey,
            RequestCallback callback) {
        // pcid is not a header key, so the header location comes from UserInfo.
        Map<String, Object> params = new HashMap<>();
        params.put("arreasCycle", arreasCycle);
        params.put("pcid", pcid);
        params.put("rowKey", rowKey);
        params.put("transCode", "TC022003");
        params.put("pageNum", pageNum);
        if ("1".equals(pageNum)) {
            sendWithFlagsAB("CSQueryArreasListForCompany", params, callback);
        }
        else {
            sendWithFlagB("CSQueryArreasListForCompany", params, callback);
        }
    }

    public static void joinGroup(String groupId, String groupList, String groupName, RequestCallback callback) {
        // STSJoinGroup is on the employee path; groupList is sent as a single string.
        Map<String, Object> params = new HashMap<>();
        params.put("transCode", "TC009001");
        params.put("groupId", groupId);
        params.put("groupList", groupList);
        params.put("groupName", groupName);
        sendRequest("STSJoinGroup", params, callback);
    }

    public static void queryPlatformData(String plotId, String comId, RequestCallback callback) {
        Map<String, Object> params = new HashMap<>();
        // plotId and comId both feed the header. Errors are hidden.
        params.put("transCode", "TC001001");
        params.put("comId", comId);
        params.put("plotId", plotId);
        sendWithFlagB("CSQueryPlaformData", params, callback);
    }

    /**
     * <br/> 签约信息查询	WRSQuerySignedInfo  <br/>
     */
    public static void querySignedInfo(String signeNo, RequestCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("signeNo", signeNo);
        // The request is sent silent.
        params.put("transCode", "TC011003");
        sendWithFlagA("WRSQuerySignedInfo", params, callback);
    }

    public static void queryWorkOrderServiceList(String workOrdType, String keywords, String workOrdServNo,
            RequestCallback callback) {
        // The request is sent silent.
        Map<String, Object> params = new HashMap<>();
        params.put("workOrdType", workOrdType);
        params.put("keywords", keywords);
        params.put("workOrdServNo", workOrdServNo);
        sendWithFlagA("QASQueryWOServiceList", params, callback);
    }

    public static void queryAssetsGetList(String assetsId, String pageNum, RequestCallback callback) {
        Map<String, Object> params = new HashMap<String, Object>();
        // 10 rows per page. WRSQueryAssetsGetList is on the employee path.
        params.put("assetsId", assetsId);
        params.put("transCode", "TC013001");
        params.put("pageNum", pageNum);
        params.put("pageSize", "10");
        if ("1".equals(pageNum)) {
            sendWithFlagsAB("WRSQueryAssetsGetList", params, callback);
        }
        else {
            sendWithFlagB("WRSQueryAssetsGetList", params, callback);
        }
    }

    public static void queryLeaveDetail(String applyNo, RequestCallback callback) {
        Map<String, Object> params = new HashMap<>();
        // TC011003 is shared with querySignedInfo.
        params.put("applyNo", applyNo);
        params.put("transCode", "TC011003");
        sendWithFlagA("WRSQueryLeaveDetail", params, callback);
    }

    public static void queryServiceRateConfigList(String pcid, String cid, String businessType,
            RequestCallback callback) {
        // Cached with hidden errors; cid sets the header cid.
        Map<String, Object> params = new HashMap<>();
        params.put("pcid", pcid);
        params.put("cid", cid);
        params.put("businessType", businessType);
        sendWithFlagsCB("CSQueryServiceRateConfigList", params, callback);
    }

    /**
     * <br/> 归还资产 <br/>
     */
    public static void returnAssets(String assetsId, String assetsUseType, RequestCallback callback) {
        Map<String, Object> params = new HashMap<String, Object>();
        // Not in dispatchRequest's list, unlike WRSQueryAssetsDetail.
        params.put("assetsId", assetsId);
        params.put("assetsUseType", assetsUseType);
        params.put("transCode", "TC013002");
        sendRequest("WRSReturnAssets", params, callback);
    }

    /**
     * <br/> 查询资产详情 <br/>
     */
    public static void queryAssetsDetail(String assetsId, RequestCallback callback) {
        Map<String, Object> params = new HashMap<String, Object>();
        // WRSQueryAssetsDetail is on the employee path.
        params.put("assetsId", assetsId);
        params.put("transCode", "TC013001");
        sendRequest("WRSQueryAssetsDetail", params, callback);
    }

    public static void queryServerCommend(String product, String function, String page, RequestCallback callback) {
        Map<String, Object> params = new HashMap<>();
        // page here is a plain string field, not the pageNum paging field.
        params.put("product", product);
        params.put("function", function);
        params.put("page", page);
        sendRequest("QASQueryServerCommend", params, callback);
    }

    public static void queryPromotionDetailWithPrize(String promotionId, String cid, RequestCallback callback) {
        Map<String, Object> params = new HashMap<>();
        // cid sets the header cid; the request is sent silent.
        params.put("promotionId", promotionId);
        params.put("cid", cid);
        sendWithFlagA("MSQueryPrmotionDetailWithPrize", params, callback);
    }

    public static void queryImGroupMember(String groupId, RequestCallback callback) {
        Map<String, Object> params = new HashMap<>();
        // Cache enabled without hideError.
        params.put("transCode", "TC009001");
        params.put("groupId", groupId);
        sendWithFlagC("STSQueryIMGroupMember", params, callback);
    }

    public static void queryCustomServer(String product, String queryType, String serverType,
            RequestCallback callback) {
        // No location key is sent; the plain path is used.
        Map<String, Object> params = new HashMap<>();
        params.put("product", product);
        params.put("queryType", queryType);
        params.put("serverType", serverType);
        sendRequest("STSQueryCustomServer", params, callback);
    }

    public static void queryRechargeRule(String accountType, String subAccountType, RequestCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        // The map is declared as HashMap; TC017003 is shared with the recharge requests.
        params.put("accountType", accountType);
        params.put("subAccountType", subAccountType);
        params.put("transCode", "TC017003");
        sendRequest("MSQueryRechargeRule", params, callback);
    }

    public static void getLotteryPrizeByRecord(String recordId, RequestCallback callback) {
        Map<String, Object> params = new HashMap<>();
        // Same code as getLotteryPrize but keyed by recordId alone.
        params.put("recordId", recordId);
        sendRequest("MSGetLotteryPrize", params, callback);
    }

    public static void queryService(String serviceNum, String custType, String serviceType,
            RequestCallback callback) {
        // No location key is sent; TC023002 goes to the header.
        Map<String, Object> params = new HashMap<>();
        params.put("serviceNum", serviceNum);
        params.put("custType", custType);
        params.put("serviceType", serviceType);
        params.put("transCode", "TC023002");
        sendRequest("IPSQueryService", params, callback);
    }

    public static void quitGroup(String groupId, String eid, RequestCallback callback) {
        Map<String, Object> params = new HashMap<>();
        // STSQuitGroup is not in dispatchRequest's list, unlike joinGroup and dismissGroup.
        params.put("transCode", "TC009001");
        params.put("groupId", groupId);
        params.put("eid", eid);
        sendRequest("STSQuitGroup", params, callback);
    }

    public static void queryGoodsDetail(String goodsId, RequestCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        // The map is declared as HashMap; goodsId is the only body field.
        params.put("goodsId", goodsId);
        params.put("transCode", "TC017003");
        sendRequest("MSQueryGoodsDetail", params, callback);
    }

    public static void queryPersonalInfoByCompany(String companyId, String flag, RequestCallback callback) {
        // Same code as queryPersonalInfo but without SLD, and errors are hidden.
        Map<String, Object> params = new HashMap<>();
        params.put("companyId", companyId);
        params.put("flag", flag);
        sendWithFlagB("WRSQueryPersonalInfo", params, callback);
    }

    public static void dismissGroup(String groupId, RequestCallback callback) {
        // STSDismissGroup is on the employee path.
        Map<String, Object> params = new HashMap<>();
        params.put("transCode", "TC009001");
        params.put("groupId", groupId);
        sendRequest("STSDismissGroup", params, callback);
    }

    public static void validatePassword(String password, String mobile, RequestCallback callback) {
        Map<String, Object> params = new HashMap<>();
        // Both fields go in the body; the plain path is used.
        params.put("password", password);
        params.put("mobile", mobile);
        sendRequest("USValidatePwd", params, callback);
    }

    public static void queryPayControlRule(String cid, RequestCallback callback) {
        Map<String, Object> params = new HashMap<>();
        // cid sets the header cid; errors are hidden.
        params.put("transCode", "TC003012");
        params.put("cid", cid);
        sendWithFlagB("BSQueryPayControlRule", params, callback);
    }

    public static void queryPromotionById(String promotionId, RequestCallback callback) {
        Map<String, Object> params = new HashMap<>();
        // Same code as queryPreGetPromotions but keyed by promotionId and always silent.
        params.put("promotionId", promotionId);
        sendWithFlagA("MSPreGetPromotionList", params, callback);
    }

    public static void deleteWorkInfo(String workId, RequestCallback callback) {
        Map<String, Object> params = new HashMap<>();
        // TC012007 goes to the header; workId is the only body field.
        params.put("transCode", "TC012007");
        params.put("workId", workId);
        sendRequest("WRSDelWorkInfo", params, callback);
    }

    public static void deleteAssets(String assetsId, RequestCallback callback) {
        Map<String, Object> params = new HashMap<>();
        // No transCode is set, so the header transCode is null.
        params.put("assetsId", assetsId);
        sendRequest("WRSDeleteAssets", params, callback);
    }

    public static void loginByUniqueCode(String uniqueCode, RequestCallback callback) {
        // A blank uniqueCode skips the send and the callback is never called.
        if (!FormatUtil.isBlank(uniqueCode)) {
            Map<String, Object> params = new HashMap<>();
            params.put("uniqueCode", uniqueCode);
            params.put("transCode", "TC021001");
            sendRequest("USLoginByUniqueCode", params, callback);
        }
    }

    public static void queryPrepayInfo(String houseId, RequestCallback callback) {
        Map<String, Object> params = new HashMap<>();
        // houseId is not a header key, so the header location comes from UserInfo.
        params.put("houseId", houseId);
        sendRequest("BSQueryPrepayInfo", params, callback);
    }

    public static void queryServiceOrder(String orderNum, RequestCallback callback) {
        Map<String, Object> params = new HashMap<>();
        // TC023003 is shared with the other service-order methods.
        params.put("orderNum", orderNum);
        params.put("transCode", "TC023003");
        sendRequest("IPSQueryServiceOrder", params, callback);
    }

    public static void addCompanyContact(String companyName, String contactName, String mobile, String email, RequestCallback callback) {
        // companyName is a body field and not a header key, so the header is the user's.
        Map<String, Object> params = new HashMap<>();
        params.put("companyName", companyName);
        params.put("contactName", contactName);
        params.put("mobile", mobile);
        params.put("email", email);
        sendRequest("BSCommAddCompanyContact", params, callback);
    }

    public static void queryImInfoByMobile(String transCode, String type, String mobile, RequestCallback callback) {
        // transCode comes from the caller. The plain path is used.
        Map<String, Object> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("type", type);
        params.put("transCode", transCode);
        sendRequest("USQueryImInfoByMobile", params, callback);
    }

    public static void payOnePay(String houseId, String plotId, String ownerName, String roomNo, String chargeType,
            String chargeAmount, String discounts, String paymentType, String discountFlag, String qrCode,
            String payerChannel, String discountAmount, String chargeWay, String chargeMark,
            List<Map<String, String>> billList, String operatorName, String plotName, String tokenId,
            RequestCallback callback) {
        // One of three BSPayOnePay senders; this one carries discountFlag and chargeWay. plotId
        // sets the header cid.
        Map<String, Object> params = new HashMap<>();
        params.put("houseId", houseId);
        params.put("plotId", plotId);
        params.put("ownerName", ownerName);
        params.put("roomNo", roomNo);
        params.put("chargeType", chargeType);
        params.put("chargeAmount", chargeAmount);
        params.put("discounts", discounts);
        params.put("paymentType", paymentType);
        params.put("discountFlag", discountFlag);
        params.put("qrCode", qrCode);
        params.put("payerChannel", payerChannel);
        params.put("discountAmount", discountAmount);
        params.put("chargeWay", chargeWay);
        params.put("chargeMark", chargeMark);
        params.put("billList", billList);
        params.put("operatorName", operatorName);
        params.put("plotName", plotName);
        params.put("tokenId", tokenId);
        sendRequest("BSPayOnePay", params, callback);
    }

    public static void payOnePay(String houseId, String plotId, String ownerName, String roomNo, String chargeType,
            String chargeAmount, String billToken, String paymentType, String discounts, String returnAmount,
            String attachment, List<Map<String, String>> billList, String operatorName, String plotName,
            String tokenId, String chargeMark, RequestCallback callback) {
        // This BSPayOnePay variant carries billToken, returnAmount and attachment.
        Map<String, Object> params = new HashMap<>();
        params.put("houseId", houseId);
        params.put("plotId", plotId);
        params.put("ownerName", ownerName);
        params.put("roomNo", roomNo);
        params.put("chargeType", chargeType);
        params.put("chargeAmount", chargeAmount);
        params.put("billToken", billToken);
        params.put("paymentType", paymentType);
        params.put("discounts", discounts);
        params.put("returnAmount", returnAmount);
        params.put("attachment", attachment);
        params.put("billList", billList);
        params.put("operatorName", operatorName);
        params.put("plotName", plotName);
        params.put("tokenId", tokenId);
        params.put("chargeMark", chargeMark);
        sendRequest("BSPayOnePay", params, callback);
    }

    public static void payByBills(String houseId, String plotId, String ownerName, String roomNo, String chargeType,
            String chargeAmount, String discounts, String paymentType, String discountType, String discountAmount,
            String discountNo, List<Map<String, String>> billList, String operatorName, String plotName,
            String tokenId, String chargeMark, RequestCallback callback) {
        // The third BSPayOnePay variant, with discountType and discountNo.
        Map<String, Object> params = new HashMap<>();
        params.put("houseId", houseId);
        params.put("plotId", plotId);
        params.put("ownerName", ownerName);
        params.put("roomNo", roomNo);
        params.put("chargeType", chargeType);
        params.put("chargeAmount", chargeAmount);
        params.put("discounts", discounts);
        params.put("paymentType", paymentType);
        params.put("discountType", discountType);
        params.put("discountAmount", discountAmount);
        params.put("discountNo", discountNo);
        params.put("billList", billList);
        params.put("operatorName", operatorName);
        params.put("plotName", plotName);
        params.put("tokenId", tokenId);
        params.put("chargeMark", chargeMark);
        sendRequest("BSPayOnePay", params, callback);
    }

    public static void payByChargeItems(String houseId, String plotId, String ownerName, String roomNo,
            String chargeType, String chargeAmount, String chargeNos, String paymentType, String discountType,
            String discountAmount, String discountNo, String operatorName, String plotName, String discounts,
            String tokenId, RequestCallback callback) {
        // Sends BSPayArrears, with chargeNos as a single string.
        Map<String, Object> params = new HashMap<>();
        params.put("houseId", houseId);
        params.put("plotId", plotId);
        params.put("ownerName", ownerName);
        params.put("roomNo", roomNo);
        params.put("chargeType", chargeType);
        params.put("chargeAmount", chargeAmount);
        params.put("chargeNos", chargeNos);
        params.put("paymentType", paymentType);
        params.put("discountType", discountType);
        params.put("discountAmount", discountAmount);
        params.put("discountNo", discountNo);
        params.put("operatorName", operatorName);
        params.put("plotName", plotName);
        params.put("discounts", discounts);
        params.put("tokenId", tokenId);
        sendRequest("BSPayArrears", params, callback);
    }

    public static void payProvisionalCharge(String houseId, String ownerName, String plotId, String roomNo,
            String chargeType, String chargeNo, String chargeName, String billWay, String chargeAmount,
            String peopleNum, String unitPrice, String paymentType, String operatorName, String plotName,
            String tokenId, RequestCallback callback) {
        // Delegates with "" for licensePlate, cycleType, cycle, preAmount and preWay, so those
        // fields reach removeEmptyParams and are kept or dropped by isEmpty2.
        payProvisionalCharge(houseId, ownerName, plotId, roomNo, chargeType, chargeNo, chargeName, billWay,
                chargeAmount, peopleNum, unitPrice, paymentType, operatorName, plotName, "", "", "", "", "", tokenId,
                callback);
    }

    public static void payProvisionalCharge(String houseId, String ownerName, String plotId, String roomNo,
            String chargeType, String chargeNo, String chargeName, String billWay, String chargeAmount,
            String peopleNum, String unitPrice, String paymentType, String operatorName, String plotName,
            String licensePlate, String cycleType, String cycle, String preAmount, String preWay, String tokenId,
            RequestCallback callback) {
        // unitPrice keeps its own key here, unlike payPerformanceCharge. plotId sets the header
        // cid.
        Map<String, Object> params = new HashMap<>();
        params.put("houseId", houseId);
        params.put("ownerName", ownerName);
        params.put("plotId", plotId);
        params.put("roomNo", roomNo);
        params.put("chargeType", chargeType);
        params.put("chargeNo", chargeNo);
        params.put("chargeName", chargeName);
        params.put("billWay", billWay);
        params.put("chargeAmount", chargeAmount);
        params.put("peopleNum", peopleNum);
        params.put("unitPrice", unitPrice);
        params.put("paymentType", paymentType);
        params.put("operatorName", operatorName);
        params.put("plotName", plotName);
        params.put("licensePlate", licensePlate);
        params.put("cycleType", cycleType);
        params.put("cycle", cycle);
        params.put("preAmount", preAmount);
        params.put("preWay", preWay);
        params.put("tokenId", tokenId);
        sendRequest("BSPayProvisionalCharge", params, callback);
    }

    public static void queryPreInfo(String chargeNo, String plotId, String houseId, RequestCallback callback) {
        // plotId sets the header cid; the plain path is used.
        Map<String, Object> params = new HashMap<>();
        params.put("chargeNo", chargeNo);
        params.put("plotId", plotId);
        params.put("houseId", houseId);
        sendRequest("BSPayQueryPreInfo", params, callback);
    }

    public static void payPropertyCosts(String houseId, String ownerName, String plotId, String roomNo,
            String chargeType, String chargeNo, String licensePlate, String chargeName, String cycle,
            String chargeAmount, String paymentType, String qrCode, String payerChannel, String advanceAmount,
            String chargeWay, String chargeMark, String operatorName, String plotName, String tokenId,
            RequestCallback callback) {
        // advanceAmount and chargeWay pass through unchecked.
        Map<String, Object> params = new HashMap<>();
        params.put("houseId", houseId);
        params.put("ownerName", ownerName);
        params.put("plotId", plotId);
        params.put("roomNo", roomNo);
        params.put("chargeType", chargeType);
        params.put("chargeNo", chargeNo);
        params.put("licensePlate", licensePlate);
        params.put("chargeName", chargeName);
        params.put("cycle", cycle);
        params.put("chargeAmount", chargeAmount);
        params.put("paymentType", paymentType);
        params.put("qrCode", qrCode);
        params.put("payerChannel", payerChannel);
        params.put("advanceAmount", advanceAmount);
        params.put("chargeWay", chargeWay);
        params.put("chargeMark", chargeMark);
        params.put("operatorName", operatorName);
        params.put("plotName", plotName);
        params.put("tokenId", tokenId);
        sendRequest("BSPayPropertyCosts", params, callback);
    }

    public static void queryPlatePrice(String transCode, String plotId, RequestCallback callback) {
        // transCode comes from the caller. plotId drives the header.
        Map<String, Object> params = new HashMap<>();
        params.put("transCode", transCode);
        params.put("plotId", plotId);
        sendRequest("BSQueryPlatePrice", params, callback);
    }

    public static void queryPlatePreInfo(String houseId, String plotId, RequestCallback callback) {
        // houseId is body-only; plotId sets the header cid.
        Map<String, Object> params = new HashMap<>();
        params.put("houseId", houseId);
        params.put("plotId", plotId);
        sendRequest("BSQueryPlatePreInfo", params, callback);
    }
}
