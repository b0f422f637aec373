/*
 * A plain holder with public mutable fields. packageName is appended to the store's details URI
 * when the app is tapped.
 */
package v7;

/**
 * A promoted app: the name shown and the package its store page is opened for.
 */
public class AppInfo {
    public String name;
    public String packageName;

    public AppInfo(String name, String packageName) {
        this.name = name;
        this.packageName = packageName;
    }
}
