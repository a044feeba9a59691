// Stand-in for the WeChat SDK's base response (shrunk names kept as the callers spell them):
// a() is the type of the request answered (5 for pay), the field a its error code (0 paid,
// -2 cancelled, anything else failed).
package com.e.b.b.d;

public class b {

    public int a;

    private final int type;

    public b(int type, int errCode) {
        this.type = type;
        this.a = errCode;
    }

    public int a() {
        return type;
    }
}
