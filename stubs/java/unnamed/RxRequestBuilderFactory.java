// Replacement for the networking library the app was built with: the built request as
// HttpRequestBuilder.build() returns it, and the names of the GET and download builders.
package unnamed;

public class RxRequestBuilderFactory extends HttpRequest {
    RxRequestBuilderFactory(unnamed.HttpRequestBuilder builder) {
        super(builder);
    }

    public static class HttpRequestBuilder extends unnamed.ObservableRequestBuilder {
    }

    public static class HttpRequestBase extends unnamed.HttpRequestBuilder {
    }
}
