package net.jalmenix.lib.asynchttp.responder;

import net.jalmenix.lib.asynchttp.YWRequest;
import net.jalmenix.lib.asynchttp.bean.YWResponseData;

/**
 * Json数据网络回调
 * 
 * 
 */
public interface JsonResponder extends BaseResponder
{
    /**
     * 重新加载
     * 
     */
    void reLoad(YWRequest request);

    /**
     * 返回数据预处理
     */
    boolean preFilter(YWRequest request, YWResponseData response);

    /**
     * 成功回调
     * 
     * @param request
     * @param response
     */
    void onJsonSuccess(YWRequest request, YWResponseData response);

}
