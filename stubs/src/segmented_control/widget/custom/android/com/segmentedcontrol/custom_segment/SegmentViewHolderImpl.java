// Stand-in for the SegmentedControl widget's segment holder: the segment's view and its data.
package segmented_control.widget.custom.android.com.segmentedcontrol.custom_segment;

import android.view.View;

import segmented_control.widget.custom.android.com.segmentedcontrol.item_row_column.SegmentData;

public class SegmentViewHolderImpl {
    public final View itemView;
    private final SegmentData segmentData;

    public SegmentViewHolderImpl(View itemView, SegmentData segmentData) {
        this.itemView = itemView;
        this.segmentData = segmentData;
    }

    public SegmentData getSegmentData() {
        return segmentData;
    }

    /** The segment's position in the control, as the library's holder tells it. */
    public int getAbsolutePosition() {
        return segmentData.getAbsolutePosition();
    }
}
