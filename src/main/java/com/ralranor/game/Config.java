package com.ralranor.game;

/**
 * The game's settings, static and not final like SafConfig, so that a run can point them at its
 * own server. No real address is known here: the defaults are placeholders.
 */
public class Config
{
    public static String CHANNEL = "0";
    public static int CARRY_TYPE = 0;
    /**
     * Must be set before AppActivity's onCreate, which reads CHECK_VERSION_URL at once.
     */
    public static String CHECK_VERSION_URL = "http://game-server.example/version";
    public static String UPLOAD_EVENT_LOG_URL = "http://game-server.example/eventlog_upload";
    public static String SMS_GetMsgOrderUrl = "http://game-server.example/order";
}
