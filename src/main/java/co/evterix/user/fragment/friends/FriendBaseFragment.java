/*
 * Holds the state and behaviour shared by the friend-list fragments: the selection flags, the
 * adapter, how a row click is resolved and how a search result is passed back. Subclasses supply a
 * layout id and bind their views in bindViews. onCreateView calls bindViews only when it first
 * inflates the root view. A row click does one of three things: it returns a chat card after a
 * confirm dialog, returns the nick in select mode, or opens the user through UserOnClickListener.
 */
package co.evterix.user.fragment.friends;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import co.evterix.app.lisenter.UserOnClickListener;
import co.evterix.app.ui.BaseFragment;
import co.evterix.app.widget.MyMaterialDialog;
import co.evterix.user.R;
import co.evterix.user.adapter.FriendAdapter;
import co.evterix.user.bean.FriendV3;

import app.util.CollectionHolder;

public abstract class FriendBaseFragment extends BaseFragment {

    /**
     * Read when the adapter is built and when search is opened, so it has to be set through
     * setSelectOptions before the view is created.
     */
    public boolean isSelectMode;
    public int selectType = 0;
    public boolean isFromRong;

    /**
     * Assigned by subclasses in their initViews.
     */
    public FriendAdapter adapter;

    /**
     * 获取布局ID
     */
    public abstract int getLayoutId();

    public void bindViews(View fragmentView) {

    }

    /**
     * Passes the host activity and this fragment's own flags to the shared logic.
     */
    public boolean handleFriendClick(View v, FriendV3 friend) {
        return handleFriendClick(getActivity(), isFromRong, isSelectMode, v, friend);
    }

    /** The same choice for a host screen of its own (the followed-friend search). */
    public static boolean handleFriendClick(Activity activity, boolean isFromRong, boolean isSelectMode, View v,
                                            FriendV3 friend) {
        // Chat-card mode takes priority over select mode. The click is consumed either way, and
        // the host closes only if the dialog is confirmed.
        if (isFromRong) {
            new MyMaterialDialog.SafeBuilder(v.getContext())
                    .title(R.string.is_sure_friend_card)
                    .content(String.format("%s ：%s", friend.getNick(), friend.getFollowUid()))
                    .positiveText(R.string.ok)
                    .negativeText(R.string.cancel)
                    .onPositive((dialog, which) -> {
                        Uri uri = Uri.parse("rong://" + dialog.getContext().getApplicationInfo().packageName).buildUpon()
                                .scheme("content")// "content" + "://"
                                .appendQueryParameter("userId", String.valueOf(friend.getFollowUid()))
                                .appendQueryParameter("userName", friend.getNick())
                                .appendQueryParameter("faceurl", friend.getFaceurl())
                                .build();
                        activity.setResult(Activity.RESULT_OK,
                                new Intent().setData(uri));
                        activity.finish(); // 结束选择页面
                    })
                    .show();
            return true;
        }
        // Select mode returns only the nick and closes through a back press. With no activity,
        // nothing is returned, but the click still counts as handled.
        if (isSelectMode) {
            Intent data = new Intent();
            data.putExtra("nick", friend.getNick());
            if (activity != null) {
                activity.setResult(Activity.RESULT_OK, data);
                activity.onBackPressed();
            }
            return true;
        }
        // Plain mode opens the user, and false tells callers the click was not consumed.
        new UserOnClickListener(friend.getFollowUid()).onClick(v);

        return false;
    }

    public void setSelectOptions(boolean isSelectMode, int selectType) {
        this.isSelectMode = isSelectMode;
        this.selectType = selectType;
    }

    public void setFromRong(boolean isFromRong) {
        this.isFromRong = isFromRong;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result with data is passed on; its data URI and extras are forwarded to the host, which
        // then closes.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        // The fragment may already be detached by the time the result comes back.
        if (getActivity() == null) {
            return;
        }
        getActivity().setResult(Activity.RESULT_OK, new Intent().setData(data.getData()).putExtras(data));
        getActivity().onBackPressed();
    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        getActivity();
        new CollectionHolder();
        // The root view is kept across onCreateView calls, so bindViews, and the load it starts,
        // run only on the first inflation.
        if (rootView == null) {

            try {
                rootView = inflater.inflate(getLayoutId(), null);
                bindViews(rootView);
            } catch (Exception e) {
                getClass().getName();
                // A failure in inflating or binding is only printed; the view returned may then be
                // null or only partly bound.
                e.printStackTrace();
            }
        }
        return rootView;
    }

}
