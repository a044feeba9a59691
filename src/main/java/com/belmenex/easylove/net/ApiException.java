/*
 * An IOException that also carries a numeric error code. The code and message are set only in the
 * constructor.
 */
package com.belmenex.easylove.net;

import java.io.IOException;

public class ApiException extends IOException
{

    private String errorMessage;

    private int errorCode;

    public ApiException(int errorCode, String message)
    {
        super(message);
        this.errorCode = errorCode;
        this.errorMessage = message;
    }

}
