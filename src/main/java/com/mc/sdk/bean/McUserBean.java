/*
 * Pairs one user name with its password as a plain holder; the login panel reads both back from
 * the list the database returns and uses them to fill its two fields.
 */
package com.mc.sdk.bean;

/**
 * One saved account.
 */
public class McUserBean {
    private String userName;
    private String pwd;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }
}
