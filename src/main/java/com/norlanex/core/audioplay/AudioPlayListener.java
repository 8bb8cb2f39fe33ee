/*
 * Callback for audio playback: onComplete when it finishes, onError with a message when it fails.
 */
package com.norlanex.core.audioplay;

public interface AudioPlayListener {
    void onComplete();

    void onError(String message);
}
