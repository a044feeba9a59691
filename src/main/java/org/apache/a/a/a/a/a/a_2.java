package org.apache.a.a.a.a.a;

/**
 * Marks the callbacks that a {@link b} handles.
 */
public interface a_2 {
}
