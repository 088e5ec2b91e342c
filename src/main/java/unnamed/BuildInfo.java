/*
 * Fixed build flags for a non-debug release build, with numeric VERSION_CODE and display string
 * VERSION_NAME read as compile-time constants.
 */
package unnamed;

/**
 * BuildInfo
 */
public final class BuildInfo {

    /**
     * 是否为调试构建
     */
    public static final boolean DEBUG = false;

    public static final String LIFECYCLE_PACKAGE = "razerdp.library.supporter.lifecycle";

    /**
     * buildConfig
     */
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 63;
    public static final String VERSION_NAME = "2.2.1";

}
