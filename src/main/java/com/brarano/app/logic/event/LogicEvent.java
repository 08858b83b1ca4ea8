package com.brarano.app.logic.event;

/**
 * Result of a logic command (eventType = command id), with its result code and message.
 */
public class LogicEvent extends BaseEvent {
}
