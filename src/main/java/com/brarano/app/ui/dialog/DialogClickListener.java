package com.brarano.app.ui.dialog;

/**
 * Click listener of the DialogUtils dialogs. Button dialogs report onButtonClick/onClick(index,
 * tag), menus report onItemClick/onClick(0, itemIndex, tag) (first argument 1 when cancelled),
 * popup dialogs report onDialogClick(buttonIndex, type).
 */
public interface DialogClickListener {

    /**
     * Every method defaults to a no-op. DialogUtils calls several of them for one event, so
     * overriding more than one gets that event more than once.
     */
    default void onButtonClick(int btnIndex, int tag) {
    }

    default void onClick(int dialogId, int which) {
    }

    default void onClick(int dialogId, int textId, int which) {
    }

    default void onInputClick(int dialogId, int buttonId, int inputTxtIndex) {
    }

    default void onItemClick(int btnIndex, int itemIndex, int tag) {
    }

    default void onItemSelected(int type, int index) {
    }

    default void onDialogClick(int clickId, int type) {
    }

    default void onDialogSelect(int clickId, int type, int select) {
    }
}
