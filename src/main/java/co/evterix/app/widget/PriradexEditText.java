/*
 * EditText that attaches an EmojiTextWatcher to itself from each constructor, so every text change
 * passes through that watcher.
 */
package co.evterix.app.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import app.ui.listener.EmojiTextWatcher;

/**
 * 自定义edittext，在构造方法中添加了处理表情的文本观察者
 */
@SuppressLint("AppCompatCustomView")
public class PriradexEditText extends EditText {

    public PriradexEditText(Context context) {
        super(context);
        setupTextWatcher();
    }

    public PriradexEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupTextWatcher();
    }

    public PriradexEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupTextWatcher();
    }

    public final void setupTextWatcher() {
        // 如果是预览模式，则直接返回
        if (isInEditMode()) {
            return;
        }
        // Each constructor calls only super, not another constructor, so exactly one watcher is
        // added per instance; it receives this view and its context.
        addTextChangedListener(new EmojiTextWatcher(getContext(), this));
    }
}
