/*
 * Edits a post as a vertical column of text paragraphs and image blocks, and converts between that
 * column and HTML. setHtml parses the markup through the RichText helper, folds runs of
 * consecutive paragraphs into one, and rebuilds the children. getHtml walks the children in order
 * and feeds each paragraph's text, or each image block's tag, back to the helper. Each paragraph
 * forwards its focus changes to the listener stored by setOnFocusChangeListener and records itself
 * in editText. Image delete buttons and a quick double Delete on an empty paragraph both go
 * through removeEditorAt, whose behavior depends on editMode.
 */
package co.evterix.app.widget.richeditor;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import co.evterix.app.R;
import co.evterix.app.utils.image.ImageUtilsV2;
import co.evterix.app.widget.PriradexEditText;

import com.facebook.drawee.view.SimpleDraweeView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.api.misc2.ImageUrls;
import app.util.ScreenUtils;
import app.util.ImageLoader;
import app.util.ResourceUtils;
import app.util.BitmapUtils;
import app.richtext.RichText;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.jsoup.nodes.Element;

public class RichEditorView extends LinearLayout implements View.OnClickListener {
    public final String tag = RichEditorView.class.getSimpleName();
    /**
     * Selects the branch of removeEditorAt: true removes a single view, false merges the
     * paragraphs on both sides of a removed image.
     */
    public boolean editMode;
    /**
     * Time of the latest Delete press on an empty paragraph; the next such press removes the view
     * above only if it comes within 1000 ms of this.
     */
    public long lastKeyTime;
    /**
     * Holds the value lastKeyTime had before its latest update.
     */
    public long previousKeyTime;
    public OnFocusChangeListener focusListener;
    /**
     * Paragraph whose focus last changed; the focus callback sets it on both gain and loss of
     * focus.
     */
    public PriradexEditText editText;
    /**
     * Converts between child views and HTML for both getHtml and setHtml.
     */
    public RichText helper = new RichText();

    public RichEditorView( Context context ) {
        super( context );
        editMode = false;
        lastKeyTime = 0;
        previousKeyTime = 0;
        init();
    }

    public RichEditorView( Context context, AttributeSet attrs ) {
        super( context, attrs );
        editMode = false;
        lastKeyTime = 0;
        previousKeyTime = 0;
        init();
    }

    public RichEditorView( Context context, AttributeSet attrs, int defStyleInt ) {
        super( context, attrs, defStyleInt );
        editMode = false;
        lastKeyTime = 0;
        previousKeyTime = 0;
        init();
    }

    /**
     * Each EditText child becomes a paragraph, and any other child an image keyed by its tag,
     * which addImage sets to the raw source. For example, children [paragraph "a", image tagged
     * "k", empty paragraph] give addParagraphs("a"), addImage("k"), addParagraphs("").
     */
    public String getHtml() {
        // Cleared first so content collected by an earlier call is not repeated.
        helper.clear();

        int count = getChildCount();
        for (int i = 0; i < count; i++){
            View v = getChildAt( i );
            if (v instanceof EditText){
                helper.addParagraphs(((EditText) v).getText().toString());
            }else {
                helper.addImage( (String) v.getTag() );
            }

        }

        String html = helper.getChildrenHtml();

        return html;
    }

    /**
     * Fires for taps that no child consumes, since init registers this view as its own click
     * listener. With a paragraph last, the caret moves to its end and the keyboard opens; with an
     * image last, a new empty paragraph is added after it.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick( View v ) {
        //点在了非文字区域，尝试恢复前一次的光标位置，使得可以继续输入
        View lastChild = getChildAt( getChildCount() - 1 );

        if( lastChild instanceof EditText ) {
            EditText lastEdit = (EditText) getChildAt( getChildCount() - 1 );
            lastEdit.setFocusable( true );
            lastEdit.setFocusableInTouchMode( true );
            lastEdit.setSelection( lastEdit.getText().length() );
            lastEdit.requestFocus();
            InputMethodManager im = (InputMethodManager) lastEdit.getContext().getSystemService( Context.INPUT_METHOD_SERVICE );
            im.showSoftInput( lastEdit, 0 );
        } else
            //在最后添加一个编辑框，使得可以继续输入文字
            addEditText( indexOfChild( lastChild ) + 1, "" );
        SensorsDataAutoTrackHelper.trackViewOnClick( v );
    }

    public void setEditMode( boolean isEdit ) {
        editMode = isEdit;
    }

    /**
     * Replaces every child with views built from html; an empty parse still yields one empty
     * paragraph.
     */
    public void setHtml( String html ){
        helper.setHtml(html);
        removeAllViews();

        // Guarantees at least one element, so the editor is never left without a paragraph.
        if(helper.isEmpty()){
            helper.addParagraphs("");
        }

        List<Element> list = helper.getChildElements();
        List<Element> tempList = new ArrayList<>();

        // join continuous p
        for(int i= 0 ; i < list.size(); i++){
            Element ele = list.get( i );
            if(!ele.tagName().equals("p")){
                tempList.add(ele);
                continue;
            }

            // if has else P
            int index = i+1;
            if(index < list.size()){
                Element nextEle = list.get(index);
                if(nextEle.tagName().equals("p")){
                    ele.appendText("<?*-br-*?>");
                    ele.appendText(nextEle.text());

                    list.remove(index);
                    --i;
                    continue;
                }
            }

            tempList.add(ele);
        }

        System.out.println(tempList);
        for(Element ele : tempList){
            String tagName = ele.tagName();
            if(tagName.equals("p")){
                // The join marker turns back into line breaks, so the p "a", p "b" case becomes
                // one paragraph "a\nb".
                addEditText(-1, ele.text().replace("<?*-br-*?>","\n"));
            }else if(tagName.equals("img")){
                String uri = ele.attr("src");
                // The view shows a processed thumbnail URL, but the raw src is stored as the key,
                // so getHtml writes back the same src.
                addImage( -1 , Uri.parse(ImageUrls.buildThumbUrl( uri , "!/fw/1080/compress/true/rotate/auto/format/webp/quality/90" ) ), uri);
            }
        }

        // Keeps a paragraph after a trailing image so text can still be typed at the end.
        View tailView = getChildAt(getChildCount() -1);
        if(!(tailView instanceof EditText)){
            addEditText(-1, "");
        }
    }

    /**
     * Stores the listener instead of attaching it to this layout; each paragraph's focus callback
     * forwards its events to it.
     */
    @Override
    public void setOnFocusChangeListener( OnFocusChangeListener l ) {
        focusListener = l;
    }

    /**
     * Starts with one paragraph holding a preset text; setHtml later removes it along with the
     * other children.
     */
    public final void init() {
        setOrientation( LinearLayout.VERTICAL );
        addEditText( -1, "第一行" );
        setOnClickListener( this );
    }

    /**
     * A pos of -1 appends the paragraph and gives it the hint text; a pos of 0 or more inserts it
     * at that child index without the hint. Both kinds get the same key handling and focus
     * forwarding.
     */
    public final void addEditText( int pos, String currentText ) {
        PriradexEditText editText = new PriradexEditText( getContext() );
        editText.setHintTextColor(Color.parseColor("#999999"));

        if (pos == -1) {
            editText.setHintTextColor(getResources().getColor(R.color.crew_gray_text_1));
            editText.setHint(R.string.write_more_attract_words);
        }
        editText.setGravity( Gravity.TOP );
        editText.setText( currentText );
        editText.setTextSize( 14 );
        editText.setTextColor(ResourceUtils.getColor(R.color.white));

        editText.setClickable( true );

        //设置改变后光标颜色
        Field mCursorDrawableRes = null;
        try {
            mCursorDrawableRes = TextView.class.getDeclaredField( "mCursorDrawableRes" );
            mCursorDrawableRes.setAccessible( true );
            mCursorDrawableRes.set( editText, R.drawable.bg_crew_edittext_cursor);
        } catch( Exception e ) {
            e.printStackTrace();
        }

        editText.setBackgroundResource( android.R.color.transparent );
        editText.setOnFocusChangeListener( new OnFocusChangeListener() {
            @Override
            public void onFocusChange( View v, boolean hasFocus ) {
                String focusInfo = v.toString() + ",hasFocus:" + hasFocus;
                RichEditorView.this.editText = (PriradexEditText) v;

                if( focusListener != null ) {
                    focusListener.onFocusChange( v, hasFocus );
                }
            }
        } );

        editText.setPadding( 0, 20, 0, 20 );
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT );
        if( pos >= 0 ) {
            addView( editText, pos, params );
        } else {
            addView( editText, params );
        }

        // Removing the view above an empty paragraph takes two Delete presses within 1000 ms. With
        // lastKeyTime at 0, a press at time T only records T; a second press at T+600 finds a gap
        // of 600 and calls removeEditorAt(index - 1).
        editText.setOnKeyListener( new OnKeyListener() {
            @Override
            public boolean onKey( View v, int keyCode, KeyEvent event ) {
                PriradexEditText editText = (PriradexEditText) v;

                if( (keyCode == KeyEvent.KEYCODE_DEL) && (event.getAction() == KeyEvent.ACTION_DOWN) && (editText.getText().toString().length() == 0) ) {
                    if( (System.currentTimeMillis() - lastKeyTime) < 1000 ) {
                        int index = indexOfChild( editText );
                        // Index 0 has nothing above it, so nothing is removed.
                        if( index > 0 ) {
                            removeEditorAt( index - 1 );
                        }
                    }

                    previousKeyTime = lastKeyTime;
                    lastKeyTime = System.currentTimeMillis();
                }

                // Returning false leaves the key to the EditText's normal handling.
                return false;
            }
        } );
    }

    /**
     * In edit mode, an image at pos is removed, while an EditText at pos removes the view after it
     * instead, which on the Delete-key path is the empty paragraph that was pressed. Otherwise the
     * image at pos is removed and the paragraphs on both sides are merged into the left one.
     */
    public final void removeEditorAt( int pos ) {
        if( editMode ) {
            if( getChildAt( pos ) instanceof RelativeLayout ) {//图片
                removeViewAt( pos );
            } else if( getChildAt( pos ) instanceof EditText ) {
                removeViewAt( pos + 1 );
            }
        } else {//非编辑模式
            TextView mergeLeftView = null;
            TextView mergeRightView = null;

            //获取TextView
            View leftChild = getChildAt( pos - 1 );
            View rightChild = getChildAt( pos + 1 );
            // Covers pos 0, where getChildAt(-1) gives null, and a left neighbor that is another
            // image.
            if( !(leftChild instanceof TextView) ) {
                // No paragraph on the left to merge into, so only the image is dropped.
                removeViewAt( pos );
                return;
            }
            mergeLeftView = (TextView) leftChild;
            mergeRightView = rightChild instanceof TextView ? (TextView) rightChild : null;

            //合并
            String textStringLeft = mergeLeftView.getText().toString();
            String textStringRight = "";
            if( mergeRightView != null ) {
                // Only non-empty right text is appended after a newline: left "a" and right "b"
                // give "a\nb", while an empty right paragraph leaves "a" unchanged and is still
                // removed.
                if( mergeRightView.getText() != null && ! TextUtils.isEmpty( mergeRightView.getText().toString() ) ) {
                    textStringRight = mergeRightView.getText().toString();
                    textStringLeft = textStringLeft + "\n" + textStringRight;
                }
            }
            mergeLeftView.setText( textStringLeft );

            //删除后面的view
            removeViewAt( pos );
            removeView( mergeRightView );

            //更新左边光标
            mergeLeftView.requestFocus();
            // Puts the caret at the end of the merged text; the Spannable cast relies on the left
            // view being an EditText, whose text is editable.
            Selection.setSelection( (Spannable) mergeLeftView.getText(), mergeLeftView.getText().length() );
        }
    }

    /**
     * Builds a block holding the image and a delete button and adds it at pos, or at the end for
     * -1; key becomes the tag that getHtml reports.
     */
    public final void addImage( int pos, Uri path, final String key ) {
        final RelativeLayout imageLayout = new RelativeLayout( getContext() );
        final SimpleDraweeView imageView = new SimpleDraweeView( getContext() );
        //图片默认可点击
        imageLayout.setClickable( true );
        imageLayout.setTag( key );


        ImageLoader.displayUri( path, imageView );

        //设置imageview的大小

        int width = ScreenUtils.getScreenWidth( getContext() );

        RelativeLayout.LayoutParams params = null;

        //根据Uri的类型,来设置对应的长宽.
        if( path.getScheme().contains( "file" ) ) {
            ImageUtilsV2.ImageInfo info = BitmapUtils.readImageInfo( path.getPath() );
            int height = width * info.height / info.width;
            params = new RelativeLayout.LayoutParams( width, height );
        } else {
            params = new RelativeLayout.LayoutParams( width, width / 2 );
        }

        //给layout加上imageview

        imageLayout.addView( imageView, params );


        //设置删除按钮和图片的透明背景区域

        ImageButton button = new ImageButton( getContext() );
        button.setImageResource( R.drawable.ico_crew_delete_48 );
        button.setBackgroundResource( R.color.black_tran );

        // A 50 by 50 pixel delete button pinned to the right edge over the image.
        params = new RelativeLayout.LayoutParams( 50, 50 );
        params.addRule( RelativeLayout.ALIGN_PARENT_RIGHT );

        //加上删除按钮

        imageLayout.addView( button, params );


        //设置默认图颜色

        imageLayout.setBackgroundResource( android.R.color.darker_gray );


        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT );

        if( pos >= 0 ) {
            addView( imageLayout, pos, linearParams );
        } else {
            addView( imageLayout, linearParams );
        }


        // The index is looked up at click time because inserts and removals shift the block's
        // position.
        button.setOnClickListener( new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick( View v ) {
                int viewPos = indexOfChild( imageLayout );
                removeEditorAt( viewPos );
                SensorsDataAutoTrackHelper.trackViewOnClick( v );
            }
        } );


    }


}
