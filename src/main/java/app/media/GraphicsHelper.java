/*
 * Static one-line wrappers around Android graphics and window calls. They set a window's display
 * cutout mode, choose an ImageDecoder allocator or memory policy, and create PrecomputedText
 * parameter builders. Each wrapper changes only the object passed in and keeps no state.
 */
package app.media;

import android.graphics.ImageDecoder;
import android.text.PrecomputedText;
import android.text.TextPaint;
import android.view.WindowManager;

public abstract class GraphicsHelper {
    /**
     * Only performs a cast: an argument of another type throws ClassCastException, while null or
     * an ImageDecoder.Source does nothing.
     */
    public static void checkImageSource(Object source) {
        ImageDecoder.Source check = (ImageDecoder.Source) source;
    }

    public static void enableShortEdgesCutoutMode(WindowManager.LayoutParams attrs) {
        // Short-edges mode lets the window's layout extend into cutouts on the short edges of the
        // display.
        attrs.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
    }

    public static void enableAlwaysCutoutMode(WindowManager.LayoutParams attrs) {
        attrs.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS;
    }

    public static void useHardwareAllocator(ImageDecoder decoder) {
        decoder.setAllocator(ImageDecoder.ALLOCATOR_HARDWARE);
    }

    public static void useSoftwareAllocator(ImageDecoder decoder) {
        decoder.setAllocator(ImageDecoder.ALLOCATOR_SOFTWARE);
    }

    public static void useDefaultMemoryPolicy(ImageDecoder decoder) {
        decoder.setMemorySizePolicy(ImageDecoder.MEMORY_POLICY_DEFAULT);
    }

    public static PrecomputedText.Params.Builder newTextParamsBuilder(TextPaint paint) {
        return new PrecomputedText.Params.Builder(paint);
    }
}
