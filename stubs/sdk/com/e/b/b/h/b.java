// Stand-in for the WeChat SDK's event handler (shrunk name): what the app's wxapi activity
// implements to receive requests and responses.
package com.e.b.b.h;

public interface b {

    void a(com.e.b.b.d.a_2 req);

    void a(com.e.b.b.d.b resp);
}
