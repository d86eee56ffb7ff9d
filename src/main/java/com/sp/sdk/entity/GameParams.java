/*
 * Immutable game id and server values passed in by the game; get_server returns the server given
 * to the constructor.
 */
package com.sp.sdk.entity;

/**
 * 游戏参数：游戏id与区服
 */
public class GameParams {

    private final String gameId;
    private final String server;

    public GameParams(String gameId, String server) {
        this.gameId = gameId;
        this.server = server;
    }

    public String getGameId() {
        return gameId;
    }

    public String get_server() {
        return server;
    }
}
