// Stand-in for the IM SDK (io.rong.*): written from the app's calls, no server behind it.
package io.rong.imlib;

import io.rong.imlib.model.Message;

public interface IRongCallback {

    /**
     * onAttached once the message is stored, then onSuccess or onError with the send result.
     */
    interface ISendMessageCallback {
        void onAttached(Message message);

        void onSuccess(Message message);

        void onError(Message message, RongIMClient.ErrorCode errorCode);
    }
}
