// Replacement for the networking library the app was built with: a name of the GET request
// builder (HttpRequests.get makes one).
package unnamed;

public class ObservableRequestBuilder extends HttpRequestBuilder {
}
