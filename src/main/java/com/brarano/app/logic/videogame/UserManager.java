/*
 * Keeps the signed-in user's profile, a map of other users' profiles and a map of rich states, all
 * filled from server replies. Request methods send through RequestManager with this object as
 * handler; replies pass from onAsynThread to onMainThread, which updates the maps or the own
 * profile and then posts a UserInfoEvent. A fetched own profile is also saved in AppSettings and
 * handed to VideoGameManager, and a successful profile update copies the changed fields into the
 * own profile and passes it on the same way.
 */
package com.brarano.app.logic.videogame;

import android.os.Bundle;
import android.os.Message;

import com.brarano.app.core.MeowApp;
import com.brarano.app.logic.event.BaseEvent;
import com.brarano.app.logic.request.RichManApi;
import com.brarano.app.logic.request.UserUpdateApi;
import com.brarano.app.logic.request2.UserInfoMessages;
import com.brarano.app.logic.videogame.model.AnchorProfile;
import com.brarano.app.net.RequestManager;
import com.brarano.app.presenter.AsyncPresenter;
import com.brarano.app.util.AppSettings;
import com.brarano.app.util.StringUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;

/**
 * Singleton holding the signed-in user's profile and a cache of other users' profiles. Every
 * finished request is posted as a UserInfoEvent whose event type is the command id (81 profile,
 * 20 profile update, 190 rich state).
 */
public class UserManager extends AsyncPresenter {
    private static UserManager instance = new UserManager();

    public static UserManager getInstance() {
        return instance;
    }

    /**
     * Null until loadUser restores the saved one or a profile for the signed-in uid arrives.
     */
    private AnchorProfile currentUser;
    /**
     * Other users' profiles by uid; a later reply for the same uid replaces the entry.
     */
    private final HashMap<String, AnchorProfile> profiles = new HashMap<>();
    /**
     * Flags from rich-state replies per uid; uids absent from a reply keep their earlier value.
     */
    private final HashMap<String, Integer> richStates = new HashMap<>();

    private UserManager() {
    }

    public AnchorProfile getCurrentUser() {
        return currentUser;
    }

    /**
     * Needs both a known profile and the app's own signed-in state.
     */
    public boolean isLoggedIn() {
        return currentUser != null && MeowApp.getInstance().isLoggedIn();
    }

    /**
     * True once the signed-in user's profile is known.
     */
    public boolean isEnabled() {
        return currentUser != null;
    }

    /**
     * The cached profile of a user, or the signed-in user's own profile for their uid; null when
     * not loaded yet.
     */
    public AnchorProfile getProfile(String uid) {
        if (StringUtils.isEmpty(uid)) {
            return null;
        }
        // The own uid returns currentUser rather than a cache entry.
        if (currentUser != null && uid.equals(currentUser.getUId())) {
            return currentUser;
        }
        return profiles.get(uid);
    }

    public void cacheProfile(AnchorProfile profile) {
        if (profile == null || StringUtils.isEmpty(profile.getUId())) {
            return;
        }
        // A profile with the own uid replaces currentUser but, unlike a server reply, is not saved
        // to AppSettings.
        if (currentUser != null && profile.getUId().equals(currentUser.getUId())) {
            currentUser = profile;
        } else {
            profiles.put(profile.getUId(), profile);
        }
    }

    /**
     * Rich state of a user from the last asset lookup: 1 recharged with cards left, 2 recharged
     * without cards, 3 neither, 0 unknown.
     */
    public int getRichState(String uid) {
        Integer state = uid != null ? richStates.get(uid) : null;
        return state != null ? state : 0;
    }

    /**
     * Starts with the profile saved at the last sign-in, then asks the server for the current one.
     */
    public void loadUser() {
        // The saved profile is used only when none is held, so a later call keeps the one in
        // memory.
        if (currentUser == null) {
            currentUser = AppSettings.getCurrentUser();
        }
        refreshUserInfo();
    }

    public void refreshUserInfo() {
        String uid = MeowApp.getInstance().getUid();
        // No request without a uid; a uid of "0" is treated like none.
        if (StringUtils.isEmpty(uid) || "0".equals(uid)) {
            return;
        }
        UserInfoMessages.UserInfoRequest request = new UserInfoMessages.UserInfoRequest();
        request.setUid(uid);
        request.setMe(true);
        RequestManager.getInstance().request(request, this);
    }

    public void requestUserInfo(String uid) {
        if (StringUtils.isEmpty(uid) || "0".equals(uid)) {
            return;
        }
        // The own uid goes through refreshUserInfo so the request is sent with setMe(true).
        if (uid.equals(MeowApp.getInstance().getUid())) {
            refreshUserInfo();
            return;
        }
        UserInfoMessages.UserInfoRequest request = new UserInfoMessages.UserInfoRequest();
        request.setUid(uid);
        request.setMe(false);
        RequestManager.getInstance().request(request, this);
    }

    /**
     * Looks up the rich state of the given users.
     */
    public void requestUsers(String[] uids) {
        if (uids == null || uids.length == 0) {
            return;
        }
        RichManApi.RichManRequest request = new RichManApi.RichManRequest();
        request.setUids(uids);
        RequestManager.getInstance().request(request, this);
    }

    /**
     * Sets the avatar of the local profile only, e.g. right after it was uploaded.
     */
    public void updateAvatar(String url) {
        // No request is sent and AppSettings is not written; a later profile reply may overwrite
        // this value.
        if (currentUser != null && !StringUtils.isEmpty(url)) {
            currentUser.setHeadImg(url);
        }
    }

    public void updateHeadImage(String url) {
        // Only fields set on the request change locally: the command 20 reply copies back just the
        // non-null ones, so the rest of the own profile stays.
        UserUpdateApi.UserUpdateRequest request = new UserUpdateApi.UserUpdateRequest();
        request.setHeadImg(url);
        RequestManager.getInstance().request(request, this);
    }

    public void updateNickname(String nickname) {
        UserUpdateApi.UserUpdateRequest request = new UserUpdateApi.UserUpdateRequest();
        request.setNickName(nickname);
        RequestManager.getInstance().request(request, this);
    }

    public void updateBirthday(String birthday, String uid) {
        // Sent only for the signed-in uid or when no uid is given; another uid is ignored without
        // notice.
        if (uid != null && !uid.equals(MeowApp.getInstance().getUid())) {
            return;
        }
        UserUpdateApi.UserUpdateRequest request = new UserUpdateApi.UserUpdateRequest();
        request.setBirthday(birthday);
        RequestManager.getInstance().request(request, this);
    }

    public void updateSignature(String signature) {
        UserUpdateApi.UserUpdateRequest request = new UserUpdateApi.UserUpdateRequest();
        request.setSignature(signature);
        RequestManager.getInstance().request(request, this);
    }

    public void updateUserInfo(String nickname, String headImg, String gender, String birthday) {
        // Null arguments are left out of the local update on success, and gender is applied
        // locally only if it parses as an integer.
        UserUpdateApi.UserUpdateRequest request = new UserUpdateApi.UserUpdateRequest();
        request.setNickName(nickname);
        request.setHeadImg(headImg);
        request.setGender(gender);
        request.setBirthday(birthday);
        RequestManager.getInstance().request(request, this);
    }

    public void reset() {
        // Drops all profiles and rich states; the profile saved in AppSettings is not touched, so
        // loadUser restores it.
        currentUser = null;
        profiles.clear();
        richStates.clear();
    }

    @Override
    public void onAsynThread(Message msg) {
        sendToMainThread(msg);
    }

    @Override
    public void onMainThread(Message msg) {
        Bundle data = msg.getData();
        // A missing bundle is failure (1), so result 0 implies the bundle exists, which the casts
        // below rely on.
        int result = data != null ? data.getInt("result", 1) : 1;
        UserInfoEvent event = new UserInfoEvent();
        event.setEventType(msg.what);
        switch (msg.what) {
            case 81: {
                // The request comes back in the bundle and names the user the event is about, even
                // for a failed reply.
                UserInfoMessages.UserInfoRequest req = data != null
                        ? (UserInfoMessages.UserInfoRequest) data.getSerializable("req") : null;
                event.uid = req != null ? req.getUid() : null;
                if (result == 0) {
                    UserInfoMessages.UserInfoResponse resp = (UserInfoMessages.UserInfoResponse) data.getSerializable("resp");
                    AnchorProfile profile = resp != null ? resp.getData() : null;
                    if (profile != null) {
                        // A reply profile without a uid takes the one it was requested for, so it
                        // can be filed.
                        if (StringUtils.isEmpty(profile.getUId())) {
                            profile.setUId(event.uid);
                        }
                        onProfileReceived(profile);
                    }
                }
                break;
            }
            case 20: {
                // Updates are always about the signed-in user.
                event.uid = MeowApp.getInstance().getUid();
                // The own profile changes only on success and only if one is held; otherwise the
                // reply is just reported.
                if (result == 0 && currentUser != null) {
                    UserUpdateApi.UserUpdateRequest req = (UserUpdateApi.UserUpdateRequest) data.getSerializable("req");
                    if (req != null) {
                        if (req.getNickName() != null) {
                            currentUser.setNickName(req.getNickName());
                        }
                        if (req.getHeadImg() != null) {
                            currentUser.setHeadImg(req.getHeadImg());
                        }
                        if (req.getGender() != null) {
                            try {
                                // A gender that is not an integer is skipped while the other
                                // fields still apply, e.g. "1" sets 1 and "male" changes nothing.
                                currentUser.setGender(Integer.parseInt(req.getGender()));
                            } catch (NumberFormatException e) {
                                // left as it was
                            }
                        }
                        if (req.getBirthday() != null) {
                            currentUser.setBirthday(req.getBirthday());
                        }
                        if (req.getSignature() != null) {
                            currentUser.setSignature(req.getSignature());
                        }
                        // After copying, the profile is saved and passed on to VideoGameManager.
                        AppSettings.setCurrentUser(currentUser);
                        VideoGameManager.getInstance().syncProfile(currentUser);
                    }
                }
                break;
            }
            case 190: {
                if (result == 0) {
                    RichManApi.RichManResponse resp = (RichManApi.RichManResponse) data.getSerializable("resp");
                    if (resp != null && resp.getData() != null) {
                        for (RichManApi.RichManRecord record : resp.getData()) {
                            // Records without a user id are skipped; the event for this command
                            // carries no uid.
                            if (record != null && record.userId != null) {
                                richStates.put(record.userId, record.getRichManFlag());
                            }
                        }
                    }
                }
                break;
            }
            default:
                // Other commands return without an event.
                return;
        }
        event.setResult(result);
        EventBus.getDefault().post(event);
    }

    private void onProfileReceived(AnchorProfile profile) {
        if (StringUtils.isEmpty(profile.getUId())) {
            return;
        }
        // Compared with the app's signed-in uid, not with currentUser, so a first fetch fills
        // currentUser even while it is null.
        if (profile.getUId().equals(MeowApp.getInstance().getUid())) {
            currentUser = profile;
            AppSettings.setCurrentUser(profile);
            VideoGameManager.getInstance().setProfile(profile);
            // An empty nickname asks the screens to complete the profile; the profile is still
            // stored.
            if (StringUtils.isEmpty(profile.getNickName())) {
                EventBus.getDefault().post(new PerfectUserInfoEvent());
            }
        } else {
            profiles.put(profile.getUId(), profile);
        }
    }

    public static class UserInfoEvent extends BaseEvent {
        // uid of the user the event is about
        public String uid;
    }

    /**
     * Posted when the signed-in user's profile lacks what the app needs (no nickname yet).
     */
    public static class PerfectUserInfoEvent extends BaseEvent {
    }
}
