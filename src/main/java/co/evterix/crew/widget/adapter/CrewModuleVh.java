/*
 * Builds a full-width module row with two entry buttons, one for discovering crews and one for the
 * crew league. The constructor reads the league notification once from the NotifyParams singleton,
 * and that one snapshot sets both the league button's label and where a tap on it leads. The
 * discover button always opens the same screen, and each tap logs an analytics event.
 */
package co.evterix.crew.widget.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.evterix.app.handler.NotifyParams;
import co.evterix.app.util.analytics.AnalyticsManager;
import co.evterix.crew.R;
import co.evterix.crew.R2;

import com.torvador.GActivityCenter;
import com.rallaria.pullupswiperefreshlayout.recycler.ListRecyclerViewAdapter;

import app.util.ResourceUtils;
import app.util.ScreenUtils;

public class CrewModuleVh extends ListRecyclerViewAdapter.BaseViewHolder {
    @BindView(R2.id.btn_league)
    public TextView btnLeague;
    public NotifyParams.Notify<NotifyParams.CrewLeague> leagueNotify;

    public CrewModuleVh(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(co.evterix.crew.R.layout.view_module, null));
        ButterKnife.bind(this,itemView);

        // The notification is read only here, so a league notification that changes after this
        // holder is created reaches neither the label nor onLeague.
        leagueNotify = NotifyParams.getInstance().get(NotifyParams.CREW_LEAGUE);

        // Inflating with a null parent drops the root's layout params from the XML, so the width
        // is forced to the screen width here.
        itemView.setLayoutParams(new LinearLayout.LayoutParams(ScreenUtils.getScreenWidth(parent.getContext()), LinearLayout.LayoutParams.WRAP_CONTENT));

        // A missing notification, a missing param or an empty title all fall back to the local
        // league string.
        if (leagueNotify != null && leagueNotify.param != null && !TextUtils.isEmpty(leagueNotify.param.title)) {
            if ("别克跑团联赛".equals(leagueNotify.param.title)) {//该联赛名称改为本地文案显示
                btnLeague.setText(ResourceUtils.getString(R.string.crew_league));
            } else {
                btnLeague.setText(leagueNotify.param.title);
            }
        } else {
            btnLeague.setText(ResourceUtils.getString(R.string.crew_league));
        }
    }


    @OnClick(R2.id.btn_discover)
    public void onDiscover(View view) {
        // Opens the discover screen with current item position 0, then logs an analytics event.
        GActivityCenter.DiscoverCrewMainActivity().currentItemPosition(0).start(view.getContext());
        new AnalyticsManager.Builder().buildTrack("跑团-发现跑团");
    }

    @OnClick(R2.id.btn_league)
    public void onLeague(View view) {

        // A missing or empty URL sends the user to the native league screen instead of a web page,
        // and the analytics event below fires in both cases.
        if (leagueNotify != null && leagueNotify.param != null && !TextUtils.isEmpty(leagueNotify.param.url)) {
            GActivityCenter.WebViewActivity().url(leagueNotify.param.url).openSource("广告-跑团联赛").start(view.getContext());
        }else{
            GActivityCenter.CrewLeagueActivity().start(view.getContext());
        }
        new AnalyticsManager.Builder().buildTrack("跑团-跑团联赛");
    }
}
