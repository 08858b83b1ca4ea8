/*
 * Holds a video page's shared state for subclasses: the action listener, three flags, a more-info
 * string, and the owner's and video's details. Each constructor calls initView at once. Subclasses
 * decide how the hide setters and the stored values reach the screen.
 */
package com.brarano.app.ui.video.view;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Base of a video page view: keeps the shown video's owner and details, and the tap listener; the
 * subclass inflates its layout in initView and shows the values its setters receive.
 */
public abstract class VGVideoView extends RelativeLayout {

    protected VGVideoActionListener listener;

    /**
     * Protected flags read by subclasses, set through setIsMe, setIsShowChat and
     * setIsCanChangeMyInfo.
     */
    protected boolean mine;

    protected boolean chatShown;

    protected boolean canChangeMyInfo;

    protected String moreInfo;

    private String uid;

    private String vid;

    private String nickName;

    private int age;

    private String countryName;

    private String location;

    private String thumbUrl;

    private String videoUrl;

    private int videoType;

    public VGVideoView(Context context) {
        super(context);
        // initView runs inside the constructor, before the subclass's own field initializers, so
        // it cannot rely on values they assign.
        initView(context);
    }

    public VGVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public VGVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * The four-argument RelativeLayout constructor exists only from Lollipop, hence the API
     * requirement.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public VGVideoView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    /**
     * Not called by this class; subclasses supply the layout resource for their own use.
     */
    protected abstract int getLayoutId();

    protected abstract void initView(Context context);

    public abstract void setHideTop(boolean hideTop);

    public abstract void setHideBack(boolean hideBack);

    public abstract void setHideMore(boolean hideMore);

    public abstract void setHideAddVideo(boolean hideAddVideo);

    /**
     * Like every setter below, this only stores the value and does not update anything on screen.
     */
    public void setListener(VGVideoActionListener listener) {
        this.listener = listener;
    }

    public void setMoreInfo(String moreInfo) {
        this.moreInfo = moreInfo;
    }

    public void setIsMe(boolean mine) {
        this.mine = mine;
    }

    public void setIsShowChat(boolean showChat) {
        this.chatShown = showChat;
    }

    public void setIsCanChangeMyInfo(boolean canChangeMyInfo) {
        this.canChangeMyInfo = canChangeMyInfo;
    }

    /**
     * The uid, vid and the other details are private, so subclasses reach them only through these
     * getters.
     */
    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    /**
     * The video type is stored as given, with no check on its range.
     */
    public int getVideoType() {
        return videoType;
    }

    public void setVideoType(int videoType) {
        this.videoType = videoType;
    }
}
