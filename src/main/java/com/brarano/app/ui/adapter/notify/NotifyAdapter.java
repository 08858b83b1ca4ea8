/*
 * Abstract base for recycler adapters whose items are Message2 objects, leaving the view holder
 * type to subclasses.
 */
package com.brarano.app.ui.adapter.notify;

import com.brarano.app.logic.message.Message2;
import com.brarano.app.ui.adapter.base.BaseRecyclerAdapter;
import com.brarano.app.ui.adapter.base.BaseViewHolder;

public abstract class NotifyAdapter<H extends BaseViewHolder> extends BaseRecyclerAdapter<Message2, H> {
}
