/*
 * Groups a list of app entries under one category identified by a name and C_CID, with plain
 * getters and setters.
 */
package com.valmetor.macroapp.bean;

import java.util.List;

public class MacroApp_TypesBean {
    private String C_NAME;
    private String C_CID;
    /**
     * setApps stores the reference it is given, so later changes to that list show through
     * getApps.
     */
    private List<MacroApp_AppInfo> apps;
    public String getC_NAME() {
        return C_NAME;
    }
    public void setC_NAME(String C_NAME) {
        this.C_NAME = C_NAME;
    }
    public String getC_CID() {
        return C_CID;
    }
    public void setC_CID(String C_CID) {
        this.C_CID = C_CID;
    }
    public List<MacroApp_AppInfo> getApps() {
        return apps;
    }
    public void setApps(List<MacroApp_AppInfo> apps) {
        this.apps = apps;
    }
    /**
     * Output starts with the label MacroApp_KindsBean, and each entry in apps prints through
     * MacroApp_AppInfo's toString.
     */
    @Override
    public String toString() {
        return "MacroApp_KindsBean [C_NAME=" + C_NAME + ", C_CID=" + C_CID + ", apps=" + apps + "]";
    }

}
