/*
 * Holds one past-period record of a goods item: its image, period number, participation count, ip,
 * winner, lucky number and published time. The constructor sets all seven fields at once, and each
 * field has a plain getter and setter with no checks.
 */
package com.velralio.luckysnatch.goods.bean;

/**
 * 往期记录
 */
public class PassRecord {
    private String image;
    /**
     * Period and participation are ints, while the lucky number and published time are kept as
     * strings exactly as passed in.
     */
    private int periods;
    private int participation;
    private String ip;
    private String winner;
    private String luckyNum;
    private String publishedTime;

    /**
     * Arguments are stored in order without validation, so nulls pass straight through to the
     * getters.
     */
    public PassRecord(String image, int periods, int participation, String ip, String winner, String luckyNum, String publishedTime) {
        this.image = image;
        this.periods = periods;
        this.participation = participation;
        this.ip = ip;
        this.winner = winner;
        this.luckyNum = luckyNum;
        this.publishedTime = publishedTime;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getPeriods() {
        return periods;
    }

    public void setPeriods(int periods) {
        this.periods = periods;
    }

    public int getParticipation() {
        return participation;
    }

    public void setParticipation(int participation) {
        this.participation = participation;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getWinner() {
        return winner;
    }

    public void setWinner(String winner) {
        this.winner = winner;
    }

    public String getLuckyNum() {
        return luckyNum;
    }

    public void setLuckyNum(String luckyNum) {
        this.luckyNum = luckyNum;
    }

    public String getPublishedTime() {
        return publishedTime;
    }

    public void setPublishedTime(String publishedTime) {
        this.publishedTime = publishedTime;
    }
}
