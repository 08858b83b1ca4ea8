/*
 * Row model with no fields beyond the inherited checked flag.
 */
package com.brarano.app.ui.adapter.me;

public class MeImageData extends MeBaseBean {
}
