/*
 * Wraps WifiManager for switching Wi-Fi on and off, holding a Wi-Fi lock, scanning, and adding,
 * enabling or disabling saved networks. The connection info is read once in the constructor, so
 * the address and id getters report that snapshot rather than later connections. startScan fills
 * the cached scan results and saved configurations; until it runs, their getters return null, and
 * connectConfiguration and scanResultsToString throw. Likewise, createWifiLock must run before
 * acquireWifiLock or renewWifiLock. createConfiguration builds a config that addAndEnableNetwork
 * can then save and enable.
 */
package com.net.mokeyandroid.control.util;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.util.List;

public class WifiAdmin {
    private WifiManager wifiManager;
    private WifiInfo wifiInfo;
    private List<ScanResult> scanResults;
    private List<WifiConfiguration> configurations;
    WifiManager.WifiLock wifiLock;

    public WifiAdmin(Context context) {
        this.wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        // This snapshot is taken once; nothing in the class refreshes wifiInfo afterwards.
        this.wifiInfo = this.wifiManager.getConnectionInfo();
    }

    /**
     * 打开 wifi
     * */
    public void openWifi() {
        if (!this.wifiManager.isWifiEnabled()) {
            // setWifiEnabled returns at once while the change happens asynchronously; getWifiState
            // shows its progress.
            this.wifiManager.setWifiEnabled(true);
        }
    }

    /**
     *关闭 wifi
     * */
    public void closeWifi() {
        if (this.wifiManager.isWifiEnabled()) {
            this.wifiManager.setWifiEnabled(false);
        }
    }

    /**
     * 获取 wifi 状态
     *
     * @return
     */
    public int getWifiState() {
        // Returns one of WifiManager's WIFI_STATE_ constants, such as enabling or enabled.
        return this.wifiManager.getWifiState();
    }

    /**
     * 获得已锁定的状态，那样才能使数据能在移动设备上正常传输
     */
    public void acquireWifiLock() {
        // Throws NullPointerException unless createWifiLock has run first.
        this.wifiLock.acquire();
    }

    /**
     * 更新锁状态，以致于数据能正常阐述
     */
    public void renewWifiLock() {
        // Acquires again only while the lock is held. Because the lock is not reference counted,
        // this does not stack holds, and a single release frees it.
        if (this.wifiLock.isHeld()) {
            this.wifiLock.acquire();
        }
    }

    /**
     * 创建一个 wifi 锁
     */
    public void createWifiLock() {
        // The tag only labels the lock. setReferenceCounted(false) makes a single release undo any
        // number of acquire calls.
        this.wifiLock = this.wifiManager.createWifiLock("Test");
        this.wifiLock.setReferenceCounted(false);
    }

    public List<WifiConfiguration> getConfigurations() {
        return this.configurations;
    }

    /**
     *连接指定配置好的网络
     *
     * @param index 配置好网络在列表中的索引
     */
    public void connectConfiguration(int index) {
        // Indices at or above the list size are ignored; with 3 saved networks, index 3 does
        // nothing. A negative index throws, and so does a null list.
        if (index < this.configurations.size()) {
            // Passing true to enableNetwork also disables the other saved networks, so the device
            // attempts to join this one.
            this.wifiManager.enableNetwork(this.configurations.get(index).networkId, true);
        }
    }

    // 开始搜索
    public void startScan() {
        // startScan only requests a scan; the two reads right after it return whatever results and
        // saved networks the system holds at that moment.
        this.wifiManager.startScan();
        this.scanResults = this.wifiManager.getScanResults();
        this.configurations = this.wifiManager.getConfiguredNetworks();
    }

    public List<ScanResult> getScanResults() {
        return this.scanResults;
    }

    // 将搜索到的热点以字符串的形式返回
    public StringBuilder scanResultsToString() {
        StringBuilder stringBuilder = new StringBuilder();
        // Numbering starts at 1: three results give lines starting Index_1: to Index_3:, each
        // holding the result's toString followed by a newline.
        for (int i = 0; i < this.scanResults.size(); i++) {
            stringBuilder.append("Index_" + new Integer(i + 1).toString() + ":");
            stringBuilder.append(scanResults.get(i).toString());
            stringBuilder.append("\n");
        }
        return stringBuilder;
    }

    public String getMacAddress() {
        // These getters fall back to the string NULL, or to 0 for the int getters, when the
        // constructor received no connection info.
        return wifiInfo == null ? "NULL" : wifiInfo.getMacAddress();
    }

    public String getBssid() {
        return wifiInfo == null ? "NULL" : wifiInfo.getBSSID();
    }

    public int getIpAddress() {
        return wifiInfo == null ? 0 : wifiInfo.getIpAddress();
    }

    public int getNetworkId() {
        return wifiInfo == null ? 0 : wifiInfo.getNetworkId();
    }

    public String getConnectionInfoString() {
        return wifiInfo == null ? "NULL" : wifiInfo.toString();
    }

    /**
     * 连接指定的热点信息
     *
     * @param wcg
     *            需要连接的热点配置信息
     */
    public void addAndEnableNetwork(WifiConfiguration wcg) {
        // addNetwork returns -1 on failure, in which case enableNetwork reports false; both values
        // are printed to standard output.
        int wcgID = wifiManager.addNetwork(wcg);
        boolean b = wifiManager.enableNetwork(wcgID, true);
        System.out.println("a--" + wcgID);
        System.out.println("b--" + b);
    }

    /**
     * 断开指定 ID 的网络
     * @param networkId 网络 ID
     */
    public void disableNetwork(int networkId) {
        // Disables the saved network and then drops the current connection, whichever network that
        // is.
        wifiManager.disableNetwork(networkId);
        wifiManager.disconnect();
    }

    /**
     * 配置热点信息
     *
     * @param SSID 热点的 ssid
     * @param password 热点的密码
     * @param Type 加密类型
     * @return WifiConfiguration 热点配置信息
     */
    public WifiConfiguration createConfiguration(String SSID, String password,
                                                 int Type) {
        WifiConfiguration wc = new WifiConfiguration();
        // All five bit sets are cleared, so only the bits set for the chosen type below remain.
        wc.allowedAuthAlgorithms.clear();
        wc.allowedGroupCiphers.clear();
        wc.allowedKeyManagement.clear();
        wc.allowedPairwiseCiphers.clear();
        wc.allowedProtocols.clear();
        // Saved SSIDs are stored wrapped in double quotes, so Home becomes "Home";
        // findConfigurationBySsid compares against this quoted form.
        wc.SSID = "\"" + SSID + "\"";
        //如果已存在该热点则移除
        WifiConfiguration tempConfig = findConfigurationBySsid(SSID);
        // Any saved network with this SSID is removed right away, as a side effect, even though
        // the new config is only returned here and not added.
        if (tempConfig != null) {
            wifiManager.removeNetwork(tempConfig.networkId);
        }

        // Type 1 is an open network with key management NONE. Types other than 1, 2 and 3 match no
        // branch, leaving a config with only the SSID set.
        if (Type == 1) { // WIFICIPHER_NOPASS
            wc.wepKeys[0] = "";
            wc.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
            wc.wepTxKeyIndex = 0;
        }
        if (Type == 2) // WIFICIPHER_WEP
        {
            // Type 2 stores the quoted password as WEP key 0 and uses shared-key authentication.
            wc.hiddenSSID = true;
            wc.wepKeys[0] = "\"" + password + "\"";
            wc.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
            wc.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
            wc.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
            wc.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP40);
            wc.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP104);
            wc.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
            wc.wepTxKeyIndex = 0;
        }
        if (Type == 3) // WIFICIPHER_WPA
        {
            // Type 3 stores the quoted password as the pre-shared key, with WPA_PSK and TKIP or
            // CCMP ciphers.
            wc.preSharedKey = "\"" + password + "\"";
            wc.hiddenSSID = true;
            wc.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
            wc.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
            wc.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
            wc.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
            wc.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
            wc.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
            wc.status = WifiConfiguration.Status.ENABLED;
        }
        return wc;
    }

    /**
     * 查找 ssid 相匹配的热点
     *
     * @param SSID 热点
     * @return WifiConfiguration 热点配置信息
     */
    private WifiConfiguration findConfigurationBySsid(String SSID) {
        // Reads the live saved list rather than the cached configurations field, so this works
        // before startScan; a null list yields null.
        List<WifiConfiguration> configurations = wifiManager.getConfiguredNetworks();
        if (configurations == null) {
            return null;
        }
        for (WifiConfiguration config : configurations) {
            // Returns the first saved entry whose stored, quoted SSID equals the quoted argument.
            if (config.SSID.equals("\"" + SSID + "\"")) {
                return config;
            }
        }
        return null;
    }
}
