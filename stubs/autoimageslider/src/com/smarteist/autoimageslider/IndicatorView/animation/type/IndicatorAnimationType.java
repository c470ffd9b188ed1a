/*
 * Stand-in for the smarteist Android-Image-Slider library (com.smarteist:autoimageslider), used
 * because no package registry reachable here serves it. It holds only what HomeFragment and
 * HomeSliderAdapter call.
 */
package com.smarteist.autoimageslider.IndicatorView.animation.type;

public enum IndicatorAnimationType {
    WORM
}
