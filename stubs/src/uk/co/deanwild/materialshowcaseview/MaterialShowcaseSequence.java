// Stand-in for the MaterialShowcaseView library (uk.co.deanwild.materialshowcaseview; served only outside Maven
// Central). A sequence shows nothing visible: start() walks its items in order on the main thread, waiting the
// config's delay before each, and tells the item-shown and then the item-dismissed listener for every item, so
// the app's tour flow (step callbacks, the finish callback) carries on as if the user tapped through it.
package uk.co.deanwild.materialshowcaseview;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class MaterialShowcaseSequence {
    private final List<MaterialShowcaseView> items = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ShowcaseConfig config = new ShowcaseConfig();
    private OnSequenceItemShownListener shownListener;
    private OnSequenceItemDismissedListener dismissedListener;

    public MaterialShowcaseSequence(Activity activity, String sequenceId) {
    }

    public MaterialShowcaseSequence addSequenceItem(MaterialShowcaseView item) {
        items.add(item);
        return this;
    }

    public void setConfig(ShowcaseConfig config) {
        this.config = config;
    }

    public void setOnItemShownListener(OnSequenceItemShownListener listener) {
        shownListener = listener;
    }

    public void setOnItemDismissedListener(OnSequenceItemDismissedListener listener) {
        dismissedListener = listener;
    }

    public void start() {
        showFrom(0);
    }

    private void showFrom(int position) {
        if (position >= items.size()) return;
        handler.postDelayed(() -> {
            MaterialShowcaseView item = items.get(position);
            if (shownListener != null) shownListener.onShow(item, position);
            if (dismissedListener != null) dismissedListener.onDismiss(item, position);
            showFrom(position + 1);
        }, Math.max(0, config.delay));
    }

    public interface OnSequenceItemShownListener {
        void onShow(MaterialShowcaseView itemView, int position);
    }

    public interface OnSequenceItemDismissedListener {
        void onDismiss(MaterialShowcaseView itemView, int position);
    }
}
