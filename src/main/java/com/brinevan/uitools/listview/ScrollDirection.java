/*
 * Package-private enum naming the three outcomes of comparing two touch Y positions.
 */
package com.brinevan.uitools.listview;

enum ScrollDirection {
	UP, DOWN, NOT_MOVE
}
