package com.brarano.app.ui.adapter.me;

import com.brarano.app.ui.adapter.base.BaseViewHolder;

/**
 * Passes a null item view to the base; fields bound by annotation rely on a separate binding step.
 */
public abstract class MeBaseHolder<T extends MeBaseBean> extends BaseViewHolder<T> {
    protected MeBaseHolder() {
        super(null);
    }

}
