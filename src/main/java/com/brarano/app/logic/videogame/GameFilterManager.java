/*
 * Singleton that loads filter items through RequestManager, keeps the latest successful list, and
 * posts every request result as a FilterEvent on the default EventBus. loadFilterItems raises a
 * loading flag, and onRequestResult lowers it for message id 210, so repeated loads are ignored
 * until that reply arrives. resolveFilterType returns a type set through setFilterType, or else
 * derives one from the current user's gender and keeps it.
 */
package com.brarano.app.logic.videogame;

import com.brarano.app.logic.base.AsyncHandlerLogic;
import com.brarano.app.logic.event.BaseEvent;
import com.brarano.app.logic.request2.FilterApi;
import com.brarano.app.logic.videogame.model.AnchorProfile;
import com.brarano.app.logic.videogame.model.FilterItem;
import com.brarano.app.net.RequestManager;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class GameFilterManager extends AsyncHandlerLogic {

    public static class FilterEvent extends BaseEvent {
    }

    private static volatile GameFilterManager instance;
    private List<FilterItem> filterItems;
    private boolean loading = false;
    /**
     * -1 means unresolved: resolveFilterType keeps trying to derive a type while the value stays
     * -1.
     */
    private int filterType = -1;

    private GameFilterManager() {
    }

    public void setFilterType(int type) {
        this.filterType = type;
    }

    public static GameFilterManager getInstance() {
        if (instance == null) {
            synchronized (GameFilterManager.class) {
                if (instance == null) {
                    instance = new GameFilterManager();
                }
            }
        }
        return instance;
    }

    @Override
    protected void onRequestResult(int meId, int result, Object obj, Object data) {
        if (meId == 210) {
            loading = false;
            // A failed result or null payload leaves the earlier list in place, so getFilterItems
            // returns null until the first success; results with other ids skip this block but are
            // still posted.
            if (result == 0 && data != null) {
                filterItems = ((FilterApi.FilterResponse) data).getFilterItems();
            }
        }
        FilterEvent event = new FilterEvent();
        event.setEventType(meId);
        event.setResult(result);
        EventBus.getDefault().post(event);
    }

    public List<FilterItem> getFilterItems() {
        return filterItems;
    }

    public void loadFilterItems() {
        if (loading) return;
        loading = true;
        FilterApi.FilterRequest params = new FilterApi.FilterRequest();
        RequestManager.getInstance().request(params, this);
    }

    public int resolveFilterType() {
        // Derived lazily from the current user unless set explicitly
        if (filterType == -1) {
            AnchorProfile profile = UserManager.getInstance().getCurrentUser();
            if (profile != null) {
                // Gender 0 gives 5 and gender 1 gives 0; any other gender, or no current user,
                // leaves -1 so the next call tries again.
                if (profile.getGender() == 0) {
                    filterType = 5;
                } else if (profile.getGender() == 1) {
                    filterType = 0;
                } else {
                    filterType = -1;
                }
            } else {
                filterType = -1;
            }
        }
        return filterType;
    }
}
