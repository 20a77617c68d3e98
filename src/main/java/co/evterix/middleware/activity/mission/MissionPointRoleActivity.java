/*
 * Lists titled text entries from one of two sources: the points rules fetched through
 * NotifyViewModel, or a stride rate introduction read from the asset file striderate_intro.json.
 * onCreate injects routed fields, builds the RecyclerView and adapter, then picks the source by
 * functionName. Both paths replace the shared roles list and notify the adapter on the main
 * thread. The adapter reads roles on every call, so swapping the field and notifying is how new
 * data appears.
 */
package co.evterix.middleware.activity.mission;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import co.evterix.app.activity.base.AppCompactBaseActivity;
import co.evterix.middleware.R;
import co.evterix.middleware.bean.mission.MissionRole;
import co.evterix.middleware.viewmodel.NotifyViewModel;

import com.alibaba.fastjson.JSON;
import com.torvador.TorvaDor;
import com.torvador.RouterActivity;
import com.torvador.RouterField;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import app.rx.SafeSubscriber;
import app.util.AssetReader;

import java.util.ArrayList;
import java.util.List;

import rx.Emitter;
import rx.Observable;
import rx.functions.Action1;

/**
 * Reachable through the router under the name function_intro as well as through start().
 */
@RouterActivity("function_intro")
public class MissionPointRoleActivity extends AppCompactBaseActivity {

    /**
     * Shared between the loaders and RoleAdapter. It starts empty so the adapter reports zero
     * items before any data arrives.
     */
    public List<MissionRole> roles = new ArrayList<>();
    public NotifyViewModel viewModel;
    public RoleAdapter adapter;
    /**
     * Set by TorvaDor.inject in onCreate. The "" default means a plain start() falls through to the
     * rules branch.
     */
    @RouterField("functionName")
    public String functionName="";
    /**
     * The functionName value that selects the intro branch. Any other value, including the
     * default, shows the rules.
     */
    public static String STRIDE_RATE_FUNCTION = "stride_rate";

    public static void start(Context context) {
        context.startActivity(new Intent(context, MissionPointRoleActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mission_point_role);
        TorvaDor.inject(this);
        viewModel = ViewModelProviders.of(this).get(NotifyViewModel.class);
        // initView runs before either loader so the adapter exists when their callbacks call
        // notifyDataSetChanged.
        initView();
        if (STRIDE_RATE_FUNCTION.equals(functionName)){
            setTitle("步频介绍");
            loadIntro();
        }else {
            setTitle(getString(R.string.tab_sign_rules));
            observeRules();
        }
    }

    // 观察规则
    public final void observeRules() {
        viewModel.notifyLiveData.observe(this, notifyWrapper -> {
            if (notifyWrapper == null) return;
            // A null list from the wrapper is replaced by an empty one, so getItemCount does not
            // dereference null on this path.
            roles = notifyWrapper.getList(MissionRole.class);
            if (roles == null) {
                roles = new ArrayList<>();
            }
            if (roles != null && roles.size() > 0) {
                adapter.notifyDataSetChanged();
            }
            JSON.toJSONString(roles);
        });
        // The observer is attached first so the loaded result reaches it.
        viewModel.loadNotify(1000001);
    }


    public final void initView() {
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RoleAdapter();
        recyclerView.setAdapter(adapter);
    }


    public final void loadIntro(){
        Observable.create(new Action1<Emitter<List<MissionRole>>>() {

            @Override
            public void call(Emitter<List<MissionRole>> emitter) {
                // Runs on an io thread because of subscribeOn below, keeping the asset read and
                // JSON parse off the main thread.
                List<MissionRole> missionRoles = JSON.parseArray(new AssetReader(MissionPointRoleActivity.this).readAsset("striderate_intro.json"), MissionRole.class);

                // Emits the whole parsed list as a single item and completes. BUFFER holds that
                // item until the subscriber requests it.
                emitter.onNext(missionRoles);
                emitter.onCompleted();
            }
        }, Emitter.BackpressureMode.BUFFER)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SafeSubscriber<List<MissionRole>>() {
                    @Override
                    public void onNext(List<MissionRole> missionRoles) {
                        // observeOn delivers this on the main thread, so replacing roles and
                        // notifying the adapter happen where RecyclerView reads them.
                        roles = missionRoles;
                        if (roles != null && roles.size() > 0) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
    }


    /**
     * 规则说明 adapter
     */
    public class RoleAdapter extends RecyclerView.Adapter<RoleAdapter.RoleViewHolder> {

        @Override
        public void onBindViewHolder(@NonNull RoleViewHolder roleViewHolder, int position) {
            MissionRole role = roles.get(position);
            if (!TextUtils.isEmpty(role.getTitle())) {
                roleViewHolder.titleView.setText(role.getTitle());
            }
            if (!TextUtils.isEmpty(role.getContent())) {
                // Turns every literal backslash-n pair in the content into a newline character, so
                // text that arrives with escaped line breaks is shown on separate lines.
                roleViewHolder.contentView.setText(role.getContent().replace("\\n", "\n"));
            }
        }

        @Override
        public int getItemCount() {
            return roles.size();
        }

        @NonNull
        @Override
        public RoleViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
            // Inflated against the parent to get its layout params but not attached, because
            // RecyclerView attaches item views itself.
            View itemView = LayoutInflater.from(getContext()).inflate(R.layout.item_mission_point_role, viewGroup, false);
            return new RoleViewHolder(itemView);
        }

        public class RoleViewHolder extends RecyclerView.ViewHolder {

            public TextView titleView;
            public TextView contentView;

            public RoleViewHolder(@NonNull View itemView) {
                super(itemView);
                // Both views are looked up once per holder and reused each time the holder is
                // rebound.
                titleView = itemView.findViewById(R.id.tv_role_title);
                contentView = itemView.findViewById(R.id.tv_role_content);
            }
        }
    }
}
