// Stand-in for the ZEGO LiveRoom SDK's ZegoStreamQuality: the bitrates (kbps) of a stream.
package com.zego.zegoliveroom.entity;

public class ZegoStreamQuality {
    public double audioBitrate;
    public double videoBitrate;
}
