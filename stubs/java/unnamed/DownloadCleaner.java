// Replacement for the networking library the app was built with: cancels calls by their tag.
package unnamed;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Dispatcher;

public final class DownloadCleaner {
    private DownloadCleaner() {
    }

    /** Cancels every queued or running call whose request was tagged with tag. */
    public static void cancel(Object tag) {
        Dispatcher dispatcher = HttpRequests.client.dispatcher();
        List<Call> calls = new ArrayList<>(dispatcher.queuedCalls());
        calls.addAll(dispatcher.runningCalls());
        for (Call call : calls) {
            if (tag != null && tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }
}
