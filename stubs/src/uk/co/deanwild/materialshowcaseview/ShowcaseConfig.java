// Stand-in for the MaterialShowcaseView library (see MaterialShowcaseSequence): the look of a tour and the
// delay before each step; only the delay is used, since nothing is drawn.
package uk.co.deanwild.materialshowcaseview;

public class ShowcaseConfig {
    public long delay = 0;
    public int maskColor;
    public int contentTextColor;
    public int dismissTextColor;
}
