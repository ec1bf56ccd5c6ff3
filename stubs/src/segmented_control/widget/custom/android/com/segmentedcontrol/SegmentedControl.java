// Stand-in for the SegmentedControl widget (segmented_control.widget.custom.android.com.segmentedcontrol, served
// only by JitPack): a row of text segments read from the layout's app:segments string array. Tapping a segment, or
// setSelectedSegment(i), selects it (and unselects the one before), and each OnSegmentSelectedListener hears of
// both changes as the library reports them: (holder, isSelected, fromUser).
package segmented_control.widget.custom.android.com.segmentedcontrol;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrario.hd.themes.R;

import java.util.ArrayList;
import java.util.List;

import segmented_control.widget.custom.android.com.segmentedcontrol.custom_segment.SegmentViewHolderImpl;
import segmented_control.widget.custom.android.com.segmentedcontrol.listeners.OnSegmentSelectedListener;

public class SegmentedControl extends LinearLayout {
    private final List<SegmentViewHolderImpl> segments = new ArrayList<>();
    private final List<OnSegmentSelectedListener> listeners = new ArrayList<>();
    private SegmentViewHolderImpl selected;

    public SegmentedControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SegmentedControl);
        CharSequence[] texts = a.getTextArray(R.styleable.SegmentedControl_segments);
        a.recycle();
        if (texts == null) return;
        for (CharSequence text : texts) {
            TextView view = new TextView(context);
            view.setText(text);
            view.setGravity(Gravity.CENTER);
            view.setPadding(16, 16, 16, 16);
            addView(view, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
            SegmentViewHolderImpl holder = new SegmentViewHolderImpl(view, segments.size());
            segments.add(holder);
            view.setOnClickListener(v -> select(holder, true));
        }
    }

    public void addOnSegmentSelectListener(OnSegmentSelectedListener listener) {
        listeners.add(listener);
    }

    public void setSelectedSegment(int position) {
        if (position >= 0 && position < segments.size()) select(segments.get(position), false);
    }

    private void select(SegmentViewHolderImpl holder, boolean fromUser) {
        if (holder == selected) return;
        SegmentViewHolderImpl before = selected;
        selected = holder;
        if (before != null) {
            before.getView().setBackgroundColor(Color.TRANSPARENT);
            for (OnSegmentSelectedListener l : new ArrayList<>(listeners)) l.onSegmentSelected(before, false, fromUser);
        }
        holder.getView().setBackgroundColor(0x331E88E5);
        for (OnSegmentSelectedListener l : new ArrayList<>(listeners)) l.onSegmentSelected(holder, true, fromUser);
    }
}
