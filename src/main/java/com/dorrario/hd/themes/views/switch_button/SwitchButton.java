/*
 * Draws the switch from the checked flag and its own bounds on every onDraw, with no drawables. A
 * tap goes through performClick to toggle and then setChecked, the one place the flag changes,
 * which redraws and calls the listener.
 */
package com.dorrario.hd.themes.views.switch_button;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;

import androidx.core.content.ContextCompat;

import com.dorrario.hd.themes.R;

/**
 * A toggle switch: a rounded track with a round thumb, on the right and coloured when checked.
 * A tap (or performClick) toggles it. The listener hears every change of state, and only changes:
 * setting the state it already has reports nothing, so a listener may set it again safely.
 */
public class SwitchButton extends View implements Checkable {

    public interface OnCheckedChangeListener {
        void onCheckedChanged(SwitchButton view, boolean isChecked);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean checked;
    private OnCheckedChangeListener listener;

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Unless the view is clickable, View's touch handling does not turn a tap into
        // performClick, so taps would not toggle.
        setClickable(true);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void setChecked(boolean checked) {
        // An unchanged state returns before invalidate and the callback, so a listener that passes
        // back the value it was given ends the chain here.
        if (this.checked == checked) {
            return;
        }
        this.checked = checked;
        invalidate();
        if (listener != null) {
            listener.onCheckedChanged(this, checked);
        }
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    @Override
    public boolean performClick() {
        // Because toggling comes first, any OnClickListener set on the view already sees the new
        // state.
        toggle();
        return super.performClick();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // Defaults to 48 by 28 dp; an exact spec overrides this and an at-most spec caps it. For
        // example, at density 2 an unconstrained switch is 96 by 56 px.
        setMeasuredDimension(resolveSize((int) (48 * density), widthMeasureSpec),
                resolveSize((int) (28 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float h = getHeight();
        float w = getWidth();
        paint.setColor(ContextCompat.getColor(getContext(),
                checked ? R.color.switch_button_track_on : R.color.switch_button_track_off));
        paint.setAlpha(isEnabled() ? 255 : 110);
        canvas.drawRoundRect(0, 0, w, h, h / 2, h / 2, paint);
        paint.setColor(Color.WHITE);
        // setColor replaced the alpha with white's own, so the disabled value of 110 out of 255 is
        // applied again.
        paint.setAlpha(isEnabled() ? 255 : 110);
        // The radius is 0.4 of the height, leaving h/10 of track around the thumb: for h = 56 that
        // is 22.4 px, with 5.6 px showing.
        float radius = h / 2 - h / 10;
        // The centre sits h/2 from one end, so with w = 96 and h = 56 it is at x = 28 when off and
        // x = 68 when on.
        canvas.drawCircle(checked ? w - h / 2 : h / 2, h / 2, radius, paint);
    }
}
