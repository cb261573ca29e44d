/*
 * Holds five String values, PICURL, NAME, APPURL, ID and APPID, behind plain getters and setters
 * that store and return them unchanged, with no null or empty checks.
 */
package com.valmetor.games.bean;

public class GAME_H5BADVERT_Bean {
    private String PICURL;
    private String NAME;
    private String APPURL;
    private String ID;
    private String APPID;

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

    public String getAPPID() {
        return APPID;
    }

    public void setAPPID(String APPID) {
        this.APPID = APPID;
    }

    @Override
    public String toString() {
        // Prints every field in declaration order, and any field never set appears as the text
        // null, for example PICURL=null.
        return "GAME_H5BADVERT_Bean [PICURL=" + PICURL + ", NAME=" + NAME + ", APPURL=" + APPURL + ", ID=" + ID + ", APPID=" + APPID + "]";
    }
}
