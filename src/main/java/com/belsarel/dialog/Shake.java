/*
 * Shakes a view sideways, swinging it between -25 and 25 pixels with near-zero stops between
 * swings, and ends at 0.
 */
package com.belsarel.dialog;

import android.view.View;

import com.nineoldandroids.animation.ObjectAnimator;

public class Shake extends BaseEffects {

  protected void setupAnimation(View view) {
    getAnimatorSet().playTogether(
        ObjectAnimator.ofFloat(view, "translationX", 0, .1f, -25, .26f, 25, .42f, -25, .58f, 25, .74f, -25,
            .9f, 1, 0).setDuration(mDuration)
    );
  }
}
