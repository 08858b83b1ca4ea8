/*
 * Singleton loader that gives the base list loader the endpoints and command ids it needs. It
 * supplies a fixed list URL, a detail URL made by formatting the item id into a URL template, and
 * one command id for each request kind.
 */
package com.brarano.app.logic.videogame;

import com.brarano.app.common.ApiUrls;
import com.brarano.app.util.StringUtils;

public class VideoGameCategoryLoader extends BaseVideoListLoader {

    private static VideoGameCategoryLoader instance 
            = new VideoGameCategoryLoader();

    private VideoGameCategoryLoader() {

    }

    public static VideoGameCategoryLoader getInstance() {
        return instance;
    }

    @Override
    protected String getListUrl() {
        return ApiUrls.anchorDiamondHistoryUrl;
    }

    @Override
    protected String buildDetailUrl(String itemId) {
        return StringUtils.format(ApiUrls.diamondHistoryByIdUrl, itemId);
    }

    @Override
    protected int getListCommandId() {
        return 97;
    }

    @Override
    protected int getDetailCommandId() {
        return 98;
    }

}
