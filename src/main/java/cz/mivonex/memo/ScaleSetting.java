/*
 * Holds an enabled flag and a float ratio, both set at construction.
 */
package cz.mivonex.memo;

public class ScaleSetting {
    public boolean enabled;
    public float ratio;

    public ScaleSetting(boolean enabled, float ratio){
        this.enabled = enabled;
        this.ratio = ratio;
    }

    public float getRatio() {
        return ratio;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
