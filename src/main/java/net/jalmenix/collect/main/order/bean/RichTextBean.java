/*
 * Serializable pairing of a key and an HTML string with a list of OrderImage entries, each holding
 * a local URL and a network URL.
 */
package net.jalmenix.collect.main.order.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RichTextBean implements Serializable {

    private String key = "";

    private String html = "";

    /**
     * Starts as an empty list, so getImages returns non-null by default. setImages replaces the
     * reference and can store null.
     */
    private List<OrderImage> images = new ArrayList<OrderImage>();

    public String getHtml() {
        return html;
    }

    public List<OrderImage> getImages() {
        return images;
    }

    public String getKey() {
        return key;
    }

    public void setHtml(String html) {
        this.html = html;
    }

    public void setImages(List<OrderImage> images) {
        this.images = images;
    }

    public void setKey(String key) {
        this.key = key;
    }

    /**
     * Both URL fields start empty. The class only holds the local and network addresses together
     * and does not derive one from the other.
     */
    public static class OrderImage implements Serializable {

        private String localUrl = "";

        private String netUrl = "";

        public String getLocalUrl() {
            return localUrl;
        }

        public String getNetUrl() {
            return netUrl;
        }

        public void setLocalUrl(String localUrl) {
            this.localUrl = localUrl;
        }

        public void setNetUrl(String netUrl) {
            this.netUrl = netUrl;
        }

    }
}
