/*
 * Region listing screen built on BaseFindFragment, with a span count of 2, keyed by a region id
 * passed as a string argument.
 */
package com.brarano.app.ui.main;

import android.os.Bundle;

import com.brarano.app.util.StringUtils;

/**
 * 地域精选
 */
public class RegionFragment extends BaseFindFragment {


    @Override
    protected int getCategoryId() {
        int regionId = -1;
        // Missing arguments, a missing or empty value or non-numeric text all give -1; "12" parses
        // to 12, "abc" falls back to -1.
        if(getArguments() != null && getArguments().containsKey("region_id")){
            String regionIdSting = getArguments().getString("region_id", "-1");
            if(!StringUtils.isEmpty(regionIdSting)){
                try{
                    regionId = Integer.parseInt(regionIdSting);
                }catch (NumberFormatException ignore){}
            }
        }

        return regionId;
    }

    @Override
    protected int getSpanCount() {
        return 2;
    }

    public static RegionFragment newInstance(String regionId){
        RegionFragment fragment = new RegionFragment();
        Bundle bundle = new Bundle();
        // Stored as a string; getCategoryId parses it on each call.
        bundle.putString("region_id", regionId);
        fragment.setArguments(bundle);
        return  fragment;
    }

}
