/*
 * Callbacks fired when a device connects or disconnects.
 */
package com.lormerio.sateliteonerel.imple;

/**
 * 连接状态回调
 */
public interface IBleConnect {
    void IBleConnectCallback();//有设备连接上

    void IBleDisConnectCallback();//设备断开连接
}
