// Stand-in for the Easemob (环信) chat SDK, written for this project: callback of the stand-in's
// asynchronous calls (login, send, download).
package com.easemob;

public interface EMCallBack {
    void onSuccess();

    void onError(int code, String message);

    void onProgress(int progress, String status);
}
