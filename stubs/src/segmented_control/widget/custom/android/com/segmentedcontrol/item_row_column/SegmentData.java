// Stand-in for the SegmentedControl widget's segment data: the segment's position in the control.
package segmented_control.widget.custom.android.com.segmentedcontrol.item_row_column;

public class SegmentData {
    private final int absolutePosition;

    public SegmentData(int absolutePosition) {
        this.absolutePosition = absolutePosition;
    }

    public int getAbsolutePosition() {
        return absolutePosition;
    }
}
