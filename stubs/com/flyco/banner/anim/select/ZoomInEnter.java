package com.flyco.banner.anim.select;

/**
 * Stand-in for the flyco banner library's indicator animation (not served by a registry): the
 * selected indicator is simply drawn larger, so this class only names the effect.
 */
public class ZoomInEnter {
}
