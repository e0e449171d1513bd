// Replacement for the networking library the app was built with: the priority a request is
// given.
package unnamed;

public enum RequestPriority {
    LOW, MEDIUM, HIGH, IMMEDIATE
}
