/*
 * Declares an empty final class that holds no fields or methods.
 */
package com.brinevan.uitools;

public final class UiTools {
}
