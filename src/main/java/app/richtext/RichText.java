/*
 * Holds HTML content as a jsoup body element. The content is either parsed from a string (after
 * bare text is wrapped in paragraphs) or built up with addImage and addParagraphs. The class reads
 * images back, restyles paragraphs and divs, and serializes the result. getImageElements also
 * writes an onclick attribute onto each top-level img, so any HTML produced after a call to it
 * includes those handlers. Only direct children of body are seen as images or counted by isEmpty.
 */
package app.richtext;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;
import org.jsoup.parser.Tag;
import org.jsoup.select.Elements;

/**
 * html 处理类
 */
public class RichText {

    /**
     * Replaced, not emptied, by setHtml and clear. Every other method reads this field at call
     * time.
     */
    public Element body = new Element(Tag.valueOf("body"), "");

    /**
     * 提取html中的图片
     */
    public static List<String> extractImageUrls(String html) {
        // The parsed tree is temporary, so the onclick attributes that getImageElements adds are
        // thrown away here. An img without src adds an empty string, because jsoup returns "" for
        // missing attributes.
        RichText richText = new RichText(html);
        List<Element> imageElements = richText.getImageElements();
        List<String> imageList = new ArrayList<>();
        for (Element element : imageElements) {
            imageList.add(element.attr("src"));
        }
        return imageList;
    }

    /**
     * 提取html中的图片，仅包括本地图
     */
    public static List<String> extractLocalImageUrls(String html) {
        List<String> imageUrls = extractImageUrls(html);
        List<String> imageLocalUrls = new ArrayList<>();

        for (String imageUrl : imageUrls) {
            // Prefix checks are case-sensitive, and any other scheme (http, https, data) is left
            // out.
            if (imageUrl.startsWith("file:")) {
                imageLocalUrls.add(imageUrl);
            } else if (imageUrl.startsWith("content:")) {
                imageLocalUrls.add(imageUrl);
            }
        }
        return imageLocalUrls;
    }

    /**
     * 添加图片
     */
    public void addImage(String src) {
        Element image = new Element(Tag.valueOf("img"), "");
        image.attr("src", src);
        body.appendChild(image);
    }

    /**
     * 添加文本，自动添加了p标签包裹
     */
    public void addParagraphs(String text) {
        // String.split drops trailing empty pieces. "a\n\nb" gives three paragraphs with an empty
        // one in the middle, "a\n" gives one, and "" gives one empty paragraph. p.text stores the
        // line as text, so any markup in it is escaped.
        String[] lines = text.split("\n");
        for (String line : lines) {
            final Element p = new Element(Tag.valueOf("p"), "");
            p.text(line);
            body.appendChild(p);
        }
    }

    /**
     * 设置html源码
     */
    public void setHtml(String html) {
        // Wrapping runs before parsing so stray text becomes paragraphs. Parsing alone would leave
        // it as loose text nodes, which the child-element methods ignore.
        String html2 = wrapBareTextInParagraphs(html);
        this.body = Jsoup.parse(html2).body();
    }

    /**
     * 判断HTML是否为空
     */
    public boolean isEmpty() {
        // Counts element children only, so text sitting directly under body counts as empty.
        return body.children().size() == 0;
    }

    /**
     * 应用一个全部文本为浅灰色的样式
     */
    public void applyLightTextStyle() {
        Elements paragraphs = body.getElementsByTag("p");
        for (Element p : paragraphs) {
            // Replaces any existing style attribute. getElementsByTag also reaches nested p and
            // div elements, not just top-level ones.
            p.attr("style", "color:#f5f5f5");
        }

        Elements divs = body.getElementsByTag("div");
        for (Element div : divs) {
            div.attr("style", "color:#f5f5f5");
        }
    }

    /**
     * 应用一个全部文本为灰色的样式
     */
    public void applyGrayTextStyle() {
        Elements paragraphs = body.getElementsByTag("p");
        for (Element p : paragraphs) {
            p.attr("style", "color:#7E858C; font-size:14px;");
        }

        Elements divs = body.getElementsByTag("div");
        for (Element div : divs) {
            div.attr("style", "color:#7E858C; font-size:14px;");
        }
    }

    @Override
    public String toString() {
        // Returns the children's HTML without the enclosing body tag, unlike getHtml.
        return getChildrenHtml();
    }

    /**
     * 自动填充<p></p>，比如<p>aaa</p><img></img>bbb\n<p>ccc</p>，文本bbb自动被<p></p>包裹
     * 类方法
     */
    public static String wrapBareTextInParagraphs(String html) {
        // 正则找到所有标签的位置（开始和结束的位置）
        List<int[]> imgIndexes = new ArrayList<>();
        // Matches are non-overlapping and in ascending order. A paragraph may carry attributes and
        // may span line breaks.
        for (int[] match : findRegexMatches("<img(.*?)></img>|<img(.*?)>|<p(\\s[^>]*)?>(?s:.*?)</p>", html)) {
            if (match[0] == -1 || match[1] == -1) {
                break;
            }
            imgIndexes.add(match);
        }
        List<int[]> bareTextIndexes = new ArrayList<>();

        // 找到所有标签外部的无标签文本的位置
        if (imgIndexes.size() == 0) {
            // With no tags at all, the whole string is one candidate range, for example "hello"
            // becomes "<p>hello</p>".
            bareTextIndexes.add(new int[] {0, html.length()});
        } else if (imgIndexes.size() == 1) {
            // 只有一个标签时，处理其前后的文本
            int[] only = imgIndexes.get(0);
            if (only[0] > 0) {
                bareTextIndexes.add(new int[] {0, only[0]});
            }
            if (only[1] < html.length()) {
                bareTextIndexes.add(new int[] {only[1], html.length()});
            }
        } else {
            // Each pass checks the gap between two neighbouring matches. The text before the first
            // match is added only on the first pass, and the text after the last match only on the
            // final pass, which keeps the ranges in ascending order.
            for (int i = 1; i < imgIndexes.size(); i++) {
                int[] index = imgIndexes.get(i);
                int[] previous = imgIndexes.get(i - 1);

                if (i == 1 && previous[0] > 0) {
                    bareTextIndexes.add(new int[] {0, previous[0]});
                }

                if (previous[1] < index[0]) {
                    bareTextIndexes.add(new int[] {previous[1], index[0]});
                }

                if (i == imgIndexes.size() - 1 && index[1] < html.length()) {
                    bareTextIndexes.add(new int[] {index[1], html.length()});
                }
            }
        }

        // 给这些无标签文本添加<p></p>标签
        StringBuilder htmlBuilder = new StringBuilder(html);
        int offset = 0;
        // The ranges are ascending, and each wrap inserts 7 characters ("<p>" is 3, "</p>" is 4).
        // offset moves later ranges to their new positions in the builder.
        for (int[] index : bareTextIndexes) {
            String substring = htmlBuilder.substring(index[0] + offset, index[1] + offset);
            // Ranges holding only whitespace, such as a newline between two paragraphs, are left
            // unwrapped.
            if (substring.trim().length() > 0) {
                htmlBuilder.insert(index[0] + offset, "<p>");
                // The +3 accounts for the "<p>" just inserted before the range's end.
                htmlBuilder.insert(index[1] + offset + 3, "</p>");
                offset += 7;
            }
        }

        return htmlBuilder.toString();
    }

    public RichText() {

    }

    public RichText(String html) {
        setHtml(html);
    }

    /**
     * 清空
     */
    public void clear() {
        body = new Element(Tag.valueOf("body"), "");
    }

    /**
     * 使用正则在字符串中找到匹配的位置
     */
    public static List<int[]> findRegexMatches(String regex, String string) {
        // Compiles the pattern on every call. Each entry is a start index and an exclusive end
        // index.
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(string);
        List<int[]> positions = new ArrayList<>();

        while (matcher.find()) {
            int[] index = new int[] {-1, -1};
            index[0] = matcher.start();
            index[1] = matcher.end();
            positions.add(index);
        }
        return positions;
    }

    /**
     * 获得所有子节点
     */
    public List<Element> getChildElements() {
        // Returns a new empty list when body has no children.
        return body.children().size() > 0 ? body.children().subList(0, body.children().size()) : new ArrayList<Element>();
    }

    /**
     * 获取完整的html内容
     */
    public String getHtml() {
        return body.toString();
    }

    /**
     * 获取子节点的html内容
     */
    public String getChildrenHtml() {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < body.children().size(); i++) {
            // Appending an Element uses its toString, which gives its outer HTML.
            builder.append(body.child(i));
        }
        return builder.toString();
    }

    /**
     * 获得所有图片节点
     */
    public List<Element> getImageElements() {
        List<Element> elements = getChildElements();

        List<Element> imgList = new ArrayList<>();
        for (Element element : elements) {
            if (element.tagName().equals("img")) {
                // 转义反斜杠和引号，避免在 onclick 中注入脚本
                String escapedSrc = element.attr("src").replace("\\", "\\\\").replace("\"", "\\\"");
                // Writes into the live body, so later getHtml and toString output carry the
                // onclick handler.
                element.attr("onclick", "javascript:priradex.gotoImage(" + "\"" + escapedSrc + "\")");
                imgList.add(element);
            }
        }
        return imgList;
    }

}
