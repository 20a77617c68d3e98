/*
 * Shows a list of courses in a RecyclerView using one item layout. setItems replaces the contents
 * of the single items list. onBindViewHolder then fills each row with the coach's avatar,
 * difficulty, remaining-places label, course name and coach line. It also sets a click listener
 * that opens the course through TorvaDor using its course id. VH only holds the views that
 * ButterKnife binds.
 */
package co.evterix.middleware.fragment_v5.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.evterix.middleware.R;
import co.evterix.middleware.R2;
import co.evterix.middleware.bean.jiran.Course;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.torvador.TorvaDor;

import java.util.ArrayList;
import java.util.List;

public class HomeDiscoverCourseAdapter extends RecyclerView.Adapter<HomeDiscoverCourseAdapter.VH> {

    @NonNull
    public List<Course> items = new ArrayList<>();

    /**
     * Entries are copied into the existing list, so the items instance never changes. This method
     * does not notify the adapter.
     */
    public void setItems(@NonNull List<Course> newItems) {
        items.clear();
        items.addAll(newItems);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_jiran_course, parent, false);
        return new VH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        Course item = items.get(position);

        // The coach face URL is loaded by Glide with a circle crop into the avatar view.
        Glide.with(holder.iv_advert.getContext()).load(item.getCoach().getFaceUrl()).transform(new CircleCrop()).into(holder.iv_advert);
        holder.tv_difficulty.setText(item.getDifficulty().getName());

        // Visibility is reset first, because a recycled holder may still be hidden from a previous
        // bind.
        holder.tv_places.setVisibility(View.VISIBLE);
        // An apply count of exactly 100 shows the red label, 7 to 99 shows the orange label, and 6
        // or less hides it. Counts above 100 also fall into the orange branch.
        if (item.getApplyCount() == 100) {
            holder.tv_places.setText("已满员");
            holder.tv_places.setTextColor(Color.parseColor("#E12142"));
            holder.tv_places.setBackgroundColor(Color.parseColor("#19E12142"));
        } else if (item.getApplyCount() > 6) {
            holder.tv_places.setText("名额紧张");
            holder.tv_places.setTextColor(Color.parseColor("#FF9900"));
            holder.tv_places.setBackgroundColor(Color.parseColor("#19FF9900"));
        } else {
            holder.tv_places.setVisibility(View.GONE);
        }

        // Difficulty id 32 picks the level 1 icon and 33 the level 2 icon. Any other id, including
        // unknown ones, gets the level 3 icon.
        if (item.getDifficulty().getId() == 32) {
            holder.iv_difficulty.setImageResource(R.drawable.icon_fire_level_1);
        } else if (item.getDifficulty().getId() == 33) {
            holder.iv_difficulty.setImageResource(R.drawable.icon_fire_level_2);
        } else {
            holder.iv_difficulty.setImageResource(R.drawable.icon_fire_level_3);
        }

        // A duration of 20 and name "Core" produce "20' Core".
        holder.tv_course_name.setText(item.getDuration() + "' " + item.getCourseName());


        String nickName = item.getCoach().getNick();
        // Nicknames longer than 10 characters are cut to their first 10 and followed by "... ".
        // For example, a 12-character nick becomes 10 characters plus the dots.
        if (nickName.length() > 10) {
            nickName = nickName.substring(0, 10) + "... ";
        }

        holder.tv_coach.setText(nickName + "·" + item.getType().getName());

        // The listener is replaced on every bind, so a recycled row opens the course it currently
        // shows.
        holder.item_view.setOnClickListener(v -> {
            TorvaDor.getInstance().startActivity(v.getContext(), "priradex://www.rallaria.com/onfirefit?extras=onfirefit%3a%2f%2fwww.onfirefit.cn%2fcourse%3fcourseId%3d" + item.getCourseId());
        });
    }

    /**
     * The class is static because it does not use adapter state, and ButterKnife fills its fields
     * in the constructor.
     */
    public static class VH extends RecyclerView.ViewHolder {

        @BindView(R2.id.iv_advert)
        public ImageView iv_advert;
        @BindView(R2.id.tv_difficulty)
        public TextView tv_difficulty;
        @BindView(R2.id.tv_places)
        public TextView tv_places;
        @BindView(R2.id.tv_course_name)
        public TextView tv_course_name;
        @BindView(R2.id.tv_coach)
        public TextView tv_coach;
        @BindView(R2.id.item_view)
        public View item_view;
        @BindView(R2.id.iv_difficulty)
        public ImageView iv_difficulty;


        public VH(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

}
