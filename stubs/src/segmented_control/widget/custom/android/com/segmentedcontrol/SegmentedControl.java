// Stand-in for the SegmentedControl widget (not on Maven Central): a row of text segments, one selected;
// the segments are the layout's android:entries. Only the members the app calls.
package segmented_control.widget.custom.android.com.segmentedcontrol;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import segmented_control.widget.custom.android.com.segmentedcontrol.custom_segment.SegmentViewHolderImpl;
import segmented_control.widget.custom.android.com.segmentedcontrol.item_row_column.SegmentData;
import segmented_control.widget.custom.android.com.segmentedcontrol.listeners.OnSegmentSelectedListener;

public class SegmentedControl<D> extends LinearLayout {
    private final List<SegmentViewHolderImpl> segments = new ArrayList<>();
    private final List<OnSegmentSelectedListener> listeners = new ArrayList<>();
    private SegmentViewHolderImpl selected;

    public SegmentedControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        android.content.res.TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.entries});
        CharSequence[] entries = a.getTextArray(0);
        a.recycle();
        if (entries == null) return;
        for (int i = 0; i < entries.length; i++) {
            TextView text = new TextView(context);
            text.setText(entries[i]);
            text.setGravity(Gravity.CENTER);
            text.setPadding(24, 12, 24, 12);
            SegmentViewHolderImpl holder = new SegmentViewHolderImpl(text, new SegmentData(i));
            text.setOnClickListener(v -> select(holder, true));
            segments.add(holder);
            addView(text, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
    }

    public void addOnSegmentSelectListener(OnSegmentSelectedListener listener) {
        listeners.add(listener);
    }

    public void setSelectedSegment(int position) {
        if (position >= 0 && position < segments.size()) select(segments.get(position), false);
    }

    private void select(SegmentViewHolderImpl holder, boolean fromUser) {
        SegmentViewHolderImpl old = selected;
        if (old == holder) {
            for (OnSegmentSelectedListener l : listeners) l.onSegmentSelected(holder, true, true);
            return;
        }
        selected = holder;
        if (old != null) {
            old.itemView.setSelected(false);
            for (OnSegmentSelectedListener l : listeners) l.onSegmentSelected(old, false, false);
        }
        holder.itemView.setSelected(true);
        for (OnSegmentSelectedListener l : listeners) l.onSegmentSelected(holder, true, false);
    }
}
