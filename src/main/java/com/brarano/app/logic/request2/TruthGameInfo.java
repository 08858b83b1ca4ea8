/*
 * Carries the state of one game step exchanged between players: game kind, action, scores, timers,
 * gift fields and per-player game data. The constant groups list the game type, action type and
 * finger-guess codes. Per-player data arrives as JSON text in gameData and is parsed on first
 * access into a map keyed by user id. getMyGameData and getOtherGameData split that map into the
 * current user's entry and another player's.
 */
package com.brarano.app.logic.request2;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.brarano.app.core.MeowApp;
import com.brarano.app.util.StringUtils;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.HashMap;

public class TruthGameInfo implements Serializable {

	private static final long serialVersionUID = 6189676696741703315L;
	// gType
	public static final int E_TruthGameType_Brag = 0;
	public static final int E_TruthGameType_Truth = 1;
	public static final int E_TruthGameType_Adventure = 2;
	public static final int E_TruthGameType_Game = 3;
	public static final int E_TruthGameType_21Point = 4;
	public static final int E_TruthGameType_FingerGuess = 5;

	// TruthGamerActionType
	public static final int E_TruthGameActionType_Start = 0;
	public static final int E_TruthGameActionType_Guess = 1;
	public static final int E_TruthGameActionType_Open = 2;
	public static final int E_TruthGameActionType_ChooseGame = 3; // 选择小游戏
	public static final int E_TruthGameActionType_ChooseQuestion = 4;
	public static final int E_TruthGameActionType_Result = 5;
	public static final int E_TruthGameActionType_AddTime = 6; // 添加思考时间
	public static final int E_TruthGameActionType_Gratuity = 7; // 打赏
	public static final int E_TruthGameActionType_ShowRank = 8; // 查看排行
	public static final int E_TruthGameActionType_RankResult = 9; // 排行结果
	public static final int E_TruthGameActionType_ResultEqual = 10; // 结果平局
	public static final int E_TruthGameActionType_CardChange = 11; // 换牌
	public static final int E_TruthGameActionType_AskGift = 12; // 主播求礼物

	// 划拳结果
	public static final int E_FingerGuess_ROCK = 1;
	public static final int E_FingerGuess_SCISSORS = 2;
	public static final int E_FingerGuess_PAPER = 3;

	/**
	 * 魅豆数
	 * **/
	public int diamond;

	public int getDiamond() {
		return diamond;
	}

	/**
	 * Gives the value before the latest change: diamond 120 with offset 20 returns 100, and a
	 * negative offset gives a larger old value.
	 */
	public int getOldDiamond() {
		return diamond - offset;
	}

	public void setDiamond(int diamond) {
		this.diamond = diamond;
	}

	/**
	 * 魅豆数added
	 * **/
	public int offset;

	public int getOffset() {
		return offset;
	}

	public void setOffset(int offset) {
		this.offset = offset;
	}

	/**
	 * 排名
	 * **/
	public int rank;

	public int getRank() {
		return rank;
	}

	public void setRank(int rank) {
		this.rank = rank;
	}

	/**
	 * 剩余时间
	 * **/
	private int timer;

	public int getTimer() {
		return timer;
	}

	public void setTimer(int timer) {
		this.timer = timer;
	}

	/** 游戏们的开始问题 **/
	private TruthDareApi.TruthDareItem vgQuestion;

	public TruthDareApi.TruthDareItem getVgQuestion() {
		return vgQuestion;
	}

	public void setVgQuestion(TruthDareApi.TruthDareItem vgQuestion) {
		this.vgQuestion = vgQuestion;
	}

	/**
	 * 发送消息人的Id
	 */
	private String senderId;

	public String getSenderId() {
		return senderId;
	}

	public void setSenderId(String senderId) {
		this.senderId = senderId;
	}

	/**
	 * 是否获胜
	 * **/
	public boolean isWin = false;

	public boolean isWin() {
		return isWin;
	}

	public void setWin(boolean isWin) {
		this.isWin = isWin;
	}

	/** 操作计数 **/
	public int gCount;

	public int getgCount() {
		return gCount;
	}

	public void setgCount(int gCount) {
		this.gCount = gCount;
	}

	/**
	 * Cache of the parsed gameData; once it is non-null it takes precedence over the string, so
	 * later changes to gameData are not read again.
	 */
	private HashMap<String, Integer[]> mapGameData;

	/**
	 * 点
	 */
	public int cPoint;

	public int getcPoint() {
		return cPoint;
	}

	public void setcPoint(int cPoint) {
		this.cPoint = cPoint;
	}

	/**
	 * Read from and written to JSON under the lowercase key vgid.
	 */
	@SerializedName("vgid")
	public int vgId;

	public int getVgId() {
		return vgId;
	}

	public void setVgId(int vgId) {
		this.vgId = vgId;
	}

	public String room_id;

	public String getRoom_id() {
		return room_id;
	}

	public void setRoom_id(String room_id) {
		this.room_id = room_id;
	}

	public int acT;

	public int getAcT() {
		return acT;
	}

	public void setAcT(int acT) {
		this.acT = acT;
	}

	public int gT;

	public int getgT() {
		return gT;
	}

	public void setgT(int gT) {
		this.gT = gT;
	}

	public String fid;

	public String getFid() {
		return fid;
	}

	public void setFid(String fid) {
		this.fid = fid;
	}

	private boolean bSmallGamePlaying;

	public boolean isbSmallGamePlaying() {
		return bSmallGamePlaying;
	}

	public void setbSmallGamePlaying(boolean bSmallGamePlaying) {
		this.bSmallGamePlaying = bSmallGamePlaying;
	}

	public HashMap<String, Integer[]> getGameData() {
		// Parses only when no map is cached and gameData has text; if both are missing it returns
		// null. The TypeToken gives Gson the generic map type, which a plain class literal cannot
		// express.
		if (mapGameData == null && !StringUtils.isEmpty(gameData)) {
			Type type = new TypeToken<HashMap<String, Integer[]>>() {
			}.getType();
			mapGameData = new Gson().fromJson(gameData, type);
		}
		return mapGameData;
	}

	/**
	 * JSON text of the per-player map, a user id mapped to an array of integers; only getGameData
	 * reads it.
	 */
	private String gameData;

	/**
	 * 获取自己的数据
	 */
	public Integer[] getMyGameData() {
		HashMap<String, Integer[]> map = getGameData();
		if (map == null) {
			return null;
		}
		// Looks up the current user's uid from the application instance; if that key is absent it
		// returns null.
		if (map.containsKey(MeowApp.getInstance().getUid())) {
			return map.get(MeowApp.getInstance().getUid());
		}

		return null;
	}

	/**
	 * 获取对方的数据
	 */
	public Integer[] getOtherGameData() {
		HashMap<String, Integer[]> map = getGameData();
		if (map == null) {
			return null;
		}

		String userId = MeowApp.getInstance().getUid();
		// Returns the first entry whose key differs from the current uid, in HashMap iteration
		// order, which is unspecified; with keys A and B and current uid A it returns B's array. A
		// null current uid, or a map holding only the current user, gives null.
		for (String key : map.keySet()) {
			if (userId != null && !key.equals(userId)) {
				return map.get(key);
			}
		}
		return null;
	}

	/**
	 * Setting the map directly bypasses gameData, and a null argument makes the next getGameData
	 * parse gameData again.
	 */
	public void setGameData(HashMap<String, Integer[]> mapGameData) {
		this.mapGameData = mapGameData;
	}

	/** 划拳 **/
	public FingerGuessInfo fingerGuessInfo;

	public FingerGuessInfo getFingerGuessInfo() {
		return fingerGuessInfo;
	}

	public void setFingerGuessInfo(FingerGuessInfo fingerGuessInfo) {
		this.fingerGuessInfo = fingerGuessInfo;
	}

	/**
	 * 当前竞买点值
	 */
	public int guessPoint;

	public int getGuessPoint() {
		return guessPoint;
	}

	public void setGuessPoint(int guessPoint) {
		this.guessPoint = guessPoint;
	}

	/** 游戏类型 **/
	public int fType;

	public int getfType() {
		return fType;
	}

	public void setfType(int fType) {
		this.fType = fType;
	}

	private int selfGuess, otherGuess;

	public int getSelfGuess() {
		return selfGuess;
	}

	public void setSelfGuess(int selfGuess) {
		this.selfGuess = selfGuess;
	}

	public int getOtherGuess() {
		return otherGuess;
	}

	public void setOtherGuess(int otherGuess) {
		this.otherGuess = otherGuess;
	}

	public boolean selfStart;

	public boolean isSelfStart() {
		return selfStart;
	}

	public void setSelfStart(boolean selfStart) {
		this.selfStart = selfStart;
	}

	// 名字
	public String name;
	public String gid;
	public String giftId;
	public String imageUrl;
	public String animationUrl;

	public String tid;
    public String otherUserId;

}
