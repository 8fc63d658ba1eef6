// Stand-in for the Facebook SDK's Profile (facebook-core): the stand-in fetches no profiles, so none exists.
package com.facebook;

public final class Profile {
    private Profile() {
    }
}
