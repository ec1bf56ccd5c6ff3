// Stand-in for material-intro-screen (agency.tango.materialintroscreen, not on Maven Central): a page of
// MaterialIntroActivity; the intro moves past it only once canMoveFurther() says so.
package agency.tango.materialintroscreen;

import androidx.fragment.app.Fragment;

public class SlideFragment extends Fragment {

    public boolean canMoveFurther() {
        return true;
    }

    public String cantMoveFurtherErrorMessage() {
        return "Please finish this step first";
    }
}
