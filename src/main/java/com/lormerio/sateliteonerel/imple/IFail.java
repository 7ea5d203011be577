/*
 * Callback for reporting failed data settings by numeric code, optionally with a list.
 */
package com.lormerio.sateliteonerel.imple;

import java.util.List;

/**
 * s3接口  错误返回指令
 */
public interface IFail {
    interface IBleDataFailCallback {
        int FLAG_TP = 0;

        //显示便——频点设置
        void bleDataSetFail(int code);

    void bleDataSetFail(int code,List<?> list);
}
}
