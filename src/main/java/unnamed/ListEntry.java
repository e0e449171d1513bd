package unnamed;

/**
 * An entry of the app's lists, as the list fragments hold them.
 */
public interface ListEntry extends ViewItem {
}
