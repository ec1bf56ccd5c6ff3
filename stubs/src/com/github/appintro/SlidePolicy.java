// Stand-in for AppIntro's SlidePolicy (the library is not on Maven Central): a slide that may hold the
// wizard back until its condition holds.
package com.github.appintro;

public interface SlidePolicy {
    boolean isPolicyRespected();

    void onUserIllegallyRequestedNextPage();
}
