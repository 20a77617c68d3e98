// Stand-in for the Upyun upload SDK's settings: how long (seconds) an upload policy stays valid.
package com.upyun.library.common;

public class UpConfig {

    public static final long EXPIRATION = 1800;
}
