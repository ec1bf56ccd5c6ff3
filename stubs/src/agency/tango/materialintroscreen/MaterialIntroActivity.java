// Stand-in for material-intro-screen (agency.tango.materialintroscreen, not on Maven Central): shows the
// added slides one at a time above a "next" button; the button moves on when the slide allows it (else it
// shows the slide's message), and after the last slide, or at once when none was added, calls onFinish().
package agency.tango.materialintroscreen;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

public abstract class MaterialIntroActivity extends AppCompatActivity {
    private final List<SlideFragment> slides = new ArrayList<SlideFragment>();
    private int current = -1;
    private FrameLayout page;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout screen = new LinearLayout(this);
        screen.setOrientation(LinearLayout.VERTICAL);
        page = new FrameLayout(this);
        page.setId(View.generateViewId());
        screen.addView(page, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        Button next = new Button(this);
        next.setText("Next");
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SlideFragment slide = slides.get(current);
                if (slide.canMoveFurther()) {
                    show(current + 1);
                } else {
                    Toast.makeText(MaterialIntroActivity.this, slide.cantMoveFurtherErrorMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
        screen.addView(next);
        setContentView(screen);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (current < 0) show(0);
    }

    public void addSlide(SlideFragment slide) {
        slides.add(slide);
    }

    private void show(int index) {
        current = index;
        if (index >= slides.size()) {
            onFinish();
        } else {
            getSupportFragmentManager().beginTransaction().replace(page.getId(), slides.get(index)).commitNow();
        }
    }

    public void onFinish() {
    }
}
