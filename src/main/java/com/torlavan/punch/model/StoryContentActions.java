package com.torlavan.punch.model;

import java.io.Serializable;

/**
 * The actions attached to a content line (StoryContent.actions). No screen reads a field of it.
 */
public class StoryContentActions implements Serializable {
}
