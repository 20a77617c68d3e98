/*
 * Shows one class's sponsors in a list, with the current user's own sponsor total above it, and
 * offers a menu action to sponsor more. In onCreate, the view and router fields are injected
 * first; then the adapter is attached and a class presenter is asked for the class status, and the
 * list arrives through showSponsors. Each row shows a name and avatar only when the user provider
 * has that sponsor's user cached. Observing those user ids re-binds all rows as the users arrive.
 * A successful result from the sponsor screen reloads the status and adds the paid amount to the
 * displayed total.
 */
package co.evterix.bet.activity.sponsor;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.evterix.app.bean.User;
import co.evterix.app.lisenter.UserOnClickListener;
import co.evterix.bet.R;
import co.evterix.bet.R2;
import co.evterix.bet.activity.base.BetUserBaseActivity;
import co.evterix.bet.bean.BetSponsor;

import com.facebook.drawee.view.SimpleDraweeView;
import com.torvador.TorvaDor;
import com.torvador.RouterActivity;
import com.torvador.RouterField;

import app.provider.ProviderManager;
import app.provider.UserProvider2;
import app.api.misc2.ImageUrls;
import app.loading.BaseLoading;
import app.util.ImageLoader;
import app.util.ListUtils;
import app.util.MoneyFormat;
import app.util.ResourceUtils;
import app.ui.DecorationFactory;
import bet.presenter.BetClassPresenter2;
import bet.presenter.BetDetailContract;

import java.util.ArrayList;
import java.util.List;

/*
 * 赞助者列表
 */
@RouterActivity("bet_sponsor_list")
public class BetSponsorListActivity extends BetUserBaseActivity {

    @BindView(R2.id.tv_sponsor_amount)
    public TextView tv_sponsor_amount;
    @BindView(R2.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R2.id.iv_cover)
    public ImageView iv_cover;

    /**
     * classId, classStatus and userSponsorAmount are filled from the route's parameters by
     * TorvaDor.inject in onCreate, so they are zero until that call.
     */
    @RouterField("class_id")
    public int classId;
    @RouterField("class_status")
    public int classStatus;
    @RouterField("sponsor_amount")
    public int userSponsorAmount;
    public SponsorListAdapter adapter;

    public UserProvider2 sponsorPresenter;
    public BetDetailContract classPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_bet_sponsor_list);
        setTitle(R.string.bet_sponsor_detail);
        setToolbarColorRes(R.color.transparent);
        ButterKnife.bind(this);
        TorvaDor.inject(this);

        // The amount is formatted only after inject has run, so it shows the routed sponsor_amount
        // value rather than the default 0.
        tv_sponsor_amount.setText(MoneyFormat.formatCentsTrimmed(userSponsorAmount));

        adapter = new SponsorListAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(DecorationFactory.createDivider(this, R.drawable.bet_sponsor_divider));
        recyclerView.setAdapter(adapter);

        sponsorPresenter = ProviderManager.userProvider();
        // The presenter is given this activity and reports back through callbacks such as
        // showSponsors, and showStatus starts that load for the injected classId.
        classPresenter = new BetClassPresenter2(this, new BaseLoading(this));
        classPresenter.showStatus(classId);
    }

    @Override
    public void showSponsors(List<BetSponsor> sponsors) {
        // The "uid" field of each sponsor is collected as an Integer list; these ids drive both
        // the provider's cache and the observation below.
        List<Integer> userIds = ListUtils.pluckFieldValuesAs(sponsors, "uid", Integer.TYPE);
        // The ids are removed from the provider before the adapter gets the new list and before
        // they are observed, so observation starts from that state.
        sponsorPresenter.removeUsers(userIds);
        adapter.setSponsors(sponsors);

        // Each emission, tied to this activity's lifecycle, redraws every row, so rows whose users
        // were not cached at first bind pick up names and avatars later.
        sponsorPresenter.observeUsers(userIds)
                .observe(this, integer -> adapter.notifyDataSetChanged());
    }


    //***********************************************************************************
    //
    //  处理返回结果
    //
    //***********************************************************************************
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The requestCode is not checked, so any RESULT_OK result triggers the refresh below.
        if (resultCode == RESULT_OK) {
            classPresenter.showStatus(classId);
            // The activity passes the success on to its own caller, so the screen that opened this
            // list also sees RESULT_OK.
            setResult(RESULT_OK);

            if (data != null) {
                // A missing "amount" extra adds 0; for example, a stored total of 500 plus an
                // amount of 300 displays the formatted value of 800.
                int amount = data.getIntExtra("amount", 0);
                userSponsorAmount += amount;
                tv_sponsor_amount.setText(MoneyFormat.formatCentsTrimmed(userSponsorAmount));
            }
        }
    }


    //***********************************************************************************
    //
    //  菜单操作
    //
    //***********************************************************************************
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuItem item = menu.add(R.string.bet_i_sponsor);
        item.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(CharSequence title) {
        if (title.equals(ResourceUtils.getString(R.string.bet_i_sponsor))) {
            // Status 61 or 51 only shows the bet_class_end toast and consumes the click, without
            // opening the sponsor screen.
            if (classStatus == 61 || classStatus == 51) {
                Toast.makeText(this, R.string.bet_class_end, Toast.LENGTH_SHORT).show();
                return true;
            } else {
                // The route opens the sponsor screen with this classId under request code 1, and
                // its result comes back through onActivityResult.
                TorvaDor.getInstance().startActivityForResult(this, "priradex://bet_sponsor_class?class_id=" + classId, 1);
            }
        }
        // Other menu titles, and the launch case, still go through the base class handling.
        return super.onOptionsItemSelected(title);
    }


    /**
     * The adapter keeps the list reference it is given, not a copy, and starts empty, so
     * getItemCount is 0 until showSponsors supplies data.
     */
    public class SponsorListAdapter extends RecyclerView.Adapter<SponsorListAdapter.VH> {

        public List<BetSponsor> sponsors = new ArrayList<>();

        public BetSponsor getItem(int position) {
            // position must lie within the current list, or List.get throws
            // IndexOutOfBoundsException.
            return sponsors.get(position);
        }

        @Override
        public int getItemCount() {
            return sponsors.size();
        }

        @Override
        public VH onCreateViewHolder(ViewGroup parent, int viewType) {
            return new VH(parent);
        }

        @Override
        public void onBindViewHolder(SponsorListAdapter.VH holder, int position) {
            holder.bind(getItem(position));
        }

        public void setSponsors(List<BetSponsor> sponsors) {
            // The adapter replaces the whole list and refreshes every row, because it has no
            // per-item diff.
            this.sponsors = sponsors;
            notifyDataSetChanged();
        }

        public class VH extends RecyclerView.ViewHolder {

            @BindView(R2.id.iv_avatar)
            public SimpleDraweeView iv_avatar;
            @BindView(R2.id.tv_name)
            public TextView tv_name;
            @BindView(R2.id.tv_sponsor_amount)
            public TextView tv_sponsor_amount;

            public BetSponsor sponsor;

            public VH(ViewGroup parent) {
                // The row is inflated with attachToRoot false, because RecyclerView attaches item
                // views itself.
                super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bet_sponsor, parent, false));
                ButterKnife.bind(this, itemView);
            }

            /**
             * Name and avatar are set once the user is cached (isFollowing checks the user cache);
             * until then the row shows no name or avatar.
             */
            public void bind(BetSponsor data) {
                // The sponsor is stored so that a later avatar tap uses the uid of the item last
                // bound to this recycled holder.
                sponsor = data;
                if (sponsorPresenter.isFollowing(data.getUid())) {
                    // getCachedUserById is reached only after isFollowing returns true for the
                    // same uid.
                    User user = sponsorPresenter.getCachedUserById(data.getUid());
                    tv_name.setText(user.getName());
                    ImageLoader.load(ImageUrls.avatarUrl(user.getFaceurl(), user.getGender(),
                            "!/both/100x100/compress/true/rotate/auto/format/webp/quality/90"), iv_avatar);
                } else {
                    // Both name and avatar are cleared in the uncached branch, so a recycled
                    // holder does not keep showing the previous row's user.
                    tv_name.setText("");
                    iv_avatar.setImageURI((String) null);
                }

                // The amount is always set, whatever the user-cache branch did, using formatCents
                // rather than the trimmed form used in the header.
                tv_sponsor_amount.setText(MoneyFormat.formatCents(data.getSponsorAmount()));
            }

            @OnClick(R2.id.iv_avatar)
            public void onUserClick(View view) {
                // A new listener is created on each tap, using the uid of the sponsor currently
                // bound to this holder.
                UserOnClickListener listener = new UserOnClickListener(sponsor.getUid());
                listener.onClick(view);
            }

        }
    }


}
