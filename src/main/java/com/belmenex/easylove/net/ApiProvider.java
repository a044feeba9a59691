/*
 * Picks a provider that builds ApiService objects from a type string; only json_http currently
 * yields one.
 */
package com.belmenex.easylove.net;

/**
 * API类提供者
 * 
 */
public abstract class ApiProvider
{
    public static String jsonHttpType = "json_http";

    public static ApiProvider forType(String type)
    {
        ApiProvider provider = null;

        // A null or unmatched type skips this branch, so the method returns null.
        if (jsonHttpType.equals(type))
        {
            provider = new JsonHttpApiProvider();
        }

        return provider;
    }

    public abstract ApiService createApi();
}
