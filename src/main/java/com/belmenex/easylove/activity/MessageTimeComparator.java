/*
 * Orders TypedMessages by their time in milliseconds, earliest first; it is used to sort the
 * loaded history.
 */
package com.belmenex.easylove.activity;

import com.belmenex.easylove.chat.TypedMessage;

import java.util.Comparator;

// 根据时间排序
class MessageTimeComparator implements Comparator<TypedMessage> {

    // 活动
    final LoadMessagesTask task;

    MessageTimeComparator(LoadMessagesTask task) {
        this.task = task;
    }

    public int compareTime(TypedMessage tm1, TypedMessage tm2) {
        long time1 = tm1.getTime().getTime();
        long time2 = tm2.getTime().getTime();
        // Comparing instead of subtracting avoids long overflow; for example, 100 against 200
        // gives -1, and equal times give 0.
        return time1 < time2 ? -1 : (time1 == time2 ? 0 : 1);
    }

    @Override
    public int compare(TypedMessage tm1, TypedMessage tm2) {
        return compareTime(tm1, tm2);
    }
}
