// Stand-in for BackgroundLibrary (com.noober.background): only the members this app calls.
package com.noober.background.drawable;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;

public class DrawableCreator {
    public enum Gradient {
        Linear(GradientDrawable.LINEAR_GRADIENT);

        private final int type;

        Gradient(int type) {
            this.type = type;
        }
    }

    /** Builds a GradientDrawable, wrapped in a RippleDrawable when a ripple is set. */
    public static class Builder {
        private final GradientDrawable drawable = new GradientDrawable();
        private int gradientAngle;
        private float strokeWidth;
        private Integer strokeColor;
        private Integer rippleColor;

        public Builder setSolidColor(int solidColor) {
            drawable.setColor(solidColor);
            return this;
        }

        public Builder setCornersRadius(float cornersRadius) {
            drawable.setCornerRadius(cornersRadius);
            return this;
        }

        public Builder setCornersRadius(float bottomLeftRadius, float bottomRightRadius, float topLeftRadius, float topRightRadius) {
            drawable.setCornerRadii(new float[]{topLeftRadius, topLeftRadius, topRightRadius, topRightRadius,
                    bottomRightRadius, bottomRightRadius, bottomLeftRadius, bottomLeftRadius});
            return this;
        }

        public Builder setStrokeWidth(float strokeWidth) {
            this.strokeWidth = strokeWidth;
            return this;
        }

        public Builder setStrokeColor(int strokeColor) {
            this.strokeColor = strokeColor;
            return this;
        }

        /** Degrees, a multiple of 45, counter-clockwise from left-to-right (as in a shape's gradient angle). */
        public Builder setGradientAngle(int gradientAngle) {
            this.gradientAngle = gradientAngle;
            return this;
        }

        public Builder setGradientColor(int startColor, int endColor) {
            drawable.setColors(new int[]{startColor, endColor});
            return this;
        }

        public Builder setGradient(Gradient gradient) {
            drawable.setGradientType(gradient.type);
            return this;
        }

        public Builder setRipple(boolean enable, int rippleColor) {
            this.rippleColor = enable ? rippleColor : null;
            return this;
        }

        public Drawable build() {
            GradientDrawable.Orientation[] orientations = {
                    GradientDrawable.Orientation.LEFT_RIGHT, GradientDrawable.Orientation.BL_TR,
                    GradientDrawable.Orientation.BOTTOM_TOP, GradientDrawable.Orientation.BR_TL,
                    GradientDrawable.Orientation.RIGHT_LEFT, GradientDrawable.Orientation.TR_BL,
                    GradientDrawable.Orientation.TOP_BOTTOM, GradientDrawable.Orientation.TL_BR};
            drawable.setOrientation(orientations[((gradientAngle % 360 + 360) % 360) / 45]);
            if (strokeColor != null) drawable.setStroke((int) strokeWidth, strokeColor);
            return rippleColor == null ? drawable : new RippleDrawable(ColorStateList.valueOf(rippleColor), drawable, null);
        }
    }
}
