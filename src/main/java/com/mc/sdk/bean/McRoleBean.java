/*
 * Holds the role fields as plain public strings that callers set directly, with no checks or
 * conversion.
 */
package com.mc.sdk.bean;

/**
 * The game role that is reported to the SDK.
 */
public class McRoleBean {
    public String roleId;
    public String roleLevel;
    public String roleName;
    public String serverId;
    public String serverName;
    public String roleVip;
    public String uId;
}
