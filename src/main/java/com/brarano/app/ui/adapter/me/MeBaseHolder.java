package com.brarano.app.ui.adapter.me;

import android.view.View;

import com.brarano.app.ui.adapter.base.BaseViewHolder;

/**
 * Passes the item view to the base; fields bound by annotation rely on a separate binding step.
 */
public abstract class MeBaseHolder<T extends MeBaseBean> extends BaseViewHolder<T> {
    protected MeBaseHolder(View itemView) {
        super(itemView);
    }

}
