package net.jalmenix.lib.asynchttp.responder;

import net.jalmenix.lib.asynchttp.bean.SaxTreeStructure;

import org.apache.http.Header;

/**
 * Sax解析网络数据回调
 * 
 * 
 */
public interface SaxResponder extends BaseResponder
{

    /**
     * 请求成功回调
     * 
     * @param statusCode
     * @param headers
     * @param saxTree
     */
    void onSuccess(int statusCode, Header[] headers, SaxTreeStructure saxTree);

    /**
     * 请求失败回调
     * 
     * @param statusCode
     * @param headers
     * @param saxTree
     */
    void onFailure(int statusCode, Header[] headers, SaxTreeStructure saxTree);
}
