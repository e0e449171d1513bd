// Replacement for the networking library the app was built with: download progress, reported on
// the main thread. total is -1 when the server does not give the length.
package unnamed;

public interface ProgressListener {
    void onProgress(long current, long total);
}
