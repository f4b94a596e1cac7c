package bindings;

import android.widget.LinearLayout;

import com.airbnb.lottie.LottieAnimationView;

/**
 * Views of activity_splash: the loading animation and the offline layout that replaces it.
 */
public final class SplashBinding {
    public final LinearLayout errorLayout;
    public final LottieAnimationView loadingAnimation;

    public SplashBinding(LinearLayout errorLayout, LottieAnimationView loadingAnimation) {
        this.errorLayout = errorLayout;
        this.loadingAnimation = loadingAnimation;
    }
}
