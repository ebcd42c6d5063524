package com.dorvavo.magclonerreader.utils;

/**
 * Only the constructor that ImageLoaderModule calls.
 */
public class ImagePathBuilder {
}
