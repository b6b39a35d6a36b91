package com.torlavan.punch.api.response;

import java.io.Serializable;

/**
 * No screen reads a field of this reply, so it keeps none of the body.
 */
public class BannerData implements Serializable {
}
