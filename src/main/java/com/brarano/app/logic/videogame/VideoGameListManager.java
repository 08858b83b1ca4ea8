/*
 * Keeps paged lists of anchor profiles for numbered types and posts a ResultEvent each time a page
 * reply is handled. Callers start a type with resetPage or resetAltPage, which set that type's
 * counter to 1 and send a request, then page forward with nextPage or nextAltPage, which bump the
 * counter first. Both families share the same three page counters. Replies go from onAsynThread to
 * onMainThread, where message id 202 fills the first maps from typed-list replies and 203 fills
 * the second maps from paged-list replies. In both cases page 1 replaces the stored list and later
 * pages are appended.
 */
package com.brarano.app.logic.videogame;

import android.os.Bundle;
import android.os.Message;

import com.brarano.app.logic.event.BaseEvent;
import com.brarano.app.logic.request.PagedListApi;
import com.brarano.app.logic.request.TypedListApi;
import com.brarano.app.logic.videogame.model.AnchorProfile;
import com.brarano.app.net.RequestManager;
import com.brarano.app.presenter.AsyncPresenter;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;

public class VideoGameListManager extends AsyncPresenter {
    private static VideoGameListManager instance = new VideoGameListManager();
    
    /**
     * Current page for types 1 to 3. The paging methods have no default branch, so any other type
     * number sends nothing and changes no counter.
     */
    private int typeOnePage = 1;
    private int typeTwoPage = 1;
    private int typeThreePage = 1;
    
    /**
     * Profiles gathered per type from typed-list replies. A page-1 reply replaces the entry and
     * later pages append to it.
     */
    private HashMap<Integer, ArrayList<AnchorProfile>> firstTypeLists 
            = new HashMap<Integer, ArrayList<AnchorProfile>>();
    /**
     * Profiles gathered per type from paged-list replies, with the same replace-on-page-1 rule as
     * the first map.
     */
    private HashMap<Integer, ArrayList<AnchorProfile>> secondTypeLists 
    = new HashMap<Integer, ArrayList<AnchorProfile>>();

    /**
     * Latest has-more flag per type, true only when the reply's more field equals the string "1".
     */
    private HashMap<Integer, Boolean> firstTypeHasMore 
            = new HashMap<Integer, Boolean>();
    private HashMap<Integer, Boolean> secondTypeHasMore 
            = new HashMap<Integer, Boolean>();
    
    /**
     * False until a response for this type has arrived.
     */
    public boolean isFirstTypeHasMore(int type) {
        return Boolean.TRUE.equals(firstTypeHasMore.get(type));
    }
    public boolean isSecondTypeHasMore(int type) {
        return Boolean.TRUE.equals(secondTypeHasMore.get(type));
    }
    
    public static class ResultEvent extends BaseEvent {
    }

    private VideoGameListManager() {

    }
    
    public static VideoGameListManager getInstance() {
        return instance;
    }
    
    
    /**
     * Returns the stored list object itself, so edits by the caller change the cache. It is null
     * until a reply for the type has been stored.
     */
    public ArrayList<AnchorProfile> getFirstTypeLists(int type) {
        if(null == firstTypeLists.get(type)) {
            return null;
        } else {
            return firstTypeLists.get(type);
        }
    }
    
    public ArrayList<AnchorProfile> getSecondTypeLists(int type) {
        if(null == secondTypeLists.get(type)) {
            return null;
        } else {
            return secondTypeLists.get(type);
        }
    }
    
    /**
     * Restarts a type at page 1 and requests it, so the reply replaces the cached first-type list.
     * For example, resetPage(2) sets typeTwoPage to 1 and sends type 2, page 1, size 30.
     */
    public void resetPage(int type) {
       switch(type) {
       case 1:
           typeOnePage = 1;
           requestLists(type, typeOnePage);
           break;
       case 2:
           typeTwoPage = 1;
           requestLists(type, typeTwoPage);
           break;
       case 3:
           typeThreePage = 1;
           requestLists(type, typeThreePage);
           break;
        
       }
        
    }
    
    /**
     * Increments before requesting, so after resetPage(1) this asks for page 2. The counter moves
     * even if the previous request has not answered, and nothing rolls it back on failure.
     */
    public void nextPage(int type) {
        switch(type) {
        case 1:
            typeOnePage++;
            requestLists(type, typeOnePage);
            break;
        case 2:
            typeTwoPage++;
            requestLists(type, typeTwoPage);
            break;
        case 3:
            typeThreePage++;
            requestLists(type, typeThreePage);
            break;
         
        }
    }
    
    /**
     * Fixed page size of 30. This presenter is passed as the callback target for the reply.
     */
    private void requestLists(int type, int page) {
        TypedListApi.TypedListRequest request = new TypedListApi.TypedListRequest();
        request.setType(type);
        request.setPage(page);
        request.setSize(30);
        RequestManager.getInstance().request(request, this);
    }
    
    
    /**
     * Same as requestLists but sends a paged-list request, whose reply is stored in the second
     * maps.
     */
    private void requestAltLists(int type, int page) {
        PagedListApi.PagedListRequest request = new PagedListApi.PagedListRequest();
        request.setType(type);
        request.setPage(page);
        request.setSize(30);
        RequestManager.getInstance().request(request, this);
    }
    
    /**
     * Alternate-list counterpart of resetPage. It writes the same counters, so it also resets the
     * page that nextPage continues from.
     */
    public void resetAltPage(int type) {
        switch(type) {
        case 1:
            typeOnePage = 1;
            requestAltLists(type, typeOnePage);
            break;
        case 2:
            typeTwoPage = 1;
            requestAltLists(type, typeTwoPage);
            break;
        case 3:
            typeThreePage = 1;
            requestAltLists(type, typeThreePage);
            break;
         
        }
         
     }
     
     public void nextAltPage(int type) {
         switch(type) {
         case 1:
             typeOnePage++;
             requestAltLists(type, typeOnePage);
             break;
         case 2:
             typeTwoPage++;
             requestAltLists(type, typeTwoPage);
             break;
         case 3:
             typeThreePage++;
             requestAltLists(type, typeThreePage);
             break;
          
         }
     }

    @Override
    public void onAsynThread(Message msg) {
        // Does no background work; it only forwards the message so onMainThread does the handling.
        this.sendToMainThread(msg);
    }

    @Override
    public void onMainThread(Message msg) {
        // A missing message or bundle is dropped and no event is posted.
        if(null == msg || null == msg.getData()) {
        } else {
            ResultEvent evt = new ResultEvent();
            Bundle data = msg.getData();
            // The event starts with the server result and uses msg.what as its type, so
            // subscribers can tell the two list kinds apart.
            evt.setResult(data.getInt("result"));
            evt.setEventType(msg.what);
            switch(msg.what) {
            case 202:
                TypedListApi.TypedListRequest req = (TypedListApi.TypedListRequest) data.getSerializable("req");
                TypedListApi.TypedListResponse resp = (TypedListApi.TypedListResponse) data.getSerializable("resp");
                // Without the original request the type and page are unknown, so the event is
                // marked with result 1 and nothing is cached.
                if(null == req) {
                    evt.setResult(1);
                } else {
                    // A missing response or data array leaves the list and flag untouched, but the
                    // event is still posted with the server result.
                    if(null == resp || null == resp.getData()) {
                    } else {
                        firstTypeHasMore.put(req.getType(), "1".equals(resp.getMore()));
                        ArrayList<AnchorProfile> pageHosts = new ArrayList<AnchorProfile>();
                        if(resp.getData().length > 0) {
                            for(AnchorProfile host : resp.getData()) {
                                pageHosts.add(host);
                            }
                        }
                        // Page 1 replaces the list; otherwise the page is appended. For example,
                        // with 30 cached items a page-1 reply of 30 leaves 30, while a page-2
                        // reply of 12 makes 42.
                        if(req.getPage() == 1) {
                            firstTypeLists.put(req.getType(), pageHosts);
                        } else {
                            ArrayList<AnchorProfile> cachedHosts = firstTypeLists.get(req.getType());
                            // A later page that arrives before any page 1 starts a new list
                            // instead of failing.
                            if(null == cachedHosts) {
                                cachedHosts = new ArrayList<AnchorProfile>();
                            }
                            cachedHosts.addAll(pageHosts);
                            firstTypeLists.put(req.getType(), cachedHosts);
                        }
                    }
                }
                break;
            case 203:
                PagedListApi.PagedListRequest req2 = (PagedListApi.PagedListRequest) data.getSerializable("req");
                PagedListApi.PagedListResponse resp2 = (PagedListApi.PagedListResponse) data.getSerializable("resp");
                if(null == req2) {
                    evt.setResult(1);
                } else {
                    if(null == resp2 || null == resp2.getData()) {
                    } else {
                        // Mirrors the first-family handling above, keyed by the request's type.
                        secondTypeHasMore.put(req2.getType(), "1".equals(resp2.getMore()));
                        ArrayList<AnchorProfile> pageHosts = new ArrayList<AnchorProfile>();
                        if(resp2.getData().length > 0) {
                            for(AnchorProfile host : resp2.getData()) {
                                pageHosts.add(host);
                            }
                        }
                        if(req2.getPage() == 1) {
                            secondTypeLists.put(req2.getType(), pageHosts);
                        } else {
                            ArrayList<AnchorProfile> cachedHosts = secondTypeLists.get(req2.getType());
                            if(null == cachedHosts) {
                                cachedHosts = new ArrayList<AnchorProfile>();
                            }
                            cachedHosts.addAll(pageHosts);
                            secondTypeLists.put(req2.getType(), cachedHosts);
                        }
                    }
                }
                
                break;
            }
 
            // Posted for every message that has a bundle, including unknown ids, which produce an
            // event with only the result and type set.
            EventBus.getDefault().post(evt);
        }
        
    }
   

    
    
}
