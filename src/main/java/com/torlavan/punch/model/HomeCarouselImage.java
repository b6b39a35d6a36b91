package com.torlavan.punch.model;

import java.io.Serializable;

/**
 * An image of the home carousel. The home screens only keep a list of them; no field is read.
 */
public class HomeCarouselImage implements Serializable {
}
