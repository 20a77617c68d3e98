/*
 * Lays out a vertical stack of editable text boxes and image blocks, and converts it to and from
 * HTML through an HtmlHelper. setHtml rebuilds every child from parsed paragraph and image
 * elements, and getHtml walks the children in order to rebuild the markup. insertImage splits the
 * most recently focused text box at its cursor, placing an image block and a new text box after
 * it. Removal through the delete button or a quick double backspace goes through removeItemAt. In
 * normal mode that method joins the text boxes on either side of the removed item. Each image
 * block keeps its source address in its view tag, and replaceImageTag rewrites that tag.
 */
package co.evterix.crew.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import co.evterix.app.utils.image.ImageUtilsV2;
import co.evterix.crew.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.api.misc2.ImageUrls;
import app.util.ScreenUtils;
import app.util.ResourceUtils;
import app.core.common.ui.richtext.HtmlHelper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.jsoup.nodes.Element;

/**
 * 富文本编辑器（仅带图片编辑功能）
 * 图文混编编辑器，包含图片及文字，可以输入多个文字段落
 * 在文字编辑框中插入图片时，根据光标位置拆分文字，光标后的文字放到图片下方的新输入框中
 */
public class RichEditorView extends LinearLayout implements OnClickListener {
    public final String tag = RichEditorView.class.getSimpleName();
    /**
     * Set by every focus change of any child text box, whether focus is gained or lost, so it
     * names the box most recently involved in a focus event.
     */
    public PriradexCrewEditText lastEditText; // 最后获得焦点的EditText
    public HtmlHelper htmlHelper;
    /**
     * Switches removeItemAt between plain removal (true) and removal that merges the neighbouring
     * text (false).
     */
    public boolean editMode; // 编辑模式 默认false
    /**
     * 最近一次加载的图片按屏幕宽度缩放后的高度，用作网络图片的初始高度
     */
    public int imageHeight;
    /**
     * Time of the latest backspace on an empty text box; a second one within 1000 ms of it deletes
     * the preceding item.
     */
    public long previousBackspaceTime;
    /**
     * Receives the earlier value of previousBackspaceTime on each backspace in an empty box.
     */
    public long lastBackspaceTime;
    /**
     * Called from every child text box, because setOnFocusChangeListener stores it here instead of
     * attaching it to the container.
     */
    public View.OnFocusChangeListener focusChangeListener;
    public TextWatcher textWatcher;
    /**
     * Read from the hintResId attribute; when empty, the first text box falls back to a string
     * resource.
     */
    public String hint;//空状态下显示的提示

    /**
     * Text children become text entries and every other child is treated as an image whose String
     * tag holds its address, so the output follows the on-screen order.
     */
    public String getHtml() {
        htmlHelper.clear();

        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View view = getChildAt(i);
            if (view instanceof EditText) {// 文本项
                htmlHelper.addText(((EditText) view).getText().toString());
            } else {// 图片项
                htmlHelper.addImage((String) view.getTag());
            }
        }
        return htmlHelper.toHtml();
    }

    public PriradexCrewEditText getLastEditText() {
        return lastEditText;
    }

    /**
     * Sums the characters of all text boxes and ignores images.
     */
    public int getTextCount() {
        int count = 0;
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = getChildAt(i);
            if (view instanceof EditText) {// 文本项
                count += ((EditText) view).getText().toString().length();
            }
        }
        return count;
    }

    /**
     * Does nothing until some text box has taken focus.
     */
    public void focusEditText() {
        if (lastEditText != null) {
            lastEditText.requestFocus();
            lastEditText.setSelection(0);
        }
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    public RichEditorView(Context context) {
        this(context, null);
    }

    public RichEditorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RichEditorView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        htmlHelper = new HtmlHelper();
        editMode = false;
        imageHeight = 0;
        previousBackspaceTime = 0;
        lastBackspaceTime = 0;
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RichEditorView);
        // Must be read before init(), because init() creates the first text box, which uses this
        // hint.
        hint = typedArray.getString(R.styleable.RichEditorView_hintResId);

        init();
    }

    /**
     * 初始化只调用一次
     */
    public final void init() {
        this.setOrientation(LinearLayout.VERTICAL);
        // Index -1 appends the box and gives it the hint, so an empty editor always has one input
        // with a prompt.
        addEditText(-1, "");
        setOnClickListener(this);
    }

    /**
     * 生成文本输入框
     *
     * @param index   插入位置，小于0时添加到末尾，为-1时显示提示语
     * @param editStr 输入框初始文字
     */
    public final void addEditText(int index, String editStr) {

        PriradexCrewEditText editText = new PriradexCrewEditText(getContext());
        editText.setHintTextColor(Color.parseColor("#999999"));
        // Only -1 shows the hint; other negative values such as -2 append the box without a hint.
        if (index == -1) {
            editText.setHintTextColor(getResources().getColor(R.color.crew_gray_text_1));
            editText.setHint(TextUtils.isEmpty(hint) ? getContext().getResources().getString(R.string.write_more_attract_words) : hint);
        }
        editText.setGravity(Gravity.TOP);
        editText.setText(editStr);
        editText.setTextSize(14f);
        editText.setTextColor(ResourceUtils.getColor(R.color.white));
        editText.setClickable(true);
        // Sets TextView's private cursor drawable field by reflection; if that fails the exception
        // is printed and the platform cursor stays.
        try {
//获取mCursorDrawableRes属性
            Field mCursorDrawableRes = TextView.class.getDeclaredField("mCursorDrawableRes");
            mCursorDrawableRes.setAccessible(true);
//通过反射将mCursorDrawableRes字段的值赋值为自定义光标样式
            mCursorDrawableRes.set(editText, R.drawable.bg_crew_edittext_cursor);

        } catch (Exception e) {
            e.printStackTrace();
        }

//设置透明背景
        editText.setBackgroundResource(android.R.color.transparent);
        editText.setOnFocusChangeListener(new OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                String log = v.toString() + ",hasFocus:" + hasFocus;
                // This is what insertImage and focusEditText rely on to find the current text box.
                lastEditText = (PriradexCrewEditText) v;
                if (focusChangeListener != null) {
                    focusChangeListener.onFocusChange(v, hasFocus);
                }
            }
        });
        // Each box gets its own watcher, which passes only afterTextChanged on to the shared
        // textWatcher, so one external listener sees edits from every box.
        editText.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable editable) {
//转发给外部设置的监听
                if(textWatcher!=null){
                    textWatcher.afterTextChanged(editable);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });

        editText.setPadding(0, 20, 0, 20);

        LayoutParams params = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // A non-negative index inserts at that position and shifts later children down; a negative
        // one appends.
        if (index >= 0) {
            this.addView(editText, index, params);
        } else {
            this.addView(editText, params);
        }

        editText.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent event) {
                PriradexCrewEditText editText = (PriradexCrewEditText) view;
                if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
                    //判断输入框字数为空
                    if (editText.getText().toString().length() == 0) {
                        //输入框为空时，短时间内连续按删除键，才删除前一项
                        if (System.currentTimeMillis() - previousBackspaceTime < 1000) {
                            // Example: one backspace on an empty box at 10 000 ms sets
                            // previousBackspaceTime; a second at 10 600 ms is under 1000 ms later,
                            // so the item before the box is removed. The first box (index 0) never
                            // removes anything.
                            int childIndex = RichEditorView.this.indexOfChild(editText);
                            if (childIndex > 0) {
                                removeItemAt(childIndex - 1);
                            }
                        }
                        // Updated on every backspace in an empty box, whether or not an item was
                        // removed, so the 1000 ms window always counts from the latest press.
                        lastBackspaceTime = previousBackspaceTime;
                        previousBackspaceTime = System.currentTimeMillis();
                    }
                }
                // Returning false lets the EditText still handle the key itself.
                return false;
            }
        });
        //在EditText生成的时候 需要向其获取焦点
        editText.requestFocus();
    }

    /**
     * 删除index位置的内容
     *
     * @param index 要删除的子View位置
     */
    public final void removeItemAt(int index) {
        // The removal here merges no text: an image layout at index is removed, while for a text
        // box the child after it is removed.
        if (editMode) {//编辑模式下的删除
            if (getChildAt(index) instanceof RelativeLayout) {//删除图片布局
                removeViewAt(index);
            } else if (getChildAt(index) instanceof EditText) {//如果是EditText，删除其后一项
                removeViewAt(index + 1);
            }
        } else {//普通模式下的删除
            // index is the removed item, normally an image between two text boxes; at index 0 the
            // previous child is null, and if either neighbour is not a TextView nothing is
            // removed.
            View preItem = getChildAt(index - 1);
            View nextItem = getChildAt(index + 1);
            if (preItem instanceof TextView && nextItem instanceof TextView) {
                // 前后editText合并，光标定位在合并后文字末尾
                TextView preEdit = (TextView) preItem;
                TextView nextEdit = (TextView) nextItem;
                String strBefore = preEdit.getText().toString();
                // Example: "a" before and "b" after become "a\nb"; when the following box is empty
                // the result stays "a", with no newline added.
                String strAfter = strBefore;
                if (nextEdit.getText() != null && !TextUtils.isEmpty(nextEdit.getText().toString())) {
                    strAfter += "\n" + nextEdit.getText().toString();
                }

                preEdit.setText(strAfter);
                // The item is removed by position before the following box is removed by
                // reference, because the first removal shifts the later indices.
                this.removeViewAt(index);
                this.removeView(nextEdit);

                //设置光标获取焦点，并设置光标在文字末尾
                preEdit.requestFocus();
                // Places the cursor at the end of the merged text, right where the removed item
                // was.
                Selection.setSelection((Spannable) preEdit.getText(), preEdit
                        .getText().length());
            }
        }
    }

    /**
     * 生成图片View
     *
     * @param index      插入位置，小于0时添加到末尾
     * @param bitmap     用于判断本地图片并读取尺寸的地址
     * @param sourcePath 图片原始地址
     */
    public final void addImage(int index, Uri bitmap, String sourcePath) {

        // Builds a RelativeLayout holding the image at full screen width plus a 50x50 px delete
        // button in the top right corner.
        RelativeLayout layout = new RelativeLayout(getContext());
        final ImageView imageView = new ImageView(getContext());
        imageView.setBackgroundResource(R.color.black_tran);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        final int screenWidth = ScreenUtils.getScreenWidth(getContext());
        layout.setClickable(true);
//图片URL
        layout.setTag(sourcePath);//标记图片地址，用于生成html及替换地址
        // Glide loads the https form of sourcePath asynchronously; when the bitmap arrives, the
        // view's size is replaced with the one derived from the real bitmap.
        Glide.with(getContext()).asBitmap().load(ImageUrls.toHttps(sourcePath)).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                // Scales to screen width with integer division, e.g. a 2000x1000 bitmap on a 1080
                // px screen gives 1080 * 1000 / 2000 = 540.
                imageHeight = screenWidth * resource.getHeight() / resource.getWidth();
                RelativeLayout.LayoutParams imgLayoutParams = new RelativeLayout.LayoutParams(screenWidth, imageHeight);
                imageView.setLayoutParams(imgLayoutParams);
                imageView.setImageBitmap(resource);
            }
        });
        final int imagePixelHeight;
        // A file URI is measured from the file right away; any other URI starts with the height of
        // the last loaded image, which is 0 until some load has finished.
        if (bitmap.getScheme().contains("file")) {
            ImageUtilsV2.ImageInfo info = ImageUtilsV2.readImageInfo(bitmap.getPath());
            imagePixelHeight = screenWidth * info.height / info.width;
        } else {

            imagePixelHeight = imageHeight;
        }
        layout.addView(imageView, new RelativeLayout.LayoutParams(screenWidth, imagePixelHeight));
        ImageButton imageButton = new ImageButton(getContext());
        imageButton.setImageResource(R.drawable.ico_crew_delete_48);//删除按钮的资源图片ID
        imageButton.setBackgroundResource(R.color.black_tran);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(50, 50);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layout.addView(imageButton, params);

        layout.setBackgroundResource(android.R.color.darker_gray);
        LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        if (index >= 0) {
            this.addView(layout, index, lp);
        } else {
            this.addView(layout, lp);
        }
        imageButton.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // The position is looked up at click time, since earlier inserts or removals may
                // have moved the layout.
                int indexOfChild = RichEditorView.this.indexOfChild(layout);
                removeItemAt(indexOfChild);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    /**
     * 在光标所在位置插入图片和文字
     *
     * @param bitmap 图片地址
     */
    public void insertImage(Uri bitmap) {
        // With no focused box yet, the image is simply appended at the end.
        if (lastEditText == null) {
            addImage(-1, bitmap, bitmap.toString());
        } else {
            int index = this.indexOfChild(lastEditText);

            String str = lastEditText.getText().toString();
            // 拆分成两段
            int selectionEnd = lastEditText.getSelectionStart();
            // Example: "abc\ndef" with the cursor at 3 gives "abc" and "\ndef"; one leading
            // newline is dropped, so the new box holds "def".
            String strBefore = str.substring(0, selectionEnd);
            String strAfter = str.substring(selectionEnd, str.length());
            strAfter = strAfter.startsWith("\n") ? strAfter.substring(1) : strAfter;

            // 修改之前EditText内容为前半段，并插入imageView
            lastEditText.setText(strBefore);
            // If the box sits at index 2, the image goes to 3 and the remaining text to 4; the new
            // box requests focus and becomes lastEditText.
            addImage(index + 1, bitmap, bitmap.toString());
            // 插入后半段text
            addEditText(index + 2, strAfter);
        }
    }


    /**
     * 设置各文本输入框的焦点变化回调
     *
     * @param l 焦点变化回调
     */
    @Override
    public void setOnFocusChangeListener(View.OnFocusChangeListener l) {
        // The listener is not attached to the container itself; it is forwarded from each child
        // text box.
        focusChangeListener=l;
    }

    public void setTextChangedListener(TextWatcher l) {
        textWatcher = l;
    }

    /**
     * All existing children are discarded, so any unsaved text boxes and images are lost.
     */
    public void setHtml(String content) {
        htmlHelper.parse(content);
        removeAllViews();

        // Empty content still yields one text paragraph, so the editor always begins with an input
        // box.
        if (htmlHelper.isEmpty()) {
            htmlHelper.addText("");
        }

        List<Element> elements = htmlHelper.getElements();
        List<Element> paragrahs = new ArrayList<>();

        //处理段落由<p>拼接起来的情况，正常情况下，一个<p>对应一个EditText（一个段落，段落多字的情况下，EditText会折叠行）
        //如<p>第一段</p><p>第二段</p> 经过htmlHelper.getElements()方法，变为<p>第一段</p>,<p>第二段</p>
        //相邻的<p>合并成一个Element，中间插入一个标识位，填充EditText时标识位替换为换行
        for (int i = 0; i < elements.size(); i++) {
            // Adjacent p elements are folded into the first one, with a marker between the texts,
            // and the later element is removed from the list.
            Element item = elements.get(i);
            if (item.tagName().equals("p") && i + 1 < elements.size()) {
                Element nextItem = elements.get(i + 1);
                if (nextItem.tagName().equals("p")) {
                    item.appendText("<?*-br-*?>");
                    item.appendText(nextItem.text());
                    elements.remove(i + 1);
                    // Stepping back re-checks the same element, so a run like p,p,p collapses into
                    // a single element before the next non-p element is reached.
                    i--;
                    continue;
                }
            }

            paragrahs.add(item);
        }

        System.out.println(paragrahs);

        for (int i = 0; i < paragrahs.size(); i++) {
            Element item = paragrahs.get(i);
            String itemTag = item.tagName();
            if (itemTag.equals("p")) {
                String tempText = item.text();
                tempText = tempText.replace("<?*-br-*?>", "\n");
                // Only the first paragraph uses -1 and gets the hint; later ones use -2, which
                // appends without a hint.
                addEditText(i == 0 ? -1 : -2, tempText);
            } else if (itemTag.equals("img")) {
                String imgUrl = item.attr("src");
                // 编辑器中显示处理后的图片地址，tag中仍保存原地址
                Uri uri = Uri.parse(ImageUrls.buildThumbUrl(imgUrl, "!/fw/1080/compress/true/rotate/auto/format/webp/quality/90"));

                // The tag keeps the original src, so getHtml emits that address rather than the
                // thumbnail URL being displayed.
                addImage(-1, uri, imgUrl);
            }
        }


        // 在最后一个item添加一个edittext，防止图片在文章最后一个item而无法输入
        if (!(getChildAt(getChildCount() - 1) instanceof EditText)) {
            // Makes sure the last child is a text box, so there is always somewhere to type after
            // a trailing image.
            addEditText(-1, "");
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // A tap on the editor's own background focuses the last text box with its cursor at the
        // end and opens the soft keyboard.
        final View viewl = getChildAt(getChildCount() - 1);
        if (viewl instanceof EditText) {
            // 最后一个添加的是文本框EditText,直接获取焦点
            EditText et = (EditText) getChildAt(getChildCount() - 1);
            et.setFocusable(true);
            et.setFocusableInTouchMode(true);
            et.setSelection(et.getText().length());
            et.requestFocus();

            // 获取焦点，且显示键盘
            InputMethodManager imm = (InputMethodManager) et.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(et, 0);
        } else {// 如果最后一个添加的不是文本框EditText,就创建一个文本框来获取焦点
            // When the last child is an image, a new box is appended after it; it requests focus
            // itself but no keyboard is shown here.
            addEditText(indexOfChild(viewl) + 1, "");
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 将地址包含oldPath的图片标记替换为newPath
     */
    public void replaceImageTag(String oldPath, String newPath) {
        // Compares with contains, not equality, so every image whose address includes oldPath is
        // retagged and later written by getHtml with newPath.
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            if (view instanceof RelativeLayout && ((String) view.getTag()).contains(oldPath)) {
                view.setTag(newPath);
            }
        }
    }
}
