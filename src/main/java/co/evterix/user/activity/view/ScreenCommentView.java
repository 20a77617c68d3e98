/*
 * A selectable filter row built from a shared layout with a label, a count and a checkbox, where
 * setCheckBox keeps the checked field and the checkbox in step. Tapping the checkbox or the row
 * calls toggle, which flips the state and then notifies the registered listener, if one is set.
 * setCheckBox on its own updates the state without notifying anyone.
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
 * 筛选近两个月有评论互动的用户
 */
public class ScreenCommentView extends FrameLayout {
	
	public boolean checked = false;
	@BindView(R.id.tv_screen_name)
	public TextView mTvScreenName;
	@BindView(R.id.tv_screen_num)
	public TextView mTvScreenNum;
	@BindView(R.id.checkbox)
	public CheckBox mCheckBox;
	public CheckedListener listener;
	
	public ScreenCommentView(@NonNull Context context) {
		this(context, null);
	}
	
	public ScreenCommentView(@NonNull Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public ScreenCommentView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		// Inflation adds the layout as children of this view, and ButterKnife.bind can only find
		// the fields after that. The label text in turn needs the bound field.
		inflate(context, R.layout.view_screen_friends, this);
		ButterKnife.bind(this);
		mTvScreenName.setText("近两个月与我有评论互动的用户");
		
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
	 * Displays the count followed by the people character; for example 3 shows as "3人".
	 */
	public void setCount(int count){
		mTvScreenNum.setText(count+"人");
	}
	
	public interface CheckedListener{
		void onCheckedChanged();
	}
}
