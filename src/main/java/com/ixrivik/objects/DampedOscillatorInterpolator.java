/*
 * Maps animation progress to a damped cosine that starts at 0 and swings around 1 with shrinking
 * amplitude when decay is positive.
 */
package com.ixrivik.objects;

import android.view.animation.Interpolator;

public class DampedOscillatorInterpolator implements Interpolator {

    private double decay = 1.f;
    private double frequency =10.f;

    public DampedOscillatorInterpolator(double decay, double frequency){
        super();
        this.decay = decay;
        this.frequency = frequency;
    }
    @Override
    public float getInterpolation(float input) {
        // Tracing input 0 gives 1 - e^0 * cos(0) = 0, and a larger decay makes the swings fade
        // more slowly.
        return (float) (1.f + -1.f*Math.pow(Math.E, -1.f * input / decay) * Math.cos(frequency * input));
    }
}
