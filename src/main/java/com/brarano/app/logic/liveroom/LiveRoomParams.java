package com.brarano.app.logic.liveroom;

/**
 * Marks the room parameters a LiveRoomController enters a room with.
 */
public interface LiveRoomParams {
}
