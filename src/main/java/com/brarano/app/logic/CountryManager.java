/*
 * Requests go out through RequestManager with this presenter as the receiver. Their replies, like
 * the local country-list load, reach onAsynThread on the background thread and are then handed to
 * onMainThread. There the matching cached field is updated, and an event is posted for each
 * message. Only the country list is produced locally: it is parsed from a raw resource off the
 * main thread, and the loading flag makes sure only one parse runs at a time.
 */
package com.brarano.app.logic;

import android.os.Bundle;
import android.os.Message;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brarano.app.R;
import com.brarano.app.core.MeowApp;
import com.brarano.app.logic.event.BaseEvent;
import com.brarano.app.logic.model.Contact;
import com.brarano.app.logic.model.CountryInfo;
import com.brarano.app.logic.request.BannerApi;
import com.brarano.app.logic.request.ChatMessageData;
import com.brarano.app.logic.request.ClippingStatusApi;
import com.brarano.app.logic.request.DataApi;
import com.brarano.app.logic.request.ShowGeoApi;
import com.brarano.app.net.RequestManager;
import com.brarano.app.presenter.AsyncPresenter;
import com.brarano.app.util.AppSettings;

import org.greenrobot.eventbus.EventBus;

import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;

/**
 * Singleton for the country calling-code list (read from res/raw/country_codes.json on first
 * use, event type 128), the user's settings (40: show my location), the recommended users (25)
 * and the report that the user is recording a video for someone. Each result is posted as a
 * RecvUserOperateEvent whose event type is the command id.
 */
public class CountryManager extends AsyncPresenter {
    private static final int MSG_LOAD_COUNTRIES = 128;

    private static final CountryManager instance = new CountryManager();

    public static CountryManager getInstance() {
        return instance;
    }

    private ArrayList<CountryInfo> countryList;
    /**
     * Set by the first getCountryList call and cleared on the main thread when the load ends, so
     * calls made in the meantime do not queue a second parse.
     */
    private boolean countriesLoading = false;
    private ArrayList<Contact> recommendList;

    private CountryManager() {

    }

    /**
     * Null until the list is read; the first call starts reading it and event 128 tells when it
     * is there.
     */
    public ArrayList<CountryInfo> getCountryList() {
        // When a load fails, countryList stays null and the flag is cleared, so the next call
        // tries again.
        if (countryList == null && !countriesLoading) {
            countriesLoading = true;
            Message msg = Message.obtain();
            msg.what = MSG_LOAD_COUNTRIES;
            sendToAsynThread(msg);
        }
        return countryList;
    }

    public ArrayList<Contact> getRecommendList() {
        return recommendList;
    }

    /**
     * Asks the server for the settings and the recommended users.
     */
    public void load() {
        // Two separate requests; their replies arrive independently as 40 (settings) and 25
        // (recommended users), each with its own event.
        RequestManager.getInstance().request(new DataApi.DataRequest(), this);
        RequestManager.getInstance().request(new BannerApi.BannerRequest(), this);
    }

    public void updateShowGeo(ShowGeoApi.ShowGeoData showGeoData) {
        ShowGeoApi.ShowGeoRequest request = new ShowGeoApi.ShowGeoRequest();
        request.setShowGeo(showGeoData.getShowGeo());
        RequestManager.getInstance().request(request, this);
    }

    /**
     * @param status 1 when uid starts recording a video for tid, 0 when it stops
     */
    public void reportRecordStatus(String uid, String tid, int status) {
        ClippingStatusApi.ClippingStatusRequest request = new ClippingStatusApi.ClippingStatusRequest();
        request.setUid(uid);
        request.setTid(tid);
        request.setStatus(status);
        RequestManager.getInstance().request(request, this);
    }

    @Override
    public void onAsynThread(Message msg) {
        if (msg.what == MSG_LOAD_COUNTRIES) {
            ArrayList<CountryInfo> list = null;
            try {
                // Done on the background thread, since reading and parsing the JSON resource
                // blocks.
                Reader reader = new InputStreamReader(MeowApp.getAppContext().getResources().openRawResource(R.raw.country_codes), "UTF-8");
                list = new Gson().fromJson(reader, new TypeToken<ArrayList<CountryInfo>>() {
                }.getType());
                reader.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            Bundle b = new Bundle();
            b.putSerializable("list", list);
            // Packs the list in the same "result" layout the request replies use, so onMainThread
            // reads them all in one way: 0 with a list, 1 when parsing failed.
            b.putInt("result", list == null ? 1 : 0);
            msg.setData(b);
        }
        sendToMainThread(msg);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onMainThread(Message msg) {
        Bundle data = msg.getData();
        // A message with no bundle counts as failed, and data is then null; case 40 and case 25
        // read data without checking it.
        int result = data == null ? 1 : data.getInt("result", 1);
        switch (msg.what) {
            case MSG_LOAD_COUNTRIES:
                countriesLoading = false;
                if (result == 0) {
                    // Written only on the main thread, so getCountryList on that thread never sees
                    // a half-set list.
                    countryList = (ArrayList<CountryInfo>) data.getSerializable("list");
                }
                break;
            case 40: {
                DataApi.DataResponse resp = (DataApi.DataResponse) data.getSerializable("resp");
                if (result == 0 && resp != null && resp.getData() != null) {
                    AppSettings.saveShowGeoData(resp.getData());
                } else {
                    // A reply marked success but lacking its data is posted as a failure.
                    result = 1;
                }
                break;
            }
            case 25: {
                BannerApi.BannerResponse resp = (BannerApi.BannerResponse) data.getSerializable("resp");
                if (result == 0 && resp != null) {
                    // A success with null data gives an empty list rather than null, so
                    // getRecommendList stays null only until the first successful reply.
                    ArrayList<Contact> list = new ArrayList<Contact>();
                    if (resp.getData() != null) {
                        for (ChatMessageData.ChatUser user : resp.getData()) {
                            list.add(new Contact(user));
                        }
                    }
                    recommendList = list;
                }
                break;
            }
            default:
                break;
        }
        // Other replies, such as ShowGeo and ClippingStatus, fall to default and are posted with
        // the server's result unchanged.
        RecvUserOperateEvent event = new RecvUserOperateEvent();
        event.setEventType(msg.what);
        event.setResult(result);
        EventBus.getDefault().post(event);
    }

    public static class RecvUserOperateEvent extends BaseEvent {
    }
}
