// Stand-in for the SegmentedControl widget's selection listener: told of each segment that is selected
// or unselected (isReselected when a selected segment is tapped again).
package segmented_control.widget.custom.android.com.segmentedcontrol.listeners;

import segmented_control.widget.custom.android.com.segmentedcontrol.custom_segment.SegmentViewHolderImpl;

public interface OnSegmentSelectedListener {
    void onSegmentSelected(SegmentViewHolderImpl segmentViewHolder, boolean isSelected, boolean isReselected);
}
