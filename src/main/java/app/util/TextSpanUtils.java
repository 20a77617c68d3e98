/*
 * Adds clickable spans to text: URLs get PriradexURLSpan, email addresses get MailLinkSpan, and
 * text between paired '#' gets TopicLinkSpan. It also has small string helpers. linkifyUrls is the
 * main path and optionally chains into linkifyEmails. toSpannable wraps it, and
 * linkifyUrlsWithSource first stores a name in the static source field that every later URL span
 * receives. applyTagSpans places topic spans, and updateTagSpans later renames the topic on them.
 */
package app.util;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ClickableSpan;

import androidx.annotation.ColorInt;

import co.evterix.app.widget.PriradexURLSpan;

import app.textspan.MailLinkSpan;
import app.textspan.TopicLinkSpan;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TextSpanUtils {
    /**
     * Shared mutable state: the last value set by linkifyUrlsWithSource applies to all later
     * linkifyUrls calls, including calls through toSpannable.
     */
    public static String source = "Unknown";

    public static String stripBlankLines(String content) {
        // A line break, any whitespace (which may itself hold more breaks), then at least one more
        // copy of the same break collapses to that single break. For example, "a\n  \n\nb" becomes
        // "a\nb".
        String reg = "((\r\n)|\n)[\\s\t ]*(\\1)+";
        String replaceStr = "$1";
        if (content != null) {
            content = content.replaceAll(reg, replaceStr);
            // Then one leading line break, if present, is removed.
            content = content.replaceAll("^((\r\n)|\n)", "");
        }
        return content;
    }

    /**
     * Returns [start, end) ranges of runs of letters, digits, '.', '@', '_' and '-' that form an email
     * address. A word that reaches the last character is closed by the first branch because no
     * separator follows it.
     */
    public static List<Integer[]> findWordRanges(CharSequence s) {
        List<Integer[]> segs = new ArrayList<>();
        int wordStart = 0;
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if ((c >= 'A' && c <= 'Z') || (c <= 'z' && c >= 'a') || c >= '0' && c <= '9' || c == '.' || c == '@' || c == '_' || c == '-') {
                // A run touching the last character has no separator after it to close it, so it
                // is closed here with end i + 1.
                if (i == s.length() - 1 && i > wordStart) {
                    segs.add(new Integer[]{wordStart, i + 1});
                }
            } else {
                if (i > wordStart) {
                    segs.add(new Integer[]{wordStart, i});
                }
                // The next possible run starts just after this separator.
                wordStart = i + 1;
            }
        }

        for (int i = 0; i < segs.size(); i++) {
            Integer[] seg = segs.get(i);
            if (seg[0] >= seg[1]) {
                continue;
            }
            if (!isEmail(s.subSequence(seg[0], seg[1]))) {
                // Removing shifts later ranges left, so i is stepped back to recheck the same
                // index.
                segs.remove(i);
                i--;
            }
        }
        return segs;
    }

    public static boolean isEmail(CharSequence s) {
        Pattern r = Pattern.compile("[\\w\\.\\-]+@([\\w\\-]+\\.)+[\\w\\-]+");
        Matcher m = r.matcher(s);
        return m.matches();
    }

    public static boolean isChineseText(CharSequence s) {
        // Empty text counts as not Chinese. Otherwise one char failing CharUtils.isChineseChar is
        // enough to return false.
        if (s.length() == 0) {
            return false;
        }
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (!CharUtils.isChineseChar(c)) {
                return false;
            }
        }
        return true;
    }

    public static Spannable toSpannable(CharSequence text, int color, boolean doMail) {
        Spannable mContent = SpannableString.valueOf(text);
        return linkifyUrls(mContent, 0, color, doMail);
    }

    public static Spannable linkifyUrlsWithSource(Spannable mContent, int foregroundColor,
                                                  @ColorInt int linkColor, String sourceName, boolean doMail) {
        source = sourceName;
        return linkifyUrls(mContent, foregroundColor, linkColor, doMail);
    }

    public static boolean containsSpecialChars(String value) {
        if (TextUtils.isEmpty(value)) {
            // Null or empty input returns true.
            return true;
        }

        // The class covers both ASCII and full-width punctuation, and find() succeeds on a single
        // occurrence anywhere.
        String regEx = "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(value);
        return m.find();
    }

    public static Spannable linkifyUrls(Spannable mContent, int foregroundColor,
                                        @ColorInt int linkColor, boolean doMailSpan) {
        String content = mContent.toString();
        // Fast exit that skips the regex when no scheme prefix appears. The email pass still runs
        // if it was requested.
        if (!content.contains("http://") && !content.contains("https://") && !content.contains("priradex://")
                && !content.contains("file://") && !content.contains("ftp://")) {
            return doMailSpan ? linkifyEmails(mContent, linkColor) : mContent;
        }
        String regex = "((https?|joyrun|file)://([\\w-]+\\.)+[\\w-]+([\\w-./?%&*=#]*))";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            String match = matcher.group();
            PriradexURLSpan urlSpan = new PriradexURLSpan(match, source);
            // A linkColor of 0 leaves the span's own color unchanged.
            if (linkColor != 0) {
                urlSpan.setTextColor(linkColor);
            }
            // Spans are set on the passed object in place. The email pass may still return a
            // different object.
            mContent.setSpan(urlSpan, matcher.start(), matcher.end(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return doMailSpan ? linkifyEmails(mContent, linkColor) : mContent;
    }

    public static Spannable linkifyEmails(Spannable mContent, @ColorInt int color) {
        String content = mContent.toString();
        if (!content.contains("@")) {
            return mContent;
        }
        // Ranges are found on the text before any trailing space is appended, which stays valid
        // because the space only goes at the end.
        List<Integer[]> segment = findWordRanges(content);
        for (int i = 0; i < segment.size(); i++) {
            Integer[] word = segment.get(i);
            if (word == null) {
                continue;
            }
            try {

                if (word.length >= 2) {
                    MailLinkSpan mailSpan = new MailLinkSpan(content.substring(word[0], word[1]));
                    mailSpan.setColor(color);
                    // Clickable spans already in the range, such as a URL span over text
                    // containing '@', are removed so the mail span is the only clickable span
                    // there.
                    ClickableSpan[] clickSpans = mContent.getSpans(word[0], word[1], ClickableSpan.class);
                    for (ClickableSpan tmpSpan : clickSpans) {
                        mContent.removeSpan(tmpSpan);
                    }
                    mContent.setSpan(mailSpan, word[0], word[1], Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    // 邮件地址位于末尾时，在末尾补一个空格
                    if (word[1] == mContent.length()) {
                        SpannableStringBuilder builder = new SpannableStringBuilder(mContent);
                        builder.append(" ");
                        if (mContent instanceof SpannableString) {
                            mContent = new SpannableString(builder);
                        } else if (mContent instanceof SpannableStringBuilder) {
                            mContent = builder;
                        }
                    }
                }
            } catch (Exception e) {
            }
        }
        return mContent;
    }


    /**
     * text must be non-empty, because charAt(0) throws on empty input. Only the first char
     * changes.
     */
    public static String capitalize(CharSequence text) {
        StringBuilder s = new StringBuilder(text);
        char c = s.charAt(0);
        s.deleteCharAt(0);
        s.insert(0, Character.toUpperCase(c));
        return s.toString();
    }

    public static String normalizeTag(String key) {
        // "#Run#", "#Run" and "Run#" all give "run". The pair pattern rejects '#', '|', '.' and
        // '\' inside, so "#a.b#" only loses its leading '#' and gives "a.b#".
        if (key.matches("#([^\\\\#|.]+)#")) {
            key = key.substring(1, key.length() - 1);
        } else if (key.startsWith("#")) {
            key = key.substring(1);
        } else if (key.endsWith("#")) {
            key = key.substring(0, key.length() - 1);
        }
        return key.toLowerCase();
    }

    /**
     * 更新话题点击后跳转的话题名
     *
     * @param mContent  经applyTagSpans处理过的Spannable
     * @param tagToSave 话题名
     */
    public static void updateTagSpans(Spannable mContent, String tagToSave) {
        try {
            List<Integer> segs = new ArrayList<>();
            // 确定起始结束位置
            for (int i = 0; i < mContent.length(); i++) {
                char c = mContent.charAt(i);
                if (c == '#') {
                    segs.add(i);
                }
            }

            // Needs at least two '#'. Every TopicLinkSpan found between the first and last '#'
            // gets the new name.
            if (segs.size() > 1) {
                TopicLinkSpan[] topicLinks = mContent.getSpans(segs.get(0), segs.get(segs.size() - 1),
                        TopicLinkSpan.class);
                for (int j = 0; j < topicLinks.length; j++) {
                    topicLinks[j].setTopicName(tagToSave);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 将文本中的所有#xxx#替换为指定颜色的SpanString；不记来源话题
     */
    public static Spannable applyTagSpans(Spannable mContent, @ColorInt int color) {
        // Places spans with an empty topic name, then sets the color on every TopicLinkSpan in the
        // text, including any that were there before.
        applyTagSpans(mContent, "");
        for (TopicLinkSpan span : mContent.getSpans(0, mContent.length(), TopicLinkSpan.class)) {
            span.color = color;
        }
        return mContent;
    }

    /**
     * 将文本中的所有#xxx'#'替换为SpanString
     *
     * @param tagToSave 完整话题名
     */
    public static Spannable applyTagSpans(Spannable mContent, String tagToSave) {
        List<Integer> segs = new ArrayList<>();
        // 确定起始结束位置
        for (int i = 0; i < mContent.length(); i++) {
            char c = mContent.charAt(i);
            if (c == '#') {
                segs.add(i);
            }
        }

        // Pairs '#' positions in order: 1st with 2nd, 3rd with 4th. An odd one left over gets no
        // span, so "#a# b #c" only spans "#a#".
        for (int i = 0; i < segs.size() - 1; i += 2) {
            int effectStart = segs.get(i);
            int effectEnd = segs.get(i + 1) + 1;
            CharSequence tag = mContent.subSequence(effectStart, effectEnd);
            // The span includes both '#' (hence end + 1), and inclusive flags let text typed at
            // either edge join the span.
            mContent.setSpan(new TopicLinkSpan(tag, tagToSave), effectStart, effectEnd,
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }
        return mContent;
    }
}
