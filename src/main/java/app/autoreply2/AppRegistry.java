package app.autoreply2;

import java.util.LinkedHashMap;

import model.AppEntry;

/**
 * Package name to supported app, in display order; the type of ReplyConstants.appRegistry.
 */
public class AppRegistry extends LinkedHashMap<String, AppEntry> {
}
