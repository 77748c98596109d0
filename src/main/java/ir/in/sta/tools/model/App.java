/*
 * Holds one listed entry: icon path, display name, price, rating, a package id in bazar, a URL,
 * and an integer action code that the view holders switch on to decide what a tap does. Each
 * constructor fills a different subset of fields, and the fields are never changed afterwards. Any
 * field a constructor skips keeps its Java default (null, 0 or 0f).
 */
package ir.in.sta.tools.model;

public class App {
    private String icon;
    private String name;
    private int price;
    private float rating;
    private String bazar;
    private String url;
    private int action;

    /**
     * Leaves name null, price 0 and rating 0f, so a holder binds an empty price and a blank name.
     */
    public App(int action, String icon, String bazar, String url) {
        this.icon = icon;
        this.action = action;
        this.bazar = bazar;
        this.url = url;
    }

    /**
     * Sets the same four fields as the other four-argument constructor; only the order of icon and
     * action differs, which keeps the two signatures distinct.
     */
    public App(String icon, int action, String bazar, String url) {
        this.icon = icon;
        this.action = action;
        this.bazar = bazar;
        this.url = url;
    }

    public App(String icon, String name, int price) {
        this.icon = icon;
        this.name = name;
        this.price = price;
    }

    /**
     * The int rating widens to the float field, so 4 becomes 4.0f.
     */
    public App(String icon, String name, int price, int rating, int action, String bazar, String url) {
        this.icon = icon;
        this.name = name;
        this.price = price;
        this.rating = rating;
        this.action = action;
        this.bazar = bazar;
        this.url = url;
    }

    public App(String icon, String name, int price, int action, String bazar, String url) {
        this.icon = icon;
        this.name = name;
        this.price = price;
        this.action = action;
        this.bazar = bazar;
        this.url = url;
    }

    public String getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public int getPrice() {
        return price;
    }

    public float getRating() {
        return rating;
    }

    public String getBazar() {
        return bazar;
    }

    public int getAction() {
        return action;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public String toString() {
        return "App{" +
                "icon='" + icon + '\'' +
                ", name='" + name + '\'' +
                ", price=" + price +
                ", rating=" + rating +
                '}';
    }
}
