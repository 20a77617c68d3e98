// Stand-in for the Upyun upload SDK's completion listener: the result is the upload's JSON answer.
package com.upyun.library.listener;

public interface UpCompleteListenerV2 {

    void onComplete(boolean isSuccess, String result, Exception error);
}
