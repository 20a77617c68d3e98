/*
 * Wires views found under a source view into a UserHeaderVH: the constructor looks up each view by
 * id, stores it in the holder's fields, and attaches click handlers that forward to the holder's
 * methods. Views that carry a handler are also kept in this object's own fields so that unbind can
 * detach their listeners later. The binding must be built on the UI thread from a view tree
 * holding every referenced id. unbind may run once; it nulls the holder's fields and removes the
 * listeners so the views no longer call into the holder.
 */
package co.evterix.middleware.activity.user;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.evterix.base.widget.VipUserNickNameView;
import co.evterix.middleware.R;

import com.facebook.drawee.view.SimpleDraweeView;

public class UserHeaderVH_ViewBinding implements Unbinder {
    /**
     * Each of these holds a view that got a listener in the constructor and is kept only so unbind
     * can remove it; several of them, such as the count, distance, VIP icon and head layouts, have
     * no matching field in the holder.
     */
    public View topicGreatgodView;
    public View topicGodCommentView;
    public View avatarView;
    public View editProfileView;
    public View chatView;
    public View followView;
    public View followCountView;
    public View fansCountView;
    public View distanceView;
    public View vipContentView;
    public View headView;
    /**
     * Null after unbind, so a non-null value marks the binding as live.
     */
    public UserHeaderVH target;

    /**
     * Every lookup uses a required variant that throws IllegalStateException if the id is absent
     * under source or the view has the wrong type, and the quoted text names the field or method
     * in the message; the first failing lookup aborts the rest of the binding.
     */
    @UiThread
    public UserHeaderVH_ViewBinding(final UserHeaderVH target, View source) {
        this.target = target;
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", VipUserNickNameView.class);
        target.iv_gender = Utils.findRequiredViewAsType(source, R.id.iv_gender, "field 'iv_gender'", ImageView.class);
        target.tv_level = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'tv_level'", TextView.class);
        // Looked up untyped first because the same view is needed as a plain View for the listener
        // and as a TextView for the field.
        View view = Utils.findRequiredView(source, R.id.tv_topic_greatgod, "field 'tv_topic_greatgod' and method 'onTopicGreatgod'");
        target.tv_topic_greatgod = Utils.castView(view, R.id.tv_topic_greatgod, "field 'tv_topic_greatgod'", TextView.class);
        this.topicGreatgodView = view;
        // DebouncingOnClickListener shares one enable flag across all its instances, so after any
        // debounced click, further clicks on any of these views are dropped until the UI thread
        // runs the re-enable it posts; a quick tap on Chat then Follow fires only onChat.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTopicGreatgod(p0);
            }
        });
        View view2 = Utils.findRequiredView(source, R.id.tv_topic_god_comment, "field 'tv_topic_god_comment' and method 'onTopicGodComment'");
        target.tv_topic_god_comment = Utils.castView(view2, R.id.tv_topic_god_comment, "field 'tv_topic_god_comment'", TextView.class);
        this.topicGodCommentView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTopicGodComment(p0);
            }
        });
        target.tv_location = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tv_location'", TextView.class);
        target.tv_distance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tv_distance'", TextView.class);
        target.tv_desc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tv_desc'", TextView.class);
        target.tv_vip_content = Utils.findRequiredViewAsType(source, R.id.tv_vip_content, "field 'tv_vip_content'", TextView.class);
        target.layout_vip_content = Utils.findRequiredViewAsType(source, R.id.layout_vip_content, "field 'layout_vip_content'", ViewGroup.class);
        target.tv_follow = Utils.findRequiredViewAsType(source, R.id.tv_follow, "field 'tv_follow'", TextView.class);
        target.tv_fans = Utils.findRequiredViewAsType(source, R.id.tv_fans, "field 'tv_fans'", TextView.class);
        target.iv_vip = Utils.findRequiredViewAsType(source, R.id.iv_vip, "field 'iv_vip'", ImageView.class);
        // The avatar carries two handlers, so the message names the field and both methods.
        View view3 = Utils.findRequiredView(source, R.id.iv_avatar, "field 'iv_avatar', method 'onAvatar', and method 'onDeviceLook'");
        target.iv_avatar = Utils.castView(view3, R.id.iv_avatar, "field 'iv_avatar'", SimpleDraweeView.class);
        this.avatarView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAvatar(p0);
            }
        });
        // A plain listener, not debounced; whatever onDeviceLook returns goes back to the view,
        // where true consumes the long press and false lets the normal click, and so onAvatar,
        // also fire on release.
        view3.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View p0) {
                return target.onDeviceLook(p0);
            }
        });
        target.layout_cover = Utils.findRequiredViewAsType(source, R.id.layout_cover, "field 'layout_cover'", ViewGroup.class);
        target.iv_cover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'iv_cover'", SimpleDraweeView.class);
        target.view_cover_mask = Utils.findRequiredView(source, R.id.view_cover_mask, "field 'view_cover_mask'");
        target.layout_follow = Utils.findRequiredViewAsType(source, R.id.layout_follow, "field 'layout_follow'", ViewGroup.class);
        View view4 = Utils.findRequiredView(source, R.id.layout_edit_profile, "field 'layout_edit_profile' and method 'onEditProfile'");
        target.layout_edit_profile = Utils.castView(view4, R.id.layout_edit_profile, "field 'layout_edit_profile'", ViewGroup.class);
        this.editProfileView = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onEditProfile(p0);
            }
        });
        View view5 = Utils.findRequiredView(source, R.id.btn_chat, "field 'btn_chat' and method 'onChat'");
        target.btn_chat = Utils.castView(view5, R.id.btn_chat, "field 'btn_chat'", Button.class);
        this.chatView = view5;
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onChat(p0);
            }
        });
        View view6 = Utils.findRequiredView(source, R.id.btn_follow, "field 'btn_follow' and method 'onFollow'");
        target.btn_follow = Utils.castView(view6, R.id.btn_follow, "field 'btn_follow'", Button.class);
        this.followView = view6;
        view6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onFollow(p0);
            }
        });
        target.view_mask = Utils.findRequiredView(source, R.id.view_mask, "field 'view_mask'");
        target.layout_crew = Utils.findRequiredViewAsType(source, R.id.layout_crew, "field 'layout_crew'", ViewGroup.class);
        target.view_divider = Utils.findRequiredView(source, R.id.view_divider, "field 'view_divider'");
        // This and the next four views have no holder field; only their listener is bound.
        View view7 = Utils.findRequiredView(source, R.id.layout_follow_count, "method 'onFollowCount'");
        this.followCountView = view7;
        view7.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onFollowCount(p0);
            }
        });
        View view8 = Utils.findRequiredView(source, R.id.layout_fans_count, "method 'onFansCount'");
        this.fansCountView = view8;
        view8.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onFansCount(p0);
            }
        });
        View view9 = Utils.findRequiredView(source, R.id.layout_distance, "method 'onDistance'");
        this.distanceView = view9;
        view9.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDistance(p0);
            }
        });
        View view10 = Utils.findRequiredView(source, R.id.iv_vip_content, "method 'onVipContent'");
        this.vipContentView = view10;
        view10.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onVipContent(p0);
            }
        });
        View view11 = Utils.findRequiredView(source, R.id.layout_head, "method 'onChangeCover'");
        this.headView = view11;
        view11.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onChangeCover(p0);
            }
        });
        // The distance, follow count and fans count layouts are looked up a second time, now as
        // ViewGroups, to fill the holder's layouts array in that order; a non-ViewGroup at any of
        // these ids throws here even though the listener lookups above accepted it.
        ViewGroup field = Utils.findRequiredViewAsType(source, R.id.layout_distance, "field 'layouts'", ViewGroup.class);
        ViewGroup field2 = Utils.findRequiredViewAsType(source, R.id.layout_follow_count, "field 'layouts'", ViewGroup.class);
        ViewGroup field3 = Utils.findRequiredViewAsType(source, R.id.layout_fans_count, "field 'layouts'", ViewGroup.class);
        // arrayFilteringNull drops null entries, so the array holds one slot per non-null lookup,
        // here three, since each lookup above throws rather than returning null.
        target.layouts = Utils.arrayFilteringNull(new ViewGroup[]{field, field2, field3});
    }

    /**
     * CallSuper means any subclass that overrides unbind must still run this body.
     */
    @Override
    @CallSuper
    public void unbind() {
        UserHeaderVH target = this.target;
        // target is set to null just below, so a second call to unbind throws here instead of
        // passing silently.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared first; from here on this binding counts as released.
        this.target = null;
        target.tv_name = null;
        target.iv_gender = null;
        target.tv_level = null;
        target.tv_topic_greatgod = null;
        target.tv_topic_god_comment = null;
        target.tv_location = null;
        target.tv_distance = null;
        target.tv_desc = null;
        target.tv_vip_content = null;
        target.layout_vip_content = null;
        target.tv_follow = null;
        target.tv_fans = null;
        target.iv_vip = null;
        target.iv_avatar = null;
        target.layout_cover = null;
        target.iv_cover = null;
        target.view_cover_mask = null;
        target.layout_follow = null;
        target.layout_edit_profile = null;
        target.btn_chat = null;
        target.btn_follow = null;
        target.view_mask = null;
        target.layout_crew = null;
        target.view_divider = null;
        target.layouts = null;
        // The anonymous listeners capture target, so removing them stops the views from calling
        // into the holder and drops their reference to it; each field is nulled only after its
        // listener is removed.
        this.topicGreatgodView.setOnClickListener(null);
        this.topicGreatgodView = null;
        this.topicGodCommentView.setOnClickListener(null);
        this.topicGodCommentView = null;
        // The avatar is the only view given a long-click handler, so it alone needs both listeners
        // cleared.
        this.avatarView.setOnClickListener(null);
        this.avatarView.setOnLongClickListener(null);
        this.avatarView = null;
        this.editProfileView.setOnClickListener(null);
        this.editProfileView = null;
        this.chatView.setOnClickListener(null);
        this.chatView = null;
        this.followView.setOnClickListener(null);
        this.followView = null;
        this.followCountView.setOnClickListener(null);
        this.followCountView = null;
        this.fansCountView.setOnClickListener(null);
        this.fansCountView = null;
        this.distanceView.setOnClickListener(null);
        this.distanceView = null;
        this.vipContentView.setOnClickListener(null);
        this.vipContentView = null;
        this.headView.setOnClickListener(null);
        this.headView = null;
    }
}
