package com.dorvavo.magclonerreader.downloaders.image;

/**
 * Only the constructor that ImageLoaderModule calls.
 */
public class BinToBitmap {
}
