/*
 * Holds the fields of one Psy request as strings, all of them public; every field except roleId
 * also has a getter and setter. No field is validated or given a default, so each one stays null
 * until it is set. getLaAmount is the only accessor that changes a value instead of passing it
 * through.
 */
package com.mc.sdk.bean;

public class McPsyBean {
    /**
     * Kept as text; getLaAmount parses it again on each call.
     */
    public String amount;
    public String appExt1;
    public String appExt2;
    public String appUserId;
    public String description;
    public String gameId;
    public String gameOrderId;
    public String goodsId;
    public String notifyUrl;
    public String purchaseSerial;
    /**
     * Has no getter or setter, so it is only reachable as a public field.
     */
    public String roleId;
    public String roleLevel;
    public String roleName;
    public String serverId;
    public String serverName;
    public String sign;
    public String timeStamp;
    public String zfType;

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsId() {
        return this.goodsId;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getRoleLevel() {
        return this.roleLevel;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleName() {
        return this.roleName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getServerName() {
        return this.serverName;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getServerId() {
        return this.serverId;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getTimeStamp() {
        return this.timeStamp;
    }

    public void setPurchaseSerial(String purchaseSerial) {
        this.purchaseSerial = purchaseSerial;
    }

    public String getPurchaseSerial() {
        return this.purchaseSerial;
    }

    public String getAppUserId() {
        return this.appUserId;
    }

    public void setAppUserId(String appUserId) {
        this.appUserId = appUserId;
    }

    public String getAppExt2() {
        return this.appExt2;
    }

    public void setAppExt2(String appExt2) {
        this.appExt2 = appExt2;
    }

    public String getAppExt1() {
        return this.appExt1;
    }

    public void setAppExt1(String appExt1) {
        this.appExt1 = appExt1;
    }

    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getAmount() {
        return this.amount;
    }

    /**
     * Parses amount with Float.parseFloat on each call, so "4.99" gives the nearest float to 4.99
     * rather than the exact value. A null amount throws NullPointerException and non-numeric text
     * such as "abc" throws NumberFormatException, so amount must hold a decimal string before this
     * is called.
     */
    public float getLaAmount() {
        return Float.parseFloat(this.amount);
    }

    /**
     * Stores the text unchanged; a bad value fails only later, in getLaAmount.
     */
    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getNotifyUrl() {
        return this.notifyUrl;
    }

    public void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }

    public String getSign() {
        return this.sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getZfType() {
        return this.zfType;
    }

    public void setZfType(String zfType) {
        this.zfType = zfType;
    }

    public String getGameId() {
        return this.gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public String getGameOrderId() {
        return this.gameOrderId;
    }

    public void setGameOrderId(String gameOrderId) {
        this.gameOrderId = gameOrderId;
    }
}
