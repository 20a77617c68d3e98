/*
 * Shows a crew member's contribution as one scrolling list: a score header, a title, the week's
 * situation entries, a second title, and then either the history records or a single no-data
 * placeholder. rebuildItems flattens these sources into items. getItemType picks a view type from
 * each item's runtime class, onCreateViewContentHolder inflates the matching layout, and
 * onBindViewContentHolder dispatches on the holder's class. setDetail and setHistories each store
 * their input, rebuild the whole list and notify, so they can arrive in either order. Clicks on
 * the header's change icon go out through ScoreClickListener.
 */
package co.evterix.crew.ui.crew.contribution;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import co.evterix.app.widget.StageCoverView;
import co.evterix.crew.R;
import co.evterix.crew.bean.crew.CrewContributionDetail;
import co.evterix.crew.bean.crew.CrewContributionHistory;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rallaria.pullupswiperefreshlayout.recycler.ListRecyclerViewAdapter;

import app.util.FontUtil;
import app.util.ImageLoader;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

public class MyContributionAdapter extends ListRecyclerViewAdapter {

    /**
     * Starts as an empty detail so that a rebuild triggered by setHistories before any setDetail
     * still has an object to call getSituation on.
     */
    private CrewContributionDetail detail = new CrewContributionDetail();
    /**
     * This is the same list getHistories hands out and the activity appends to in place, so it
     * starts empty rather than null.
     */
    private List<CrewContributionHistory> histories = new ArrayList();
    /**
     * One header item is reused across rebuilds, and setDetail only updates its score.
     */
    private ScoreInfo scoreInfo = new ScoreInfo();
    /**
     * A single shared placeholder, added when there are no history records. Its class alone
     * selects view type 5.
     */
    private NoDataItem noDataItem = new NoDataItem();

    /**
     * A flat backing list of mixed types whose order fixes positions: header, week title,
     * situation entries, history title, then the history records or the placeholder.
     */
    private List items = new ArrayList();
    private String weekRecordTitle;
    private String historyRecordTitle;
    /**
     * Read only when a header is bound, so a new value shows at the next bind.
     */
    private boolean editable;
    private ScoreClickListener listener;

    public MyContributionAdapter(Context context, ScoreClickListener listener) {
        super(context);
        this.listener = listener;
        weekRecordTitle = context.getString(R.string.contribution_week_record);
        historyRecordTitle = context.getString(R.string.contribution_history_record);
    }

    // Flattens the header, the week situation and the history records into one item list
    private void rebuildItems(){
        // Clearing first lets every rebuild start from nothing. For example, one situation entry
        // and three history records give 1 + 1 + 1 + 1 + 3 = 7 items, and with no history the list
        // has 5.
        items.clear();
        addItem(scoreInfo);
        addItem(weekRecordTitle);
        addItem(detail.getSituation());
        addItem(historyRecordTitle);
        // A null or empty history list yields the placeholder, so at least one row always follows
        // the history title.
        if(histories!=null && histories.size()>0){
            addItem(histories);
        }else{
            addItem(noDataItem);
        }
    }

    @Override
    public int getItemType(int position) {
        // Compares simple class names. Both title strings map to 2, and any class not listed, such
        // as CrewContributionHistory, falls through to 4.
        String className = items.get(position).getClass().getSimpleName();
        if(className.equals(ScoreInfo.class.getSimpleName())){
            return 1;
        }else if(className.equals(String.class.getSimpleName())){
            return 2;
        }else if(className.equals(CrewContributionDetail.SituationBean.class.getSimpleName())){
            return 3;
        }else if(className.equals(NoDataItem.class.getSimpleName())){
            return 5;
        }else{
            return 4;
        }
    }

    @Override
    public int getListCount() {
        return items.size();
    }

    @Override
    public void onBindViewContentHolder(BaseViewHolder holder, int position) {
        // Each cast below relies on getItemType and onCreateViewContentHolder pairing the same
        // item class with the same holder. NoDataHolder has no branch and keeps its inflated
        // content.
        Object item = items.get(position);

        if(holder instanceof HeaderHolder){
            ((HeaderHolder)holder).bind((ScoreInfo)item);
        }else if(holder instanceof TitleHolder){
            ((TitleHolder)holder).bind((String) item);
        }else if(holder instanceof SituationHolder){
            ((SituationHolder)holder).bind((CrewContributionDetail.SituationBean) item);
        }else if(holder instanceof HistoryHolder){
            ((HistoryHolder)holder).bind((CrewContributionHistory)item);
        }
    }

    @Override
    public BaseViewHolder onCreateViewContentHolder(ViewGroup parent, int viewType) {
        // The numbers match getItemType: 1 header, 2 title, 3 situation, 5 placeholder, and
        // anything else history.
        if(viewType == 1){
            return new HeaderHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_my_contribution_head_item,parent,false));
        }else if(viewType == 2){
            return new TitleHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_my_contribution_title_item,parent,false));
        }else if(viewType == 3){
            return new SituationHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_my_contribution_sutiation_item,parent,false));
        }else if(viewType == 5){
            return new NoDataHolder(LayoutInflater.from(mContext).inflate(R.layout.crew_item_none_contribution_data,parent,false));
        }else{
            return new HistoryHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_my_contribution_history_item,parent,false));
        }

    }

    /**
     * Null is skipped. A non-empty collection is spliced in element by element, so each element
     * becomes its own row. Any other object becomes one row.
     */
    private void addItem(Object item){
        if(item != null){
            if(item instanceof Collection){
               Collection collection = (Collection)item;
               if(collection.size()>0){
                   items.addAll(collection);
               }
            }else {
                items.add(item);
            }
        }
    }

    /**
     * Returns the live list, not a copy. Changes made by the caller reach the rows only after
     * setHistories rebuilds them.
     */
    public List<CrewContributionHistory> getHistories() {
        return histories;
    }

    /**
     * Stores the reference as given. Null is accepted and leads to the placeholder row.
     */
    public void setHistories(List<CrewContributionHistory> histories) {
        this.histories = histories;
        rebuildItems();
        notifyDataSetChanged();
    }

    public void setDetail(CrewContributionDetail detail) {
        // Null becomes an empty detail, so the score and situation lookups have an object to read.
        if(detail == null){ detail = new CrewContributionDetail(); }

        // The shared ScoreInfo is updated in place, so the header row keeps the same item across
        // rebuilds.
        scoreInfo.setScore(detail.getTotalScore());

        this.detail = detail;
        rebuildItems();
        notifyDataSetChanged();
    }

    public void setScoreTitle(String title){
        scoreInfo.setTitle(title);
    }

    /**
     * Nothing is notified here; the header applies the flag the next time it is bound.
     */
    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public class ScoreInfo{
        private int score;
        public void setTitle(String title){

        }

        public int getScore(){
            return score;
        }
        public void setScore(int score){
            this.score = score;
        }
    }

    public class HeaderHolder extends BaseViewHolder implements View.OnClickListener{
        private TextView scoreView;
        private TextView crewNameView;
        private ImageView changeView;
        /**
         * Loaded once per header holder and applied to the score text on every bind.
         */
        private Typeface typeface = FontUtil.getTypeface("fonts/bebasneue_bold.ttf");

        public HeaderHolder(View itemView) {
            super(itemView);
            scoreView = itemView.findViewById(R.id.tv_my_contribution_score);
            crewNameView = itemView.findViewById(R.id.tv_my_contribution_crew_name);
            changeView = itemView.findViewById(R.id.iv_my_contribution_crew_change);
        }

        public void bind(ScoreInfo scoreInfo){
            scoreView.setTypeface(typeface);
            // Concatenating with an empty string turns the int into text, so a score of 125 shows
            // as "125".
            scoreView.setText(scoreInfo.getScore()+"");
            crewNameView.setText("累计贡献");
            // The click listener is removed together with hiding the icon, so a recycled header
            // cannot fire while the icon is gone.
            if(editable){
               changeView.setVisibility(View.VISIBLE);
               changeView.setOnClickListener(this);
            }else{
                changeView.setVisibility(View.GONE);
                changeView.setOnClickListener(null);
            }
        }

        @Override
        public void onClick(View v) {
            // With no listener, clicks on the icon are ignored.
            if (listener!=null){
                listener.onChangeClick();
            }
        }
    }

    public class TitleHolder extends BaseViewHolder{
        private TextView titleView;

        public TitleHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_my_contribution_title);
        }

        public void bind(String title){
            titleView.setText(title);
        }
    }

    public class SituationHolder extends BaseViewHolder{
        private SimpleDraweeView iconView;
        private TextView nameView;
        private TextView ruleView;
        private ProgressBar progressBar;
        private StageCoverView stageCoverView;
        public SituationHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.simpledraweeview_contribution_situation);
            nameView = itemView.findViewById(R.id.tv_contribution_situation_name);
            ruleView = itemView.findViewById(R.id.tv_contribution_situation_rule);
            progressBar = itemView.findViewById(R.id.progress_contribution_situation);
            stageCoverView = itemView.findViewById(R.id.stagecoverview_contribution_situation);
        }

        public void bind(CrewContributionDetail.SituationBean situation){
            ImageLoader.getInstance();
            ImageLoader.display(situation.getIconUrl(),iconView);
            nameView.setText(situation.getItemName());
            ruleView.setText(situation.getLimitName());
            // The bar runs from 0 to the limit, so scoreCount is drawn as a fraction of it.
            progressBar.setMax(situation.getLimit());
            progressBar.setProgress(situation.getScoreCount());
            ArrayList<Double> ratios = new ArrayList<>();
            // Adds one marker ratio per inner step boundary. A limit of 4 gives 0.25, 0.5 and
            // 0.75, and a limit of 1 or less gives an empty list.
            for (int i=1;i<situation.getLimit();i++){
                ratios.add(i*1.0/situation.getLimit());
            }

            stageCoverView.setStageColor(mContext.getResources().getColor(R.color.crew_bg_gray_1));
            stageCoverView.setStageRatios(ratios);
        }
    }


    public class HistoryHolder extends BaseViewHolder{
        private TextView contentView;
        private TextView timeView;
        private TextView scoreView;

        /**
         * The Date and the formatter are reused across binds of this holder. The formatter uses
         * the device's default locale and time zone.
         */
        private Date date = new Date();
        private DateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd HH:mm");
        public HistoryHolder(View itemView) {
            super(itemView);
            contentView = itemView.findViewById(R.id.tv_contribution_histroy_content);
            timeView = itemView.findViewById(R.id.tv_contribution_histroy_time);
            scoreView = itemView.findViewById(R.id.tv_contribution_histroy_score);
        }

        public void bind(CrewContributionHistory history){
            contentView.setText(history.getReason());
            // createTime is read as seconds, and the long literal keeps the product in long
            // arithmetic; for example, 90 becomes 90000 ms.
            date.setTime(history.getCreateTime()*1000L);
            timeView.setText(dateFormat.format(date));
            int scoreType = history.getScoreType();
            // A scoreType of 0 prefixes a minus and 1 a plus. Any other value leaves the score
            // text as it was before this bind.
            if(scoreType == 0){
                scoreView.setText("-"+history.getScore());
            }else if(scoreType ==1){
                scoreView.setText("+"+history.getScore());
            }
        }
    }

    /**
     * A marker type whose class alone matters, through getItemType.
     */
    public class NoDataItem{}

    public class NoDataHolder extends BaseViewHolder{
        private ImageView noDataImage;
        private TextView noDataText;

        public NoDataHolder(View itemView) {
            super(itemView);

            noDataImage = itemView.findViewById(R.id.iv_crew_none_list);
            noDataText = itemView.findViewById(R.id.tv_crew_none_list);
        }

    }

    /**
     * Implemented by the host to react to clicks on the header's change icon.
     */
    public interface ScoreClickListener {
        void onChangeClick();
    }
}
