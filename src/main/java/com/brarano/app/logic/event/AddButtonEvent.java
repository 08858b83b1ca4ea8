package com.brarano.app.logic.event;

/**
 * The "add" cell of the video list was tapped.
 */
public class AddButtonEvent extends BaseEvent {
}
