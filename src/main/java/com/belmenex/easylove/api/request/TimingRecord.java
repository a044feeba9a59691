package com.belmenex.easylove.api.request;

public class TimingRecord {

    private long firstStamp;

    private long secondStamp;

    private long thirdStamp;

    private long fourthStamp;

    private long fifthStamp;

    public TimingRecord() {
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
}
