/*
 * An empty final class with a public no-arg constructor. It holds no state and no behaviour.
 */
package com.belmenex.easylove;

public final class UtilityHolder
{
    public UtilityHolder() {
        
    }
}
