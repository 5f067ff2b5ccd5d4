/*
 * Mutable holder for seat display extras. The charm, halo and wear strings have setters, while
 * nobleid has only a getter, so an object built in code keeps nobleid at 0 unless a parser fills
 * it.
 */
package com.torteren.secondmoveliveproject.bean;

/**
 * 存在 IM 个性签名里的麦位展示信息（JSON）：魅力值、头像光圈、头饰、贵族等级
 */
public class UserDefinedSignatureBean {
    private String charmNum;
    private String headHalo;
    private String headWear;
    private int nobleid;

    public String getCharmNum() {
        return charmNum;
    }

    public void setCharmNum(String charmNum) {
        this.charmNum = charmNum;
    }

    public String getHeadHalo() {
        return headHalo;
    }

    public void setHeadHalo(String headHalo) {
        this.headHalo = headHalo;
    }

    public String getHeadWear() {
        return headWear;
    }

    public void setHeadWear(String headWear) {
        this.headWear = headWear;
    }

    public int getNobleid() {
        return nobleid;
    }
}
