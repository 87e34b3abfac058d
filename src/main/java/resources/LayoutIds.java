package resources;

/**
 * Layout resource holder for the view bindings that import it from this package.
 */
public abstract class LayoutIds {
    // Readable names used by the bottom bar's other tabs (stay, rewards, offers, reservations).
    public static int mainContent = R.layout.main_content;
    public static int lottieOverlay = R.layout.lottie_overlay;
}
