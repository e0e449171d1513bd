// Replacement for the networking library the app was built with: the one request builder behind
// every builder type the app names. HttpRequests makes it; build() turns it into a request.
package unnamed;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Headers;

public class HttpRequestBuilder {
    String method = "GET";
    String url;
    final Headers.Builder headers = new Headers.Builder();
    final Map<String, String> query = new LinkedHashMap<>();
    String json;
    final Map<String, File> files = new LinkedHashMap<>();
    Object tag;
    RequestPriority priority = RequestPriority.MEDIUM;
    String dirPath;
    String fileName;

    public HttpRequestBuilder add(String name, String value) {
        query.put(name, value);
        return this;
    }

    public HttpRequestBuilder addQueryParameters(Map<String, String> parameters) {
        query.putAll(parameters);
        return this;
    }

    /** A whole header line, "Name: value". */
    public HttpRequestBuilder addHeader(String line) {
        headers.add(line);
        return this;
    }

    /** The JSON text sent as the body of a post. */
    public HttpRequestBuilder setBody(String json) {
        this.json = json;
        return this;
    }

    /** Adds a file part; a request with files is sent as multipart/form-data. */
    public HttpRequestBuilder addFile(String name, File file) {
        files.put(name, file);
        return this;
    }

    /** The tag DownloadCleaner.cancel finds the running call by. */
    public HttpRequestBuilder setTag(Object tag) {
        this.tag = tag;
        return this;
    }

    /** Kept with the request; calls run in the order they are made. */
    public HttpRequestBuilder setPriority(RequestPriority priority) {
        this.priority = priority;
        return this;
    }

    public RxRequestBuilderFactory build() {
        return new RxRequestBuilderFactory(this);
    }
}
