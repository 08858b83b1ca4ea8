/*
 * Singleton that plugs the card-history endpoints into the base list loader. The list URL is
 * fixed, each detail URL is the by-id template with the item id formatted in, and list and detail
 * requests carry consecutive command ids.
 */
package com.brarano.app.logic.videogame;

import com.brarano.app.common.ApiUrls;
import com.brarano.app.util.StringUtils;

public class VideoGameListLoader extends BaseVideoListLoader {

    private static VideoGameListLoader instance = new VideoGameListLoader();

    private VideoGameListLoader() {

    }

    public static VideoGameListLoader getInstance() {
        return instance;
    }

    @Override
    protected String getListUrl() {
        return ApiUrls.cardHistoryUrl;
    }

    @Override
    protected String buildDetailUrl(String itemId) {
        return StringUtils.format(ApiUrls.cardHistoryByIdUrl, itemId);
    }

    @Override
    protected int getListCommandId() {
        return 144;
    }

    @Override
    protected int getDetailCommandId() {
        return 145;
    }

}
