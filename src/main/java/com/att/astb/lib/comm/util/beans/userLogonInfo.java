/*
 * Holds one stored sign-in as mutable state: the user and client ids, the Token object from that
 * sign-in, holder strings for a refresh token and service info, the id token, and flags for
 * keep-me-signed-in and id collision. It is Java-serializable and so is its Token field, which
 * lets the whole record, token included, be written out as one object graph.
 */
package com.att.astb.lib.comm.util.beans;

/**
 * A saved sign-in of one user as kept on the device: the user, the app, the token and what came with it.
 */
public class userLogonInfo implements java.io.Serializable {
    private String userid;
    private String clientID;
    /**
     * Held by reference: setToken keeps the caller's Token, so changes made to that object later
     * show in this record too.
     */
    private Token token;
    private String tempRefreshTokenHolder;
    private String tempServiceInfoHolder;
    private String id_token;
    /**
     * keepMeSignedIn and fromIDCollision default to false until set.
     */
    private boolean keepMeSignedIn;
    private boolean fromIDCollision;
    private String ctnId;
    private String accessId;
    private String realUser;
    /**
     * Kept as text; nothing here parses or checks its format.
     */
    private String timeStamp;

    /**
     * Starts with every reference null and both flags false.
     */
    public userLogonInfo() {
    }

    public String getUserid() {
        return userid;
    }

    public String getClientID() {
        return clientID;
    }

    public Token getToken() {
        return token;
    }

    public String getTempRefreshTokenHolder() {
        return tempRefreshTokenHolder;
    }

    public String getTempServiceInfoHolder() {
        return tempServiceInfoHolder;
    }

    public String getId_token() {
        return id_token;
    }

    public boolean isKeepMeSignedIn() {
        return keepMeSignedIn;
    }

    public boolean isFromIDCollision() {
        return fromIDCollision;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setClientID(String clientID) {
        this.clientID = clientID;
    }

    public void setToken(Token token) {
        this.token = token;
    }

    public void setTempRefreshTokenHolder(String tempRefreshTokenHolder) {
        this.tempRefreshTokenHolder = tempRefreshTokenHolder;
    }

    public void setTempServiceInfoHolder(String tempServiceInfoHolder) {
        this.tempServiceInfoHolder = tempServiceInfoHolder;
    }

    public void setId_token(String id_token) {
        this.id_token = id_token;
    }

    public void setKeepMeSignedIn(boolean keepMeSignedIn) {
        this.keepMeSignedIn = keepMeSignedIn;
    }

    public void setFromIDCollision(boolean fromIDCollision) {
        this.fromIDCollision = fromIDCollision;
    }

    public void setCtnId(String ctnId) {
        this.ctnId = ctnId;
    }

    public void setAccessId(String accessId) {
        this.accessId = accessId;
    }

    public void setRealUser(String realUser) {
        this.realUser = realUser;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }
}
