/*
 * Lists a user's withdraw accounts grouped by platform code, where 1 uses the Alipay strings and 2
 * the WeChat strings. The user can pick one account per platform and ask to unbind one.
 * setAccounts sorts the list, counts the accounts of each platform and records the first id of
 * each. The row holder reads these values to decide which rows show a label and a select icon. The
 * two selected-account fields are shared by all rows, seeded from a WithdrawAccountStore and saved
 * back on each tap. A confirmed unbind is only handed to the listener; removeAccount drops a row
 * by id.
 */
package co.evterix.wallet.ui.adapter;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.evterix.app.widget.MyMaterialDialog;
import co.evterix.wallet.R;
import co.evterix.wallet.R2;
import co.evterix.wallet.bean.WithdrawAccount;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.facebook.drawee.view.SimpleDraweeView;

import app.util.ResourceUtils;
import wallet.withdraw.WithdrawAccountStore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class WithdrawAccountAdapter extends RecyclerView.Adapter<WithdrawAccountAdapter.WithdrawAccountVH> {

    public List<WithdrawAccount> mAccounts = new ArrayList<>();
    public WithdrawAccountStore mManager = new WithdrawAccountStore();

    /**
     * Field initializers run in declaration order, so mManager is already built here, and moving
     * these lines above it would call a null store. Indexes 1 and 2 match the platform codes for
     * Alipay and WeChat.
     */
    public WithdrawAccount mSelectedAlipayAccount = mManager.getAccountByIndex(1);
    public WithdrawAccount mSelectedWechatAccount = mManager.getAccountByIndex(2);

    /**
     * setAccounts sets these to the id and count of each platform's accounts after sorting.
     * bindAccount compares against them to place labels and select icons.
     */
    public int firstAlipayAccountId, firstWechatAccountId;
    public int alipayCount, wechatCount;

    @Override
    public void onBindViewHolder(WithdrawAccountVH viewHolder, int position) {
        viewHolder.bindAccount(mAccounts.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mAccounts.size();
    }

    public void setAccounts(List<WithdrawAccount> accounts) {
        // The caller's list is kept and sorted in place, not copied.
        mAccounts = accounts;

        // Sorts descending by platform code, so WeChat (2) rows come before Alipay (1): platforms
        // [1, 2, 1] become [2, 1, 1]. Collections.sort is stable, so accounts of the same platform
        // keep their order.
        Collections.sort(mAccounts, new Comparator<WithdrawAccount>() {
            @Override
            public int compare(WithdrawAccount o1, WithdrawAccount o2) {
                return o2.getWithdrawPlatform() - o1.getWithdrawPlatform();
            }
        });

        alipayCount = 0;
        wechatCount = 0;

        // Runs over the list after sorting, so the first id recorded for a platform is the top row
        // of that group. Codes other than 1 and 2 are counted under neither platform.
        for (WithdrawAccount withdrawAccount : accounts) {
            if (withdrawAccount.getWithdrawPlatform() == 1) {
                if (alipayCount == 0) {
                    firstAlipayAccountId = withdrawAccount.getWithdrawAccountId();
                }
                alipayCount++;
            } else if (withdrawAccount.getWithdrawPlatform() == 2) {
                if (wechatCount == 0) {
                    firstWechatAccountId = withdrawAccount.getWithdrawAccountId();
                }
                wechatCount++;
            }
        }

        notifyDataSetChanged();
    }

    @Override
    public WithdrawAccountVH onCreateViewHolder(ViewGroup parent, int viewType) {
        return new WithdrawAccountVH(LayoutInflater.from(parent.getContext()), parent);
    }

    public class WithdrawAccountVH extends RecyclerView.ViewHolder {


        @BindView(R2.id.iv_payment_platform)
        public SimpleDraweeView iv_payment_platform;
        @BindView(R2.id.tv_wallet_type)
        public TextView tv_wallet_type;
        @BindView(R2.id.tv_platform_name)
        public TextView tv_platform_name;
        @BindView(R2.id.tv_name)
        public TextView tv_name;
        @BindView(R2.id.view_line)
        public View view_line;
        @BindView(R2.id.iv_select)
        public ImageView iv_select;

        public WithdrawAccount account;

        public WithdrawAccountVH(LayoutInflater inflater, ViewGroup parent) {
            super(inflater.inflate(R.layout.item_wallet_withdraw_account, parent, false));
            ButterKnife.bind(this, itemView);
        }

        public void bindAccount(WithdrawAccount account, int position) {
            this.account = account;

            //设置图片
            int[] drawables = new int[]{0, R.drawable.ico_wallet_withdraw_alipay, R.drawable.ico_wallet_withdraw_wechat};
            // The platform code is used as the array index, so it must be 0, 1 or 2; any other
            // value throws ArrayIndexOutOfBoundsException.
            iv_payment_platform.setImageURI(Uri.parse("res://co.evterix.wallet/" + drawables[account.getWithdrawPlatform()]));

            //设置平台名称
            tv_platform_name.setText(account.getWithdrawPlatform() == 1 ? ResourceUtils.getString(R.string.wallet_alipay) : ResourceUtils.getString(R.string.wechat_wallet));

            //设置昵称
            tv_name.setText(account.getNickname());

            //设置标签
            if (firstAlipayAccountId == account.getWithdrawAccountId()) {
                tv_wallet_type.setVisibility(View.VISIBLE);
                tv_wallet_type.setText(ResourceUtils.getString(R.string.wallet_alipay));
            } else if (firstWechatAccountId == account.getWithdrawAccountId()) {
                tv_wallet_type.setVisibility(View.VISIBLE);
                tv_wallet_type.setText(ResourceUtils.getString(R.string.wechat_wallet));
            } else {
                tv_wallet_type.setVisibility(View.GONE);
            }

            //选中
            if ((wechatCount > 1 && account.getWithdrawPlatform() == 2) || (alipayCount > 1 && account.getWithdrawPlatform() == 1)) {
                iv_select.setVisibility(View.VISIBLE);
            } else {
                iv_select.setVisibility(View.GONE);
            }

            // The selected icon marks the current pick of either platform; every other row gets no
            // image and a plain circle background.
            if (mSelectedAlipayAccount != null && mSelectedAlipayAccount.getWithdrawAccountId() == account.getWithdrawAccountId()) {
                iv_select.setImageResource(R.drawable.icon_wallet_withdraw_account_selected);
                iv_select.setBackgroundResource(R.drawable.bg_ff0039_circle);
            } else if (mSelectedWechatAccount != null && mSelectedWechatAccount.getWithdrawAccountId() == account.getWithdrawAccountId()) {
                iv_select.setImageResource(R.drawable.icon_wallet_withdraw_account_selected);
                iv_select.setBackgroundResource(R.drawable.bg_ff0039_circle);
            } else {
                iv_select.setImageDrawable(null);
                iv_select.setBackgroundResource(R.drawable.bg_2b2c30_circle);
            }

            view_line.setVisibility(View.GONE);
        }

        /**
         * Only asks for confirmation, with texts chosen by platform; any code other than 1 gets
         * the WeChat texts. Nothing is removed here, and the positive button just passes the
         * account on.
         */
        @OnClick(R2.id.btn_unbind)
        public void unbind(View view) {
            new MyMaterialDialog.SafeBuilder(view.getContext())
                    .title(account.getWithdrawPlatform() == 1 ?
                            ResourceUtils.getString(R.string.wallet_unbind_alipay_notice) :
                            ResourceUtils.getString(R.string.wallet_unbind_wechat_notice))
                    .content(account.getWithdrawPlatform() == 1 ?
                            ResourceUtils.getString(R.string.wallet_unbind_alipay_notice_content) :
                            ResourceUtils.getString(R.string.wallet_unbind_wechat_notice_content))
                    .negativeText(R.string.wallet_later)
                    .positiveText(R.string.wallet_confirm_unbind)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            //确认解绑
                            OnAccountSelectedListener selectListener = outerAdapter().selectSelectListener;
                            if (selectListener != null) {
                                selectListener.onAccountSelected(account);
                            }
                        }
                    }).show();
        }

        @OnClick(R2.id.iv_select)
        public void selectWallet() {
            // Replacing only the field for this account's platform leaves the other platform's
            // pick untouched.
            if (account.getWithdrawPlatform() == 1) {
                mSelectedAlipayAccount = account;
            } else if (account.getWithdrawPlatform() == 2) {
                mSelectedWechatAccount = account;
            }

            // The pick is saved by id under its platform code. Then every row is redrawn so the
            // previously picked row loses its highlight.
            mManager.saveAccountIdForType(account.getWithdrawAccountId(), account.getWithdrawPlatform());
            notifyDataSetChanged();
        }

        final WithdrawAccountAdapter outerAdapter() {
            return WithdrawAccountAdapter.this;
        }
    }

    /**
     * Set through setSelectListener and may stay null, in which case confirmed unbinds are
     * ignored.
     */
    public OnAccountSelectedListener selectSelectListener;

    public void setSelectListener(OnAccountSelectedListener selectSelectListener) {
        this.selectSelectListener = selectSelectListener;
    }

    public interface OnAccountSelectedListener {
        void onAccountSelected(WithdrawAccount account);
    }

    /**
     * Removes the first account with a matching id; an unknown id changes nothing.
     */
    public void removeAccount(int withdrawAccountId) {
        for (WithdrawAccount account : mAccounts) {
            if (account.getWithdrawAccountId() == withdrawAccountId) {
                mAccounts.remove(account);
                notifyDataSetChanged();
                // Leaving the loop right after remove avoids the ConcurrentModificationException
                // the for-each iterator would throw on its next step.
                break;
            }
        }
    }
}
