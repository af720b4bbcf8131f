package com.tormetec.lawyerdove.http.response;

/**
 * The logged-in member: membership and profile.
 */
public class UserModel {

    /**
     * 1 for a member with a membership.
     */
    public int isVip;
    /**
     * vipType and vipEndTime only mean something when isVip is 1.
     */
    public int vipType;
    public String vipEndTime;
    /**
     * The member's user type, kept as "user_type".
     */
    public int groupType;
    public String logo;
    public String memberName;
    public String realName;
    public String mobile;

    public int getIsVip() {
        return isVip;
    }

    public int getVipType() {
        return vipType;
    }

    public String getVipEndTime() {
        return vipEndTime;
    }

    public int getGroupType() {
        return groupType;
    }

    public String getLogo() {
        return logo;
    }

    public String getMemberName() {
        return memberName;
    }

    public String getRealName() {
        return realName;
    }

    public String getMobile() {
        return mobile;
    }
}
