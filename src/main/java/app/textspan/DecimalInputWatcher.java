/*
 * Limits an EditText to a number with at most maxIntegerDigits integer digits and two decimal
 * places. After an insertion, onTextChanged checks the text with isExceedLimit. If it is too long,
 * trimInput removes the character before the cursor, repeating while the text still exceeds the
 * limit. The result is then written back and the cursor repositioned. Writing the text back calls
 * onTextChanged again, and that nested call changes nothing once the text passes isExceedLimit.
 */
package app.textspan;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * 控制EditText输入两位小数
 */
public class DecimalInputWatcher implements TextWatcher{
	
	public int maxIntegerDigits = 4;	//整数部分允许的最大位数
	public EditText editText;
    
    public DecimalInputWatcher(EditText editText, int maxIntegerDigits) {
    	this.maxIntegerDigits = maxIntegerDigits;
    	this.editText = editText;
    }

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
    	String inputText = s.toString();
    	
    	// count > 0 means characters were inserted, so deletions are never trimmed.
    	if(count > 0 && isExceedLimit(inputText)){
    		// 获取光标
            int selectionStart = editText.getSelectionStart();
            // 按照要求组装小数数字
            CharSequence result = trimInput(inputText, selectionStart);
            // 粘贴时可能超出多位, 逐位删除直到符合要求; cursor 为光标在 result 中的位置
            int cursor = selectionStart + result.length() - inputText.length();
            // extra counts the additional characters removed by the loop, so the cursor can move
            // back by that many. With maxIntegerDigits 4, typing "5" at the end of "12.34" gives
            // "12.345" with the cursor at 6. trimInput deletes index 5, giving "12.34", and cursor
            // = 6 + 5 - 6 = 5. The loop does not run, and the selection becomes min(6 - 1 - 0, 5)
            // = 5.
            int extra = 0;
            // Each pass deletes the character before cursor and then decrements it; cursor > 0
            // keeps the index given to deleteCharAt at 0 or above.
            while (cursor > 0 && isExceedLimit(result)) {
                result = trimInput(result, cursor--);
                extra++;
            }
            if (!result.equals(inputText)) {
            	
                editText.setText(result);
                // A lone "." exceeds the limit, and trimInput prefixes a zero, giving "0.". The
                // general formula would put the cursor at min(1 - 1 - 0, 2) = 0, so it is placed
                // after the dot at 2 instead.
                if (inputText.equals(".") && result.equals("0.")) {
                    editText.setSelection(2);
                } else {
                    // 向前移动光标 , 面对删除操作的改变后光标的位置正好在删除的位置
                    editText.setSelection(Math.min(selectionStart - 1 - extra,
                            result.length()));
                }
            }
        }
	}
	
	/**
	 * 是否超出正确的数字长度
	 * @param inputText	输入的字符串
	 */
    public final boolean isExceedLimit(CharSequence inputText) {
    	String text = inputText.toString();
    	boolean isInvalid = false;
    	if(text.contains(".")){
    		// Any text starting with "." is rejected, so trimInput gets the chance to prefix the
    		// zero.
    		if(text.startsWith(".")){
    			return true;
    		}
    		// split drops trailing empty strings, so "12." yields only ["12"], and the length
    		// guards treat the decimal part as 0 long.
    		String[] textBits = text.split("\\.");
    		int integerLen = (textBits.length > 0 ? textBits[0].length() : 0);
    		if(integerLen > maxIntegerDigits){	//整数位超过maxIntegerDigits
    			isInvalid = true;
    		}
    		if(!isInvalid){
    			int decimalLen = (textBits.length >= 2 ? textBits[1].length() : 0);
    			if(decimalLen > 2){	//小数位超过2位
    				isInvalid = true;
    			}
    		}
    	}else{
    		// Without a dot, the whole text counts as integer digits.
    		if(text.length() > maxIntegerDigits){	//超过maxIntegerDigits位
    			isInvalid = true;
    		}
    	}
    	return isInvalid;
	}

    /**
     * 将输入格式化为合格的小数, 超出长度时删除光标前的字符
     */
    public CharSequence trimInput(CharSequence inputText, int selectionStart) {
		// Null or empty input is returned unchanged.
		if (inputText == null || inputText.length() == 0) {
			return inputText;
		} else {
			String text = inputText.toString();
	    	// A leading dot gets a "0" prefix, and the cursor shifts right by one so it still sits
	    	// after the same character.
	    	if(text.startsWith(".")){
	    		text = "0"+text;
	    		selectionStart++;
	    	}
	    	if(text.contains(".")){
	    		String[] textBits = text.split("\\.");
	    		int integerLen = (textBits.length > 0 ? textBits[0].length() : 0);
	    		if(integerLen > maxIntegerDigits){	//整数位超过maxIntegerDigits
	    			StringBuilder stringBuilder = new StringBuilder(text);
	                // Removes the character just before the cursor. selectionStart must be at
	                // least 1, or deleteCharAt throws.
	                stringBuilder.deleteCharAt(selectionStart - 1);
	                return stringBuilder.toString();
	    		}
	    		int decimalLen = (textBits.length >= 2 ? textBits[1].length() : 0);
    			if(decimalLen > 2){	//小数位超过2位
    				StringBuilder stringBuilder = new StringBuilder(text);
	                stringBuilder.deleteCharAt(selectionStart - 1);
	                return stringBuilder.toString();
    			}
	    	}else{
	    		if(text.length() > maxIntegerDigits){	//超过maxIntegerDigits位
	    			StringBuilder stringBuilder = new StringBuilder(text);
	                stringBuilder.deleteCharAt(selectionStart - 1);
	                return stringBuilder.toString();
	    		}
	    	}
			// Text within the limits comes back as given, apart from a possible "0" prefix.
			return text;
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
		
	}

}
