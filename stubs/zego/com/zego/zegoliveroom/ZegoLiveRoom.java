// Stand-in for the ZEGO LiveRoom SDK's ZegoLiveRoom: renders and sends no media; it keeps the room, preview, publish and play
// state, and answers login, publish and play through the registered callbacks (on the main Looper, as the SDK does) with the
// room and stream ids it was given. Rooms are shared by the instances in this process, which see each other's streams.
package com.zego.zegoliveroom;

import android.os.Handler;
import android.os.Looper;

import com.zego.zegoliveroom.callback.IZegoLivePlayerCallback;
import com.zego.zegoliveroom.callback.IZegoLivePublisherCallback;
import com.zego.zegoliveroom.callback.IZegoLoginCompletionCallback;
import com.zego.zegoliveroom.callback.IZegoRoomCallback;
import com.zego.zegoliveroom.callback.im.IZegoIMCallback;
import com.zego.zegoliveroom.entity.ZegoStreamInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ZegoLiveRoom {

    private static final int STREAM_ADDED = 2001;
    private static final int STREAM_DELETED = 2002;

    /** room id -> the instances logged into it */
    private static final Map<String, List<ZegoLiveRoom>> ROOMS = new HashMap<>();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private IZegoLivePublisherCallback publisherCallback;
    private IZegoRoomCallback roomCallback;
    private IZegoIMCallback imCallback;
    private IZegoLivePlayerCallback playerCallback;

    private String roomID;
    private String publishStreamID;
    private final Set<String> playingStreams = new HashSet<>();
    private final Map<String, Object> playViews = new HashMap<>();
    private final Map<String, Integer> playViewModes = new HashMap<>();
    private Object previewView;
    private int previewViewMode;
    private boolean previewing;
    private boolean frontCam = true;
    private boolean cameraEnabled = true;
    private int trafficControlProperties;
    private boolean trafficControlEnabled;

    public void setZegoLivePublisherCallback(IZegoLivePublisherCallback callback) {
        this.publisherCallback = callback;
    }

    public void setZegoRoomCallback(IZegoRoomCallback callback) {
        this.roomCallback = callback;
    }

    public void setZegoIMCallback(IZegoIMCallback callback) {
        this.imCallback = callback;
    }

    public void setZegoLivePlayerCallback(IZegoLivePlayerCallback callback) {
        this.playerCallback = callback;
    }

    /**
     * Unlike the SDK, no server is contacted: roomName and role are ignored and login always
     * reports error code 0 with the streams other instances in this process are publishing.
     */
    public boolean loginRoom(final String roomID, String roomName, int role, final IZegoLoginCompletionCallback callback) {
        if (roomID == null || roomID.length() == 0) {
            return false;
        }
        if (this.roomID != null) {
            logoutRoom();
        }
        this.roomID = roomID;
        final ZegoStreamInfo[] streams;
        synchronized (ROOMS) {
            List<ZegoLiveRoom> members = ROOMS.get(roomID);
            if (members == null) {
                members = new ArrayList<>();
                ROOMS.put(roomID, members);
            }
            streams = streamsOf(members);
            members.add(this);
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null && roomID.equals(ZegoLiveRoom.this.roomID)) {
                    callback.onLoginCompletion(0, streams);
                }
            }
        });
        return true;
    }

    public boolean logoutRoom() {
        if (roomID == null) {
            return false;
        }
        stopPublishing();
        playingStreams.clear();
        playViews.clear();
        playViewModes.clear();
        synchronized (ROOMS) {
            List<ZegoLiveRoom> members = ROOMS.get(roomID);
            if (members != null) {
                members.remove(this);
                if (members.isEmpty()) {
                    ROOMS.remove(roomID);
                }
            }
        }
        roomID = null;
        return true;
    }

    public boolean setPreviewView(Object view) {
        this.previewView = view;
        return true;
    }

    public boolean setPreviewViewMode(int mode) {
        this.previewViewMode = mode;
        return true;
    }

    /**
     * No camera is opened and nothing is drawn: the preview view, view mode, camera facing and
     * camera switch are only stored, unlike the SDK, which captures and renders frames.
     */
    public boolean startPreview() {
        previewing = true;
        return true;
    }

    public boolean stopPreview() {
        previewing = false;
        return true;
    }

    public boolean setFrontCam(boolean front) {
        this.frontCam = front;
        return true;
    }

    public boolean enableCamera(boolean enable) {
        this.cameraEnabled = enable;
        return true;
    }

    public void enableTrafficControl(int properties, boolean enable) {
        this.trafficControlProperties = properties;
        this.trafficControlEnabled = enable;
    }

    /**
     * Title and flag are ignored and publishing always reports state 0; no media is sent, so only
     * instances in this process learn of the stream, through onStreamUpdated.
     */
    public boolean startPublishing(final String streamID, String title, int flag) {
        if (roomID == null || streamID == null || streamID.length() == 0) {
            return false;
        }
        publishStreamID = streamID;
        final String room = roomID;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (publisherCallback != null && streamID.equals(publishStreamID)) {
                    HashMap<String, Object> info = new HashMap<>();
                    info.put("streamID", streamID);
                    info.put("roomID", room);
                    publisherCallback.onPublishStateUpdate(0, streamID, info);
                }
            }
        });
        notifyOthers(STREAM_ADDED, streamID);
        return true;
    }

    public boolean stopPublishing() {
        if (publishStreamID == null) {
            return false;
        }
        String streamID = publishStreamID;
        publishStreamID = null;
        notifyOthers(STREAM_DELETED, streamID);
        return true;
    }

    /**
     * Any nonempty stream id is reported as playing with code 0, even one that no instance
     * publishes, whereas the SDK reports a failure code when a stream can't be played; nothing is
     * drawn into the view.
     */
    public boolean startPlayingStream(final String streamID, Object view) {
        if (roomID == null || streamID == null || streamID.length() == 0) {
            return false;
        }
        playingStreams.add(streamID);
        playViews.put(streamID, view);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (playerCallback != null && playingStreams.contains(streamID)) {
                    playerCallback.onPlayStateUpdate(0, streamID);
                }
            }
        });
        return true;
    }

    public boolean stopPlayingStream(String streamID) {
        playViews.remove(streamID);
        playViewModes.remove(streamID);
        return playingStreams.remove(streamID);
    }

    public boolean updatePlayView(String streamID, Object view) {
        if (!playingStreams.contains(streamID)) {
            return false;
        }
        playViews.put(streamID, view);
        return true;
    }

    public boolean setViewMode(int mode, String streamID) {
        if (!playingStreams.contains(streamID)) {
            return false;
        }
        playViewModes.put(streamID, mode);
        return true;
    }

    private String getPublishStreamID() {
        return publishStreamID;
    }

    private String getRoomID() {
        return roomID;
    }

    private static ZegoStreamInfo[] streamsOf(List<ZegoLiveRoom> members) {
        List<ZegoStreamInfo> list = new ArrayList<>();
        for (ZegoLiveRoom member : members) {
            if (member.getPublishStreamID() != null) {
                ZegoStreamInfo info = new ZegoStreamInfo();
                info.streamID = member.getPublishStreamID();
                list.add(info);
            }
        }
        return list.toArray(new ZegoStreamInfo[list.size()]);
    }

    /** Tells the other instances in this room that a stream was added or deleted. */
    private void notifyOthers(final int type, String streamID) {
        final String room = roomID;
        if (room == null) {
            return;
        }
        List<ZegoLiveRoom> others = new ArrayList<>();
        synchronized (ROOMS) {
            List<ZegoLiveRoom> members = ROOMS.get(room);
            if (members != null) {
                others.addAll(members);
            }
        }
        others.remove(this);
        final ZegoStreamInfo info = new ZegoStreamInfo();
        info.streamID = streamID;
        for (final ZegoLiveRoom other : others) {
            other.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (other.roomCallback != null && room.equals(other.getRoomID())) {
                        other.roomCallback.onStreamUpdated(type, new ZegoStreamInfo[]{info}, room);
                    }
                }
            });
        }
    }
}
