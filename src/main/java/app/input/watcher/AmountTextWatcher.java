/*
 * Keeps the unformatted input in realStr while the EditText shows it masked by PhoneMasker. Each
 * change is replayed onto realStr from the event's start, before and count, then the masked form
 * is written back and the cursor restored.
 */
package app.input.watcher;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import app.user.contact.PhoneMasker;

public class AmountTextWatcher implements TextWatcher {

    /**
     * Display strings is the final strings which format by mask
     */
    public String displayStr = "";

    /**
     * Store the real number string
     */
    public String realStr = "";

    public EditText editText;

    public AmountTextWatcher(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // start--->变化的起始下标   before--->被替换（删除）的字符个数   count--->新增的字符个数

        if (s.toString().trim().equals(displayStr.trim())) {
            // 与显示字符串相同（由下面的setText触发），直接返回
            System.out.println("字符重复了！！！！！！！！");
            return;
        }

        // Read before setText, which moves the cursor.
        int index = editText.getSelectionStart();// 立即记录光标初始位置

        System.out.println("start=" + start + " before=" + before + "  count="
                + count);
        System.out.println("s=" + s);

        // 删除响应
        if (before > 0) {
            // The removed range is read from realStr using the indices reported for the displayed
            // text.
            String deleteStr = realStr.substring(start, start + before); // 得到删除的子字符串
            System.out.println("删除的字符串=" + deleteStr);

            // E.g. realStr 1234, start 1, before 1: 1 + 34 gives 134.
            String result = realStr.substring(0, start)
                    + realStr.substring((start + before)); // 删除指定下标范围，then得到result

            System.out.println("删除后result=" + result);

            realStr = result;
        }

        // 插入响应
        if (count > 0) {
            CharSequence subStr = s.subSequence(start, start + count);
            System.out.println("增加的sub str =" + subStr);

            // 拼接插入在realStr字符串，相当于插入在EditText中的listen index位置
            StringBuilder sb = new StringBuilder(realStr);
            // E.g. realStr 123 with 4 typed at start 3 becomes 1234.
            sb.insert(start, subStr);

            // 数据回填
            realStr = sb.toString();
        }

        System.out.println("realStr= " + realStr + "---length=" + realStr.length());

        // Recomputed from realStr on each change, so displayStr is the mask of the whole raw
        // string.
        displayStr = formatText(realStr);

        String old = editText.getText().toString().trim();

        System.out.println("old =" + old + " displayStr = " + displayStr);

        editText.setText(displayStr);

        // 光标跟随者动
        editText.setSelection(index);

        System.out.println("displayStr = " + displayStr);

        System.out.println("------------------------------------------");
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    /**
     * Format strings by mask
     */
    public final String formatText(String text) {
        // 利用自己定义的mask函数
        return PhoneMasker.maskPhone(text);
    }

    public String getRealStr() {
        return realStr;
    }
}
