package core.common.app.widget.html;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

import java.util.ArrayList;
import java.util.List;

/**
 * An html text whose elements can be changed in place: changes to the elements handed out reach
 * toHtml once commit has been called.
 */
public class HtmlContent {

    public Document document;
    public String html;

    public HtmlContent(String html) {
        this.html = html == null ? "" : html;
        this.document = Jsoup.parseBodyFragment(this.html);
    }

    public List<Element> getImageElements() {
        return new ArrayList<>(document.select("img"));
    }

    public void commit() {
        html = document.body().html();
    }

    public String toHtml() {
        return html;
    }
}
