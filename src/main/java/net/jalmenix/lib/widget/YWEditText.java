/*
 * Extends ClearEditText with an optional bank-card mode that regroups typed digits into blocks of
 * four separated by spaces. setAccNum(true) records the current text size and attaches a single
 * TextWatcher. On each change the watcher rewrites the text, restores the cursor, and enlarges the
 * text once the first character is typed. getAccNoStr returns the number with the grouping spaces
 * removed.
 */
package net.jalmenix.lib.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.EditText;

import net.jalmenix.lib.log.LogUtils;

public class YWEditText extends ClearEditText
{
    /**
     * 是否是卡号
     */
    protected boolean isAccNum = false;

    /**
     * A user edit sets this flag before the watcher's own setText runs. The nested onTextChanged
     * fired by that setText sees the flag true, clears it and returns, so the rewrite does not
     * loop.
     */
    private boolean isRun = false;
    private String formattedText = "";
    private float orgTextSize;
    /**
     * Makes setBankCardTypeOn add the watcher only once. Turning the mode off later leaves the
     * watcher attached, so grouping continues and only the size change in afterTextChanged stops.
     */
    private boolean isWatcherAdded = false;

    public YWEditText(Context context)
    {
        super(context);

    }

    public YWEditText(Context context, AttributeSet attrs)
    {
        super(context, attrs);

    }

    public YWEditText(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    private int getEditTextCursorIndex(EditText editText)
    {
        return editText.getSelectionStart();
    }

    /**
     * For example, "1234 5678 9" gives "123456789".
     */
    public String getAccNoStr()
    {
        return getText()
                .toString()
                .replaceAll(" ", "")
                .trim();
    }

    public boolean isAccNum()
    {
        return isAccNum;
    }

    public void setAccNum(boolean isAccNum)
    {
        this.isAccNum = isAccNum;
        if (isAccNum)
        {
            this.setBankCardTypeOn();
            this.orgTextSize = getTextSize();
        }
    }

    public void setBankCardTypeOn()
    {
        if (isWatcherAdded)
        {
            return;
        }
        isWatcherAdded = true;
        this.addTextChangedListener(new TextWatcher()
        {
            private void insertText(EditText editText, String text)
            {
                editText.getText().insert(getEditTextCursorIndex(editText), text);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                if (isRun)
                {
                    isRun = false;
                }
                else
                {
                    isRun = true;
                    formattedText = "";
                    // Only spaces are removed, so any other character stays in the string and is
                    // grouped along with the digits.
                    String digits = s.toString().replace(" ", "");
                    int i = 0;
                    // The strict less-than leaves the last block, even a full one, without a
                    // trailing space. "12345678" becomes "1234 5678", and "123456789" becomes
                    // "1234 5678 9".
                    while (i + 4 < digits.length())
                    {
                        formattedText += digits.substring(i, i + 4) + " ";
                        i += 4;
                    }
                    formattedText += digits.substring(i, digits.length());
                    // Read before setText, so this is the cursor position in the unformatted text
                    // produced by the edit.
                    int curosorIndex = getEditTextCursorIndex(YWEditText.this);
                    setText(formattedText);

                    try
                    {
                        // Typing a fifth digit turns "1234" into "12345" with the cursor at 5. The
                        // text is formatted as "1234 5", 5 % 5 is 0 and before is 0, so the cursor
                        // moves to 6, past the inserted space, capped at the text length.
                        if ((curosorIndex % 5 == 0) && (before == 0))
                        {
                            if ((curosorIndex + 1) <= formattedText.length())
                            {
                                setSelection(curosorIndex + 1);
                            }
                            else
                            {
                                setSelection(formattedText.length());
                            }
                        }
                        else if ((before == 1) && (curosorIndex < formattedText.length()))
                        {
                            setSelection(curosorIndex);
                        }
                        else if ((before == 0)
                                && (curosorIndex < formattedText.length()))
                        {
                            setSelection(curosorIndex);
                        }
                        else
                        {
                            setSelection(formattedText.length());
                        }

                    }
                    catch (Exception e)
                    {
                        LogUtils.logException(e);
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
            }

            @Override
            public void afterTextChanged(Editable s)
            {
                // Runs for both the user's edit and the nested setText. Only lengths 0 and 1
                // change the size, so the enlarged size lasts until the field is emptied.
                if (isAccNum())
                {
                    if (s.length() == 0)
                    {
                        setTextSize(TypedValue.COMPLEX_UNIT_PX, orgTextSize);
                    }
                    if (s.length() == 1)
                    {
                        setTextSize(TypedValue.COMPLEX_UNIT_PX, orgTextSize
                                + 5f);
                    }
                }
            }
        });
    }
}
