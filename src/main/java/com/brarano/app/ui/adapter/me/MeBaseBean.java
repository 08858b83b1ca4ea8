/*
 * Base row model holding a checked flag that starts false.
 */
package com.brarano.app.ui.adapter.me;

public abstract class MeBaseBean {
    private boolean checked = false;

    public boolean getChecked() {
        return checked;
    }
}
