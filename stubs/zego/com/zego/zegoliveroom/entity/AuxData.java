// Stand-in for the ZEGO LiveRoom SDK's AuxData: audio data the app may mix into its published stream (the app supplies none); the app only passes it through.
package com.zego.zegoliveroom.entity;

public class AuxData {
}
