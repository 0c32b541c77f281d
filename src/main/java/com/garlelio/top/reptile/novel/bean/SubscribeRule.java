/*
 * Holds eight string values, each with a getter and a setter, and prints them all in toString.
 * @Keep stops code shrinking from removing or renaming the class and its members, so the field
 * names stay as written for any lookup by name at runtime.
 */
package com.garlelio.top.reptile.novel.bean;

import androidx.annotation.Keep;

@Keep
public class SubscribeRule {

    private String cover_r;

    private String domain;

    private String m_u;

    private String n_u;

    private String name_r;

    private String num_r;

    private String u_t_r;

    private String x_u;

    public String getCover_r() {
        return cover_r;
    }

    public String getDomain() {
        return domain;
    }

    public String getM_u() {
        return m_u;
    }

    public String getN_u() {
        return n_u;
    }

    public String getName_r() {
        return name_r;
    }

    public String getNum_r() {
        return num_r;
    }

    public String getU_t_r() {
        return u_t_r;
    }

    public String getX_u() {
        return x_u;
    }

    public void setCover_r(String cover_r) {
        this.cover_r = cover_r;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public void setM_u(String m_u) {
        this.m_u = m_u;
    }

    public void setN_u(String n_u) {
        this.n_u = n_u;
    }

    public void setName_r(String name_r) {
        this.name_r = name_r;
    }

    public void setNum_r(String num_r) {
        this.num_r = num_r;
    }

    public void setU_t_r(String u_t_r) {
        this.u_t_r = u_t_r;
    }

    public void setX_u(String x_u) {
        this.x_u = x_u;
    }

    @Override
    public String toString() {
        // The printed label is NovelRule rather than the class name, and the fields appear in a
        // different order from their declarations, so log searches should use this label and this
        // order.
        return "NovelRule{" +
                "domain='" + domain + '\'' +
                ", name_r='" + name_r + '\'' +
                ", cover_r='" + cover_r + '\'' +
                ", u_t_r='" + u_t_r + '\'' +
                ", num_r='" + num_r + '\'' +
                ", m_u='" + m_u + '\'' +
                ", x_u='" + x_u + '\'' +
                ", n_u='" + n_u + '\'' +
                '}';
    }
}
