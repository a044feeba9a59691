package org.apache.a.a.a.a.a;

public interface b {

    void handle(a_2[] callbacks) throws g;
}
