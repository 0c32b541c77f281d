/*
 * Holds a domain and a top_domain together with ico_u and color strings, with a getter and setter
 * for each field and no checks on the values. @Keep keeps the class and its members through code
 * shrinking.
 */
package com.garlelio.common.config.bean;

import androidx.annotation.Keep;

@Keep
public class WebsiteIcon {
    private String domain;
    private String top_domain;
    private String ico_u;
    private String color;

    public String getColor() {
        return color;
    }

    public String getDomain() {
        return domain;
    }

    public String getIco_u() {
        return ico_u;
    }

    public String getTop_domain() {
        return top_domain;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public void setIco_u(String ico_u) {
        this.ico_u = ico_u;
    }

    public void setTop_domain(String top_domain) {
        this.top_domain = top_domain;
    }
}
