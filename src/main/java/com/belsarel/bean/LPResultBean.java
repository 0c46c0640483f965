/*
 * Wraps one server reply in status, message and result text.
 */
package com.belsarel.bean;

import com.belsarel.http.BaseService;

/**
 * 服务器返回的统一格式：status 为 "w001" 时表示成功，result 为结果（文本或 JSON 文本）
 */
public class LPResultBean {
    private String status;
    private String message;
    private String result;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public boolean isOk() {
        // Calls equals on the constant, so a null status gives false instead of throwing.
        return BaseService.RC_OK.equals(status);
    }
}
