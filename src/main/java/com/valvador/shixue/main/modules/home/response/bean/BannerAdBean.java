package com.valvador.shixue.main.modules.home.response.bean;

/**
 * A banner picture or a shortcut icon of the home page. linkType "1" opens linkId inside the app
 * (productType and mode choose the screen); otherwise linkId is a web address.
 */
public class BannerAdBean {

    private String id;
    private String name;
    private String url;
    private String linkType;
    private String linkId;
    private String productType;
    private String mode;
    private String code;
    private String icon;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public String getLinkType() {
        return linkType;
    }

    public String getLinkId() {
        return linkId;
    }

    public String getProductType() {
        return productType;
    }

    public String getMode() {
        return mode;
    }

    public String getCode() {
        return code;
    }

    public String getIcon() {
        return icon;
    }
}
