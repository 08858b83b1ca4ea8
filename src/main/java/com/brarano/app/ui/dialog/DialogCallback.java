package com.brarano.app.ui.dialog;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Result callback of the dialogs. Dialogs report through onResult, which passes the index and item
 * on to the other handlers, so a caller overrides whichever one it reads.
 */
public abstract class DialogCallback {

    /**
     * Every result reaches all five handlers, in this order, with the same arguments. A subclass
     * that overrides two of them handles the result twice.
     */
    public void onResult(int what, DialogItem item) {
        onAction(what, item);
        onDialogClick(what, item);
        onDialogItemClick(what, item);
        onItemClick(what, item);
        onSelect(what, item);
    }

    public void onAction(int index, DialogItem item) {
    }

    public void onDialogClick(int index, DialogItem item) {
    }

    public void onDialogItemClick(int position, DialogItem item) {
    }

    public void onItemClick(int id, DialogItem item) {
    }

    public void onSelect(int which, DialogItem item) {
    }

    /**
     * Values a dialog hands back with its result, e.g. the text typed into an input dialog.
     */
    public static class DialogItem implements Serializable {

        /**
         * DialogItem is Serializable, but serializing it throws NotSerializableException if any
         * stored value is not serializable.
         */
        private HashMap<String, Object> values = new HashMap<>();

        public void put(String key, Object value) {
            values.put(key, value);
        }

        /**
         * Returns null when the key is missing or the value has another type. No conversion is
         * made, so an Integer read as Long.class gives null.
         */
        public <T> T get(String key, Class<T> clazz) {
            Object value = values.get(key);
            return clazz.isInstance(value) ? clazz.cast(value) : null;
        }
    }
}
