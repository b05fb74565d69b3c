/*
 * Builds and sends forwarded image and custom messages through the RongIM SDK. forwardMessage
 * turns a local image into an image message, parks it in the ForwardHolder singleton and opens the
 * forwarding screen. sendForwardMessage sends an already assembled Message, choosing by content
 * type and flags whether to send an image as is, download its remote original and rebuild it
 * first, or send non-image content directly, with results reported through SendCallback.
 * createImageMessage writes to two fixed file names in the image cache directory, so each call
 * replaces the files of the previous call.
 */
package net.jalmenix.collect.im;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.net.Uri;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.FileAsyncHttpResponseHandler;

import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.ImageMessage;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import net.jalmenix.base.BaseActivity;
import net.jalmenix.collect.base.BizApplication;
import net.jalmenix.collect.base.BizBaseActivity;
import net.jalmenix.collect.im.activity.ForwardedMessageActivity;
import net.jalmenix.lib.dialog.ToastUtil;
import net.jalmenix.lib.log.LogUtils;
import net.jalmenix.lib.util.PlateNumberData;
import net.jalmenix.lib.util2.FileUtil;

import org.apache.http.Header;

/**
 * 消息转发器
 */
public class MessageForwarder {
    /**
     * Re-encodes the image at filePath as a full-quality JPEG plus a thumbnail bounded by 320
     * pixels, and wraps both file URIs in an image message. On any IOException, including an
     * undecodable file, the error is logged and a message pointing at the two fixed files is still
     * returned.
     */
    public static ImageMessage createImageMessage(String filePath) {
        File file = new File(PlateNumberData.imageCacheDir, "source.jpg");
        File file1 = new File(PlateNumberData.imageCacheDir, "thumb.jpg");

        try {
            Bitmap sourceBitmap;
            FileInputStream is = new FileInputStream(filePath);
            // Closing in finally releases the stream even when decoding throws.
            try {
                sourceBitmap = BitmapFactory.decodeStream(is);
            } finally {
                is.close();
            }
            // decodeStream returns null instead of throwing for data it cannot decode, so that
            // case is turned into an IOException here.
            if (sourceBitmap == null) {
                throw new IOException("Unable to decode image: " + filePath);
            }
            file.createNewFile();
            FileOutputStream os = new FileOutputStream(file);
            try {
                sourceBitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
            } finally {
                os.close();
            }
            Matrix matrix = new Matrix();
            // ScaleToFit.CENTER scales uniformly by the smaller ratio so the whole image fits a
            // 320 by 320 box: 1280x960 gives min(0.25, 0.333) = 0.25 and a 320x240 thumbnail,
            // while 100x50 is enlarged by 3.2 to 320x160.
            matrix.setRectToRect(new RectF(0.0F, 0.0F, sourceBitmap.getWidth(), sourceBitmap.getHeight()), new RectF(0.0F, 0.0F, 320.0F, 320.0F), Matrix.ScaleToFit.CENTER);
            Bitmap bitmap = Bitmap.createBitmap(sourceBitmap, 0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight(), matrix, true);
            file1.createNewFile();
            FileOutputStream outputStream = new FileOutputStream(file1);
            try {
                // The thumbnail is saved at quality 60, against 100 for the source copy.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 60, outputStream);
            } finally {
                outputStream.close();
            }
        } catch (IOException e) {
            LogUtils.logException(e);
        }

        // The thumbnail URI is the first argument and the full image URI the second.
        return ImageMessage.obtain(Uri.fromFile(file1), Uri.fromFile(file));
    }

    /**
     * Starts FailureMessageSendService on the application context; RongConnectionListener calls
     * this after connecting when MessageCache still holds messages.
     */
    public static void startResendService() {
        Intent intent = new Intent(BizApplication.getApplicationInstance(), FailureMessageSendService.class);
        BizApplication.getApplicationInstance().startService(intent);
    }

    /**
     * Sends an image message as it stands and reports success as soon as onAttached fires, ahead
     * of upload completion; the other callbacks are empty, so onError2 is never called from this
     * path.
     */
    private static void sendImageMessage2(Message message, final SendCallback callback) {
        RongIM.getInstance().sendImageMessage(message, null, null, new RongIMClient.SendImageMessageCallback() {
            public void onAttached(Message message) {
                callback.onSuccess2();
            }

            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
            }

            public void onSuccess(Message message) {
            }

            public void onProgress(Message message, int i) {
            }
        });
    }

    /**
     * Fills the shared ForwardHolder with the new image message, the target id and an empty
     * comment before starting ForwardedMessageActivity, clearing any comment left from an earlier
     * forward.
     */
    public static void forwardMessage(BaseActivity activity, String filePath, String targetId) {
        ImageMessage message = createImageMessage(filePath);
        ForwardHolder holder = ForwardHolder.getInstance();
        holder.setContent(message);
        holder.setTargetId(targetId);
        holder.setComment("");
        activity.startActivity(new Intent(activity, ForwardedMessageActivity.class));
    }

    /**
     * Image content with isSend true and isChild false is downloaded from its remote URI and
     * rebuilt into a fresh image message; every other image case goes out unchanged through
     * sendImageMessage2; non-image content goes through sendMessage. activity is used only for the
     * loading indicator in the download branch.
     */
    public static void sendForwardMessage(final BizBaseActivity activity, final Message msg, boolean isSend, final boolean isChild, final SendCallback callback) {
        MessageContent content = msg.getContent();
        if (content instanceof ImageMessage) {
            if (isSend) {
                if (isChild) {
                    sendImageMessage2(msg, callback);
                } else {
                    ImageMessage filePath = (ImageMessage) content;
                    // mkdirs creates the folder and any missing parents before the download is
                    // written into it.
                    File folder = new File(FileUtil.collectCachePath);
                    if (!folder.exists())
                        folder.mkdirs();

                    // Without a remote URI there is nothing to download, so only a toast is shown
                    // and the callback is not invoked.
                    if (filePath.getRemoteUri() == null) {
                        ToastUtil.getInstance().toastInCenter("转发失败");
                    } else {
                        String file = filePath.getRemoteUri().toString();
                        // Every download lands under the same file name, replacing the previous
                        // one.
                        File file1 = new File(folder, "ForwardedImage.jpeg");
                        AsyncHttpClient httpClient = new AsyncHttpClient();
                        // The loading indicator is hidden again in both the failure and the
                        // success handler.
                        activity.showLoading();
                        // 先下载原图，再重新生成图片消息发送
                        httpClient.get(file, new FileAsyncHttpResponseHandler(file1) {
                            @Override
                            public void onFailure(int statusCode, Header[] headers, Throwable throwable, File downloadedFile) {
                                activity.hideLoading();
                                callback.onError2();
                            }

                            @Override
                            public void onSuccess(int statusCode, Header[] headers, File downloadedFile) {
                                activity.hideLoading();
                                ImageMessage message = MessageForwarder.createImageMessage(downloadedFile.getAbsolutePath());
                                // The rebuilt content replaces the original on the same Message
                                // object, so its other fields go out as they were.
                                msg.setContent(message);
                                RongIM.getInstance().sendImageMessage(msg, null, null, new RongIMClient.SendImageMessageCallback() {
                                    public void onAttached(Message message) {
                                        callback.onSuccess2();
                                    }

                                    public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                                    }

                                    public void onSuccess(Message message) {
                                    }

                                    public void onProgress(Message message, int i) {
                                    }
                                });
                            }
                        });
                    }
                }
            } else {
                sendImageMessage2(msg, callback);
            }
        } else {
            // The second argument to sendMessage is the push text: a DesignMessage contributes its
            // title, and any other content sends an empty string.
            String contentString = "";
            if (content instanceof DesignMessage) {
                contentString = ((DesignMessage) content).getTitle();
            }

            RongIM.getInstance().sendMessage(msg, contentString, null, new IRongCallback.ISendMessageCallback() {
                public void onAttached(Message message) {
                }

                // Unlike the image paths, success here waits for the SDK's send confirmation, and
                // failures reach onError2.
                public void onSuccess(Message message) {
                    callback.onSuccess2();
                }

                public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                    callback.onError2();
                }
            });
        }

    }

    /**
     * Completion callback for sendForwardMessage; which events trigger each method depends on the
     * branch taken.
     */
    public interface SendCallback {
        void onSuccess2();

        void onError2();
    }
}
