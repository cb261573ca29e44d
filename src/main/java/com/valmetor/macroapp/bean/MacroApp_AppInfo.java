/*
 * Holds one app entry's display data as plain strings, covering its name, summary, version,
 * favourite count, logo and app addresses and publish date, plus a local isCollection flag.
 * Numbers and dates are kept as text, so any arithmetic or date handling is left to the caller.
 */
package com.valmetor.macroapp.bean;

public class MacroApp_AppInfo {
    private String C_ABSTRACT;
    private String C_NAME;
    private String C_VERSION;
    private String C_NUMBER_OF_FAVORITES;
    private String C_LOGOURL;
    private String C_ID;
    private String C_PUBLISH_DATE;
    /**
     * 是否是收藏
     */
    private boolean isCollection;
    private String C_APPURL;

    public String getC_ABSTRACT() {
        return C_ABSTRACT;
    }

    public void setC_ABSTRACT(String C_ABSTRACT) {
        this.C_ABSTRACT = C_ABSTRACT;
    }

    public String getC_NAME() {
        return C_NAME;
    }

    public void setC_NAME(String C_NAME) {
        this.C_NAME = C_NAME;
    }

    public String getC_VERSION() {
        return C_VERSION;
    }

    public void setC_VERSION(String C_VERSION) {
        this.C_VERSION = C_VERSION;
    }

    public String getC_NUMBER_OF_FAVORITES() {
        return C_NUMBER_OF_FAVORITES;
    }

    public void setC_NUMBER_OF_FAVORITES(String C_NUMBER_OF_FAVORITES) {
        this.C_NUMBER_OF_FAVORITES = C_NUMBER_OF_FAVORITES;
    }

    public String getC_LOGOURL() {
        return C_LOGOURL;
    }

    public void setC_LOGOURL(String C_LOGOURL) {
        this.C_LOGOURL = C_LOGOURL;
    }

    public String getC_ID() {
        return C_ID;
    }

    public void setC_ID(String C_ID) {
        this.C_ID = C_ID;
    }

    public String getC_PUBLISH_DATE() {
        return C_PUBLISH_DATE;
    }

    public void setC_PUBLISH_DATE(String C_PUBLISH_DATE) {
        this.C_PUBLISH_DATE = C_PUBLISH_DATE;
    }

    public String getC_APPURL() {
        return C_APPURL;
    }

    public void setC_APPURL(String C_APPURL) {
        this.C_APPURL = C_APPURL;
    }

    /**
     * Under JavaBeans naming this pair forms a boolean property called collection.
     */
    public boolean isCollection() {
        return isCollection;
    }

    public void setCollection(boolean isCollection) {
        this.isCollection = isCollection;
    }

    /**
     * Prints every string field in declaration order but leaves out isCollection.
     */
    @Override
    public String toString() {
        return "MacroApp_AppInfo [C_ABSTRACT=" + C_ABSTRACT + ", C_NAME=" + C_NAME + ", C_VERSION=" + C_VERSION
                + ", C_NUMBER_OF_FAVORITES=" + C_NUMBER_OF_FAVORITES + ", C_LOGOURL=" + C_LOGOURL + ", C_ID="
                + C_ID + ", C_PUBLISH_DATE=" + C_PUBLISH_DATE + ", C_APPURL=" + C_APPURL + "]";
    }
}
