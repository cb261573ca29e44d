/*
 * Describes one category in a list, holding its id, name, logo and summary as strings with plain
 * getters and setters; unlike MacroApp_TypesBean it carries no app entries.
 */
package com.valmetor.macroapp.bean;

public class Macroapp_TypesListBeans {
    private String C_SUMMARY;
    private String C_NAME;
    private String C_LOGO;
    private String C_ID;

    public String getC_SUMMARY() {
        return C_SUMMARY;
    }

    public void setC_SUMMARY(String C_SUMMARY) {
        this.C_SUMMARY = C_SUMMARY;
    }

    public String getC_NAME() {
        return C_NAME;
    }

    public void setC_NAME(String C_NAME) {
        this.C_NAME = C_NAME;
    }

    public String getC_LOGO() {
        return C_LOGO;
    }

    public void setC_LOGO(String C_LOGO) {
        this.C_LOGO = C_LOGO;
    }

    public String getC_ID() {
        return C_ID;
    }

    public void setC_ID(String C_ID) {
        this.C_ID = C_ID;
    }

    /**
     * Prints all four fields, showing null ones as "null".
     */
    @Override
    public String toString() {
        return "Macroapp_TypesListBeans [C_SUMMARY=" + C_SUMMARY + ", C_NAME=" + C_NAME + ", C_LOGO=" + C_LOGO + ", C_ID=" + C_ID + "]";
    }

}
