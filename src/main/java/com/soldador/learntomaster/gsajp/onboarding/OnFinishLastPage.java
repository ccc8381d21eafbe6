/*
 * Declares one no-argument callback, onNext, for implementers to act on.
 */
package com.soldador.learntomaster.gsajp.onboarding;

public interface OnFinishLastPage {
     void onNext();
}
