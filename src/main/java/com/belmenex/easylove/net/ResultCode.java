/*
 * Maps result names to numeric codes: 0 for Ok, 1000 to 1005 and 10000 for error kinds, and 202
 * and 204 for the two password cases.
 */
package com.belmenex.easylove.net;

/**
 * 请求回调的错误代码定义
 * 
 */
public enum ResultCode
{
    Ok(0),

    Error(1000),

    TimeOutError(1001),

    JsonError(1002),

    IOError(1003), 

    JsonHttpResponseError(1004),

    VolleyError(1005),

    UnKnownError(10000), 

    PASSOWRD_CHANGED(202), 

    PASSWORD_ERROR(204);

    private int code;

    private ResultCode(int code)
    {
        this.code = code;
    }
}
