// Stand-in for the WeChat SDK's base request (shrunk name kept as the callers spell it).
package com.e.b.b.d;

public abstract class a_2 {

    /** The request's type; a pay request is 5. */
    public abstract int a();
}
