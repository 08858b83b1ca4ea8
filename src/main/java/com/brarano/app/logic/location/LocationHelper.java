package com.brarano.app.logic.location;

import android.content.Context;
import android.os.Message;

/**
 * A source of the device location that LocationTracker drives.
 */
public interface LocationHelper {

	void init(Context context);

	void start(Context context);

	/**
	 * Resolves the location in the message's "location" extra to an address; called on the
	 * tracker's async thread.
	 */
	void reverseGeocode(Message message);
}
