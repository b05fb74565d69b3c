package net.jalmenix.lib.asynchttp.responder;

import java.io.File;

import org.apache.http.Header;

/**
 * 文件类网络数据回调
 * 
 * 
 */
public interface FileResponder extends BaseResponder
{
    /**
     * 请求成功回调
     * 
     * @param statusCode
     * @param headers
     * @param file
     */
    void onSuccess(int statusCode, Header[] headers, File file);

    /**
     * 请求失败回调
     * 
     * @param statusCode
     * @param headers
     * @param throwable
     * @param file
     */
    void onFailure(int statusCode, Header[] headers, Throwable throwable, File file);

    /**
     * 请求过程回调
     * 
     * @param bytesWritten
     * @param totalSize
     */
    void onProgress(long bytesWritten, long totalSize);
}
