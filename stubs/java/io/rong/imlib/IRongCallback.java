// Stand-in for the RongCloud chat SDK's send and download callbacks: only the members this project calls.
package io.rong.imlib;

import io.rong.imlib.model.Message;

/**
 * Callbacks of sending and downloading messages; the chat service calls them on the main thread.
 */
public interface IRongCallback {

    interface ISendMessageCallback {
        void onAttached(Message message);

        void onSuccess(Message message);

        void onError(Message message, RongIMClient.ErrorCode errorCode);
    }

    interface ISendMediaMessageCallback extends ISendMessageCallback {
        void onProgress(Message message, int progress);

        void onCanceled(Message message);
    }

    interface IDownloadMediaMessageCallback {
        void onSuccess(Message message);

        void onProgress(Message message, int progress);

        void onError(Message message, RongIMClient.ErrorCode errorCode);

        void onCanceled(Message message);
    }
}
