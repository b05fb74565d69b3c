package net.jalmenix.lib.asynchttp.responder;

import net.jalmenix.lib.asynchttp.YWRequest;

/**
 * 网络数据回调基类
 * 
 * 
 */
public interface BaseResponder
{
    /**
     * 开始加载回调
     * 
     * @param request
     */
    void onRequestStart(YWRequest request);

    /**
     * 加载失败回调
     * 
     * @param request
     */
    void onFailure(YWRequest request);

}
