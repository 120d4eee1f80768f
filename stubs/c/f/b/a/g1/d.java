// Stand-in for the media player library's track selector: it keeps the parameters it is given.
package c.f.b.a.g1;

import android.util.SparseBooleanArray;

public class d {

    private e parameters = new e();

    // A builder that starts from the current parameters
    public e a() {
        return parameters.copy();
    }

    public void a(e builder) {
        parameters = builder.copy();
    }

    // Parameters builder
    public static class e {
        // Preferred audio language
        public String a;
        // Disabled text track selection flags
        public int e;
        public SparseBooleanArray rendererDisabled = new SparseBooleanArray();

        public e a(int rendererIndex, boolean disabled) {
            rendererDisabled.put(rendererIndex, disabled);
            return this;
        }

        e copy() {
            e copy = new e();
            copy.a = a;
            copy.e = e;
            copy.rendererDisabled = rendererDisabled.clone();
            return copy;
        }
    }
}
