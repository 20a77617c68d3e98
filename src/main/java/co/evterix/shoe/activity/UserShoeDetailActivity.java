/*
 * Builds a swipeable row of UserShoeDetailFragment cards, one per shoe in the JSON list passed in,
 * or a single card from the shoe id and its JSON when no usable list arrives, and opens it at the
 * requested position.
 */
package co.evterix.shoe.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import co.evterix.shoe.R;
import co.evterix.shoe.adapter.CardFragmentPagerAdapter;
import co.evterix.shoe.bean.UserShoe;
import co.evterix.shoe.fragment.UserShoeDetailFragment;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.torvador.RouterActivity;
import com.torvador.RouterField;
import com.torvador.TorvaDor;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的跑鞋详情: one card per shoe of the user's list (user_shoe_list, opened at
 * user_shoe_list_position), or the single shoe user_shoe_id (with its JSON in user_shoe) when no
 * list is given.
 */
@RouterActivity("shoe_myshoe")
public class UserShoeDetailActivity extends BaseShoeActivity {

    @RouterField({"user_shoe_id", "mUserShoeId"})
    public int mUserShoeId;
    @RouterField("user_shoe")
    public String user_shoe;
    @RouterField("user_shoe_list")
    public String user_shoe_list;
    @RouterField("user_shoe_list_position")
    public int user_shoe_list_position;

    public ViewPager viewPager;
    public CardFragmentPagerAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_shoe_detail);
        TorvaDor.inject(this);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        List<UserShoeDetailFragment> fragments = new ArrayList<>();
        // An absent or empty string skips Gson; a list that parses to null or to no elements also
        // falls through to the single-shoe branch.
        List<UserShoe> shoes = TextUtils.isEmpty(user_shoe_list) ? null
                : new Gson().<List<UserShoe>>fromJson(user_shoe_list, new TypeToken<List<UserShoe>>() {}.getType());
        if (shoes != null && !shoes.isEmpty()) {
            for (UserShoe shoe : shoes) {
                // Each card gets its own shoe re-serialized to JSON, so it receives the same
                // id-plus-JSON pair as the single-shoe case.
                fragments.add(UserShoeDetailFragment.newInstance(shoe.getUserShoeId(), new Gson().toJson(shoe)));
            }
        } else {
            fragments.add(UserShoeDetailFragment.newInstance(mUserShoeId, user_shoe));
            // Only one card exists here, so any position passed in is dropped.
            user_shoe_list_position = 0;
        }

        viewPager = findViewById(R.id.view_pager);
        adapter = new CardFragmentPagerAdapter(getSupportFragmentManager(), 1f);
        viewPager.setAdapter(adapter);
        adapter.setFragments(fragments);
        viewPager.setOffscreenPageLimit(1);
        // Clamps the start page to the cards present: position 5 with three shoes opens card 2,
        // and a negative position opens card 0.
        viewPager.setCurrentItem(Math.max(0, Math.min(user_shoe_list_position, fragments.size() - 1)));
    }
}
