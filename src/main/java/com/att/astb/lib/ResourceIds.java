/*
 * Holds the two attribute resource identifiers, astb_resource0 and astb_resource1, in a public
 * array.
 */
package com.att.astb.lib;

import com.att.personalcloud.R;

public final class ResourceIds {
    public static int[] ids = {R.attr.astb_resource0, R.attr.astb_resource1};
}
