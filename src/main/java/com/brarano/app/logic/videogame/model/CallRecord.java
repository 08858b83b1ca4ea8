package com.brarano.app.logic.videogame.model;

import java.io.Serializable;

/**
 * One entry of the call history.
 */
public class CallRecord implements Serializable {

    /**
     * The fixed id keeps records written earlier readable after compatible field changes.
     */
    private static final long serialVersionUID = 5371902764283561082L;

    public String gid;
    public String uId;
    public String nickName;
    public String headUrl;
    /**
     * 1 when the current user was the host of the call.
     */
    public int isHost;
    /**
     * "1", "2" and "3" mark calls that did not connect.
     */
    public String endType;
    /**
     * Kept as the text the server sends. Nothing here parses it.
     */
    public String startTime;
    /**
     * Length of the call in seconds.
     */
    public int playTime;
}
