// Stand-in for the SegmentedControl library (see SegmentedControl): one segment, its view and its position.
package segmented_control.widget.custom.android.com.segmentedcontrol.custom_segment;

import android.view.View;

import segmented_control.widget.custom.android.com.segmentedcontrol.item_row_column.SegmentData;

public class SegmentViewHolderImpl {
    private final View view;
    private final SegmentData segmentData;

    public SegmentViewHolderImpl(View view, int absolutePosition) {
        this.view = view;
        this.segmentData = new SegmentData(absolutePosition);
    }

    public View getView() {
        return view;
    }

    public int getAbsolutePosition() {
        return segmentData.getAbsolutePosition();
    }

    public SegmentData getSegmentData() {
        return segmentData;
    }
}
