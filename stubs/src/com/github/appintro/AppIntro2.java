// Stand-in for AppIntro's AppIntro2 wizard (the library is not on Maven Central): the added slides one at
// a time above a Skip / Next-or-Done bar. Next is refused (onUserIllegallyRequestedNextPage) while a
// SlidePolicy slide is not respected; Done on the last slide calls onDonePressed, Skip onSkipPressed.
package com.github.appintro;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The library pages through slides with a swipeable pager; this stub swaps fragments with no
 * swiping and no animation. The first slide appears only in a step posted from onCreate, so slides
 * added after super.onCreate still count.
 */
public abstract class AppIntro2 extends AppCompatActivity {
    private final List<Fragment> slides = new ArrayList<>();
    private int current = -1;
    private boolean wizardMode;
    private boolean skipButtonEnabled = true;
    private Button skip;
    private Button next;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        FrameLayout container = new FrameLayout(this);
        container.setId(View.generateViewId());
        root.addView(container, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        LinearLayout bar = new LinearLayout(this);
        bar.setGravity(Gravity.END);
        skip = new Button(this);
        skip.setText(android.R.string.cancel);
        skip.setOnClickListener(v -> onSkipPressed(currentSlide()));
        next = new Button(this);
        next.setOnClickListener(v -> goToNextSlide());
        bar.addView(skip);
        bar.addView(next);
        root.addView(bar);
        setContentView(root);
        getWindow().getDecorView().post(() -> {
            if (current < 0 && !slides.isEmpty()) show(0, container.getId());
        });
    }

    public void addSlide(Fragment fragment) {
        slides.add(fragment);
    }

    /**
     * Does nothing here, while the library colours its page indicator.
     */
    public void setIndicatorColor(int selected, int unselected) {
    }

    public void setTransformer(AppIntroPageTransformerType transformer) {
    }

    public boolean isWizardMode() {
        return wizardMode;
    }

    public void setWizardMode(boolean wizardMode) {
        this.wizardMode = wizardMode;
    }

    public boolean isButtonsEnabled() {
        return next == null || next.getVisibility() == View.VISIBLE;
    }

    public void setButtonsEnabled(boolean enabled) {
        if (next != null) next.setVisibility(enabled ? View.VISIBLE : View.GONE);
        setSkipButtonEnabled(enabled && skipButtonEnabled);
    }

    public boolean isSkipButtonEnabled() {
        return skipButtonEnabled;
    }

    public void setSkipButtonEnabled(boolean enabled) {
        skipButtonEnabled = enabled;
        if (skip != null) skip.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    public void goToNextSlide() {
        Fragment slide = currentSlide();
        if (slide instanceof SlidePolicy && !((SlidePolicy) slide).isPolicyRespected()) {
            ((SlidePolicy) slide).onUserIllegallyRequestedNextPage();
        } else if (current + 1 < slides.size()) {
            show(current + 1, ((View) slide.requireView().getParent()).getId());
        } else {
            onDonePressed(slide);
        }
    }

    protected void onDonePressed(Fragment currentFragment) {
    }

    protected void onSkipPressed(Fragment currentFragment) {
    }

    private Fragment currentSlide() {
        return current >= 0 ? slides.get(current) : null;
    }

    private void show(int index, int containerId) {
        current = index;
        getSupportFragmentManager().beginTransaction().replace(containerId, slides.get(index)).commitNowAllowingStateLoss();
        next.setText(index == slides.size() - 1 ? "Done" : "Next");
        // In wizard mode the library puts a Back button in place of Skip; this stub only hides
        // Skip.
        skip.setVisibility(skipButtonEnabled && !wizardMode ? View.VISIBLE : View.GONE);
    }
}
