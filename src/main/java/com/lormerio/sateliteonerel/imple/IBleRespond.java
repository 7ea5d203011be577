package com.lormerio.sateliteonerel.imple;

public interface IBleRespond {
    void respondChipId(String str);//s3  返回芯片ID

    void respondBuzzerGetStatus(String str);//s3  返回蜂鸣器状态

    /**
     * Gives three raw integers for the current lock state and signal; no unit or scaling is
     * applied here.
     */
    void respondStatus(int lock, int power, int quality);   //s3  获取当前信号强度

    void respondBuzzer(String str);//s3  返回蜂鸣器状态

    void respondCheckPower(String str);//s3  返回电源检测值

    /**
     * Values are long, unlike the int values in respondStatus, and arrive in the order C/N,
     * level, MER, BER.
     */
    void respondStatusEnterMore(long cn, long level, long mer, long ber);//s3  信号等级------质量---误码率-UNC

    /**
     * The flag carries the device's answer to the request to enter advanced mode.
     */
    void respondEnterMore(boolean flag);//s3  进入高级模式，反馈数据

    void respondExitMore(boolean flag);//s3 性能测试    退出高级模式

    void respondTest(String str);//s3 性能测试    测试

    void respondTpOnlyOne(String str);//s3  里表单频点  指令返回

    void respondTpChange(String str);//s3  更换频点数据

    /**
     * Called with the reply text when it cannot be parsed as a known command.
     */
    void respondError(String str);//s3返回解析错误指令

    /**
     * Called with a reply that matches no outstanding request.
     */
    void respondNoRequest(String str);//s3 返回未请求到指令的响应值

    void respondRecoveryDevice(String str);//恢复固件响应
}
