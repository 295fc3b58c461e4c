/*
 * Maps the three outcomes of a network check to integer codes and back.
 */
package com.obviro.libwifibar.wifibar;

/**
 * 网络变化状态码枚举
 **/
public enum NetWorkStatus {

	STATUS_FAILED(0), STATUS_ON_RISK(1), STATUS_SUCCEED(2);

    private int code;

    private NetWorkStatus(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public static NetWorkStatus fromCode(int code) {
        for (NetWorkStatus status : values()) {
            if (status.getCode() == code) {
                return status;
            }
        }

        // Reached for any code other than 0, 1 or 2.
        return null;
    }

}
