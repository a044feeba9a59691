/*
 * Produces the ApiService by delegating to JsonHttpService.getInstance().
 */
package com.belmenex.easylove.net;

public class JsonHttpApiProvider extends ApiProvider
{
    @Override
    public ApiService createApi()
    {
        return JsonHttpService.getInstance();
    }
}
