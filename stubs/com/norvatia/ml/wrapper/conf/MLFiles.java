// Stand-in for the ML wrapper host's API, which cannot be had: where the plug-ins' resources lie.
package com.norvatia.ml.wrapper.conf;

public class MLFiles {

	public static final String RESOURCE_DIR_PROPERTY = "ml.resource.dir";

	public static String getResourceDirPath() {
		return System.getProperty(RESOURCE_DIR_PROPERTY, "src/main/resources");
	}
}
