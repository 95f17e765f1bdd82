/*
 * Tracks a sync's total step count, finished count and status message, and notifies one optional
 * listener only when a value really changes. The setters keep progress non-negative and
 * readyProgress never above progress; isComplete is true when both are equal and positive.
 */
package com.ralnelia.lohsy.dalnelix;

public class SyncState {
    private int progress;
    private int readyProgress;
    private String message = "";
    private StateListener listener;

    SyncState() {
    }

    /**
     * Also drops the listener, so one must be set again after a reset.
     */
    public void reset() {
        progress = 0;
        readyProgress = 0;
        message = "";
        listener = null;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        // Example: setProgress(-3) stores 0, and a readyProgress above 0 is lowered to 0.
        if (progress < 0) {
            progress = 0;
        }

        if (progress != this.progress) {
            this.progress = progress;
            // the finished count keeps to the cap
            if (readyProgress > progress)
                readyProgress = progress;

            if (listener != null)
                listener.changed(this);
        }
    }

    public int getReadyProgress() {
        return readyProgress;
    }

    public void setReadyProgress(int readyProgress) {
        // Example: with progress 1, setReadyProgress(3) stores 1.
        if (readyProgress > this.progress) {
            readyProgress = this.progress;
        }

        if (readyProgress != this.readyProgress) {
            this.readyProgress = readyProgress;
            if (listener != null)
                listener.changed(this);
        }
    }

    /**
     * Zero or negative amounts are ignored here and in addReadyProgress.
     */
    public void addProgress(int value) {
        if (value > 0)
            setProgress(getProgress() + value);
    }

    public void addReadyProgress(int value) {
        if (value > 0)
            setReadyProgress(getReadyProgress() + value);
    }

    public void setMessage(String message) {
        // Null is stored as an empty string, so getMessage never returns null.
        if (message == null)
            message = "";

        if (!message.equals(this.message)) {
            this.message = message;
            if (listener != null)
                listener.changed(this);
        }
    }

    public String getMessage() {
        return message;
    }

    public boolean isComplete() {
        // Example: 0 of 0 is not complete, 1 of 1 is.
        return progress > 0 && progress == readyProgress;
    }

    public void setListener(StateListener listener) {
        this.listener = listener;
    }

    public interface StateListener {
        void changed(SyncState state);
    }
}
