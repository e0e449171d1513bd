/*
 * Two callbacks, each given a page position; the second also carries an elapsed time in
 * milliseconds.
 */
package unnamed;

/**
 * Implemented by the preview screen; each page reports when its image starts and finishes loading.
 */
public interface PreviewListener {
    void onImageLoading(int position);

    void onImageLoaded(int position, long elapsedMs);
}
