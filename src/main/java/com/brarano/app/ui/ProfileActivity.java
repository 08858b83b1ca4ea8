/*
 * Shows a user's profile for the uid passed in the intent. onCreate starts a profile request
 * through UserManager and a gift list load through VideoGameListCache, both keyed by userId.
 * Results arrive as events; each handler ignores events for other uids, then reads the cached data
 * back to fill the header, rating, call button and up to two gift tiles. Taps on back, the comment
 * area and the gift area either finish the screen or open pages through PageRouter for the same
 * userId.
 */
package com.brarano.app.ui;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brarano.app.R;
import com.brarano.app.image.ImageLoader;
import com.brarano.app.util.StringUtils;
import com.brarano.app.logic.videogame.UserManager;
import com.brarano.app.logic.videogame.VideoGameListCache;
import com.brarano.app.logic.videogame.model.AnchorProfile;
import com.brarano.app.logic.videogame.model.GiftItem;
import com.brarano.app.ui.base.BaseActivity;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;

public class ProfileActivity extends BaseActivity {
    @BindView(R.id.btn_back)
    ImageButton btnBack;
    @BindView(R.id.iv_title)
    TextView titleText;
    @BindView(R.id.iv_icon_2)
    ImageButton btnRight;
    @BindView(R.id.body_header_img)
    ImageView bgHeader;
    @BindView(R.id.anchor_profile_member_vip)
    ImageView iconVip;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.tv_id)
    TextView tvId;
    @BindView(R.id.tv_location)
    TextView tvLocation;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.rb_judge)
    RatingBar ratingbarReceiveJudge;
    @BindView(R.id.iv_bottom)
    View titleLine;
    @BindView(R.id.btn_call)
    Button btnCall;
    @BindView(R.id.tv_comment_count)
    TextView tvCommentCount;
    @BindView(R.id.comment_layout)
    RelativeLayout commentLayout;
    @BindView(R.id.gift_layout)
    LinearLayout giftLayout;
    @BindView(R.id.user_gift_layout)
    RelativeLayout userGiftLayout;

    /**
     * Set only from the "uid" extra. If that extra is absent it stays null, and no event then
     * matches because equals(null) is false.
     */
    private String userId;

    @Override
    protected int getLayoutId() {
        return R.layout.profile_activity;
    }

    @Override
    protected void getExtra() {
        super.getExtra();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("uid"))
                userId = bundle.getString("uid");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        btnBack.setImageResource(R.drawable.profile_icon_back);
        btnRight.setVisibility(View.VISIBLE);
        btnRight.setImageResource(R.drawable.profile_icon_more);
        titleLine.setVisibility(View.GONE);
        titleText.setText("");
        // Both loads are keyed by userId; their results come back as UserInfoEvent and CacheEvent.
        UserManager.getInstance().requestUserInfo(userId);
        VideoGameListCache.getInstance().loadGames(userId);
    }

    @OnClick({R.id.btn_back, R.id.comment_layout, R.id.user_gift_layout})
    public void onViewClicked(View v) {
        switch (v.getId()){
            case R.id.btn_back:
                finish();
                break;
            case R.id.user_gift_layout:
                PageRouter.openGiftReceived(userId);
                break;
            case R.id.comment_layout:
                PageRouter.openAlbum(userId);
                break;
        }
    }

    @Subscribe
    public void onRecvInfo(UserManager.UserInfoEvent ev) {
        // Only type 81 is handled. An empty uid is dropped before the comparison.
        if (ev.getEventType() == 81) {
            if (StringUtils.isEmpty(ev.uid)) {
                return;
            }
            if (ev.uid.equals(userId)) {
                showProfile();
            }
        }
    }

    private void showProfile() {
        // Reads the cached profile; if it is still null, no view is changed.
        AnchorProfile profile = UserManager.getInstance().getProfile(userId);
        if (profile != null) {
            tvNickname.setText(profile.getNickName());
            if (profile.getGender() == 1) {
                // setBounds is needed because setCompoundDrawables draws with the drawable's own
                // bounds. Gender 1 gets uc_icon_m; any other value gets uc_icon_wm.
                Drawable d = getResources().getDrawable(R.drawable.uc_icon_m);
                d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                tvNickname.setCompoundDrawables(null, null, d, null);
            } else {
                Drawable d = getResources().getDrawable(R.drawable.uc_icon_wm);
                d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                tvNickname.setCompoundDrawables(null, null, d, null);
            }
            tvDesc.setText(profile.getSignature());
            tvId.setText(profile.getUId());
            tvLocation.setText(profile.getLocation());
            // Price and unit are joined with no separator.
            tvPrice.setText(new StringBuilder().append(profile.getPrice()).append(profile.getPriceUnit()));
            // An empty appraisal count is shown as "0".
            tvCommentCount.setText(StringUtils.format(getResources().getString(R.string.profile_comment_count), StringUtils.isEmpty(profile.getAppraiseCnt()) ? "0" : profile.getAppraiseCnt()));
            ImageLoader.getInstance().loadImage(bgHeader, profile.getHeadImg());
            if (profile.isAnyVip()) {
                iconVip.setVisibility(View.VISIBLE);
            } else {
                iconVip.setVisibility(View.GONE);
            }
            if (!StringUtils.isEmpty(profile.getScore())) {
                // The score string is halved for the rating bar, so "9" becomes 4.5. An empty
                // score leaves the bar unchanged.
                float score = Float.parseFloat(profile.getScore()) / 2;
                ratingbarReceiveJudge.setRating(score);
            }
            // The call button shows only when the profile reports a verified identity.
            btnCall.setVisibility(profile.isIdentityVerified() ? View.VISIBLE : View.GONE);
        }
    }

    @Subscribe
    public void onRecvGiftList(VideoGameListCache.CacheEvent ev) {
        if (ev.getEventType() == 153) {
            if (StringUtils.isEmpty(ev.uid)) {
                return;
            }
            if (ev.uid.equals(userId)) {
                // Old tiles are removed first, so repeated events for this uid do not stack tiles.
                giftLayout.removeAllViews();
                ArrayList<GiftItem> list = VideoGameListCache.getInstance().getCached(userId);
                if (list != null && list.size() > 0) {
                    // at most two gifts are shown
                    int count = 2;
                    // count becomes min(size, 2): a list of 5 shows two tiles, and a list of 1
                    // shows one.
                    if (list.size() < 2) {
                        count = list.size();
                    }
                    GiftItem item;
                    for (int i = 0; i < count; i++) {
                        item = list.get(i);
                        View view = getLayoutInflater().inflate(R.layout.profile_gift_item, null);
                        ImageView icon = (ImageView) view.findViewById(R.id.iv_gift);
                        TextView tv = (TextView) view.findViewById(R.id.tv_count);
                        ImageLoader.getInstance().loadImage(icon, item.imageUrl);
                        // Each tile shows the gift image and its total as "x" plus sum, for
                        // example "x3".
                        tv.setText("x" + item.sum);
                        giftLayout.addView(view);
                    }
                }
            }
        }
    }

}
