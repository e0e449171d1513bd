// Replacement for the networking library the app was built with: the error of a failed call
// (no answer, or an answer that is not 2xx).
package unnamed;

public class DownloadError extends Exception {
    public DownloadError(String message, Throwable cause) {
        super(message, cause);
    }
}
