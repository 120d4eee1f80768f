package app.stream;

/**
 * Empty defaults let subclasses override only the events they handle.
 */
public abstract class PlaybackCallbacks {

    public void onHidden() {

    }

    public void onShown() {

    }

    public void onReset() {

    }

}
