// Replacement for the networking library the app was built with: holds the names of the post and
// upload builders (HttpRequests.postJson and postMultipart make their subclasses).
package unnamed;

public final class RxHttpRequest {
    private RxHttpRequest() {
    }

    public static class PostBuilder extends HttpRequestBuilder {
    }

    public static class MultipartBuilder extends HttpRequestBuilder {
    }
}
