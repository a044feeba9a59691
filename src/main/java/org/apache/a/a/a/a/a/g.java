package org.apache.a.a.a.a.a;

/**
 * Thrown by a {@link b} that cannot handle one of the callbacks it is given.
 */
public class g extends Exception {
}
