/*
 * Holds one shared APIVersion constant, built from the numbers 1, 1 and 0.
 */
package com.veltelix.turnkey;

import com.veltelix.turnkeycore.Model.APIVersion;

final class AppVersion
{
    public static final APIVersion apiVersion = new APIVersion
        (
            1,
            1,
            0
        );
}
