// Stand-in for the MaterialShowcaseView library (see MaterialShowcaseSequence): one step of a tour; nothing is
// drawn, so the target and texts are only accepted.
package uk.co.deanwild.materialshowcaseview;

import android.app.Activity;
import android.view.View;

public class MaterialShowcaseView {
    private MaterialShowcaseView() {
    }

    public static class Builder {
        public Builder(Activity activity) {
        }

        public Builder setTarget(View target) {
            return this;
        }

        public Builder setTitleText(CharSequence text) {
            return this;
        }

        public Builder setContentText(CharSequence text) {
            return this;
        }

        public Builder setDismissText(CharSequence text) {
            return this;
        }

        public MaterialShowcaseView build() {
            return new MaterialShowcaseView();
        }
    }
}
