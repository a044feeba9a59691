package com.belmenex.easylove.api.request;

/**
 * The "pager" block of a reply: row_num, cur_pageno_in, cur_pageno_out, total_page_num and
 * total_record_num, in that order as first to fifth stamp.
 */
public class Pager {

    private long firstStamp;

    private long secondStamp;

    private long thirdStamp;

    private long fourthStamp;

    private long fifthStamp;

    public Pager() {
    }

    public void setFirstStamp(long firstStamp) {
        this.firstStamp = firstStamp;
    }

    public void setSecondStamp(long secondStamp) {
        this.secondStamp = secondStamp;
    }

    public void setThirdStamp(long thirdStamp) {
        this.thirdStamp = thirdStamp;
    }

    public void setFourthStamp(long fourthStamp) {
        this.fourthStamp = fourthStamp;
    }

    public void setFifthStamp(long fifthStamp) {
        this.fifthStamp = fifthStamp;
    }

    public long getFirstStamp() {
        return firstStamp;
    }

    public long getSecondStamp() {
        return secondStamp;
    }

    public long getThirdStamp() {
        return thirdStamp;
    }

    public long getFourthStamp() {
        return fourthStamp;
    }

    public long getFifthStamp() {
        return fifthStamp;
    }
}
