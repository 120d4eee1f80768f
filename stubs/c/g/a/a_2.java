// Stand-in for BubbleSeekBar's config builder (not served): min a, max b, progress c, for bar I.
package c.g.a;

import com.xw.repo.BubbleSeekBar;

public class a_2 {

    public float a;
    public float b;
    public float c;
    public final BubbleSeekBar I;

    public a_2(BubbleSeekBar bar) {
        I = bar;
    }
}
