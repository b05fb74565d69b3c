/*
 * Hooks the SDK's outgoing-message events. Messages pass through unchanged before sending; after
 * each send attempt a failed message is stored in MessageCache, which RongConnectionListener
 * checks on connecting to start the resend service, and the content is logged by type.
 */
package net.jalmenix.collect.im;

import android.util.Log;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.ImageMessage;
import io.rong.message.RichContentMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import net.jalmenix.lib.log.LogUtils;

/**
 * 发送消息监听器。
 */
public class SendMessageLogger implements RongIM.OnSendMessageListener {

    /**
     * 消息发送前监听器处理接口
     *
     * @param message 发送的消息实例。
     * @return 处理后的消息实例。
     */
    @Override
    public Message onSend(Message message) {
        // Returning the same instance sends the message unmodified.
        return message;
    }

    /**
     * 消息在 UI 展示后执行/自己的消息发出后执行,无论成功或失败
     *
     * @param message 消息实体。
     * @param errorCode 发送消息的错误码。
     * @return true 表示走自己的处理方式，false走融云默认处理方式。
     */
    @Override
    public boolean onSent(Message message, RongIM.SentMessageErrorCode errorCode) {

        // Caching happens before the type-specific logging and for every content type.
        if (message.getSentStatus() == Message.SentStatus.FAILED) {//如果失败
            MessageCache.getInstance().cacheMessage(message);
            LogUtils.logWarning("MySendMessageListener", "发送消息失败");
        }

        MessageContent messageContent = message.getContent();

        // Only text, image, voice and rich-content types get their own log line; every other type,
        // custom ones included, gets a generic entry.
        if (messageContent instanceof TextMessage) {//文本消息
            TextMessage textMessage = (TextMessage) messageContent;
            Log.d("MySendMessageListener", "onSent-TextMessage:" + textMessage.getContent());
        } else if (messageContent instanceof ImageMessage) {//图片消息
            ImageMessage imageMessage = (ImageMessage) messageContent;
            Log.d("MySendMessageListener", "onSent-ImageMessage:" + imageMessage.getRemoteUri());
        } else if (messageContent instanceof VoiceMessage) {//语音消息
            VoiceMessage voiceMessage = (VoiceMessage) messageContent;
            Log.d("MySendMessageListener", "onSent-voiceMessage:" + voiceMessage.getUri().toString());
        } else if (messageContent instanceof RichContentMessage) {//图文消息
            RichContentMessage richContentMessage = (RichContentMessage) messageContent;
            Log.d("MySendMessageListener", "onSent-RichContentMessage:" + richContentMessage.getContent());
        } else {
            Log.d("MySendMessageListener", "onSent-其他消息，自己来判断处理");
        }
        // False keeps the SDK's default handling after this logging.
        return false;
    }
}
