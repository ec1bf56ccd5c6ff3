// Stand-in for AppIntro's page transformer choice (the library is not on Maven Central); the stand-in
// wizard switches slides without animation, so the choice is only kept.
package com.github.appintro;

public final class AppIntroPageTransformerType {
    public static final AppIntroPageTransformerType Fade = new AppIntroPageTransformerType();
    public static final AppIntroPageTransformerType Flow = new AppIntroPageTransformerType();

    private AppIntroPageTransformerType() {
    }
}
