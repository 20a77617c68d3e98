/*
 * Lists link entries grouped under headings, loaded by an injected presenter that calls back into
 * showSecrets. The adapter flattens the groups into one list of typed rows, and each row's type
 * picks both its layout and how it is bound. Each holder forwards clicks with its position to
 * itemClickListener. That listener looks the row up in the adapter's list and opens only link rows
 * in a web view.
 */
package co.evterix.app.ui.more.priradexSecret;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.evterix.app.R;
import co.evterix.app.activity.tools.WebViewActivity;
import co.evterix.app.bean.PriraDexSecretEntity.DataBean;
import co.evterix.app.ui.BasePresenterActivity;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.analytics.PageTracker;
import app.priradex.secret.PriraDexSecretPresenter;
import app.ui.secret.SecretListView;
import java.util.ArrayList;
import java.util.List;

public class PriraDexSecretActivity extends BasePresenterActivity<PriraDexSecretPresenter> implements SecretListView {

    public PriraDexSecretPresenter secretPresenter;

    @BindView(R.id.recyclerView_joyrunsecret)
    public RecyclerView mRecyclerView;

    /**
     * Created on the first showSecrets call and null until then, which the click handler checks.
     */
    public PriraDexSecretAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.priradex_secret_activity);

        setTitle(R.string.priradex_secret);


        ButterKnife.bind(this);


        // Injection fills secretPresenter, which is registered before loading is requested.
        this.buildComponent().inject(this);
        this.setPresenter(secretPresenter);

        getPresenter().loadSecrets();
    }


    @Override
    public void showSecrets(List<DataBean> database) {
        // The first result creates the adapter and attaches a vertical list; later results rebuild
        // the rows and refresh the whole list.
        if (adapter == null) {
            adapter = new PriraDexSecretAdapter(database);

            LinearLayoutManager manager = new LinearLayoutManager(this);
            manager.setOrientation(LinearLayoutManager.VERTICAL);
            mRecyclerView.setLayoutManager(manager);
            mRecyclerView.setAdapter(adapter);
        } else {
            adapter.updateData(database);
        }
    }

    public interface ItemClickListener {
        void onItemClick (View view, int position);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Holders created after this get a null listener, which their onClick skips.
        itemClickListener = null;
    }

    public ItemClickListener itemClickListener = new ItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            if (adapter != null) {
                ArrayList<SecretItem> secrets = adapter.getSecretItems();
                if (null == secrets) return;
                // Only link rows (type 2) react; titles, dividers and the gap fall to the default
                // case and do nothing.
                int position_type = secrets.get(position).getType();
                switch (position_type) {
                    case 2:
                        String webUrl = secrets.get(position).getLinkUrl();
                        Bundle bundle = new Bundle();
                        bundle.putString("url", webUrl);
                        bundle.putString("WEB_VIEW_TITLE",secrets.get(position).getTitle());
                        launchActivity(WebViewActivity.class, bundle, false);
                        PageTracker.trackEvent((Context) getContext(), secrets.get(position).getEvent());
                        break;
                    default:
                        break;
                }
            }
        }
    };


    /**
     * One row of the flattened list. group is filled only for title rows, while linkUrl, title and
     * event are filled only for link rows.
     */
    public static class SecretItem {
        /** Type:
         * 1. Title
         * 2. Click item
         * 3. Divide
         * 4. Gap
         * */
        public int type;

        public String group;
        public String linkUrl;
        public String title;
        public String event;


        public void setType(int type) {
            this.type = type;
        }

        public String getGroup() {
            return this.group;
        }

        public String getLinkUrl() {
            return this.linkUrl;
        }

        public String getTitle() {
            return this.title;
        }

        public int getType() {
            return this.type;
        }

        public String getEvent() {
            return event;
        }

        public void setGroup(String group) {
            this.group = group;
        }

        public void setLinkUrl(String linkUrl) {
            this.linkUrl = linkUrl;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setEvent(String event) {
            this.event = event;
        }
    }


    /**
     * Inner class so it can inflate with the activity's layout inflater and hand each holder the
     * activity's itemClickListener.
     */
    public class PriraDexSecretAdapter extends RecyclerView.Adapter {

        public ArrayList<SecretItem> secretItems;

        public PriraDexSecretAdapter(List<DataBean> database) {
            buildItems(database);
        }

        /**
         * For each group this emits a title row, then its links with a divider before every link
         * but the first, and one gap row after all groups. For example, groups of 3 and 1 links
         * give title, link, divider, link, divider, link, title, link, gap: 9 rows. The list
         * replaces secretItems only once it is complete.
         */
        public final void buildItems(List<DataBean> database) {
            ArrayList<SecretItem> items = new ArrayList<>();
            // A group with an empty items list contributes just its title row.
            for (DataBean bean: database) {
                //Add title
                SecretItem item = new SecretItem();
                item.setGroup(bean.getGroup());
                item.setType(1);
                items.add(item);

                List<DataBean.ItemsBean> sections = bean.getItems();
                for (int i=0; i<sections.size(); i++) {
                    if (i > 0 && i <= sections.size() - 1) {
                        item = new SecretItem();
                        item.setType(3);
                        items.add(item);
                    }

                    DataBean.ItemsBean sectionItem = sections.get(i);
                    item = new SecretItem();
                    item.setType(2);
                    item.setLinkUrl(sectionItem.getLink_url());
                    item.setTitle(sectionItem.getTitle());
                    item.setEvent(sectionItem.getEvent());
                    items.add(item);
                }
            }
            //Add Gap
            SecretItem item = new SecretItem();
            item.setType(4);
            items.add(item);

            this.secretItems = items;
        }

        public void updateData(List<DataBean> database) {
            buildItems(database);
            notifyDataSetChanged();
        }

        public ArrayList<SecretItem> getSecretItems() {
            return this.secretItems;
        }

        @Override
        public int getItemCount() {
            return secretItems.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Returning the row type lets onCreateViewHolder pick the layout for each type.
            return secretItems.get(position).getType();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            SecretItem secretItem = secretItems.get(position);
            int type = secretItem.getType();

            // Title and link layouts are cast straight to TextView, so their root views must be
            // TextViews; divider and gap rows carry no data.
            switch (type) {
                case 1:
                {
                    TextView title = (TextView) ((PriraDexSecretItemHolder) holder).itemView;
                    title.setText(secretItem.getGroup());
                    break;
                }
                case 2:
                {
                    TextView title = (TextView) ((PriraDexSecretItemHolder) holder).itemView;
                    title.setText(secretItem.getTitle());
                    break;
                }
                default:
                    break;
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = null;
            switch (viewType) {
                case 1: // title
                    view = getLayoutInflater().inflate(R.layout.priradex_secret_title_item, parent, false);
                    break;

                case 2: // click item
                    view = getLayoutInflater().inflate(R.layout.priradex_secret_click_item, parent, false);
                    break;

                case 3: //devide
                    view = getLayoutInflater().inflate(R.layout.priradex_secret_item_devide, parent, false);
                    break;

                case 4: // Gap
                    view = getLayoutInflater().inflate(R.layout.priradex_secret_bottom_gap, parent, false);
                    break;

                default:
                    break;
            }



            // Every row, including dividers and the gap, gets a clickable holder; the listener
            // filters by type.
            return new PriraDexSecretItemHolder(view, itemClickListener);
        }

    }


    public class PriraDexSecretItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public ItemClickListener clickListener;

        public PriraDexSecretItemHolder(View itemView, ItemClickListener clickListener) {
            super(itemView);
            this.clickListener = clickListener;
            itemView.setOnClickListener(this);
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View view) {
            // The holder's current position indexes secretItems in the listener.
            if (clickListener != null) clickListener.onItemClick(view, getPosition());
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    }

}
