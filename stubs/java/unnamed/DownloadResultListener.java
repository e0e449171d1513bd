// Replacement for the networking library the app was built with: the end of a download,
// reported on the main thread.
package unnamed;

public interface DownloadResultListener {
    void onComplete();

    void onError(DownloadError error);
}
