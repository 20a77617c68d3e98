package com.zalvelio.sportwatch.ble.action.entity;

/**
 * 数据Entity标示接口
 */
public interface EntityMarker {


}
