package com.elsadex.libs.spa;

import java.io.Serializable;

/** An order prepared by the host app, passed in "EXTRA_PRERENDERED_ORDER" and sent to the page as JSON. */
public class PreRenderedOrder implements Serializable {
    private static final long serialVersionUID = 1L;
}
