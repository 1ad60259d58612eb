/*
 * Lists the ways a gallery cell's colour is chosen, and VIBRANT is the only one.
 */
package com.galvirex.imagegallery.library.enums;

/**
 * Names the Palette swatch whose colour fills each gallery cell.
 */
public enum PaletteColorType {
    VIBRANT
}
