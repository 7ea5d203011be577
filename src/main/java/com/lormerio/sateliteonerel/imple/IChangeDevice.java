/*
 * Lets a caller request switching which device to connect to.
 */
package com.lormerio.sateliteonerel.imple;

public interface IChangeDevice {

    //请求更换当前需连接的设备
    void changeDevice();
}
