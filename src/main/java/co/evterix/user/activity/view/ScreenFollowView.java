/*
 * A checkbox filter row that reuses the shared filter layout but hides the count, so only the
 * label and the checkbox show. The selection lives in the checked field. A click on the checkbox
 * or on the row reaches toggle, which flips the field through setCheckBox and then calls the
 * listener when one is set.
 */
package co.evterix.user.activity.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.evterix.user.R;

public class ScreenFollowView extends FrameLayout {
	
	public boolean checked = false;
	@BindView(R.id.tv_screen_name)
	public TextView mTvScreenName;
	@BindView(R.id.tv_screen_num)
	public TextView mTvScreenNum;
	@BindView(R.id.checkbox)
	public CheckBox mCheckBox;
	
	public ScreenFollowView(@NonNull Context context) {
		this(context, null);
	}
	
	public ScreenFollowView(@NonNull Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public ScreenFollowView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		inflate(context, R.layout.view_screen_friends, this);
		ButterKnife.bind(this);
		mTvScreenName.setText("不关注任何用户");
		// GONE rather than INVISIBLE, so the hidden count takes no space in the row.
		mTvScreenNum.setVisibility(GONE);
	}
	
	public CheckedListener listener;
	
	public final void toggle(){
		if(checked){
			setCheckBox(false);
		}else {
			setCheckBox(true);
		}
		if (listener!=null){
			listener.onCheckedChanged();
		}
	}
	public boolean isChecked(){
		return checked;
	}
	
	@OnClick(R.id.checkbox)
	public void onCheckbox() {
		toggle();
	}
	
	@OnClick(R.id.layout_user)
	public void onLayout() {
		toggle();
	}
	
	/**
	 * Updates the state and the widget together without calling the listener; use toggle when a
	 * callback is wanted.
	 */
	public void setCheckBox(boolean chcked){
		this.checked = chcked;
		mCheckBox.setChecked(checked);
	}
	
	public void setCheckboxClickLisenter(CheckedListener listener){
		this.listener = listener;
	}
	
	public interface CheckedListener{
		void onCheckedChanged();
	}
}
