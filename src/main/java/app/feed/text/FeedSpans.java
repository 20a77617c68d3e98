/*
 * Static builders that turn feed data into styled Spannables: users, crews, links, run stats, post
 * content, comment replies and quotes. The content, reply and quote builders share one pipeline:
 * emoji substitution, URL and email linking, tag spans, then highlightMentions. highlightMentions
 * relies on findMentions to locate "@name" tokens and attaches an AtMentionSpan to each one not
 * covered by a mail link span. Colours come from resources, and linkColor is shared by all three
 * pipelines.
 */
package app.feed.text;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

import co.evterix.app.bean.CrewBean;
import co.evterix.app.bean.FeedLink;
import co.evterix.app.bean.User;
import co.evterix.feed.R;

import com.fennetec.EmojTextViewHelper;

import app.clickspan.AtMentionSpan;
import app.clickspan.CrewClickListener;
import app.textspan.MailLinkSpan;
import app.textspan.RunnerNameSpan;
import app.util.AppContextHolder;
import app.util.ResourceUtils;
import app.util.SystemUtils;
import app.util.TextSpanUtils;
import app.util.TimeUtils;
import app.util.UnitConverter;

import java.util.ArrayList;
import java.util.List;

public class FeedSpans {

    /**
     * Read from resources once, when the class is first initialised.
     */
    public final static int linkColor = ResourceUtils.getColor(R.color.TextLink);

    /**
     * A null user gives empty text. Otherwise the text is the recommend prefix plus the nick, and
     * only the nick part gets a white AtMentionSpan with an empty name: e.g. a 5-char prefix and
     * nick "Amy" give a span over 5..8.
     */
    public static SpannableString buildMyRunnerSpan(User user) {
        SpannableString spanDemo = new SpannableString("");
        if (user != null) {
            String recommendStartString = ResourceUtils.getString(R.string.feed_recommend_my_runner);
            String nickName = recommendStartString + user.nick;
            spanDemo = new SpannableString(nickName);
            AtMentionSpan runnerClickListener = new AtMentionSpan(user.uid, "");
            runnerClickListener.setTextColor(Color.WHITE);
            spanDemo.setSpan(runnerClickListener, ResourceUtils.getString(R.string.feed_recommend_my_runner).length(), spanDemo.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spanDemo;
    }

    /**
     * Mode 1 selects the outdoor label and any other value the indoor label; the three parts fill
     * the no-pace run text format.
     */
    public static String buildRunDataText(int time, int mileage, int mode) {
        String modeString;
        modeString = ResourceUtils.getString(mode == 1 ? R.string.outdoor_model : R.string.indoor_model);
        String timeString = TimeUtils.formatHms(time);
        String mileageString = UnitConverter.formatKilometers(mileage);
        return ResourceUtils.getString(R.string.feed_run_data_text_no_pace, modeString, mileageString, timeString);
    }

    /**
     * Same layout as buildMyRunnerSpan: a null crew gives empty text, otherwise a white
     * CrewClickListener covers just the crew name after the prefix.
     */
    public static SpannableString buildCrewSpan(CrewBean crewBean) {
        SpannableString spanDemo = new SpannableString("");
        if (crewBean != null) {
            String recommendStartString = ResourceUtils.getString(R.string.feed_recomment_my_crew);
            String crewName = crewBean.getCrewName();
            String nickName = recommendStartString + crewName;
            spanDemo = new SpannableString(nickName);
            CrewClickListener crewClickListener = new CrewClickListener(crewBean.getCrewid(), crewBean.getNodeId());
            crewClickListener.setTextColor(Color.WHITE);
            spanDemo.setSpan(crewClickListener, recommendStartString.length(), spanDemo.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spanDemo;
    }

    /**
     * link itself must be non-null. With empty content only the title is returned; otherwise the
     * content after the newline is coloured TextSecondary, e.g. title "ab" and content "xyz" give
     * "ab\nxyz" with the span over 3..6.
     */
    public static SpannableString buildLinkSpan(FeedLink link) {
        if (TextUtils.isEmpty(link.getContent())) {
            return new SpannableString(link.getTitle());
        }
        SpannableString linkSpannableString = new SpannableString(link.getTitle() + "\n" + link.getContent());
        linkSpannableString.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.TextSecondary)), linkSpannableString.length() - link.getContent().length(), linkSpannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return linkSpannableString;
    }

    /**
     * 按 [跑步类型] [里程] [时长] [配速] 生成跑步记录文字，并给各字段着色
     */
    public static SpannableString buildRunDataSpan(int time, int mileage, int mode) {
        String modeString;
        int defaultPaceTextColor = ResourceUtils.getColor(R.color.TextPrimary);
        modeString = ResourceUtils.getString(mode == 1 ? R.string.outdoor_model : R.string.indoor_model);
        String timeString = TimeUtils.formatHms(time);
        String mileageString = UnitConverter.formatKilometers(mileage);
        // Pace divides time by mileage / 1000.0: time 1800 and mileage 5000 give 1800 / 5.0 = 360
        // before formatting with ' and " marks; the zero-mileage case is left to divideSafe.
        String averageSpeed = TimeUtils.formatMinuteSecondQuoted(UnitConverter.divideSafe(time, (mileage / 1000.0)), "'", "\"");
        String pace = ResourceUtils.getString(R.string.feed_run_data_text, modeString, mileageString, timeString, averageSpeed);
        SpannableString paceSpan = new SpannableString(pace);
        int index;
        //系列字段加颜色
        for (String str : new String[]{modeString, timeString, mileageString, averageSpeed}) {
            // Each field is located by its first occurrence in the formatted text, and that range
            // gets the primary text colour.
            index = pace.indexOf(str);
            paceSpan.setSpan(new ForegroundColorSpan(defaultPaceTextColor), index, index + str.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return paceSpan;
    }

    /**
     * Same as the four-argument form with hasTag false, so no tag spans are added.
     */
    public static Spannable buildContentSpan(CharSequence content, float textSize, String source) {
        return buildContentSpan(content, textSize, source, false);
    }

    /**
     * Unlike the reply and quote builders, emoji substitution here runs regardless of
     * SystemUtils.isModelBlocked(). Mentions are highlighted last, after URL and email linking, so
     * highlightMentions can skip any that sit inside an email span.
     */
    public static Spannable buildContentSpan(CharSequence content, float textSize, String source, boolean hasTag) {
        SpannableString contentSpannable = SpannableString.valueOf(new SpannableString(content));

        // 表情识别
        int size = (int) (textSize * 1.3);
        // Emoji are sized at 1.3 times the text size, e.g. 30 gives 39, and the result replaces
        // contentSpannable.
        contentSpannable = SpannableString.valueOf(EmojTextViewHelper.addEmojSpannableString(AppContextHolder.getContext(),
                contentSpannable, size, size));

        // 链接识别
        TextSpanUtils.linkifyUrlsWithSource(contentSpannable, 0, linkColor, "Feed", true);
        // From here on, the Spannable returned by linkifyEmails is the one that is styled and
        // returned.
        Spannable linkedSpannable = TextSpanUtils.linkifyEmails(contentSpannable, linkColor);
        if (hasTag)
            TextSpanUtils.applyTagSpans(linkedSpannable, source);

        highlightMentions(linkedSpannable, linkColor, 0);

        return linkedSpannable;
    }

    /**
     * Builds "owner 回复 replyee：content", or "owner：content" when replyee is null; each name
     * carries a GreyGreen RunnerNameSpan for its uid.
     */
    public static Spannable buildReplySpan(User commentOwner, CharSequence commentContent,
                                           @Nullable User replyee, float textSize, String source) {
        SpannableStringBuilder spannableBuilder = new SpannableStringBuilder();
        Spannable builder = spannableBuilder;
        int textColor = ResourceUtils.getColor(R.color.GreyGreen);

        String nick = commentOwner.getName();

        // Names over 10 characters are cut to 10 and followed by "...", so a 12-char nick becomes
        // 13 chars.
        if (nick.length() > 10) {
            nick = nick.substring(0, 10) + "...";
        }

        //解析文字前面姓名
        int nickLength = nick.length();
        spannableBuilder.append(nick);
        spannableBuilder.setSpan(new RunnerNameSpan(commentOwner.getUid())
                .withTextColor(textColor), 0, nickLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        if (replyee != null) {
            String reply = "回复";
            String replyeeNick = replyee.getName();
            if (replyeeNick.length() > 10) {
                replyeeNick = replyeeNick.substring(0, 10) + "...";
            }
            spannableBuilder.append(" " + reply + " " + replyeeNick + "：");
            // The span covers the replyee nick plus the one-char full-width colon: owner "Amy" and
            // replyee "Bo" give "Amy 回复 Bo：" of length 10, so the span runs 7..10.
            int start = spannableBuilder.length() - replyeeNick.length() - 1;
            int end = spannableBuilder.length();
            spannableBuilder.setSpan(new RunnerNameSpan(replyee.getUid())
                    .withTextColor(textColor), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            spannableBuilder.append("：");
        }
        // Content goes after the name prefix, so the linking and mention passes below scan the
        // names as well as the content.
        spannableBuilder.append(commentContent);

        // 表情识别
        if (!SystemUtils.isModelBlocked()) {
            int size = (int) (textSize * 1.3);
            builder = EmojTextViewHelper.addEmojSpannableString(AppContextHolder.getContext(), builder, size, size);
        }

        // SpannableString.valueOf reuses the object if it is already a SpannableString and
        // otherwise copies the text and spans into a new one.
        SpannableString spannableString = SpannableString.valueOf(builder);
        // 链接识别
        TextSpanUtils.linkifyUrlsWithSource(spannableString, 0, linkColor,
                "Feed", false);
        Spannable linkedSpannable = TextSpanUtils.linkifyEmails(spannableString, linkColor);
        // Tag spans are always applied here, unlike in buildContentSpan.
        TextSpanUtils.applyTagSpans(linkedSpannable, source);

        highlightMentions(linkedSpannable, linkColor, 0);
        return linkedSpannable;
    }

    /**
     * When replyee is present, the content is prefixed with "回复 nick : ", and nicks over 16 chars
     * are cut to 16 followed by "...".
     */
    public static Spannable buildQuoteSpan(CharSequence commentContent,
                                           @Nullable User replyee, float textSize, String source) {
        SpannableStringBuilder spannableBuilder = new SpannableStringBuilder(commentContent);
        Spannable builder = spannableBuilder;

        if (replyee != null) {
            String nick = replyee.getName();
            if (nick.length() > 16) {
                nick = nick.substring(0, 16) + "...";
            }
            String reply = "回复 " + nick;
            spannableBuilder.insert(0, reply + " : ");
            // The name span skips the 3 chars of "回复 ": nick "Bo" gives reply "回复 Bo" and a span
            // over 3..5. Its inclusive bounds let it grow if text is inserted at its edges, and it
            // gets no explicit colour.
            spannableBuilder.setSpan(new RunnerNameSpan(replyee.getUid()),
                    3, reply.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        }

        if (!SystemUtils.isModelBlocked()) {
            int size = (int) (textSize * 1.3);
            builder = EmojTextViewHelper.addEmojSpannableString(AppContextHolder.getContext(), builder, size, size);
        }

        SpannableString spannableString = SpannableString.valueOf(builder);
        // 链接识别
        TextSpanUtils.linkifyUrlsWithSource(spannableString, 0, linkColor,
                "Feed", false);
        Spannable linkedSpannable = TextSpanUtils.linkifyEmails(spannableString, linkColor);
        TextSpanUtils.applyTagSpans(linkedSpannable, source);

        highlightMentions(linkedSpannable, linkColor, 0);
        return linkedSpannable;
    }

    /**
     * Returns the same object it was given, with an AtMentionSpan in the given colour added over
     * each token from findMentions.
     */
    public static <T extends Spannable> T highlightMentions(T spannable,
                                                            @ColorInt int color, int initOffset) {
        String selectionContent = spannable.toString();
        // Text without '@' is returned untouched, before any parsing.
        if (!selectionContent.contains("@")) {
            return spannable;
        }
        List<MentionToken> mentions = findMentions(selectionContent, initOffset);

        for (int i = 0; i < mentions.size(); i++) {
            MentionToken mention = mentions.get(i);
            User u = new User();
            u.nick = mention.nick;
            // uid stays at the MentionToken default of 0, since findMentions sets only the
            // position and the nick.
            u.uid = mention.uid;
            // 跳过.嵌套的情况
            MailLinkSpan[] androidMailSpans = spannable.getSpans(mention.start, mention.end,
                    MailLinkSpan.class);
            // getSpans returns mail spans that overlap the token's range, so an '@' inside an
            // already linked email address is not turned into a mention.
            if (androidMailSpans != null && androidMailSpans.length > 0) {
                continue;
            }
            AtMentionSpan clickSpan = new AtMentionSpan(u.uid, u.nick);
            clickSpan.setTextColor(color);
            spannable.setSpan(clickSpan, mention.start, mention.end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }

    public static List<MentionToken> findMentions(String selectionContent, int initOffset) {
        if (!selectionContent.contains("@")) {
            return new ArrayList<>();
        }
        List<MentionToken> mentions = new ArrayList<>();
        try {

            StringBuilder content = new StringBuilder(selectionContent);
            while (selectionContent.contains("@@")) {
                //处理“@@”的匹配
                int findIndex = selectionContent.indexOf("@@");
                // Each "@@" becomes " @" by deleting one '@' and inserting a space, which keeps
                // the length and so every offset; "@@@x" takes two rounds to become "  @x".
                selectionContent = content.deleteCharAt(findIndex).insert(findIndex, ' ').toString();
            }

            char[] separators = new char[]{' ', ',', '，', ';', '、', '/', '@', ':', '：'};
            int searchOffset = initOffset, index, mIndex, endIndex;
            // Scanning starts at initOffset, so any '@' before it is ignored.
            while (searchOffset < selectionContent.length() && (mIndex = selectionContent
                    .indexOf('@', searchOffset)) != -1) {
                index = -1;
                for (int i = 0; i < separators.length; i++) {
                    char separator = separators[i];
                    int group = selectionContent.indexOf(separator, mIndex + 1);
                    // Keeps the smallest separator index after the '@'; a -1 from indexOf fails
                    // the first test and is skipped.
                    if (group > mIndex && (index == -1 || group < index)) {
                        index = group;
                    }
                }
                int newlineIndex = selectionContent.indexOf('\n', mIndex);
                if (index == -1) {
                    index = selectionContent.length();
                }
                if (newlineIndex == -1) {
                    newlineIndex = selectionContent.length();
                }
                endIndex = Math.min(index, newlineIndex);
                // An '@' directly followed by a separator, a newline or the end of text has no
                // name, so scanning resumes at endIndex.
                if (mIndex + 1 == endIndex) {
                    searchOffset = endIndex;
                    continue;
                }
                String username = selectionContent.substring(mIndex + 1, endIndex);
                String raw = selectionContent.substring(mIndex, endIndex);
                mentions.add(new MentionToken(mIndex, raw.length(), username));
                searchOffset = endIndex;
            }
        } catch (Exception e) {
        }
        return mentions;
    }

    /**
     * end is exclusive: start plus the length of the '@' and the name.
     */
    public static class MentionToken {
        public MentionToken(int start, int length, String nick) {
            this.start = start;
            this.end = start + length;
            this.nick = nick;
        }

        public int start; //	@符号的开始位置
        public int end; //用户名的结束为止
        public int uid;
        public String nick;
    }
}
