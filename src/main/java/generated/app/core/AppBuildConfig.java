/*
 * Holds fixed build settings as compile-time constants: application id, build type, flavor, a
 * public key string, and version code and name, with DEBUG false to match the release build type.
 */
package generated.app.core;

public final class AppBuildConfig {
    /**
     * Static final String and primitive fields are inlined into every class that reads them, so a
     * changed value takes effect only after those classes are recompiled.
     */
    public static final String APPLICATION_ID = "storysaver.insave.editor.repost";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final String FLAVOR = "insave";
    public static final String PUBLIC_KEY = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEArv5f0JQSijbR7uSZR4YlbuVRFr9IUkIDeWrZ1S8JXtCh/Pzxa20CZA2Dbry2sp2xNaJPOD/d16gcEXZawfuiG7fRoDOIErbl7vbyJWAVgLQH83bn/IluC8JTqxIBBkV0EL2V+m8T7qnLDVeA+8wXlWEvNs+963QPMBZ2tLt8j1CoJ++UoJxxbLffHMeO0BFTnWOjLJWQPx3q1vx/s1DXwu8a3ZwR7QDVT+Po5yXqlJCUaFApxsR6Bj5AHSVKjn4r4EOL64E/34gYy9htBk6Gjtw8eZuuzfQvTOEpK/bM07PH6Lh22p+mEJa0tVNd/nYt/B/NL/o4NHgjogJWEL5F9wIDAQAB";
    public static final int VERSION_CODE = 22081203;
    public static final String VERSION_NAME = "2.0.3";
}
