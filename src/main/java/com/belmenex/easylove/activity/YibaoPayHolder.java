/*
 * Holds only a reference to its YibaoPayActivity and adds no behavior of its own.
 */
package com.belmenex.easylove.activity;

final class YibaoPayHolder {

    final YibaoPayActivity owner;

YibaoPayHolder(YibaoPayActivity activity) {
owner = activity;
    }
}
