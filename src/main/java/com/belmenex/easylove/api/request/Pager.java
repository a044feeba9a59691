/*
 * Plain holder for paging numbers. Each of the five long fields has one setter and one getter, and
 * nothing links the fields, so a current page above the total page count is kept as given.
 */
package com.belmenex.easylove.api.request;

/**
 * The "pager" block of a reply: row_num, cur_pageno_in, cur_pageno_out, total_page_num and
 * total_record_num.
 */
public class Pager {

    private long rowNum;

    private long curPageNoIn;

    private long curPageNoOut;

    private long totalPageNum;

    private long totalRecordNum;

    /**
     * Every field starts at 0 until its setter runs.
     */
    public Pager() {
    }

    public void setRowNum(long rowNum) {
        this.rowNum = rowNum;
    }

    public void setCurPageNoIn(long curPageNoIn) {
        this.curPageNoIn = curPageNoIn;
    }

    public void setCurPageNoOut(long curPageNoOut) {
        this.curPageNoOut = curPageNoOut;
    }

    public void setTotalPageNum(long totalPageNum) {
        this.totalPageNum = totalPageNum;
    }

    public void setTotalRecordNum(long totalRecordNum) {
        this.totalRecordNum = totalRecordNum;
    }

    public long getRowNum() {
        return rowNum;
    }

    public long getCurPageNoIn() {
        return curPageNoIn;
    }

    public long getCurPageNoOut() {
        return curPageNoOut;
    }

    public long getTotalPageNum() {
        return totalPageNum;
    }

    public long getTotalRecordNum() {
        return totalRecordNum;
    }
}
