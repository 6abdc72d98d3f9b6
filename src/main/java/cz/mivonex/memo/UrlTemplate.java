package cz.mivonex.memo;

import java.io.Serializable;

/**
 * Url template abstract entity.
 */
public abstract class UrlTemplate implements Serializable {

    /**
     * The placeholder in URL pattern.
     */
    public static final String WORD_PLACEHOLDER = "$WORD$";

    /**
     * Regex form of WORD_PLACEHOLDER with the dollar signs escaped so they match literally.
     */
    public static final String WORD_PLACEHOLDER_PATTERN = "\\$WORD\\$";

    public static final long serialVersionUID = 1L;

    public final String name;

    public final String urlPattern;

    /**
     * May be null; only name and pattern are checked.
     */
    public final String urlBlankSpace;

    public UrlTemplate(String name, String urlPattern, String urlBlankSpace) {
        super();
        // Name and pattern are required because the key, toString and URL building use them.
        Preconditions.checkNotNull(name);
        Preconditions.checkNotNull(urlPattern);
        this.name = name;
        this.urlPattern = urlPattern;
        this.urlBlankSpace = urlBlankSpace;
    }

    /**
     * The replacement for blank spaces in the URL.
     *
     * @return blank space replacement
     */
    public String getUrlBlankSpace() {
        return urlBlankSpace;
    }

    public String getUrlPattern() {
        return urlPattern;
    }

    /**
     * The name.
     *
     * @return name
     */
    public String getName() {
        return name;
    }

    /**
     * The key is consisting of category and name.
     *
     * @return key
     */
    public String getKey() {
        // Category and name joined by "#", so templates sharing a name in different categories
        // keep distinct keys.
        return getCategory() + "#" + getName();
    }

    @Override
    public String toString() {
        return name + ": " + urlPattern;
    }

    /**
     * Get the category of URL template.
     *
     * @return category
     */
    public abstract String getCategory();

}
