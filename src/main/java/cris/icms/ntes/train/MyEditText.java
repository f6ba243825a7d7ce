/*
 * Text field that shows a clear icon at its right end while it holds text and empties itself when
 * that icon is tapped. Each constructor loads the icon and calls initClearIcon, which sets the
 * icon's bounds and installs a touch listener and a text watcher that both call updateClearIcon to
 * show or hide the icon.
 */
package cris.icms.ntes.train;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class MyEditText extends android.support.v7.widget.AppCompatEditText {

    private Drawable clearIcon;

    public MyEditText(Context context) {
        super(context);
        clearIcon = getResources().getDrawable(R.mipmap.e_c);
        initClearIcon();
    }

    public MyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        clearIcon = getResources().getDrawable(R.mipmap.e_c);
        initClearIcon();
    }

    public MyEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        clearIcon = getResources().getDrawable(R.mipmap.e_c);
        initClearIcon();
    }

    void initClearIcon() {
        // setCompoundDrawables needs explicit bounds, here 30 by 30 pixels. The tap test below
        // uses the same bounds.
        clearIcon.setBounds(0, 0, 30, 30);
        updateClearIcon();

        this.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {

                MyEditText et = MyEditText.this;

                // No right drawable means the text is empty, so there is nothing to clear.
                if (et.getCompoundDrawables()[2] == null)
                    return false;

                // Only the finger-up event is checked, so a tap clears the text once.
                if (event.getAction() != MotionEvent.ACTION_UP)
                    return false;

                // Example: with a width of 400, right padding of 10 and the icon's 30-pixel bounds,
                // a tap with x above 360 clears the text.
                if (event.getX() > et.getWidth() - et.getPaddingRight() - clearIcon.getBounds().width()) {
                    et.setText("");
                    updateClearIcon();
                }

                // Returning false lets the normal touch handling, such as cursor placement and
                // focus, still run.
                return false;
            }

        });

        this.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Every edit rechecks the text, so the icon appears on the first character and
                // disappears when the text is emptied.
                updateClearIcon();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

    }


    /**
     * The left, top and bottom drawables are kept as they are; the right slot gets clearIcon only
     * when the text is non-empty, so "" gives null and "a" gives the icon.
     */
    void updateClearIcon() {
        this.setCompoundDrawables(
                this.getText().toString().equals("")? this.getCompoundDrawables()[0] : this.getCompoundDrawables()[0],
                this.getCompoundDrawables()[1],
                this.getText().toString().equals("")?null:clearIcon,
                this.getCompoundDrawables()[3]);
    }



    /**
     * The body is empty, so calls that set a typeface with a style do not change this field's
     * font.
     */
    @Override
    public void setTypeface(Typeface tf, int style) {

    }
}
