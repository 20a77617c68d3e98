package app.core.common.ui.richtext;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

import java.util.ArrayList;
import java.util.List;

/**
 * The html of a rich text: paragraphs (one &lt;p&gt; per line of text) and images (&lt;img src&gt;)
 * in order, built up item by item or parsed from html.
 */
public class HtmlHelper {

    public Document document = Jsoup.parseBodyFragment("");

    public void clear() {
        document = Jsoup.parseBodyFragment("");
    }

    public void parse(String html) {
        document = Jsoup.parseBodyFragment(html == null ? "" : html);
    }

    /**
     * Each line of the text becomes its own paragraph.
     */
    public void addText(String text) {
        for (String line : text.split("\n", -1)) {
            document.body().appendElement("p").text(line);
        }
    }

    public void addImage(String src) {
        document.body().appendElement("img").attr("src", src == null ? "" : src);
    }

    public boolean isEmpty() {
        return document.body().children().isEmpty();
    }

    /**
     * The top-level paragraphs and images, in a list of its own that the caller may change.
     */
    public List<Element> getElements() {
        return new ArrayList<>(document.body().children());
    }

    public String toHtml() {
        return document.body().html();
    }
}
