/*
 * Holds an immutable snapshot of an activity's screen width, height, density dpi and density
 * factor, assembled through the nested Builder. A caller sets any subset of the four values on a
 * Builder and calls build, which copies them into final fields; values never set stay 0 or 0.0f.
 * Equality and hashing cover all four fields, so two snapshots are equal only when every value
 * matches.
 */
package app.display;

public class ActivityMetrics {
    private final int screenWidth;
    private final int screenHeight;
    private final int screenDensityDpi;
    private final float screenDensityFactor;

    /**
     * Private, so instances come only from Builder.build; the builder's fields are read once, so
     * changing the builder afterwards leaves an already built instance untouched.
     */
    private ActivityMetrics(Builder builder) {
        this.screenWidth = builder.screenWidth;
        this.screenHeight = builder.screenHeight;
        this.screenDensityFactor = builder.screenDensityFactor;
        this.screenDensityDpi = builder.screenDensityDpi;
    }

    /**
     * No setter checks its argument, so zero or negative sizes are stored as given.
     */
    public static class Builder {
        private int screenWidth;
        private int screenHeight;
        private float screenDensityFactor;
        private int screenDensityDpi;

        public Builder() {
        }

        public Builder setScreenWidth(int screenWidth) {
            this.screenWidth = screenWidth;
            return this;
        }

        public Builder setScreenHeight(int screenHeight) {
            this.screenHeight = screenHeight;
            return this;
        }

        public Builder setScreenDensityFactor(float screenDensityFactor) {
            this.screenDensityFactor = screenDensityFactor;
            return this;
        }

        public Builder setScreenDensityDpi(int screenDensityDpi) {
            this.screenDensityDpi = screenDensityDpi;
            return this;
        }

        public ActivityMetrics build() {
            return new ActivityMetrics(this);
        }
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    public int getScreenHeight() {
        return screenHeight;
    }

    public float getScreenDensityFactor() {
        return screenDensityFactor;
    }

    public int getScreenDensityDpi() {
        return screenDensityDpi;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) return true;
        // Using getClass rather than instanceof means an instance of any subclass never equals a
        // plain ActivityMetrics.
        if (object == null || getClass() != object.getClass()) return false;

        ActivityMetrics that = (ActivityMetrics) object;

        if (screenWidth != that.screenWidth) return false;
        if (screenHeight != that.screenHeight) return false;
        if (screenDensityDpi != that.screenDensityDpi) return false;
        // Float.compare treats NaN as equal to NaN and 0.0f as different from -0.0f, unlike the ==
        // operator.
        return Float.compare(that.screenDensityFactor, screenDensityFactor) == 0;

    }

    @Override
    public int hashCode() {
        int result = screenWidth;
        result = 31 * result + screenHeight;
        result = 31 * result + screenDensityDpi;
        // Both 0.0f and -0.0f hash to 0 here, since -0.0f != +0.0f is false; equals still tells
        // them apart, which the hash contract allows.
        result = 31 * result + (screenDensityFactor != +0.0f ? Float.floatToIntBits(screenDensityFactor) : 0);
        return result;
    }

    @Override
    public String toString() {
        return "ActivityMetrics{" +
                "screenWidth=" + screenWidth +
                ", screenHeight=" + screenHeight +
                ", screenDensityDpi=" + screenDensityDpi +
                ", screenDensityFactor=" + screenDensityFactor +
                '}';
    }
}
