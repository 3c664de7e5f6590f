package core.data.callback;

/**
 * Holder of the listener type that the downloader keeps.
 */
public final class Dispatcher {

    private Dispatcher() {
    }

    /**
     * Listener kept by Downloader.setListener; it declares no callbacks.
     */
    public interface Listener {
    }
}
