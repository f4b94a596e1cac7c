package bindings;

/**
 * Views of the network-stream sheet (dialog_ns), filled in by DrmSettingsFragment.
 */
public final class DrmDialogBinding {
    public Object closeButton;
    public Object cookie;
    /** The licence URL field. */
    public Object drm;
    /** The DRM scheme dropdown. */
    public Object drmButton;
    public Object origin;
    public Object play;
    public Object referer;
    /** The user-agent dropdown. */
    public Object uaButton;
    public Object urlInput;
    public Object urlContainer;
}
