package icons;

/**
 * Marks an app entry that has the media-only reply option.
 */
public final class AppIconSource {
}
