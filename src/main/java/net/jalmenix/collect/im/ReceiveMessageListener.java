/*
 * Handles each received message by doing nothing and returning false.
 */
package net.jalmenix.collect.im;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

/**
 * 接收消息
 */
public class ReceiveMessageListener implements RongIMClient.OnReceiveMessageListener {
    /**
     * 收到消息的处理。
     */
    @Override
    public boolean onReceived(Message message, int i) {
        return false;
    }
}
