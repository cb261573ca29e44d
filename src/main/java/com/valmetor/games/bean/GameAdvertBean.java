/*
 * Holds one record of String and int values behind plain getters and setters, with no validation
 * or derived state. PICURL, NAME, APPURL, ID and APPID have the same names and types as in
 * GAME_H5BADVERT_Bean, but the two classes share no supertype, so moving values between them means
 * copying each field by hand. toString is the only method that reads several fields at once.
 */
package com.valmetor.games.bean;

public class GameAdvertBean {
    /**
     * TYPE is a String while C_TYPE and ADTYPE are int, so code comparing them must convert
     * between text and number itself.
     */
    private String TYPE;
    private String PICURL;
    private String NAME;
    private String APPURL;
    private String ID;
    /**
     * As an int, C_TYPE starts at 0, so a bean whose setter never ran cannot be told apart from
     * one set to 0.
     */
    private int C_TYPE;
    private String ADNAME;
    private String ADPICURL;
    private String APPID;
    private String C_LOGOURL;
    private String C_APPURL;
    private String C_VERSION;
    private String C_JARNAME;
    private String C_PICURL;
    private String C_NAME;
    private String C_SIZE;
    private String C_MANU;
    private String C_ABSTRACT;
    /**
     * ADTYPE has the same int default of 0 as C_TYPE.
     */
    private int ADTYPE;

    public String getTYPE() {
        return TYPE;
    }

    public void setTYPE(String TYPE) {
        this.TYPE = TYPE;
    }

    public String getPICURL() {
        return PICURL;
    }

    public void setPICURL(String PICURL) {
        this.PICURL = PICURL;
    }

    public String getNAME() {
        return NAME;
    }

    public void setNAME(String NAME) {
        this.NAME = NAME;
    }

    public String getAPPURL() {
        return APPURL;
    }

    public void setAPPURL(String APPURL) {
        this.APPURL = APPURL;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    /**
     * The C_TYPE getter and setter pass the raw number through, and no range is enforced, so a
     * negative value is stored as given.
     */
    public int getC_TYPE() {
        return C_TYPE;
    }

    public void setC_TYPE(int C_TYPE) {
        this.C_TYPE = C_TYPE;
    }

    public String getADNAME() {
        return ADNAME;
    }

    public void setADNAME(String ADNAME) {
        this.ADNAME = ADNAME;
    }

    public String getADPICURL() {
        return ADPICURL;
    }

    public void setADPICURL(String ADPICURL) {
        this.ADPICURL = ADPICURL;
    }

    public String getC_LOGOURL() {
        return C_LOGOURL;
    }

    public void setC_LOGOURL(String C_LOGOURL) {
        this.C_LOGOURL = C_LOGOURL;
    }

    public String getC_APPURL() {
        return C_APPURL;
    }

    public void setC_APPURL(String C_APPURL) {
        this.C_APPURL = C_APPURL;
    }

    public String getC_VERSION() {
        return C_VERSION;
    }

    public void setC_VERSION(String C_VERSION) {
        this.C_VERSION = C_VERSION;
    }

    public String getC_JARNAME() {
        return C_JARNAME;
    }

    public void setC_JARNAME(String C_JARNAME) {
        this.C_JARNAME = C_JARNAME;
    }

    public String getC_PICURL() {
        return C_PICURL;
    }

    public void setC_PICURL(String C_PICURL) {
        this.C_PICURL = C_PICURL;
    }

    public String getC_NAME() {
        return C_NAME;
    }

    public void setC_NAME(String C_NAME) {
        this.C_NAME = C_NAME;
    }

    public String getC_SIZE() {
        return C_SIZE;
    }

    public void setC_SIZE(String C_SIZE) {
        this.C_SIZE = C_SIZE;
    }

    public String getC_MANU() {
        return C_MANU;
    }

    public void setC_MANU(String C_MANU) {
        this.C_MANU = C_MANU;
    }

    public String getC_ABSTRACT() {
        return C_ABSTRACT;
    }

    public void setC_ABSTRACT(String C_ABSTRACT) {
        this.C_ABSTRACT = C_ABSTRACT;
    }

    public int getADTYPE() {
        return ADTYPE;
    }

    public void setADTYPE(int ADTYPE) {
        this.ADTYPE = ADTYPE;
    }

    public String getAPPID() {
        return APPID;
    }

    public void setAPPID(String APPID) {
        this.APPID = APPID;
    }


    /**
     * Lists every field except TYPE, beginning with C_TYPE and ending with ID, so TYPE never shows
     * in this output; the fields after ADTYPE are joined with a comma but no space.
     */
    @Override
    public String toString() {
        return "GameAdvertBean [C_TYPE=" + C_TYPE + ", ADNAME=" + ADNAME + ", ADPICURL=" + ADPICURL + ", APPID=" + APPID + ", C_LOGOURL=" + C_LOGOURL + ", C_APPURL=" + C_APPURL + ", C_VERSION=" + C_VERSION + ", C_JARNAME=" + C_JARNAME + ", C_PICURL=" + C_PICURL + ", C_NAME=" + C_NAME + ", C_SIZE=" + C_SIZE + ", C_MANU=" + C_MANU + ", C_ABSTRACT=" + C_ABSTRACT + ", ADTYPE=" + ADTYPE + ",PICURL=" + PICURL + ",NAME=" + NAME + ",APPURL=" + APPURL + ",ID=" + ID + "]";
    }
}
