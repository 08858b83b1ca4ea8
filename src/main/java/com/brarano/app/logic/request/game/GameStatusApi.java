/*
 * Wraps the game statuses parsed from a server reply in its data array, which stays null when the
 * reply carries none.
 */
package com.brarano.app.logic.request.game;

import com.brarano.app.logic.request.BaseResponse;
import com.brarano.app.logic.videogame.model.GameStatus;

public class GameStatusApi {

	public static class GameStatusResponse extends BaseResponse {

		private static final long serialVersionUID = 8377620178888086397L;

		private GameStatus[] data;

		public GameStatus[] getData() {
			return data;
		}
	}
}
