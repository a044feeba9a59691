/*
 * Orders messages newest first for the history list.
 */
package com.belmenex.easylove.view;

import com.belmenex.easylove.chat.TypedMessage;

import java.util.Comparator;

class HistoryTimeComparator implements Comparator {

    final ChatHistoryAdapter adapter;

    HistoryTimeComparator(ChatHistoryAdapter adapter) {
        this.adapter = adapter;
    }

    public int compare(TypedMessage lhs, TypedMessage rhs) {
        // The sign of the long difference is returned instead of casting it to int, which could
        // overflow. Example: lhs at 1000 and rhs at 2000 gives 1, so lhs sorts after rhs.
        long diff = rhs.getTime().getTime() - lhs.getTime().getTime();
        return diff > 0 ? 1 : (diff < 0 ? -1 : 0);
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return compare((TypedMessage) lhs, (TypedMessage) rhs);
    }
}
