/*
 * Member points summary: membership level, total points, rank within the level, a top-rate string
 * and the points gap used for ranking, with plain accessors only.
 */
package com.pelnetro.quanzhouparking.entity;

public class PointsInfo {
    //当前显示用户总等级 （1-铜卡，2-银卡，3-金卡，4-白金卡，5-钻石卡）
    private int membership;
    //总积分
    private int points;

    //当前等级总排名
    private int rank;

    //规定以上多少名用户
    private String toprate;

    /**
     * rankPoints is declared below its accessors, which Java allows because a method body can use
     * a field declared later.
     */
    public int getRankPoints() {
        return rankPoints;
    }

    public void setRankPoints(int rankPoints) {
        this.rankPoints = rankPoints;
    }

    //排名积分差别值
    private int rankPoints;

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    /**
     * Kept as a string rather than a number; no parsing happens here.
     */
    public String getToprate() {
        return toprate;
    }

    public void setToprate(String toprate) {
        this.toprate = toprate;
    }

    public int getMembership() {
        return membership;
    }

    public void setMembership(int membership) {
        this.membership = membership;
    }

    public int getPoints() {
        return points;
    }

    public void setPoints(int points) {
        this.points = points;
    }
}
