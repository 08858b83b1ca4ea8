// Stand-in for MagicCamera's MagicBaseView: a blank camera surface (no camera, no GL rendering) that keeps the chosen
// filters and calls its record listener back when recording starts and stops.
package com.seu.magicfilter.widget.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

import com.seu.magicfilter.filter.helper.MagicFilterType;

import java.util.ArrayList;
import java.util.List;

public class MagicBaseView extends SurfaceView {

    public interface VideoRecordListener {
        void onStartRecord(String localVideoPath);

        void onStopRecord(String localVideoPath);

        void onVideoPrepared();

        String getLocalAudioPathName();

        String getVideoPath();

        void onRecordError(String msg);
    }

    private final List<MagicFilterType> filters = new ArrayList<>();
    private VideoRecordListener videoRecordListener;
    private boolean recording;
    private String recordingPath;

    public MagicBaseView(Context context) {
        super(context);
    }

    public MagicBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDefaultFilterList(List<MagicFilterType> filterList) {
        filters.clear();
        if (filterList != null) {
            filters.addAll(filterList);
        }
    }

    /** Puts the filter first in the list the view applies. */
    public void setFilter(MagicFilterType type) {
        filters.remove(type);
        if (type != null && type != MagicFilterType.NONE) {
            filters.add(0, type);
        }
    }

    public List<MagicFilterType> getFilters() {
        return new ArrayList<>(filters);
    }

    public void setVideoRecordListener(VideoRecordListener listener) {
        this.videoRecordListener = listener;
    }

    /** Starts or stops recording into the path the listener gives. */
    public void setRecording(boolean record) {
        if (record == recording) {
            return;
        }
        recording = record;
        if (videoRecordListener == null) {
            return;
        }
        if (record) {
            recordingPath = videoRecordListener.getVideoPath();
            if (recordingPath == null) {
                recording = false;
                videoRecordListener.onRecordError("no video path");
                return;
            }
            videoRecordListener.onStartRecord(recordingPath);
        } else {
            String path = recordingPath;
            recordingPath = null;
            videoRecordListener.onStopRecord(path);
        }
    }

    public boolean isRecording() {
        return recording;
    }

    public void onDestroy() {
        setRecording(false);
    }
}
