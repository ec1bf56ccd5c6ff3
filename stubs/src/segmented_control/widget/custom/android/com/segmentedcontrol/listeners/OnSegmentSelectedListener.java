// Stand-in for the SegmentedControl library (see SegmentedControl): hears that a segment was selected or unselected.
package segmented_control.widget.custom.android.com.segmentedcontrol.listeners;

import segmented_control.widget.custom.android.com.segmentedcontrol.custom_segment.SegmentViewHolderImpl;

public interface OnSegmentSelectedListener {
    void onSegmentSelected(SegmentViewHolderImpl segmentViewHolder, boolean isSelected, boolean fromUser);
}
