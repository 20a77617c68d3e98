/*
 * A filter row that inflates a shared layout with a label, a count and a checkbox, and keeps a
 * boolean selection in step with the checkbox. A click on the checkbox or on the whole row goes
 * through toggle, which flips the state and then tells the listener. setCheckBox changes the state
 * silently, so callers can preset it without a callback.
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

/**
 * 筛选近两个月有点赞行为的用户
 */
public class ScreeLikeView extends FrameLayout {
	
	public boolean checked = false;
	@BindView(R.id.tv_screen_name)
	public TextView mTvScreenName;
	@BindView(R.id.tv_screen_num)
	public TextView mTvScreenNum;
	@BindView(R.id.checkbox)
	public CheckBox mCheckBox;
	public CheckedListener listener;
	
	public ScreeLikeView(@NonNull Context context) {
		this(context, null);
	}
	
	public ScreeLikeView(@NonNull Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public ScreeLikeView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		// Binding must follow inflation, and setting the label must follow binding, since the
		// bound fields are null until then.
		inflate(context, R.layout.view_screen_friends, this);
		ButterKnife.bind(this);
		mTvScreenName.setText("近两个月与我有点赞互动的用户");
		
	}
	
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
	
	public void setCheckBox(boolean chcked){
		this.checked = chcked;
		mCheckBox.setChecked(checked);
	}
	
	public void setCheckboxClickLisenter(CheckedListener listener){
		this.listener = listener;
	}
	
	/**
	 * Shows the count with a people suffix; for example 12 becomes "12人".
	 */
	public void setCount(int count){
		mTvScreenNum.setText(count+"人");
	}
	
	public interface CheckedListener{
		void onCheckedChanged();
	}
}
