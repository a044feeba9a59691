/*
 * Receives each sent request together with the BaseResponse produced for it.
 */
package com.belmenex.easylove.net;

import com.belmenex.easylove.api.request.AbsRequest;
import com.belmenex.easylove.api.request.BaseResponse;

public interface ApiCallback
{
    void onResult(AbsRequest request, BaseResponse response);
}
