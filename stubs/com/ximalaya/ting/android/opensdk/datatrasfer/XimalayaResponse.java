// Stand-in for the Ximalaya open SDK's base of answer models.
package com.ximalaya.ting.android.opensdk.datatrasfer;

public class XimalayaResponse {
}
