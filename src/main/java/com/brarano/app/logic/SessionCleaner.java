/*
 * Tears down per-session state across the app's singletons. releaseAll resets or releases each
 * manager. logout cancels notifications, stops keep-alive, clears the stored login and finishes
 * activities, then calls releaseAll and resets sharing. exitApp finishes activities, calls
 * releaseAll and then ends the process.
 */
package com.brarano.app.logic;

import com.brarano.app.core.MeowApp;
import com.brarano.app.logic.message.MessageManager;
import com.brarano.app.logic.share.ShareManager;
import com.brarano.app.logic.translate.TranslateManager;
import com.brarano.app.logic.videogame.CallRecordManager;
import com.brarano.app.logic.videogame.ChatFriendManager;
import com.brarano.app.logic.videogame.GiftAnimManager;
import com.brarano.app.logic.videogame.LanguageCache;
import com.brarano.app.logic.videogame.UnreadMessageManager;
import com.brarano.app.logic.videogame.UserManager;
import com.brarano.app.logic.videogame.VideoGameCategoryLoader;
import com.brarano.app.logic.videogame.VideoGameListLoader;
import com.brarano.app.logic.videogame.VideoGameMessageHandler;
import com.brarano.app.logic.videogame.VideoGameStatusManager;
import com.brarano.app.logic.videogame.VirtualCallScheduler;
import com.brarano.app.net.RequestManager;
import com.brarano.app.ui.KeepAlive.KeepAliveManager;
import com.brarano.app.ui.PageRouter;
import com.brarano.app.util.AppSettings;

public class SessionCleaner {
	public static void releaseAll() {
		MessageManager.getInstance().release();
		VideoGameListLoader.getInstance().reset();
		VideoGameCategoryLoader.getInstance().reset();
		FriendManager.getInstance().reset();
		CallRecordManager.getInstance().reset();
		UserManager.getInstance().reset();
		VideoGameMessageHandler.getInstance().release();
		ChatFriendManager.getInstance().clear();
		UnreadMessageManager.getInstance().release();
		VideoGameStatusManager.getInstance().clearGames();
		ChatCacheUtils.clear();
		MessageManager.getInstance().release();
		RequestManager.getInstance().release();
		GiftAnimManager.getInstance().reset();
		LanguageCache.getInstance().clearLanguages();
		TranslateManager.getInstance().reset();
		AuthRequestManager.getInstance().resetSigningFlags();
		VirtualCallScheduler.getInstance().destroy();
        BlockListManager.getInstance().clearAll();
	}
	
	/**
	 * clearAppData runs before releaseAll, so the token, session and uid are already blank while
	 * the managers are released.
	 */
	public static void logout() {
        PushManager.getInstance().cancelNotifications();
        KeepAliveManager.getInstance().release();
		clearAppData();
		releaseAll();
		ShareManager.getInstance().reset();
	}
	
	public static void clearAppData() {
		// The access token and session id become empty strings, while the uid becomes "0" rather
		// than empty.
		MeowApp.getInstance().setAccessToken("");
		MeowApp.getInstance().setSessionId("");
		MeowApp.getInstance().setUid("0");
		AppSettings.clearUserData();
		// Activities are finished here too, so logout closes every screen before the managers are
		// released.
		PageRouter.finishAllActivities();
        MeowApp.getInstance().setLoginType(0);
        MeowApp.setAccountState(0);
	}

	/**
	 * Activities are closed and state released before the process is killed; System.exit follows
	 * killProcess.
	 */
	public static void exitApp() {
		PageRouter.finishAllActivities();
		releaseAll();
		android.os.Process.killProcess(android.os.Process.myPid());
		System.exit(0);
	}

}
