package com.bx.googleplayservices;

/**
 * Request codes of the Play Games screens started for a result.
 */
public class RequestCodes {
    public static final int REQUEST_LEADERBOARDS = 5001;
    public static final int REQUEST_ALL_LEADERBOARDS = 5002;
    public static final int REQUEST_ACHIEVEMENTS = 5003;
}
