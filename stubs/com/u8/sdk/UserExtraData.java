/*
 * Stand-in for the U8 SDK's role data record.
 */
package com.u8.sdk;

/**
 * In this stub the fields can only be set, or read through toString, unlike the U8 SDK's
 * UserExtraData, which also has a getter for each field.
 */
public class UserExtraData {
    private int dataType;
    private String roleName;
    private int serverID;
    private String serverName;
    private String roleLevel;
    private String roleID;
    private int moneyNum;
    private long roleCreateTime;
    private String guildId;
    private String guildName;
    private int guildLevel;
    private String guildLeader;

    public void setDataType(int dataType) { this.dataType = dataType; }
    public void setRoleName(String roleName) { this.roleName = roleName; }
    public void setServerID(int serverID) { this.serverID = serverID; }
    public void setServerName(String serverName) { this.serverName = serverName; }
    public void setRoleLevel(String roleLevel) { this.roleLevel = roleLevel; }
    public void setRoleID(String roleID) { this.roleID = roleID; }
    public void setMoneyNum(int moneyNum) { this.moneyNum = moneyNum; }
    public void setRoleCreateTime(long roleCreateTime) { this.roleCreateTime = roleCreateTime; }
    public void setGuildId(String guildId) { this.guildId = guildId; }
    public void setGuildName(String guildName) { this.guildName = guildName; }
    public void setGuildLevel(int guildLevel) { this.guildLevel = guildLevel; }
    public void setGuildLeader(String guildLeader) { this.guildLeader = guildLeader; }

    @Override
    public String toString() {
        return "UserExtraData{dataType=" + dataType + ", roleName=" + roleName + ", serverID=" + serverID
                + ", serverName=" + serverName + ", roleLevel=" + roleLevel + ", roleID=" + roleID
                + ", moneyNum=" + moneyNum + ", roleCreateTime=" + roleCreateTime + ", guildId=" + guildId
                + ", guildName=" + guildName + ", guildLevel=" + guildLevel + ", guildLeader=" + guildLeader + "}";
    }
}
