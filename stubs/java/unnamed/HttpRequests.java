// Replacement for the networking library the app was built with: the factory of requests,
// over one shared OkHttp client.
package unnamed;

import okhttp3.OkHttpClient;

public final class HttpRequests {
    static final OkHttpClient client = new OkHttpClient();

    private HttpRequests() {
    }

    public static HttpRequest.ObservableRequestBuilder get(String url) {
        return init(new HttpRequest.ObservableRequestBuilder(), "GET", url);
    }

    /** A post whose body (setBody) is sent as application/json. */
    public static HttpRequest.PostBuilder postJson(String url) {
        return init(new HttpRequest.PostBuilder(), "POST", url);
    }

    /** A post whose files (addFile) are sent as multipart/form-data. */
    public static HttpRequest.MultipartBuilder postMultipart(String url) {
        return init(new HttpRequest.MultipartBuilder(), "POST", url);
    }

    /** A GET whose answer startDownload writes to dirPath/fileName. */
    public static HttpRequest.RxRequestBuilder download(String url, String dirPath, String fileName) {
        HttpRequest.RxRequestBuilder builder = init(new HttpRequest.RxRequestBuilder(), "GET", url);
        builder.dirPath = dirPath;
        builder.fileName = fileName;
        return builder;
    }

    private static <B extends HttpRequestBuilder> B init(B builder, String method, String url) {
        builder.method = method;
        builder.url = url;
        return builder;
    }
}
