package com.veltelix.turnkeycore.Model;

/** An API version major.minor.patch, as the server states the one it requires. */
public class APIVersion {
    private int major;
    private int minor;
    private int patch;

    public APIVersion(int major, int minor, int patch) {
        this.major = major;
        this.minor = minor;
        this.patch = patch;
    }

    /** True when the app's version serves this required version: same major, minor and patch at least as high. */
    public boolean matchesRequireVersion(APIVersion appVersion) {
        if (appVersion.major != major) {
            return false;
        }
        if (appVersion.minor != minor) {
            return appVersion.minor > minor;
        }
        return appVersion.patch >= patch;
    }
}
