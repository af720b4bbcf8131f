package com.tormetec.lawyerdove.http.response;

/**
 * The session a login gives: the request token, the member, its invite code and its chat account.
 */
public class LoginModel {

    /**
     * The token goes with later requests; memberId names the member to the API and huanxinId names
     * it in chat.
     */
    public String token;
    public int memberId;
    public String inviteCode;
    public String huanxinId;

    public String getToken() {
        return token;
    }

    public int getMemberId() {
        return memberId;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public String getHuanxinId() {
        return huanxinId;
    }
}
