package net.jalmenix.lib.asynchttp.responder;

/**
 * 字符串网络数据回调
 * 
 * 
 */
public interface TextResponder extends BaseResponder

{
    /**
     * 请求成功的回调
     * 
     * @param msg
     * @param requestTag
     */
    void onStringSuccess(String msg, String requestTag);

}
