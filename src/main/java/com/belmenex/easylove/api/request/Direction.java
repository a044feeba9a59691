/*
 * Paging direction that AbsRequest reads to choose which cursor and which direction name are sent.
 */
package com.belmenex.easylove.api.request;

/**
 * 分页方向
 */
public enum Direction {
    Forward, // 往前翻页
    Backward // 往后翻页
}
