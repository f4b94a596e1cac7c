/*
 * Plain holder for a link's url, title, description and flag.
 */
package tvguide;

public final class LinkInfo {
    public String url;
    public String title;
    public String description;
    public String flag;
}
