package com.belmenex.easylove.feed;

/**
 * 约会类型
 */
enum DateType {
    /**
     * 我的约会
     */
    MyDates,
    /**
     * 全部约会
     */
    AllDates,
    /**
     * 发布约会
     */
    PublishDates,
    /**
     * 约会搜索
     */
    DatesSearch
}
