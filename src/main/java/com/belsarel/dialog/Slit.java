/*
 * Reveals a view by turning it on the Y axis from edge-on (90 degrees) to flat while scaling it up
 * from zero. The fade-in runs 1.5 times mDuration, for example 1050 ms when mDuration is 700.
 */
package com.belsarel.dialog;

import android.view.View;

import com.nineoldandroids.animation.ObjectAnimator;

public class Slit extends BaseEffects{

  protected void setupAnimation(View view) {
    getAnimatorSet().playTogether(
        ObjectAnimator.ofFloat(view, "rotationY", 90, 88, 88, 45, 0).setDuration(mDuration),
        ObjectAnimator.ofFloat(view, "alpha", 0, .4f, .8f, 1).setDuration(3*mDuration/2),
        ObjectAnimator.ofFloat(view, "scaleX", 0, .5f, .9f, .9f, 1).setDuration(mDuration),
        ObjectAnimator.ofFloat(view, "scaleY", 0, .5f, .9f, .9f, 1).setDuration(mDuration)
    );
  }
}
