// Stand-in for the Flubber animation library: the preset and curve the app uses, building a real
// animator on the view.
package com.appolica.flubber;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;
import android.view.animation.PathInterpolator;

public class Flubber {

    public static Builder with() {
        return new Builder();
    }

    public enum AnimationPreset {
        WOBBLE
    }

    public enum Curve {
        BZR_EASE_IN_CUBIC(0.55f, 0.055f, 0.675f, 0.19f);

        final float x1, y1, x2, y2;

        Curve(float x1, float y1, float x2, float y2) {
            this.x1 = x1;
            this.y1 = y1;
            this.x2 = x2;
            this.y2 = y2;
        }
    }

    public static class Builder {
        private Curve curve;
        private long duration;
        private boolean autoStart;

        /** WOBBLE is the one preset: a sideways shake with a tilt that dies down. */
        public Builder animation(AnimationPreset preset) {
            return this;
        }

        public Builder interpolator(Curve curve) {
            this.curve = curve;
            return this;
        }

        public Builder duration(long duration) {
            this.duration = duration;
            return this;
        }

        public Builder autoStart(boolean autoStart) {
            this.autoStart = autoStart;
            return this;
        }

        public Animator createFor(View view) {
            float step = 30 * view.getResources().getDisplayMetrics().density;
            ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view,
                    PropertyValuesHolder.ofFloat(View.TRANSLATION_X, 0, -step, step * 0.8f, -step * 0.6f, step * 0.4f, -step * 0.2f, 0),
                    PropertyValuesHolder.ofFloat(View.ROTATION, 0, -5, 3, -3, 2, -1, 0));
            animator.setDuration(duration);
            if (curve != null) {
                animator.setInterpolator(new PathInterpolator(curve.x1, curve.y1, curve.x2, curve.y2));
            }
            if (autoStart) {
                animator.start();
            }
            return animator;
        }
    }
}
