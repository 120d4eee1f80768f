/*
 * Empty hooks for full screen, close and prepared, so subclasses override only the ones they need.
 */
package app.stream;

public abstract class PlaybackCallbacks {

    public void onFullScreen() {

    }

    public void onClose() {

    }

    public void onPrepared() {

    }

}
